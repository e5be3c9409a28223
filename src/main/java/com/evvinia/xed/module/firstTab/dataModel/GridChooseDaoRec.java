/*
 * Groups one bank's logo, name and type for a grid choice; the logo is stored as an int, the name
 * and type as Strings, all with plain accessors.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class GridChooseDaoRec {

	private int bankLogo;
	private String bankname;
	private String bankType;

	public void setBankLogo(int bankLogo) {
		this.bankLogo = bankLogo;
	}

	public int getBankLogo() {
		return bankLogo;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankType() {
		return bankType;
	}

}
