/*
 * Holds customer service contact details: a firm name, the wx_Fw and wx_Dy fields, a telephone, a
 * QQ number and a url, all as strings with plain accessors.
 */
package com.yk.faceapplication.entity;

/**
 * 客服信息
 *
 */
public class CustomerService {

    private String firm;
    private String wx_Fw;
    private String wx_Dy;
    /**
     * Stored as text, so leading zeros and separators in a number stay exactly as entered.
     */
    private String tel;
    private String qq;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getWx_Dy() {
        return wx_Dy;
    }

    public void setWx_Dy(String wx_Dy) {
        this.wx_Dy = wx_Dy;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWx_Fw() {
        return wx_Fw;
    }

    public void setWx_Fw(String wx_Fw) {
        this.wx_Fw = wx_Fw;
    }
}
