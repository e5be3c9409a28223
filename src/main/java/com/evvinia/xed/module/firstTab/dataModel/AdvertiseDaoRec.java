/*
 * Describes one advertisement by image id, name, URL, type code and id, each with a plain getter
 * and setter. The type code is an int here, while CreateStateDao keeps its typeCode as a String.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class AdvertiseDaoRec {
	String advImageId;
	String advName;
	String advUrl;
	int typeCode;
	String id;
	public void setAdvImageId(String advImageId){
		this.advImageId = advImageId;
	}
	public String getAdvImageId(){
		return advImageId;
	}
	public void setAdvName(String advName){
		this.advName = advName;
	}
	public String getAdvName(){
		return advName;
	}
	public void setAdvUrl(String advUrl){
		this.advUrl = advUrl;
	}
	public String getAdvUrl(){
		return advUrl;
	}
	public void setTypeCode(int typeCode){
		this.typeCode = typeCode;
	}
	public int getTypeCode(){
		return typeCode;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}
	
}
