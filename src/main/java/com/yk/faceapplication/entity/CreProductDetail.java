/*
 * Holds the detail of one credit card product: name, image id, rating, application address,
 * base-info and score entries as CreNode lists, and a date-info list. Each accessor reads or
 * writes a single field with no checks.
 */
package com.yk.faceapplication.entity;

import java.util.List;

/**
 * 信用卡产品详情
 * {
 'creName': 信用卡产品名称（字符串
 'creImg': 信用卡图片ID（字符串
 'crePingji'：信用卡评级（0-5
 "creUrl"：信用卡申请地址
 'creDateInfo':信息创造日期_
 'creBaseInfo': [{'creBaseInfoKey':基本信息键，'creBaseInfoValue':基本信息键值}];
 'creScoreInfo'：[{'creScoreKey':评分键，'creScoreValue'：评分键值}];

 }
 */
public class CreProductDetail {
    private String creName;
    private String creImg;
    /**
     * The class comment gives a range of 0 to 5, but the setter does not enforce it and also takes
     * null.
     */
    private Integer crePingji;
    private String creUrl;
    private List<CreNode> creBaseInfo;
    private List<CreNode> creScoreInfo;
    /**
     * Typed as List<Object>, so element types are not fixed here and readers must cast or inspect
     * each entry.
     */
    private List<Object> creDateInfo;
public String getCreUrl() {
	return creUrl;
}
public void setCreUrl(String creUrl) {
	this.creUrl = creUrl;
}
    public String getCreName() {
        return creName;
    }

    public void setCreName(String creName) {
        this.creName = creName;
    }

    public Integer getCrePingji() {
        return crePingji;
    }

    public void setCrePingji(Integer crePingji) {
        this.crePingji = crePingji;
    }

    public String getCreImg() {
        return creImg;
    }

    public void setCreImg(String creImg) {
        this.creImg = creImg;
    }

    public List<CreNode> getCreBaseInfo() {
        return creBaseInfo;
    }

    public void setCreBaseInfo(List<CreNode> creBaseInfo) {
        this.creBaseInfo = creBaseInfo;
    }

    public List<CreNode> getCreScoreInfo() {
        return creScoreInfo;
    }

    public void setCreScoreInfo(List<CreNode> creScoreInfo) {
        this.creScoreInfo = creScoreInfo;
    }

    public List<Object> getCreDateInfo() {
        return creDateInfo;
    }

    public void setCreDateInfo(List<Object> creDateInfo) {
        this.creDateInfo = creDateInfo;
    }
}
