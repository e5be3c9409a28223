/*
 * Holds the addresses of the server endpoints the app calls, each chosen between a beta and a
 * release host by IS_DEBUG. Most are URI_AUTHORITY followed by a service path. The shop, upload
 * and download links use hosts of their own but follow the same switch. Every field is a
 * compile-time constant, so its text is copied into the classes that read it, and changing
 * IS_DEBUG or a path means recompiling those classes too. Addresses ending in "?" or "&" expect
 * the caller to append further key=value pairs directly.
 */
package com.yk.faceapplication.http;

/**
 * Has no state and no methods; callers read the constants statically as RequestUrl.NAME.
 */
public class RequestUrl {

    //true:测试环境      false:生产环境
    public static final boolean IS_DEBUG = false;

    /**
     * The beta host uses plain http and the release host https. Both end in "/", so the service
     * paths appended to them start without a slash.
     */
    public static final String URI_AUTHORITY_BETA = "http://gateway-beta.example/";
    public static final String URI_AUTHORITY_RELEASE = "https://gateway.example/";
    /**
     * With IS_DEBUG false this resolves to the release host. For example, SEND_MSG becomes that
     * host followed by "evvinia.xed.provision/member/sendSms".
     */
    public static final String URI_AUTHORITY = IS_DEBUG ? URI_AUTHORITY_BETA : URI_AUTHORITY_RELEASE;
    /**
     * 图片验证码接口
     */
    public static final String PIC_CODE_URL_BETA = URI_AUTHORITY_BETA + "evvinia.xed.provision/member/getPicValidCode?appType=app";
    /**
     * Spells out each host instead of using URI_AUTHORITY, yet for either IS_DEBUG value
     * PIC_CODE_URL ends up as the same text as URI_AUTHORITY plus this path.
     */
    public static final String PIC_CODE_URL_RELEASE = URI_AUTHORITY_RELEASE + "evvinia.xed.provision/member/getPicValidCode?appType=app";
    /**
     * Already carries appType=app with no trailing separator, so any extra parameter must be
     * appended starting with "&".
     */
    public static final String PIC_CODE_URL = IS_DEBUG ? PIC_CODE_URL_BETA : PIC_CODE_URL_RELEASE;
    /**
     * 发送短信验证码接口
     */
    public static final String SEND_MSG = URI_AUTHORITY + "evvinia.xed.provision/member/sendSms";
    /**
     * 注册接口
     */
    public static final String REGISTER = URI_AUTHORITY + "evvinia.xed.provision/member/register";
    /**
     * 登录接口
     */
    public static final String LOGIN = URI_AUTHORITY + "evvinia.member.all/member/login?";
    /**
     * 设置初始密码
     */
    public static final String SETPWD = URI_AUTHORITY + "evvinia.xed.provision/member/resetPassword";
    /**
     * 忘记密码
     */
    public static final String REPWD = URI_AUTHORITY + "evvinia.xed.provision/member/validation";
    /**
     * 开通接口
     */
    public static final String OPEN = URI_AUTHORITY + "evvinia.xed.provision/member/open?appType=app&";
    //===============================================================================================
    /**
     * 获取授信算法
     */
    public static final String GET_MEMBER = URI_AUTHORITY + "evvinia.xed.provision/member/getMember?appType=app&";
    /**
     * 保存个人信息
     */
    public static final String SAVE_PEOPLE = URI_AUTHORITY + "evvinia.xed.provision/member/savePeople?appType=app&";
    /**
     * 保存卡信息
     */
    public static final String SAVE_CARD = URI_AUTHORITY + "evvinia.xed.provision/member/saveCard?appType=app&";
    //===============================================================================================
    /**
     * 获取学历选项
     */
    public static final String GET_STUDYS = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/common/listByGroup?group=education&appType=app&";
    /**
     * 获取职业选项
     */
    public static final String GET_WORKS = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/tree/listByGroup?group=career&level=1&appType=app&";
    /**
     * 获取银行选项
     */
    public static final String GET_BANKS = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/bank/listByPlatform?platform=xed&appType=app&";
    /**
     * 获取银行卡种类选项
     */
    public static final String GET_BANK_TYPES = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/common/listByGroup?group=xed-bank-card-type&appType=app&";
    //===============================================================================================
    /**
     * 获取宝典广告
     */
    public static final String GET_ADVANCE = URI_AUTHORITY + "evvinia.xed.advert/advert/show?type=1";
    //===============================================================================================
    /**
     * 获取账单列表
     */
    public static final String GET_BILLS = URI_AUTHORITY + "evvinia.xed.account.all/accountAll/account/queryRecent?appType=app&";

