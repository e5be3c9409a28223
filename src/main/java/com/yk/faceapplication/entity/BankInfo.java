package com.yk.faceapplication.entity;

import java.io.Serializable;

/** A bank the platform takes cards of: its name and code. */
public class BankInfo implements Serializable {
    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
