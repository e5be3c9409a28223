/*
 * Carries one advertisement record: its id, name, description, image id, position, order and
 * address, each with a plain getter and setter and no checks.
 */
package com.yk.faceapplication.entity;

/**
 * 广告真实数据
 */
public class Advance {
    

    private String id;
    private String advName;
    private String advRemark; //描述
    private String advImageId; //图片id
    /**
     * Boxed Integer, so position and sequence stay null until set rather than defaulting to zero;
     * unboxing a null value throws NullPointerException.
     */
    private Integer advPosition; //广告位置
    private Integer advSeq;  //广告顺序
    private String advUrl;  //广告地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvRemark() {
        return advRemark;
    }

    public void setAdvRemark(String advRemark) {
        this.advRemark = advRemark;
    }

    public String getAdvImageId() {
        return advImageId;
    }

    public void setAdvImageId(String advImageId) {
        this.advImageId = advImageId;
    }

    public Integer getAdvPosition() {
        return advPosition;
    }

    public void setAdvPosition(Integer advPosition) {
        this.advPosition = advPosition;
    }

    public Integer getAdvSeq() {
        return advSeq;
    }

    public void setAdvSeq(Integer advSeq) {
        this.advSeq = advSeq;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }
}