    /**
     * Holds exactly the same string as GET_BILLS, so both names reach one endpoint. Any difference
     * between the two calls can only come from what the caller sends with it.
     */
    public static final String GET_BILLS_MONTH = URI_AUTHORITY + "evvinia.xed.account.all/accountAll/account/queryRecent?appType=app&";
    //===============================================================================================
    /**
     * 获取贷款用途选项
     */
    public static final String GET_PURPOSE = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/tree/listByGroup?group=xed-purpose-loan&level=1&appType=app&";
    /**
     * 获取贷款期限选项
     */
    public static final String GET_LOAN_TERM = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/common/listByGroup?group=xed-loan-period&level=1&appType=app&";
    /**
     * 获取贷款产品
     */
    public static final String GET_PRODUCT = URI_AUTHORITY + "out/loan/getPrdList.srv";
    /**
     * 获取信用卡分享产品
     */
    public static final String GET_CRE_PRODUCT = URI_AUTHORITY + "out/cre/getPrdList.srv";
    /**
     * 获取信用卡分享产品详细
     */
    public static final String GET_CRE_DETAIL = URI_AUTHORITY + "out/cre/getPrdInfo.srv";
    /**
     * 获取产品详细信息接口
     */
    public static final String GET_PRODUCT_DETAIL = URI_AUTHORITY + "evvinia.xed.product.aggregation/product/aggregator/getXedProduct?appType=app&";
    /**
     * 提交申请接口
     */
    public static final String REQUEST_LOAN = URI_AUTHORITY + "evvinia.apply.all/apply/add?appType=app&";
    /**
     * 获取产品还款方式、审批方式、期限
     */
    public static final String GET_PRUDUCT_LOAD_TYPE_TERM = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/common/batchGet?" +
            "code=xed-product-repayment-method&" +
            "code=xed-product-audit-online";
    /**
     * 提交账单分期申请
     */
    public static final String ADD_ACCOUNT_RECORD = URI_AUTHORITY + "out/loan/sendLoan.srv";
    /**
     * 用户所有贷款列表
     */
    public static final String GET_REQUEST_ACCOUNT_LIST = URI_AUTHORITY + "out/loan/getLoanList.srv";

    /**
     * The ".srv" paths under "out/" carry no query string and no appType. Anything appended as a
     * query must therefore begin with "?" itself, unlike the addresses ending in "&".
     */
    public static final String GET_TIME_LOAN = URI_AUTHORITY + "out/loan/getTimeLoanList.srv";
    /**
     * 获取账单分期产品
     */
    public static final String GET_BILL_PRODUCTS = URI_AUTHORITY + "evvinia.xed.product.aggregation/product/aggregator/getXedProductPageList?appType=app&";
    /**
     * 按月获取申请的贷款流程记录
     */
    public static final String GET_RECORDS_RECENT = URI_AUTHORITY + "evvinia.apply.all/apply/recent";
    /**
     * 获取申请的贷款流程记录
     */
    public static final String GET_REQUESTS = URI_AUTHORITY + "evvinia.apply.all/apply/queryMember?appType=app&";
    /**
     * 账单详单数据接口
     */
    public static final String ADD_BILL = URI_AUTHORITY + "evvinia.xed.account.all/accountAll/account/save?appType=app&";
    /**
     * 账单分期
     */
    public static final String ADD_ACCOUNT = URI_AUTHORITY + "out/bill/insBill.srv";

    /**
     * The trailing "&" means appended text should be bare pairs. For example, appending "a=1"
     * gives "...updateAccountStatus?appType=app&a=1", while appending "&a=1" would produce an
     * empty pair.
     */
    public static final String UPDATE_BILL_STATUS = URI_AUTHORITY + "evvinia.xed.account.all/accountAll/account/updateAccountStatus?appType=app&";
    //===============================================================================================
    /**
     * 联系我们
     */
    public static final String GET_CONTACT = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/common/listByGroup?group=xed-contact-us&appType=app&";

