package com.evvinia.xed.module.userinfo.dataModel.subDao;

/**
 * 描述: [补充其他信息提交参数]
 */
public class OtherInfoDaoSub {
    /**
    * 会员编号
	*/
    private String memberId;
    /**
     * 补充其他信息ID
     */
    private String id;
    /**
     * 其他信息key
     */
    private String infoKey;
    /**
     * 其他信息value
     */
    private String infoValue;
    /**
     * 状态
     */
    private String status;
    /**
     * 设置        会员编号
     */
    public void setMemberId(String memberId){this.memberId = memberId;}
    /**
     * 获取        会员编号
     */
    public String getMemberId(){return memberId;}
    /**
     * 设置        补充其他信息ID
     */
    public void setId(String id){this.id = id;}
    /**
     * 获取        补充其他信息ID
     */
    public String getId(){return id;}
    /**
     * 设置        其他信息key
     */
    public void setInfoKey(String infoKey){this.infoKey = infoKey;}
    /**
     * 获取        其他信息key
     */
    public String getInfoKey(){return infoKey;}
    /**
     * 设置        其他信息value
     */
    public void setInfoValue(String infoValue){this.infoValue = infoValue;}
    /**
     * 获取        其他信息value
     */
    public String getInfoValue(){return infoValue;}
    /**
     * 设置        状态
     */
    public void setStatus(String status){this.status = status;}
    /**
     * 获取        状态
     */
    public String getStatus(){return status;}


}
