/*
 * Collects the post parameters of a credit card product query: query type, bank id, card type,
 * card level and page, all held as strings.
 */
package com.yk.faceapplication.entity;

/**
 * 信用卡产品数据请求参数
 *     {
 "type": 查询类型（0：信用卡银行列表,1：银行详情信息,2：银行列表筛选结果）（字符串，必须,0)
 "bankId": 银行Id（字符串，可选）
 "creType": 信用卡特色类型（字符串，可选）
 "creLevel": 信用卡等级（字符串，可选）
 "page": 分页（字符串，可选）
 }
 *
 */
public class CreProductParameter {
//post 参数
    private String type = "";
    /**
     * Each field starts as an empty string rather than null, so an unset optional parameter still
     * reads as a non-null value; only a setter call with null makes it null.
     */
    private String bankId = "";
    private String creType = "";
    private String creLevel = "";
    private String page = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCreType() {
        return creType;
    }

    public void setCreType(String creType) {
        this.creType = creType;
    }

    public String getCreLevel() {
        return creLevel;
    }

    public void setCreLevel(String creLevel) {
        this.creLevel = creLevel;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
