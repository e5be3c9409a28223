package com.evvinia.xed.module.userinfo.dataModel.subDao;

/**
 * 描述: [绑定银行卡提交参数]
 */
public class BindBankDaoSub {
    /**
    * 银行卡号
	*/
    private String bankCardNo;
    /**
     * 客户手机号码
     */
    private String customerPhone;
    /**
     * 信用卡有效期
     */
    private String validCode;
    /**
     * 位置信息-纬度
     */
    private String lat;
    /**
     * 位置信息-经度
     */
    private String lgt;
    /**
     * 会员号
     */
    private long memberId;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行代码
     */
    private String bankCode;
    /**
     * 信用卡号
     */
    private String creditCardNo;
    /**
     * 手机号码
     */
    private String mobile;
    /**
     * 验证码Key
     */
    private String vercode;
    /**
     * 银行卡类型(0:借记卡,1:信用卡)
     */
    private int type;
    /**
     * 设置        银行卡号
     */
    public void setBankCardNo(String bankCardNo){this.bankCardNo = bankCardNo;}
    /**
     * 获取        银行卡号
     */
    public String getBankCardNo(){return bankCardNo;}
    /**
     * 设置        客户手机号码
     */
    public void setCustomerPhone(String customerPhone){this.customerPhone = customerPhone;}
    /**
     * 获取        客户手机号码
     */
    public String getCustomerPhone(){return customerPhone;}
    /**
     * 设置        信用卡有效期
     */
    public void setValidCode(String validCode){this.validCode = validCode;}
    /**
     * 获取        信用卡有效期
     */
    public String getValidCode(){return validCode;}
    /**
     * 设置        位置信息-纬度
     */
    public void setLat(String lat){this.lat = lat;}
    /**
     * 获取        位置信息-纬度
     */
    public String getLat(){return lat;}
    /**
     * 设置        位置信息-经度
     */
    public void setLgt(String lgt){this.lgt = lgt;}
    /**
     * 获取        位置信息-经度
     */
    public String getLgt(){return lgt;}
    /**
     * 设置        会员号
     */
    public void setMemberId(long memberId){this.memberId = memberId;}
    /**
     * 获取        会员号
     */
    public long getMemberId(){return memberId;}
    /**
     * 设置        银行名称
     */
    public void setBankName(String bankName){this.bankName = bankName;}
    /**
     * 获取        银行名称
     */
    public String getBankName(){return bankName;}
    /**
     * 设置        银行代码
     */
    public void setBankCode(String bankCode){this.bankCode = bankCode;}
    /**
     * 获取        银行代码
     */
    public String getBankCode(){return bankCode;}
    /**
     * 设置        信用卡号
     */
    public void setCreditCardNo(String creditCardNo){this.creditCardNo = creditCardNo;}
    /**
     * 获取        信用卡号
     */
    public String getCreditCardNo(){return creditCardNo;}
    /**
     * 设置        手机号码
     */
    public void setMobile(String mobile){this.mobile = mobile;}
    /**
     * 获取        手机号码
     */
    public String getMobile(){return mobile;}
    /**
     * 设置        验证码Key
     */
    public void setVercode(String vercode){this.vercode = vercode;}
    /**
     * 获取        验证码Key
     */
    public String getVercode(){return vercode;}
    /**
     * 设置        银行卡类型(0:借记卡,1:信用卡)
     */
    public void setType(int type){this.type = type;}
    /**
     * 获取        银行卡类型(0:借记卡,1:信用卡)
     */
    public int getType(){return type;}



}
