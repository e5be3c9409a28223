package com.evvinia.xed.module.userinfo.dataModel.recDao;

/**
 * 描述: [绑定银行卡输出类]
 */
public class BindBankDaoRec {
    /**
    * 绑定的银行卡ID 绑定的银行卡ID
	*/
    private String cardId;
    /**
     * 限额算法
     */
    private String limit;
    /**
     * 利率
     */
    private String rate;

    /**
     * 设置        绑定的银行卡ID
     */
    public void setCardId(String cardId){this.cardId = cardId;}
    /**
     * 获取        绑定的银行卡ID
     */
    public String getCardId(){return cardId;}
    /**
     * 设置        限额算法
     */
    public void setLimit(String limit){this.limit = limit;}
    /**
     * 获取        限额算法
     */
    public String getLimit(){return limit;}
    /**
     * 设置        利率
     */
    public void setRate(String rate){this.rate = rate;}
    /**
     * 获取        利率
     */
    public String getRate(){return rate;}

}
