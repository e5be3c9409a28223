/*
 * Runs a screen where the signed-in user links a bank card: the holder name and ID number come
 * from stored preferences, while the card number is typed or scanned and then looked up to show
 * the bank name and card type. Requesting an SMS code first goes through an image-code dialog,
 * whose random sequence string and typed answer are kept in fields and sent with the SMS request.
 * Confirming validates every field, adds the device location and posts the bind request. Two
 * button countdowns run through one Handler that posts delayed messages to itself and is cleared
 * in onDestroy.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.AuthSuccessResultActivity;
import com.evvinia.xed.module.firstTab.dataModel.GetMsgCodeSub;
import com.evvinia.xed.module.userinfo.dataModel.subDao.BindBankDaoSub;
import com.evvinia.xed.module.userinfo.utils.LivenessUtil.BankCardUtil;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.bumptech.glide.Glide;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Clicks on the back icon, scan icon, code button and confirm button all go through the single
 * onClick below, chosen by view id.
 */
public class BindBankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the holder name, ID number and token used by every request, and records a
     * successful bind.
     */
    private XtdcPreferencesManage preferencesManage;

    private TextView mBindBankUserNameTv;

    private TextView mBindBankUserIDTv;

    /**
     * Card number input; bankNumTextWatch starts a bank lookup whenever its length is 13 to 19
     * characters.
     */
    private EditText mBindBankNumEt;

    private ImageView mGetBankNumIv;

    private TextView mBindBankNameTv;

    private TextView mBindBankTypeTv;

    private EditText mBindBankPhoneEt;

    private EditText mBindBankPhoneCodeEt;

    /**
     * Disabled while its countdown runs after a code is sent successfully.
     */
    private Button mBindBankGetCodeBtn;

    /**
     * Disabled for a short countdown after each bind response handled by onSuccess, whether the
     * bind succeeded or not.
     */
    private Button mBindBankBtn;

    /**
     * Countdown counters: time for the verification-code button (tick 8 resets it to 60) and
     * bindTime for the confirm button (tick 16 resets it to 5).
     */
    private int time = 60;
    private int bindTime = 5;
    /**
     * Set in initData: 0 when the launching intent's "type" extra is exactly "debit", 1 otherwise.
     */
    private int type = 0;

    /**
     * Six-digit sequence placed in the image-code URL and later sent as picValidCodeSeq in the SMS
     * request; it is regenerated each time the dialog opens or its image is refreshed.
     */
    private String seqRandStr = "";
    /**
     * Trimmed text typed into the image-code dialog, read by getPhoneCode.
     */
    private String picCodeStr = "";

    //定位用
    private LocationManager mLocationManager;
    private Location mLocation;
    /**
     * Both stay 0 when no location is found; they are sent as strings, so that case is posted as
     * "0.0".
     */
    private double mLatitude = 0;
    private double mLongitude = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; view lookup and data loading are in initView and initData.
        setContentView(R.layout.xed_bind_bank_act);
    }

    @Override
    protected void initView() {

        mBindBankUserNameTv = (TextView) findViewById(R.id.xtdc_bind_bank_user_name_et);
        mBindBankUserIDTv = (TextView) findViewById(R.id.xtdc_bind_bank_user_idcard_et);
        mBindBankNumEt = (EditText) findViewById(R.id.xtdc_bind_bank_num_et);
        mBindBankNumEt.addTextChangedListener(bankNumTextWatch);
        mGetBankNumIv = (ImageView) findViewById(R.id.xtdc_bind_bank_get_bank_num_iv);
        mGetBankNumIv.setOnClickListener(this);
        mBindBankNameTv = (TextView) findViewById(R.id.xtdc_bind_bank_name_tv);
        mBindBankTypeTv = (TextView) findViewById(R.id.xtdc_bind_bank_type_tv);
        mBindBankPhoneEt = (EditText) findViewById(R.id.xtdc_bind_bank_phone_et);
        mBindBankPhoneCodeEt = (EditText) findViewById(R.id.xtdc_bind_bank_phone_code_et);
        mBindBankGetCodeBtn = (Button) findViewById(R.id.xtdc_bind_bank_get_phone_code_btn);
        mBindBankGetCodeBtn.setOnClickListener(this);
        mBindBankBtn = (Button) findViewById(R.id.xtdc_bind_bank_btn);
        mBindBankBtn.setOnClickListener(this);
    }

    /**
     * initData needs initView to have run first, because it sets the hint on mBindBankNumEt. Any
     * "type" extra other than exactly "debit", including an absent one, selects the second title,
     * the second hint and type 1.
     */
    @Override
    protected void initData() {

        mActionBarBackIv.setVisibility(View.VISIBLE);
        mActionBarBackIv.setOnClickListener(this);
        preferencesManage = new XtdcPreferencesManage(this);
        if ("debit".equals(getIntent().getStringExtra("type"))) {
            mActionBarTitleTv.setText(R.string.xed_userinfo_txt36);
            mBindBankNumEt.setHint(R.string.xed_userinfo_txt38);
            type = 0;
        } else {
            mBindBankNumEt.setHint(R.string.xed_userinfo_txt39);
            mActionBarTitleTv.setText(R.string.xed_userinfo_txt37);
            type = 1;
        }
        // These two text views are read back later as the holder name and ID number checked before
        // each request, so a null stored value leaves whatever text the layout supplies.
        if (preferencesManage.getUserName() != null) {
            mBindBankUserNameTv.setText(preferencesManage.getUserName());
        }
        if (preferencesManage.getUserIdCardNum() != null) {
            mBindBankUserIDTv.setText(preferencesManage.getUserIdCardNum());
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon also lands here, because initData registers this listener on the
        // action-bar back icon.
        switch (v.getId()) {
            case R.id.xed_actionBar_back_iv:
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                finish();
                break;
            case R.id.xtdc_bind_bank_get_bank_num_iv:
                openBankCard();
                break;
            case R.id.xtdc_bind_bank_get_phone_code_btn:
                showImgCodeDialog();
                break;
            case R.id.xtdc_bind_bank_btn:
                // commitBindBnak runs only when isDoubleClick() returns false; the countdown
                // started after each bind response also disables this button.
                if (!XedBaseTool.isDoubleClick()) {
                    commitBindBnak();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 扫描银行卡
     */
    public void openBankCard() {
        BankCardUtil.obtain(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the card-scan result is handled. Results with any other request code are
            // ignored.
            case BankCardUtil.REQUEST_CODE:// 银行卡识别返回
                // resultCode is not checked, so any return with this request code goes to
                // doBankCardResult, and a null intent shows the retry toast.
                doBankCardResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * 处理银行卡扫描结果
     */
    public void doBankCardResult(Intent data) {

        if (data != null) {
            // The number is read from the "extra_card_number" extra. Setting it into the field
            // also fires bankNumTextWatch, so a 13-to-19-character number is looked up both from
            // there and from the explicit call below.
            String bankNumer = data.getStringExtra("extra_card_number");
            mBindBankNumEt.setText(bankNumer);
            requestBankName(bankNumer);
        } else {
            Toast.makeText(this, "未正确识别银行卡信息,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据银行卡号查询银行名称和卡类型
     */
    private void requestBankName(String bankNumer) {
        final String token = preferencesManage.getUserToken();
        // Sends the fixed "app" and "xed" arguments with the card number and stored token; the
        // reply body is read as raw JSON text rather than as an HttpResult.
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).queryByBankCardNo("app", "xed", bankNumer, token);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String bankInfoStr = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(bankInfoStr);
                        final String code = jsonObject.getString("code");
                        // Here and in the other handlers only the code "000000" counts as success;
                        // any other code shows the server's msg field.
                        if ("000000".equals(code)) {
                            String bankName = jsonObject.getJSONObject("data").getString("bankName");
                            final String bankCardType = jsonObject.getJSONObject("data").getString("bankCardType");
                            mBindBankNameTv.setText(bankName);
                            // Maps the numeric type code to a label, for example "0" shows 借记卡 and
                            // "9" shows 其他. A code outside 0, 1, 2, 3 and 9 updates the bank name
                            // but leaves the previous type text on screen.
                            if (bankCardType.equals("0")) {
                                mBindBankTypeTv.setText("借记卡");
                            } else if (bankCardType.equals("1")) {
                                mBindBankTypeTv.setText("贷记卡");
                            } else if (bankCardType.equals("2")) {
                                mBindBankTypeTv.setText("预付费卡");
                            } else if (bankCardType.equals("3")) {
                                mBindBankTypeTv.setText("准贷记卡");
                            } else if (bankCardType.equals("9")) {
                                mBindBankTypeTv.setText("其他");
                            }

                        } else {
                            Toast.makeText(BindBankActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, or an absent code, data, bankName or bankCardType field,
                        // ends here with only a stack trace and no toast.
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The error body is expected to be JSON with a msg field; if it is not,
                    // nothing is shown to the user.
                    String errorStr = response.errorBody().string();
                    try {
                        final JSONObject jsonObject = new JSONObject(errorStr);
                        errorStr = jsonObject.getString("msg");
                        Toast.makeText(BindBankActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showImgCodeDialog() {
        final String token = preferencesManage.getUserToken();
        // Builds six digits, each (int)(Math.random() * 10) in the range 0 to 9, as a string so
        // leading zeros are kept, e.g. "048213".
        String strRand = "";
        for (int i = 0; i < 6; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        // Kept in the field so that getPhoneCode, run later from the submit button, sends the same
        // sequence the image was loaded with.
        seqRandStr = strRand;
        // The token and sequence go into the image URL as query parameters, and Glide loads the
        // image from it below.
        final String picUrl = "https://openapi.card.example/xed.provision/member/getPicValidCode?appType=app&token=" + token + "&seq=" + seqRandStr;
        final Dialog mImgCodeDialog = new Dialog(this, R.style.dialog_theme);
        mImgCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImgCodeDialog.setContentView(R.layout.xed_show_img_code_dialog);
        ImageView mImgCloseIv = (ImageView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_close_iv);
        mImgCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgCodeDialog.dismiss();
            }
        });
        final ImageView mImgCodeIv = (ImageView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_iv);
        Glide.with(this).load(picUrl).into(mImgCodeIv);
        final EditText mImgMsgCodeEt = (EditText) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_et);
        TextView mChangeImgCodeTv = (TextView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_change_another_tv);
        mChangeImgCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshing replaces seqRandStr, so only the newest image's sequence is sent with
                // the typed code.
                String strRand = "";
                for (int i = 0; i < 6; i++) {
                    strRand += String.valueOf((int) (Math.random() * 10));
                }
                seqRandStr = strRand;
                final String picUrl = "https://openapi.card.example/xed.provision/member/getPicValidCode?appType=app&token=" + token + "&seq=" + seqRandStr;
                Glide.with(BindBankActivity.this).load(picUrl).into(mImgCodeIv);
            }
        });
        Button mImgCodeSubBtn = (Button) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_submit_btn);
        mImgCodeSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected; the text is trimmed after this check,
                // so input made only of spaces still proceeds.
                if (mImgMsgCodeEt.getText().toString().equals("")) {
                    Toast.makeText(BindBankActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();

                } else {
                    picCodeStr = mImgMsgCodeEt.getText().toString().trim();
                    // getPhoneCode does its own form validation, so an empty or invalid form field
                    // is reported only after the image code was entered, and the dialog closes
                    // either way.
                    getPhoneCode();
                    mImgCodeDialog.dismiss();
                }

            }

        });
        mImgCodeDialog.show();
    }

    /**
     * 获取验证码的网络请求
     */
    private void getPhoneCode() {
        // The checks run in order and only the first failure is shown; nothing is sent unless all
        // pass. The holder name and ID are checked but not sent, since the request carries only
        // the phone, image code and sequence.
        String userName = mBindBankUserNameTv.getText().toString().trim();
        String userId = mBindBankUserIDTv.getText().toString().trim();
        String bankNum = mBindBankNumEt.getText().toString().trim();
        String phoneNum = mBindBankPhoneEt.getText().toString().trim();
        if (!XedBaseTool.checkStringNoNull(userName)) {
            Toast.makeText(BindBankActivity.this, "持卡人不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(userId)) {
            Toast.makeText(BindBankActivity.this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(bankNum)) {
            Toast.makeText(BindBankActivity.this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(phoneNum)) {
            Toast.makeText(BindBankActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkPhone(phoneNum)) {
            Toast.makeText(BindBankActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else {

            String token = preferencesManage.getUserToken();
            GetMsgCodeSub getMsgCodeSub = new GetMsgCodeSub();
            getMsgCodeSub.setMobile(phoneNum);
            getMsgCodeSub.setPicCode(picCodeStr);
            getMsgCodeSub.setPicValidCodeSeq(seqRandStr);

            Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).getBindBankMsgCode("app", token, getMsgCodeSub);

            requestCall.enqueue(new RequestCallBack<HttpResult>() {
                @Override
                public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                    // On success the code button is disabled at once and message 7 starts its
                    // countdown through mHandler; any other code only shows msg.
                    if ("000000".equals(response.body().getCode())) {

                        mBindBankGetCodeBtn.setEnabled(false);

                        mHandler.sendEmptyMessage(7);

                    } else {
                        Toast.makeText(BindBankActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                    try {
                        // Same error-body handling as in requestBankName: the JSON msg is shown,
                        // and anything that does not parse is only printed.
                        String errorStr = response.errorBody().string();
                        try {
                            final JSONObject jsonObject = new JSONObject(errorStr);
                            errorStr = jsonObject.getString("msg");
                            Toast.makeText(BindBankActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 提交绑卡
     */
    private void commitBindBnak() {

        String userName = mBindBankUserNameTv.getText().toString().trim();
        String userId = mBindBankUserIDTv.getText().toString().trim();
        String bankNum = mBindBankNumEt.getText().toString().trim();
        String phoneNum = mBindBankPhoneEt.getText().toString().trim();
        String phoneCode = mBindBankPhoneCodeEt.getText().toString().trim();
        // Same checks as getPhoneCode plus a non-empty SMS code; the first failing check shows its
        // toast and nothing is sent.
        if (!XedBaseTool.checkStringNoNull(userName)) {
            Toast.makeText(BindBankActivity.this, "持卡人不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(userId)) {
            Toast.makeText(BindBankActivity.this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(bankNum)) {
            Toast.makeText(BindBankActivity.this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(phoneNum)) {
            Toast.makeText(BindBankActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkPhone(phoneNum)) {
            Toast.makeText(BindBankActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!XedBaseTool.checkStringNoNull(phoneCode)) {
            Toast.makeText(BindBankActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //检查GPS权限
            XedBaseTool.checkAppGPSPermission(this);
            //手机定位
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The location is read after the GPS permission check; a null result leaves both
            // coordinates at 0 rather than stopping the bind.
            mLocation = XedBaseTool.getBestLocation(this, mLocationManager);
            mLatitude = (mLocation == null ? 0 : mLocation.getLatitude());
            mLongitude = (mLocation == null ? 0 : mLocation.getLongitude());

            String token = preferencesManage.getUserToken();

            BindBankDaoSub bindBankDaoSub = new BindBankDaoSub();
            // The request carries the card number, phone, SMS code and coordinates; the holder
            // name and ID are validated above but not added.
            bindBankDaoSub.setBankCardNo(bankNum);
            bindBankDaoSub.setCustomerPhone(phoneNum);
            bindBankDaoSub.setValidCode(phoneCode);
            bindBankDaoSub.setLat(String.valueOf(mLatitude));
            bindBankDaoSub.setLgt(String.valueOf(mLongitude));

            Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).bindBankCard("app", token, bindBankDaoSub);

            requestCall.enqueue(new RequestCallBack<HttpResult>() {
                @Override
                public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                    // Success records the bound state in preferences, opens the result screen with
                    // authType "bindBank" and finishes this screen.
                    if ("000000".equals(response.body().getCode())) {

                        preferencesManage.setUserIsBank(true);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("authType", "bindBank");
                        mIntent.setClass(BindBankActivity.this, AuthSuccessResultActivity.class);
                        startActivity(mIntent);
                        finish();
                    } else {
                        Toast.makeText(BindBankActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Sent after both outcomes of onSuccess, so the confirm button is put on its
                    // countdown even when the bind was rejected; onDestroy clears pending ticks
                    // once finish() has run.
                    mHandler.sendEmptyMessage(9);
                }

                @Override
                public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                    try {
                        // onFailed does not send message 9, so after an error response the confirm
                        // button does not go on its countdown.
                        String errorStr = response.errorBody().string();
                        try {
                            final JSONObject jsonObject = new JSONObject(errorStr);
                            errorStr = jsonObject.getString("msg");
                            Toast.makeText(BindBankActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * 监听银行卡号输入,长度符合时查询银行信息
     */
    TextWatcher bankNumTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires after every edit, and each length from 13 to 19 inclusive sends a lookup, so
            // typing a 19-digit number one digit at a time sends seven requests, while shorter or
            // longer text sends none.
            if (!s.toString().equals("")) {
                if (s.toString().length() >= 13 && s.toString().length() <= 19) {
                    requestBankName(s.toString());
                }
            }
        }
    };
    /**
     * Message codes drive two one-second countdowns. 7 starts the verification-code button
     * countdown (ticks are 8, on time), and 9 starts the confirm button countdown (ticks are 16,
     * on bindTime). Each tick decrements its counter, shows it, and re-posts itself 1000 ms later
     * until the counter is 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    // Messages 7 and 9 only forward to their tick codes without delay, so the
                    // first tick runs at once and later ticks one second apart.
                    mHandler.sendEmptyMessage(8);
                    break;
                case 8:
                    // Starting from 60, the first tick shows "59秒" and the last label shown is
                    // "1秒"; the tick after that restores the label, re-enables the button and
                    // resets time for the next request.
                    if (time == 1) {
                        time = 60;
                        mBindBankGetCodeBtn.setText("获取验证码");
                        mBindBankGetCodeBtn.setEnabled(true);
                    } else {
                        // The pre-decrement makes the label show the already-reduced value, and
                        // the button is set disabled again on every tick.
                        mBindBankGetCodeBtn.setText((--time) + "秒");
                        mBindBankGetCodeBtn.setEnabled(false);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(8), 1000);
                    }
                    break;
                case 9:
                    mHandler.sendEmptyMessage(16);
                    break;
                // Counts down from 5: the first tick shows "确认(4秒)". When it reaches 1, bindTime
                // is set back to 5 and the confirm button is re-enabled with its normal label.
                case 16:
                    if (bindTime == 1) {
                        bindTime = 5;
                        mBindBankBtn.setText(R.string.xed_userinfo_txt35);
                        mBindBankBtn.setEnabled(true);
                    } else {
                        mBindBankBtn.setText("确认(" + (--bindTime) + "秒)");
                        mBindBankBtn.setEnabled(false);
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(16), 1000);
                    }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdowns' delayed ticks would keep the finished screen and update its views.
        mHandler.removeCallbacksAndMessages(null);
    }
}
