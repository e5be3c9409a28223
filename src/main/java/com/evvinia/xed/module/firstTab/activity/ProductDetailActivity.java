/*
 * Shows one loan product's details and controls whether the user may apply for it. initData reads
 * the intent extras, logs a view stat and requests the product detail. A success reply fills the
 * views and builds authListDaos, then checkProductValid asks for the user's face and four-element
 * bank verification flags. showAuthList then combines those flags with authListDaos to decide
 * which verification rows appear and whether the submit button is enabled. The two requests run
 * one after the other, so the button state depends on both replies.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.dataModel.AuthListDao;
import com.evvinia.xed.module.firstTab.dataModel.ProductDetailDaoSub;
import com.evvinia.xed.module.userinfo.activity.BaseActivity;
import com.evvinia.xed.module.userinfo.activity.BindBankActivity;
import com.evvinia.xed.module.userinfo.activity.IdCardInfoSaveActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.CommonRequest;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.yk.faceapplication.activity.CardListActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 产品详情
 * */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener{

    //申请借款id
    private String loanShowId = "";
    //产品列表id
    private String productId = "";
    //是否认证Y已认证，N未认证
    private String isAuth = "";
    //机构Id
    private String orgId = "";
    //申请url
    private String loanApplyUrl = "";
    //申请按钮选择标记 "apply"-申请，"supply"-继续填写资料
    private String submitType = "apply";
    //返回按钮
    private ImageView mActionBarBackImgIv;
    // 产品内容
    private TextView mProductContentTv;
    // 产品最大额度
    private TextView mProductMaxLimitTv;
    // 产品利息
    private TextView mProductProfitTv;
    //利率类型
    private TextView mRateType;
    // 产品周期
    private TextView mProductCircleTv;
    // 产品时效
    private TextView mProductTimeTv;
    // 产品申请条件
    private TextView mProductApplyInfoTv;
    // 申请详情
    private TextView mProductApplyDetailInfoTv;
    // 实名认证状态
    private TextView mProductAuthTv;
    // 绑定银行卡状态
    private TextView mProductBankTv;
    //实名认证部分布局
    private LinearLayout mUserIdCardLl;
    //银行卡认证部分布局
    private LinearLayout mUserBankCardLl;
    //申请条件布局
    private LinearLayout mApplyInfoCtrLl;
    //隐藏申请条件按钮
    private ImageView mApplyInfoCtrIv;
    // 隐藏申请条件标题
    private TextView mApplyInfoCtrTv;
    //申请资质框
    private LinearLayout mBaseInfoAuthLl;
    // 提交按钮
    private Button mSubmitBtn;
    //id 认证集合
    private List<String> mAuthList;
    //获取配置信息
    private XtdcPreferencesManage preferencesManage;
    /**
     * Toggled by the apply-condition header in onClick: while false a click shows the description
     * text and flips the arrow up; while true a click hides it again.
     */
    boolean isShowApplyInfo=false;//默认已经隐藏了申请信息
    //人脸识别认证状态，false-未认证，true-已认证
    private boolean livenessIdAuth = false;
    //四要素验证标志，false-未认证，true-已认证
    private boolean bankValid = false;
    //auth集合
    private ArrayList<AuthListDao> authListDaos;
    //产品申请埋点接口
    private CommonRequest commonRequest;

    /**
     * Only the layout is set here; the view lookups and requests are in initView and initData,
     * which use the ids of this layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xed_product_detail_act);
    }

    @Override
    protected void initView() {
        mActionBarBackImgIv = findViewById(R.id.xed_actionBar_back_iv);
        // The drawable is cleared so that only the white back icon set as background is drawn.
        mActionBarBackImgIv.setImageDrawable(null);
        mActionBarBackImgIv.setBackgroundResource(R.drawable.xed_white_back_ic);
        mProductContentTv = findViewById(R.id.xed_product_detail_content_tv);
        mProductMaxLimitTv = findViewById(R.id.xed_product_detail_max_limit_tv);
        // The field is typed as TextView, but the cast means the layout must hold an
        // AutofitTextView at this id, or a ClassCastException is thrown.
        mProductProfitTv = (AutofitTextView) findViewById(R.id.xed_product_detail_profit_tv);
        mRateType = findViewById(R.id.xed_rate_type_tv);
        mProductCircleTv = findViewById(R.id.xed_product_detail_circle_tv);
        mProductTimeTv = findViewById(R.id.xed_product_detail_time_tv);
        mProductApplyInfoTv = findViewById(R.id.xed_product_detail_apply_info_tv);
        mProductApplyDetailInfoTv = findViewById(R.id.xed_product_detail_apply_detail_info_tv);
        mProductAuthTv = findViewById(R.id.xed_mine_user_info_auth_tv);
        mProductBankTv = findViewById(R.id.xed_mine_user_info_bank_tv);
        mUserIdCardLl = findViewById(R.id.xed_mine_use_info_id_card_fl);
        mUserIdCardLl.setOnClickListener(this);
        mUserBankCardLl = findViewById(R.id.xed_mine_use_info_bank_card_fl);
        mUserBankCardLl.setOnClickListener(this);
        mApplyInfoCtrLl = findViewById(R.id.xed_product_detail_apply_control_ll);
        mApplyInfoCtrLl.setOnClickListener(this);
        mApplyInfoCtrIv = findViewById(R.id.xed_product_detail_apply_control_iv);
        mApplyInfoCtrTv = findViewById(R.id.xed_product_detail_apply_control_tv);
        mBaseInfoAuthLl = findViewById(R.id.xed_user_base_info_auth_ll);
        mSubmitBtn = findViewById(R.id.xed_product_detail_submit_btn);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both helpers must exist before getIntentData runs, because it calls
        // commonRequest.createStat at once.
        preferencesManage = new XtdcPreferencesManage(this);
        commonRequest = new CommonRequest(this);
        mActionBarTitleTv.setText("产品详情");
        mActionBarTitleTv.setTextColor(getResources().getColor(R.color.xed_txt_color16));
        // The back button closes the screen with a left-in, right-out animation.
        mActionBarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                finish();
            }
        });

        // Order matters: getProductDetail sends productId and isAuth, which are only filled by
        // getIntentData.
        getIntentData();
        getProductDetail();
    }

    /**
     * 获取intent传递的数据
     */
    private void getIntentData(){
        // getStringExtra returns null for an absent extra, so these fields can become null rather
        // than keep their "" defaults, and null is then sent in the request and the stat calls.
        loanShowId = getIntent().getStringExtra("loanShowId");
        productId = getIntent().getStringExtra("productId");
        isAuth = getIntent().getStringExtra("isAuth");
        orgId = getIntent().getStringExtra("orgId");
        loanApplyUrl = getIntent().getStringExtra("loanApplyUrl");
        //产品详情页 --
        commonRequest.createStat("1", productId, "2", orgId);
    }

    /**
     * 获取产品详情
     */
    private void getProductDetail() {
        String token = preferencesManage.getUserToken();
        ProductDetailDaoSub productDetailDaoSub = new ProductDetailDaoSub();
        productDetailDaoSub.setProductId(productId);
        productDetailDaoSub.setIsAuth(isAuth);
        // The request body carries productId and isAuth, and the user token from preferences goes
        // alongside it.
        Call<ResponseBody> requestCall=RetrofitClient.getService(appAPIService.class).getProductDetail("app",token,productDetailDaoSub);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The whole body is read and decoded with the platform default charset before
                    // JSON parsing.
                    String productDetailStr = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(productDetailStr);
                        String code = jsonObject.getString("code");
                        // Only code "000000" counts as success. Any other code is dropped
                        // silently, so no fields are filled and checkProductValid never runs.
                        if("000000".equals(code)){
                            getProductDetailData(jsonObject.getJSONObject("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On failure the server's "msg" is shown as a toast. If the error body is not
                    // JSON or lacks "msg", the exception is only printed and the user sees
                    // nothing.
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject errorJson = new JSONObject(errorStr);
                        errorStr = errorJson.getString("msg");
                        Toast.makeText(ProductDetailActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打印数据到界面上
     */
    private void getProductDetailData(JSONObject jsonObject) {
        DecimalFormat myformat = new DecimalFormat();
        // Groups thousands and keeps at most two decimals, e.g. 50000 becomes "50,000" and
        // 1234.567 becomes "1,234.57".
        myformat.applyPattern("##,##0.##");

        if(jsonObject!=null){
            try {
                JSONObject baseProduct = jsonObject.getJSONObject("baseProduct");
                String productName = baseProduct.getString("productName");
                mProductContentTv.setText(productName);
                // The URL from the response replaces the one from the intent; the submit button
                // opens whichever value is current.
                loanApplyUrl = jsonObject.getString("loanApplyUrl");
                jsonObject.getString("minLoanAmt");
                String maxLoanAmt = jsonObject.getString("maxLoanAmt");
                mProductMaxLimitTv.setText(myformat.format(Double.valueOf(maxLoanAmt)));
                String maxLoanTerm = jsonObject.getString("maxLoanTerm");
                String minLoanTerm = jsonObject.getString("minLoanTerm");
                String loanTermType = jsonObject.getString("loanTermType");
                String termType = "";
                // The term unit code maps to a suffix; an unknown code leaves it empty. For
                // example min 3, max 12, type "M" shows "3~12月".
                if(loanTermType.equals("Y")){
                    termType = "年";
                }else if(loanTermType.equals("M")){
                    termType = "月";
                }else if(loanTermType.equals("D")){
                    termType = "天";
                }
                mProductCircleTv.setText(minLoanTerm + "~" + maxLoanTerm + termType);
                String minLoanRate = jsonObject.getString("minLoanRate");
                String maxLoanRate = jsonObject.getString("maxLoanRate");
                // Rates arrive as fractions. Multiplying by 100 and stripping trailing zeros turns
                // "0.0050" into "0.5" and "0.02" into "2", shown as "0.5%~2%". BigDecimal avoids
                // binary rounding noise in the digits.
                BigDecimal minRateDecimal = new BigDecimal(minLoanRate);
                BigDecimal maxRateDecimal = new BigDecimal(maxLoanRate);
                BigDecimal baseDecimal = new BigDecimal("100");
                mProductProfitTv.setText(minRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%~" + maxRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
                String loanRateType = jsonObject.getString("loanRateType");
                String rateType = "";
                // Same codes as the term unit, but "D" shows 日 here rather than 天.
                if (loanRateType.equals("Y")){
                    rateType = "年";
                } else if (loanRateType.equals("M")) {
                    rateType = "月";
                } else if (loanRateType.equals("D")) {
                    rateType = "日";
                }
                mRateType.setText("利率(" + rateType + ")");
                String fastestEndingTime = jsonObject.getString("fastestEndingTime");
                String fastestEndingTimeType = jsonObject.getString("fastestEndingTimeType");
                String timeType = "";
                // The time unit is a word code; any code other than the four listed leaves only
                // the number, e.g. "30" with "minute" shows "30分钟".
                if(fastestEndingTimeType.equals("minute")){
                    timeType = "分钟";
                }else if(fastestEndingTimeType.equals("hour")){
                    timeType = "小时";
                }else if(fastestEndingTimeType.equals("day")){
                    timeType = "天";
                }else if(fastestEndingTimeType.equals("week")){
                    timeType = "周";
                }
                mProductTimeTv.setText(fastestEndingTime + timeType);
                String applyCondition = jsonObject.getString("applyCondition");
                mProductApplyInfoTv.setText(applyCondition);
                String description = baseProduct.getString("description");
                mProductApplyDetailInfoTv.setText(description);
                mAuthList = new ArrayList<String>();
                //资质列表
                JSONArray jsonArray=jsonObject.getJSONArray("authList");
                // Rebuilt on every parse. Each entry needs all four keys; a missing key throws and
                // leaves the list holding only the entries before it.
                authListDaos = new ArrayList<AuthListDao>();
                for(int i=0;i<jsonArray.length();i++){
                    AuthListDao authListDao = new AuthListDao();
                    authListDao.setAuthStepType(jsonArray.getJSONObject(i).getString("authStepType"));
                    authListDao.setSwitchs(jsonArray.getJSONObject(i).getString("switchs"));
                    authListDao.setOperationType(jsonArray.getJSONObject(i).getString("operationType"));
                    authListDao.setVerifyMark(jsonArray.getJSONObject(i).getString("verifyMark"));
                    authListDaos.add(authListDao);
                }
            } catch (JSONException e1) {
                // Any missing key stops parsing at that point, and later views keep their layout
                // text. checkProductValid still runs below, using whatever authListDaos now holds.
                e1.printStackTrace();
            }
        }
        // Runs only after the detail reply has been handled, so showAuthList sees the parsed
        // authListDaos.
        checkProductValid();
    }

    /**
     * 产品四要素验证
     */
    private void checkProductValid() {
        String token = preferencesManage.getUserToken();
        // Takes only the token: the verification flags belong to the user, not to the product.
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).checkProductValid("app", token);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String productValidStr = new String(response.body().bytes());
                    try {
                        JSONObject productValidJson = new JSONObject(productValidStr);
                        String code = productValidJson.getString("code");
                        if("000000".equals(code)){
                            // Both booleans must be present under "data". If either is missing,
                            // getBoolean throws, the badges keep their layout state and
                            // showAuthList is never called.
                            livenessIdAuth = productValidJson.getJSONObject("data").getBoolean("livenessIdAuth");
                            bankValid = productValidJson.getJSONObject("data").getBoolean("4keysValid");

                            // Each badge pairs a text resource with a matching background, one
                            // pair for verified and one for not verified.
                            if (livenessIdAuth){
                                mProductAuthTv.setText(R.string.xed_userinfo_txt26);
                                mProductAuthTv.setBackgroundResource(R.drawable.xed_shape_button_bg);
                            }else {
                                mProductAuthTv.setText(R.string.xed_userinfo_txt27);
                                mProductAuthTv.setBackgroundResource(R.drawable.xed_shape_button_bg_nor);
                            }

                            if (bankValid){
                                mProductBankTv.setText(R.string.xed_userinfo_txt26);
                                mProductBankTv.setBackgroundResource(R.drawable.xed_shape_button_bg);
                            }else {
                                mProductBankTv.setText(R.string.xed_userinfo_txt27);
                                mProductBankTv.setBackgroundResource(R.drawable.xed_shape_button_bg_nor);
                            }

                            // Called with both flags already stored in the fields, which onClick
                            // later reads as well.
                            showAuthList(livenessIdAuth, bankValid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject errorJson = new JSONObject(errorStr);
                        errorStr = errorJson.getString("msg");
                        Toast.makeText(ProductDetailActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 显示对应的auth
     * @param livenessIdAuth 人脸识别状态
     * @param bankValid 银行卡验证状态
     */
    private void showAuthList(boolean livenessIdAuth, boolean bankValid) {
        // Defaults of "N" mean a step missing from authList gets a hidden row and is not required
        // for applying.
        String livenessIdAuthSwitch = "N";
        String livenessIdAuthMark = "N";
        String bankValidSwitch = "N";
        String bankValidMark = "N";

        // authListDaos is null when the detail parse failed before the list was built, or empty
        // when the product lists no steps. Either way applying is allowed and both rows are
        // hidden.
        if (authListDaos==null||authListDaos.size()==0){//跳转资质为空
            mSubmitBtn.setText("申请");
            submitType = "apply";
            //界面显示处理
            mUserIdCardLl.setVisibility(View.GONE);
            mUserBankCardLl.setVisibility(View.GONE);
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setBackgroundResource(R.color.xed_txt_color8);

        }else {//不为空，显示资质列表，并且提交按钮根据资质显示
            // If a step type appears more than once, the last entry wins for both its switch and
            // its mark.
            for (int i = 0; i < authListDaos.size(); i++) {
                if (authListDaos.get(i).getAuthStepType().equals("livenessIdAuth")){
                    if(authListDaos.get(i).getSwitchs().equals("Y"))
                        livenessIdAuthSwitch = "Y";
                    else
                        livenessIdAuthSwitch = "N";
                    if(authListDaos.get(i).getVerifyMark().equals("Y"))
                        livenessIdAuthMark = "Y";
                    else
                        livenessIdAuthMark = "N";
                }
                if (authListDaos.get(i).getAuthStepType().equals("4keysValid")){
                    if(authListDaos.get(i).getSwitchs().equals("Y"))
                        bankValidSwitch = "Y";
                    else
                        bankValidSwitch = "N";
                    if(authListDaos.get(i).getVerifyMark().equals("Y"))
                        bankValidMark = "Y";
                    else
                        bankValidMark = "N";
                }
            }
            // The switch only controls whether a row is shown. Whether a step blocks applying
            // depends on its verifyMark, checked below.
            if (livenessIdAuthSwitch.equals("Y")){
                mUserIdCardLl.setVisibility(View.VISIBLE);
            }else {
                mUserIdCardLl.setVisibility(View.GONE);
            }
            if (bankValidSwitch.equals("Y")){
                mUserBankCardLl.setVisibility(View.VISIBLE);
            }else {
                mUserBankCardLl.setVisibility(View.GONE);
            }
            // Enabled when each step is either not required (mark "N") or required and already
            // verified. Example: liveness mark "Y" with livenessIdAuth true and bank mark "N"
            // enables the button.
            if (((livenessIdAuthMark.equals("Y") && livenessIdAuth) || livenessIdAuthMark.equals("N"))
                    && ((bankValidMark.equals("Y") && bankValid) || bankValidMark.equals("N"))){
                mSubmitBtn.setText("申请");
                mSubmitBtn.setEnabled(true);
                mSubmitBtn.setBackgroundResource(R.color.xed_txt_color8);
                submitType = "apply";
            }else if ((livenessIdAuthMark.equals("Y") && !livenessIdAuth) || (bankValidMark.equals("Y") && !bankValid)){
                mSubmitBtn.setText("申请");
                mSubmitBtn.setEnabled(false);
                mSubmitBtn.setBackgroundResource(R.color.xed_txt_color6);
                submitType = "supply";
            }
        }
        // The qualification box is hidden when neither row is shown, so no empty frame remains.
        if (mUserIdCardLl.getVisibility()==View.GONE&&mUserBankCardLl.getVisibility()==View.GONE){
            mBaseInfoAuthLl.setVisibility(View.GONE);
        }else {
            mBaseInfoAuthLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The submit button is disabled in the "supply" state, so this opens the apply page
            // only when all required steps pass, then logs stat type "3" for this product.
            case R.id.xed_product_detail_submit_btn:
                Intent mIntent=new Intent();
                mIntent.setClass(ProductDetailActivity.this,ChannelWebViewActivity.class);
                mIntent.putExtra("url",loanApplyUrl);
                mIntent.putExtra("from","productDetail");
                startActivity(mIntent);
                //埋点
                commonRequest.createStat("3", productId, "2", orgId);
                break;
            case R.id.xed_product_detail_apply_control_ll:
                // Switches the text, arrow icon and flag together so that they stay in step.
                if(!isShowApplyInfo){
                    mProductApplyDetailInfoTv.setVisibility(View.VISIBLE);
                    mApplyInfoCtrTv.setText(R.string.xed_first_tab_text38);
                    mApplyInfoCtrIv.setBackgroundResource(R.drawable.xed_icon_up);
                    isShowApplyInfo=true;
                }else {
                    mProductApplyDetailInfoTv.setVisibility(View.GONE);
                    mApplyInfoCtrIv.setBackgroundResource(R.drawable.xed_icon_down);
                    mApplyInfoCtrTv.setText(R.string.xed_first_tab_text18);
                    isShowApplyInfo=false;
                }
                break;
            case R.id.xed_mine_use_info_id_card_fl:
                Intent mIntent1=new Intent();
                mIntent1.setClass(ProductDetailActivity.this,IdCardInfoSaveActivity.class);
                // Request code 0 is shared with the bank binding launch below.
                startActivityForResult(mIntent1,0);
                break;
            case R.id.xed_mine_use_info_bank_card_fl:
                // bankValid comes from the last checkProductValid reply and stays false until it
                // arrives. A verified user sees the card list; otherwise the bind screen opens for
                // a debit card.
                if(bankValid){//已认证
                    Intent bankIntent=new Intent(ProductDetailActivity.this, CardListActivity.class);
                    startActivity(bankIntent);
                }else {//未认证
                    Intent mIntent2=new Intent();
                    mIntent2.putExtra("type","debit");
                    mIntent2.setClass(ProductDetailActivity.this, BindBankActivity.class);
                    startActivityForResult(mIntent2,0);
                }
                break;
        }
    }
}