    /**
     * 获取服务器可贷款区域和城市数据
     */
    public static final String GET_POSITION = URI_AUTHORITY + "out/posi/getPosiCity.srv";
    /**
     * 获取政策数据
     */
    public static final String GET_ADVERTISE = URI_AUTHORITY + "out/loan/getCarouselList.srv";
    /**
     * 修改账户信息
     */
    public static final String UPDATE_PWD = URI_AUTHORITY + "evvinia.xed.provision/member/changePwd?appType=app&";
    /**
     * 关于我们
     */
    public static final String GET_ABOUNT_INFO = URI_AUTHORITY + "out/notice/getUsInfo.srv";
    /**
     * 获取手机验证码
     */
    public static final String GET_MOBILE_KEY = URI_AUTHORITY + "out/notice/sendMesValiCode.srv";
    /**
     * 用户意见反馈
     */
    public static final String COMMIT_INFO = URI_AUTHORITY + "out/notice/sendAdvise.srv";
    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = URI_AUTHORITY + "out/loan/getUser.srv";

    /**
     * 注册用户
     */
    public static final String REGIST_USER = URI_AUTHORITY + "out/loan/registUser.srv";
    /**
     * 登陆
     */
    public static final String REGIST_LOGIN = URI_AUTHORITY + "out/loan/userLogin.srv";
    /**
     * 获取加入意见反馈帖子编号
     */
    public static final String GET_CS = URI_AUTHORITY + "out/notice/getUsInfo.srv";
    /**
     * 获取加入意见反馈帖子编号
     */
    public static final String LOAN_SWITCH = URI_AUTHORITY + "out/notice/isMenuFb.srv";

    /**
     * 获取注册协议
     */
    public static final String GET_REGISTER_URL = URI_AUTHORITY + "evvinia.xed.dictionary/dictionary/agreement/get";
    //===============================================================================================
    /**
     * 打点
     */
    public static final String OPEN_POINT = URI_AUTHORITY + "evvinia.stat.all/statall/members/add?userAgentCode=1&appType=app&";
    /**
     * 点申请
     */
    public static final String REQUEST_LOAN_POINT = URI_AUTHORITY + "evvinia.stat.all/statall/applys/add?appType=app&";

    /**
     * The shop links ignore URI_AUTHORITY and point to a separate host with their thirdapp
     * parameter already in place.
     */
    public static final String ESHOP_URL_BETA = "http://store-beta.example/wap/thirdapp.html?thirdapp=YOUR_BETA_THIRDAPP_ID";
    public static final String ESHOP_URL_RELEASE = "http://store.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
    /**
     * Uses the same IS_DEBUG switch as the API host, so beta and release builds never mix the shop
     * host with the other API host.
     */
    public static final String ESHOP_URL = IS_DEBUG ? ESHOP_URL_BETA : ESHOP_URL_RELEASE;
    /**
     * 图片上传链接
     */
    public static final String UPLOAD_FILE_URL_BETA = "http://files-beta.example/upload";
    /**
     * Beta upload is plain http and release upload is https, mirroring the API hosts.
     */
    public static final String UPLOAD_FILE_URL_RELEASE = "https://files.example/upload";
    /**
     * Not built from URI_AUTHORITY, so moving the API host leaves uploads on this host unless this
     * pair is edited as well.
     */
    public static final String UPLOAD_FILE_URL = IS_DEBUG ? UPLOAD_FILE_URL_BETA : UPLOAD_FILE_URL_RELEASE;

    /**
     * 图片下载链接
     */
    public static final String DOWNLOAD_FILE_URL_BETA = "http://files-beta.example/get";
    /**
     * Shares its host with the upload pair, with the "get" path in place of "upload".
     */
    public static final String DOWNLOAD_FILE_URL_RELEASE = "https://files.example/get";
    /**
     * Resolved the same way as UPLOAD_FILE_URL, so uploads and downloads always come from one
     * environment.
     */
    public static final String DOWNLOAD_FILE_URL = IS_DEBUG ? DOWNLOAD_FILE_URL_BETA : DOWNLOAD_FILE_URL_RELEASE;
}
