/*
 * Holds the personal details returned for a user. Only the name, ID card number and the three
 * photo fields have getters; no field has a setter.
 */
package com.evvinia.xed.module.userinfo.dataModel.recDao;

/**
 * 描述: [获取个人基本信息输出类]
 */
public class GetPeopleInfoDao {
    /**
    * 姓名
	*/
    private String name;
    /**
     * 身份证号码
     */
    private String idCardNo;
    /**
     * 性别
     */
    private String gender;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 状态
     */
    private String status;

    /**
     * 会员号
     */
    private long memerId;

    /**
     * 人脸照片
     */
    private String facePhoto;
    /**
     * 身份证正面照片
     */
    private String idCardFront;
    /**
     * 身份证反面照片
     */
    private String idCardBack;

    /**
     * The three photo fields are plain strings, read back exactly as stored.
     */
    public String getFacePhoto() {
        return facePhoto;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }
}
