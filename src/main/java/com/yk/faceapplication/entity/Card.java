package com.yk.faceapplication.entity;

import java.io.Serializable;

/** A bank card bound to the member; type 0 is a debit card, any other a credit card. */
public class Card implements Serializable {
    private String creditCardNo;
    private String mobile;
    private String bankName;
    private int type;

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
