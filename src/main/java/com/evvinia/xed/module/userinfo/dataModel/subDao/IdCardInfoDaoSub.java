package com.evvinia.xed.module.userinfo.dataModel.subDao;

/**
 * 描述: [身份证件信息]
 */
public class IdCardInfoDaoSub {
    /**
    * 活体id
	*/
    private String livenessId;
    /**
     * 人脸照片id
     */
    private String facePhotoId;
    /**
     * 位置信息-经度
     */
    private double lgt= 0.0;
    /**
     * 位置信息-纬度
     */
    private double lat= 0.0;
    /**
     * 平台号
     */
    private String platform;
    /**
     * 活体文件id
     */
    private String livenessFileId;
    /**
     * 身份证正面OCR识别id
     */
    private String idCardFrontId;
    /**
     * 身份证反面OCR识别id
     */
    private String idCardBackId;
    /**
     * 姓名
     */
    private String name;
    /**
     * 身份证号码
     */
    private String idCardNo;
    /**
     * 设置        活体id
     */
    public void setLivenessId(String livenessId){this.livenessId = livenessId;}

    /**
     * 设置        人脸照片id
     */
    public void setFacePhotoId(String facePhotoId){this.facePhotoId = facePhotoId;}

    /**
     * 设置        活体文件id
     */
    public void setLivenessFileId(String livenessFileId){this.livenessFileId = livenessFileId;}

    /**
     * 设置        身份证正面OCR识别id
     */
    public void setIdCardFrontId(String idCardFrontId){this.idCardFrontId = idCardFrontId;}

    /**
     * 设置        身份证反面OCR识别id
     */
    public void setIdCardBackId(String idCardBackId){this.idCardBackId = idCardBackId;}
    /**
     * 设置        姓名
     */
    public void setName(String name){this.name = name;}
    /**
     * 设置        身份证号码
     */
    public void setIdCardNo(String idCardNo){this.idCardNo = idCardNo;}
    /**
     * 设置        位置信息-经度
     */
    public void setLgt(double lgt){this.lgt = lgt;}

    /**
     * 设置        位置信息-纬度
     */
    public void setLat(double lat){this.lat = lat;}
    /**
     * 设置        平台号
     */
    public void setPlatform(String platform){this.platform = platform;}


}
