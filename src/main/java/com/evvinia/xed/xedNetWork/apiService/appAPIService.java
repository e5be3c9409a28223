/*
 * Declares the gateway calls as a Retrofit interface that RetrofitClient.getService turns into a
 * working service. Each method returns an unstarted Call, which the caller runs, usually with a
 * RequestCallBack. Calls typed HttpResult are parsed by Gson into code, msg and data. Calls typed
 * ResponseBody hand the raw body to the caller to parse itself.
 */
package com.evvinia.xed.xedNetWork.apiService;

import com.evvinia.xed.module.firstTab.dataModel.GetMsgCodeSub;
import com.evvinia.xed.module.firstTab.dataModel.ModifyPwdDaoSub;
import com.evvinia.xed.module.firstTab.dataModel.ProductApplyListDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductApplyListDaoSub;
import com.evvinia.xed.module.firstTab.dataModel.ProductDetailDaoSub;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoSub;
import com.evvinia.xed.module.firstTab.dataModel.ResetPwdDaoSub;
import com.evvinia.xed.module.userinfo.dataModel.recDao.GetPeopleInfoDao;
import com.evvinia.xed.module.userinfo.dataModel.recDao.IdCardInfoDaoRec;
import com.evvinia.xed.module.userinfo.dataModel.subDao.BindBankDaoSub;
import com.evvinia.xed.module.userinfo.dataModel.subDao.IdCardInfoDaoSub;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.yk.faceapplication.http.RequestUrl;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The gateway's calls, relative to RequestUrl.URI_AUTHORITY; appType and token travel in the query.
 */
public interface appAPIService {

    /**
     * The body comes back raw, and the caller decodes the member's other information itself.
     */
    @GET("evvinia.member.all/member/getOtherInfo")
    Call<ResponseBody> getOtherInfo(@Query("appType") String appType, @Query("token") String token, @Query("memberId") String memberId);

    /** SMS code for registering (flag 0). */
    @POST("evvinia.xed.provision/member/sendSms?flag=0")
    Call<HttpResult> getRegisterPwdMsgCode(@Query("appType") String appType, @Query("token") String token, @Body GetMsgCodeSub body);

    /** SMS code for a forgotten password (flag 1). */
    @POST("evvinia.xed.provision/member/sendSms?flag=1")
    Call<HttpResult> getForgetPwdMsgCode(@Query("appType") String appType, @Query("token") String token, @Body GetMsgCodeSub body);

    /**
     * Raw HttpResult: without a type argument, Gson reads data as plain maps and lists, so usually
     * only code and msg are of use.
     */
    @POST("evvinia.xed.provision/member/resetPassword")
    Call<HttpResult> resetPwd(@Query("appType") String appType, @Query("token") String token, @Body ResetPwdDaoSub body);

    /**
     * Unlike resetPwd, which proves the mobile with an SMS code, this call relies on the token to
     * identify the member.
     */
    @POST("evvinia.xed.provision/member/changePwd")
    Call<HttpResult> modifyPassword(@Query("appType") String appType, @Query("token") String token,
                                    @Body ModifyPwdDaoSub body);

    /**
     * advGroup chooses which set of adverts to return; the body comes back raw.
     */
    @GET("evvinia.xed.advert/advert/show")
    Call<ResponseBody> getAdvertise(@Query("appType") String appType, @Query("token") String token, @Query("advGroup") String advGroup);

    /**
     * Gson leaves null fields out, so only the filters that were set are sent; page and pageSize
     * are ints and always go, as 0 if unset.
     */
    @POST("evvinia.xed.product.aggregation/product/aggregator/getXedProductPageList")
    Call<ResponseBody> getProductList(@Query("appType") String appType, @Query("token") String token, @Body ProductListDaoSub body);

    @POST("evvinia.xed.product.aggregation/product/aggregator/getXedProduct")
    Call<ResponseBody> getProductDetail(@Query("appType") String appType, @Query("token") String token, @Body ProductDetailDaoSub body);

    /**
     * Only appType and token are sent, so the server judges validity for the token's member.
     */
    @GET("evvinia.xed.provision/member/checkProductValid")
    Call<ResponseBody> checkProductValid(@Query("appType") String appType, @Query("token") String token);

    /**
     * Typed result: Gson fills ProductApplyListDaoRec as the data of the HttpResult.
     */
    @POST("evvinia.apply.all/apply/queryMember")
    Call<HttpResult<ProductApplyListDaoRec>> queryOrder(@Query("appType") String appType, @Query("token") String token, @Body ProductApplyListDaoSub body);

    /**
     * A GET, so the card number travels in the query string along with platform and token.
     */
    @GET("evvinia.xed.dictionary/dictionary/bank/queryByBankCardNo")
    Call<ResponseBody> queryByBankCardNo(@Query("appType") String appType, @Query("platform") String platform,
                                         @Query("bankCardNo") String bankCardNo, @Query("token") String token);

    /** SMS code for binding a bank card (flag 2). */
    @POST("evvinia.xed.provision/member/sendSms?flag=2")
    Call<HttpResult> getBindBankMsgCode(@Query("appType") String appType, @Query("token") String token, @Body GetMsgCodeSub body);

    @POST("evvinia.xed.provision/member/saveCard")
    Call<HttpResult> bindBankCard(@Query("appType") String appType, @Query("token") String token, @Body BindBankDaoSub body);

    @POST("evvinia.xed.provision/member/savePeople")
    Call<HttpResult> saveIdCardInfo(@Query("appType") String appType, @Query("token") String token, @Body IdCardInfoDaoSub body);

    /**
     * A multipart body with one part: the caller builds the MultipartBody.Part with its field
     * name, file name and content, and no appType is sent. The stored file's id comes back as
     * data.getFile().
     */
    @Multipart
    @POST(RequestUrl.UPLOAD_FILE_URL)
    Call<HttpResult<IdCardInfoDaoRec>> upload(@Query("token") String token, @Part MultipartBody.Part file);

    /**
     * This path has a different prefix from the others but resolves against the same base URL;
     * memberId is a Long here, where getOtherInfo takes a String.
     */
    @GET("out/loan/getUser.srv")
    Call<HttpResult<GetPeopleInfoDao>> getUserInfo(@Query("appType") String appType, @Query("token") String token, @Query("memberId") Long memberId);
}
