/*
 * Shows one loan product's details and lets the user apply for it. onCreate binds the views,
 * guards the two input fields against a lone zero, and starts two independent requests: one for
 * the product detail, keyed by the "loanShowId" intent extra, and one for the review-period and
 * repayment-method labels. The detail response fills productDetail, which onClick's range checks
 * and requestLoan both read; it also sends a display statistic. A valid submit posts the
 * application, and on success records an apply statistic, opens the product's apply URL in
 * WebviewActivity and closes this screen.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.ProductDetail;
import com.yk.faceapplication.entity.ShowProductPoint;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity {

    //多个组成进度条的认证图标布局
    private TextView authCardLine;
    private TextView authMobileLine;
    private TextView authBankLine;
    /**
     * This class only ever makes these lines and buttons visible, for the steps named in the
     * product's apply process; nothing here hides them again.
     */
    private Button authCardBtn;
    private Button authMobileBtn;
    private Button authBankBtn;

    //试算结果部分
    private TextView loanAmountTV;//可贷金额
    private TextView loanTimeTV;//可贷期限
    private TextView loanMinRateTV;//最低利率
    //资质要求部分
    private ImageView productIconIV;//产品ICON
    private TextView productNameTV;//产品名
    private TextView productLableTV;//产品标签
    private TextView productConditionTV;//产品资质要求说明
    private TextView productDescriptionTV;//产品主打(描述)

    private TextView commitTV;
    private TextView termTV;//审核周期：
    private TextView payTypeTV;//还款方式
    private TextView payTimeTV;//放款时间
    private TextView loanType2TV;//借款期限(项)
    private TextView loanTypeTV;//产品期限类型

    /**
     * Both fields are read as trimmed text, parsed as doubles for the range checks in onClick and
     * sent as text in the apply and statistic forms.
     */
    private EditText loanAmtET;//借款金额
    private EditText loanTermET;//借款期限(填写)

    /**
     * Stays null until the detail response has been parsed.
     */
    private ProductDetail productDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authCardLine = (TextView) findViewById(R.id.auth_card_line);
        authMobileLine = (TextView) findViewById(R.id.auth_mobile_line);
        authBankLine = (TextView) findViewById(R.id.auth_bank_line);
        authCardBtn = (Button) findViewById(R.id.auth_card_btn);
        authMobileBtn = (Button) findViewById(R.id.auth_mobile_btn);
        authBankBtn = (Button) findViewById(R.id.auth_bank_btn);

        loanAmountTV = (TextView) findViewById(R.id.loan_amount_tv);
        loanTimeTV = (TextView) findViewById(R.id.loan_time_tv);
        loanMinRateTV = (TextView) findViewById(R.id.loan_min_rate_tv);
        productIconIV = (ImageView) findViewById(R.id.product_icon);
        productNameTV = (TextView) findViewById(R.id.product_name_tv);
        productLableTV = (TextView) findViewById(R.id.loan_lable_tv);
        productConditionTV = (TextView) findViewById(R.id.loan_condition_tv);
        productDescriptionTV = (TextView) findViewById(R.id.loan_description_tv);

        commitTV = (TextView) findViewById(R.id.commit_tv);
        commitTV.setOnClickListener(this);

        termTV = (TextView) findViewById(R.id.loan_term_tv);
        payTypeTV = (TextView) findViewById(R.id.loan_pay_type_tv);
        payTimeTV = (TextView) findViewById(R.id.loan_pay_time_tv);

        loanType2TV = (TextView) findViewById(R.id.loan_type2_tv);
        loanTypeTV = (TextView) findViewById(R.id.loan_type_tv);

        loanAmtET = (EditText) findViewById(R.id.loan_amount_et);
        // One watcher instance is shared by the amount and term fields, so both get the same
        // lone-zero rule.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不允许以单独的0开头
                String text = s.toString();
                // Only an entry that is exactly "0" is cleared: typing "0" empties the field, but
                // "10" or "0.5" stay because their length is not 1.
                if (s.toString().length() == 1) {
                    if (text.equals("0"))
                        s.clear();
                }
            }
        };
        loanAmtET.addTextChangedListener(mTextWatcher);
        loanTermET = (EditText) findViewById(R.id.loan_term_et);
        loanTermET.addTextChangedListener(mTextWatcher);

        //请求产品详情接口,展示产品详情信息
        getProductDetail(getIntent().getStringExtra("loanShowId"));
        //请求获取还款方式和审核周期
        getProductLoanTypeAndTerm();
    }

    /**
     * Fetches two dictionary entries in one batch request and writes their values into the
     * review-period and repayment-method labels.
     */
    private void getProductLoanTypeAndTerm(){
        Map<String,String> form = new HashMap<>();

        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // The "data" object is keyed by dictionary code; each entry is parsed into a
                    // StudyInfo whose value is the text shown.
                    StudyInfo info = JSON.parseObject(jsonObject.getJSONObject("data").getString("xed-product-audit-online"), StudyInfo.class);
                    termTV.setText("审核周期：" + info.getValue());//审核周期：xxx

                    info = JSON.parseObject(jsonObject.getJSONObject("data").getString("xed-product-repayment-method"), StudyInfo.class);
                    payTypeTV.setText("还款方式：" + info.getValue());//还款方式：xxx
                } catch (JSONException e) {
                    // A JSONException from a missing "data" or entry leaves the labels unchanged;
                    // only a stack trace is printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };

        // The two code parameters name exactly the two keys read in success above.
        String url = "https://openapi.lending.example/platform.xed.dictionary/dictionary/common/batchGet?code=xed-product-repayment-method&code=xed-product-audit-online";
        RequestUtil.request(this,url, callback, form);
    }

    /**
     * 请求产品详情总接口
     * @param loanShowId 产品展示ID
     */
    private void getProductDetail(String loanShowId){
        // The product id travels in the form body, while the token goes in the URL query.
        Map<String,String> form = new HashMap<>();
        form.put("loanShowId",loanShowId);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // onClick and requestLoan read the limits and ids from this field, so a tap on
                    // submit does nothing until this response has arrived.
                    productDetail = JSON.parseObject(jsonObject.getString("data"),ProductDetail.class);
                    //展示产品
                    showProductsPoint(productDetail);

                    // Each entry equal to A, B or C (any case) reveals the matching line and
                    // button; any other entry is skipped.
                    progressList = productDetail.getApplyProcess().split("|");//取出对应进度
                    for (String progress:progressList){
                        if (progress.equalsIgnoreCase("A"))
                        {
                            authCardLine.setVisibility(View.VISIBLE);
                            authCardBtn.setVisibility(View.VISIBLE);
                        }else if (progress.equalsIgnoreCase("B")){
                            authMobileLine.setVisibility(View.VISIBLE);
                            authMobileBtn.setVisibility(View.VISIBLE);
                        }else if (progress.equalsIgnoreCase("C")){
                            authBankLine.setVisibility(View.VISIBLE);
                            authBankBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    // Shown as plain "min-max" text, e.g. 1000 and 5000 give "1000-5000"; onClick
                    // later checks input against these same values.
                    loanAmountTV.setText(productDetail.getMinLoanAmt()+"-"+productDetail.getMaxLoanAmt());//xx-xx
                    loanTimeTV.setText(productDetail.getMinLoanTerm()+"-"+productDetail.getMaxLoanTerm());//xx-xx
                    // Passing the rate through Double.valueOf shows it with a decimal, e.g. 5 is
                    // displayed as "低至5.0%".
                    loanMinRateTV.setText("低至"+Double.valueOf(productDetail.getMinLoanRate())+"%");//低至xx%
                    ImageUtil.displayImage(mApplication, productDetail.getProductIconId(),productIconIV);//icon
                    productNameTV.setText(productDetail.getBaseProduct().getProductName());
                    productLableTV.setText(productDetail.getLoanLabel());
                    productConditionTV.setText(productDetail.getApplyCondition());
                    productDescriptionTV.setText(productDetail.getBaseProduct().getDescription());

                    payTimeTV.setText("放款时间：最快"+productDetail.getFastestEndingTime()+"分钟放款");
                    String loanType;
                    // "D" selects days and "M" months; every other code falls to the default and
                    // is shown as years, and both period labels use the chosen suffix.
                    switch (productDetail.getLoanTermType()){
                        case "D":
                            loanType = "（天）";
                            break;
                        case "M":
                            loanType = "（月）";
                            break;
                        default:
                            loanType = "（年）";
                            break;
                    }
                    loanTypeTV.setText("期限"+loanType);//期限（月）
                    loanType2TV.setText("借款期限"+loanType);//借款期限（月）

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        // The token is appended to the URL as-is, and the form carries only loanShowId.
        RequestUtil.request(this, "https://openapi.lending.example/platform.xed.product.aggregation/product/aggregator/getXedProduct?appType=app&token="+mToken, callback, form);
    }

    /**
     * Written only by the detail callback and read only inside that same loop; nothing else uses
     * it.
     */
    private String[] progressList;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.commit_tv://申请
                // Checks run in order: empty amount, empty term, no product detail, amount range,
                // then term range. The first check that fails returns, so at most one toast
                // appears per tap.
                if (ActivityUtil.editIsNull(loanAmtET)){
                    Toast.makeText(mApplication,"请输入金额",Toast.LENGTH_LONG).show();
                    return;
                }
                if (ActivityUtil.editIsNull(loanTermET)){
                    Toast.makeText(mApplication,"请输入期限",Toast.LENGTH_LONG).show();
                    return;
                }
                // Without the product's limits (not arrived or failed) there is nothing to apply for.
                if (productDetail == null){
                    return;
                }
                // Bounds are inclusive: with limits 1000 and 5000, an input of 5000 passes and
                // 5001 shows the amount toast.
                double loanAmt = Double.valueOf(loanAmtET.getText().toString().trim());
                double minAmt = Double.valueOf(productDetail.getMinLoanAmt());
                double maxAmt = Double.valueOf(productDetail.getMaxLoanAmt());
                if (loanAmt < minAmt || loanAmt > maxAmt){
                    Toast.makeText(mApplication,"输入金额不符合要求",Toast.LENGTH_LONG).show();
                    return;
                }
                // The term is compared in whatever unit getLoanTermType names, the same unit shown
                // in the period labels.
                double loanTerm = Double.valueOf(loanTermET.getText().toString().trim());
                double minTerm = Double.valueOf(productDetail.getMinLoanTerm());
                double maxTerm = Double.valueOf(productDetail.getMaxLoanTerm());
                if (loanTerm < minTerm || loanTerm > maxTerm){
                    Toast.makeText(mApplication,"输入期限不符合要求",Toast.LENGTH_LONG).show();
                    return;
                }
                //立即申请接口
                requestLoan();
                break;
        }
    }

    /**
     * 埋点数据回传-产品列表
     */
    private void showProductsPoint(ProductDetail productDetail){
        // The statistics endpoint takes a JSON array, so the single record is wrapped in a
        // one-element list.
        List<ShowProductPoint> list = new ArrayList<>();
        ShowProductPoint showProductPoint = new ShowProductPoint();
        showProductPoint.setCategoryId(productDetail.getBaseProduct().getCategoryId());
        // The maximum term is reported here, since the user has not entered a term yet.
        showProductPoint.setLoanTerm(productDetail.getMaxLoanTerm());
        showProductPoint.setLoanTermType(productDetail.getLoanTermType());
        showProductPoint.setOrgId(productDetail.getBaseProduct().getOrgId());
        showProductPoint.setProductShowId(productDetail.getLoanShowId());
        showProductPoint.setUserAgentCode("2");
        list.add(showProductPoint);
        LogDebugger.info(com.alibaba.fastjson.JSONObject.toJSONString(list));
        // Posted with no callback, so the result of this statistic is never checked.
        RequestUtil.request("https://openapi.lending.example/platform.stat.all/statall/productlist/add?showType=2&token="+mToken+"&appType=app",
                com.alibaba.fastjson.JSONObject.toJSONString(list));
    }

    /**
     * 请求埋点
     */
    private void requestLoanPoint(){
        // Called only from requestLoan's success callback, so productDetail is set and the input
        // fields still hold the submitted values.
        Map<String,String> form = new HashMap<>();
        form.put("productShowId",productDetail.getLoanShowId());
        form.put("categoryId",productDetail.getBaseProduct().getCategoryId());
        form.put("orgId",productDetail.getBaseProduct().getOrgId());
        form.put("loanTerm",loanTermET.getText().toString().trim());//借款期限
        form.put("applyAmount",loanAmtET.getText().toString().trim());//借款金额
        form.put("loanTermType",productDetail.getLoanTermType());
        form.put("userAgentCode","2");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {

            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        RequestUtil.request(this, "https://openapi.lending.example/platform.stat.all/statall/applys/add?appType=app&token="+mToken, callback, form);
    }

    /**
     * 立即申请
     */
    private void requestLoan() {
        // Disabled to block repeat submissions while the request is in flight; both callbacks
        // enable it again.
        commitTV.setEnabled(false);
        Map<String,String> form = new HashMap<>();
        // The applicant's identity comes from the logged-in member held by mApplication, not from
        // anything typed on this screen.
        form.put("memberId",mApplication.getMember().getId());
        form.put("mobile",mApplication.getMember().getMobile());
        form.put("realName",mApplication.getMember().getRealName());
        form.put("identityId",mApplication.getMember().getPeople().getIdCardNo());//身份证号码
        form.put("loanShowId",productDetail.getLoanShowId());
        form.put("orgId",productDetail.getBaseProduct().getOrgId());

        form.put("loanAmt", loanAmtET.getText().toString().trim());
        form.put("loanTerm",loanTermET.getText().toString().trim());//借款期限
        // The term unit is sent with the term so the server reads it in the product's days, months
        // or years.
        form.put("termType", productDetail.getLoanTermType());


        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                // The button is enabled again before navigation, so it is usable if no apply URL
                // follows.
                commitTV.setEnabled(true);
                //申请成功后的埋点
                requestLoanPoint();
                //跳转webView页
                String loanApplyUrl = productDetail.getLoanApplyUrl();
                    // With no apply URL the user stays on this screen after a successful
                    // application.
                    if (loanApplyUrl!=null){
                        // Each placeholder is replaced literally: a URL holding "${token}" and
                        // "${memberId}" gets the current token and member id put in its place.
                        loanApplyUrl = loanApplyUrl.replace("${token}",mToken);
                        loanApplyUrl = loanApplyUrl.replace("${memberId}",mApplication.getMember().getId());
                        loanApplyUrl = loanApplyUrl.replace("${productId}",productDetail.getBaseProduct().getProductId());
                        Intent intent = new Intent(ProductDetailActivity.this, WebviewActivity.class);
                        intent.putExtra("url",loanApplyUrl);
                        startActivity(intent);
                        // Closing here keeps the back button from returning to a product that has
                        // already been applied for.
                        finishAct();//申请成功后关闭页面
                    }
            }

            @Override
            public void fail(VolleyError volleyError) {
                // Failure only enables the button again; no message is shown to the user.
                commitTV.setEnabled(true);

            }
        };
        RequestUtil.request(this, "https://openapi.lending.example/platform.apply.all/apply/add?appType=app&token="+mToken, callback, form);
    }


}
