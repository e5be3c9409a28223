/*
 * Runs the phone registration screen, where the user enters a phone number, an SMS code and a
 * password and ticks an agreement. Every text edit and every agreement toggle calls
 * checkInputInfo, which enables the register button or disables it. Tapping the code button checks
 * the phone number and opens an image-captcha dialog. Submitting that dialog stores the typed
 * image code and a random sequence in fields that getMsgCode sends with its Retrofit call. When
 * that call succeeds, a handler message starts a one-second countdown on the code button. register
 * posts the form, with location from the application when there is one, and closes the screen on
 * success.
 */
package com.yk.faceapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.ChannelWebViewActivity;
import com.evvinia.xed.module.firstTab.dataModel.GetMsgCodeSub;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    private Button getCodeBtn, registerBtn;
    private EditText phoneET,codeET,pwdET;

    private LinearLayout agreeLayout;
    private ImageView agreeIV;
    private ImageView eyeImgIv;
    private TextView manageTV,registerTV;
    /**
     * Read once in onCreate from the application object; it may be null, and register() then falls
     * back to "0" for both coordinates.
     */
    private Location location;
    //用户手机TOKEN
    private XtdcPreferencesManage preferencesManage;
    private String url = null;

    /**
     * Seconds shown on the code button during the countdown. Starting from 60, each tick
     * pre-decrements and shows 59, 58 … down to 1; the tick after that sees time == 1, resets it
     * to 60 and restores the button.
     */
    private int time = 60;

    /**
     * Sent once after a code is requested successfully; it only starts the MSG_TIME loop.
     */
    private final int SEND_MSG_SUCCESS = 100;
    /**
     * Sent once per countdown tick; each tick that does not finish the countdown reposts it after
     * 1000 ms.
     */
    private final int MSG_TIME = 101;

    /**
     * True while the password is shown as plain text; the eye-icon click flips it after swapping
     * the transformation.
     */
    private boolean pwdIsOpen = false;

    /**
     * Drives the code-button countdown: SEND_MSG_SUCCESS posts the first MSG_TIME at once, and
     * each MSG_TIME either reposts itself after a second or ends the loop.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case SEND_MSG_SUCCESS:
                sendMessage(MSG_TIME);
                break;
            case MSG_TIME:
                // Checked before decrementing, so the last number shown is 1 and time is ready at
                // 60 for the next request.
                if(time == 1){
                    time = 60;
                    getCodeBtn.setText("获取验证码");
                    getCodeBtn.setEnabled(true);
                }else {
                    // Pre-decrement, so the first tick shows 59, not 60.
                    getCodeBtn.setText(""+(--time));
                    sendMessageDelayed(MSG_TIME,1000);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");

        agreeIV = findViewById(R.id.agree_img);
        registerTV = findViewById(R.id.register_tv);
        manageTV = findViewById(R.id.manage_tv);
        agreeLayout = findViewById(R.id.agree_layout);
        registerTV.setOnClickListener(this);
        manageTV.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        getCodeBtn = findViewById(R.id.get_code_btn);
        phoneET = findViewById(R.id.phone_et);
        codeET = findViewById(R.id.code_et);
        pwdET = findViewById(R.id.pwd_et);
        eyeImgIv = (ImageView) findViewById(R.id.xed_pwd_eye_img);
        eyeImgIv.setOnClickListener(this);
        registerBtn = findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        // The cast requires the running application object to be MyApplication; the location is
        // not refreshed later in this screen.
        location = ((MyApplication)getApplicationContext()).getLocation();

        // This watcher and the two that follow re-run checkInputInfo after each change to any of
        // the three fields, so the register button follows the current input.
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });

        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               checkInputInfo();
            }
        });

        pwdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });

        // Runs once before any edit so the button starts in the right state, disabled while the
        // fields are empty.
        checkInputInfo();
        // Created last in onCreate; the captcha dialog and getMsgCode read the user token from it.
        preferencesManage = new XtdcPreferencesManage(this);
    }

    //检查输入内容
    private void checkInputInfo(){
        // The agreement tick is kept as the visibility of agreeIV: INVISIBLE means not agreed. The
        // button is enabled only when it is visible and none of the three fields is empty by
        // editIsNull.
        if(agreeIV.getVisibility() == View.INVISIBLE|| ActivityUtil.editIsNull(phoneET)
                || ActivityUtil.editIsNull(pwdET)|| ActivityUtil.editIsNull(codeET)){
            registerBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            registerBtn.setEnabled(false);
            registerBtn.setTextColor(getResources().getColor(R.color.textBlack));
        }else {
            registerBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
            registerBtn.setEnabled(true);
            registerBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.agree_layout:
                // Flips the tick's visibility, then re-checks, because the agreement is part of
                // the button's enable rule.
                if(agreeIV.getVisibility() == View.VISIBLE){
                    agreeIV.setVisibility(View.INVISIBLE);
                }else {
                    agreeIV.setVisibility(View.VISIBLE);
                }
                checkInputInfo();
                break;

            case R.id.register_tv:
                Intent intent = new Intent(this,ChannelWebViewActivity.class);
                intent.putExtra("url","http://transfer.portal.example/balanceapp.html#/registrationagreement");
                startActivity(intent);
                break;

            case R.id.manage_tv:
                Intent manageIntent = new Intent(this,ChannelWebViewActivity.class);
                manageIntent.putExtra("url","http://transfer.portal.example/balanceapp.html#/serveagreement");
                startActivity(manageIntent);
                break;

            case R.id.get_code_btn:
                // The phone number must pass isMobileNO before the captcha dialog opens; the SMS
                // request itself is sent only from that dialog's submit button.
                if(!ActivityUtil.isMobileNO(phoneET.getText().toString().trim())){
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                showImgCodeDialog();
                break;

            case R.id.xed_pwd_eye_img:
                // Swaps masking on or off; setSelection then puts the cursor back at the end of
                // the text after the swap.
                if (pwdIsOpen) {
                    eyeImgIv.setImageResource(R.drawable.pwd_close_icon);
                    pwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                } else {
                    eyeImgIv.setImageResource(R.drawable.pwd_close_open);
                    pwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                }
                pwdIsOpen = !pwdIsOpen;
                break;

            case R.id.register_btn:
                // The button state already requires non-empty fields, but the click re-checks them
                // and adds the checkPwd password rule, which checkInputInfo does not apply.
                if(ActivityUtil.editIsNull(phoneET)){
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(ActivityUtil.editIsNull(codeET)){
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!XedBaseTool.checkPwd(pwdET.getText().toString().trim())){
                    Toast.makeText(this, "密码为6-16位字符，包含字母和数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                register();


                break;
        }
    }

    //验证码
    private void getCode(){

        // The button stays disabled on success, when the countdown takes over, and is enabled
        // again only in fail.
        getCodeBtn.setEnabled(false);
        Map<String,String> form = new HashMap<>();
        form.put("flag","0");
        form.put("mobile",phoneET.getText().toString());

        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                sendMessage(SEND_MSG_SUCCESS);
            }

            @Override
            public void fail(VolleyError volleyError) {
                getCodeBtn.setEnabled(true);
            }
        };

                RequestUtil.request(this,"https://openapi.lending.example/xed.provision/member/sendSms",callback,form);

    }

    //获取注册相关的协议
    private void getUrl(){
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    url = jsonObject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };

        RequestUtil.getRequest(this,"https://openapi.lending.example/xed.dictionary/dictionary/agreement/get",callback);
    }

    private void register(){
        String latitude;
        // With no location, "0" is sent for latitude and longitude alike; otherwise each
        // coordinate is turned into a string by concatenation.
        if(location == null){
            latitude = "0";
        }else {
            latitude = ""+location.getLatitude();
        }
        String longitude;
        if(location == null){
            longitude = "0";
        }else {
            longitude = ""+location.getLongitude();
        }
        Map<String,String> form = new HashMap<>();
        // Values are sent as typed, not trimmed, although checkPwd saw the trimmed password.
        form.put("mobile",phoneET.getText().toString());
        form.put("password",pwdET.getText().toString());
        form.put("code",codeET.getText().toString());
        form.put("latitude",latitude);
        form.put("longitude",longitude);
        form.put("userAgentCode","2");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // Closes the screen only on success; fail does nothing, so the user stays on the
                // form with the input kept.
                finishAct();
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };


        RequestUtil.request(this,"https://openapi.lending.example/xed.provision/member/register",callback,form);
    }

    /**
     * 手机注册密码图形验证码
     */
    private String picCodeStr = "";

    /**
     * Six-digit sequence sent both in the captcha image URL and, through getMsgCode, with the SMS
     * request, so that the server can match the typed image code to the image shown; the dialog
     * sets it and getMsgCode reads it.
     */
    private String seqRandStr = "";

    /**
     * Builds and shows the image-captcha dialog. Each image load uses a new random sequence, and
     * submitting copies the typed code into picCodeStr before calling getMsgCode.
     */
    private void showImgCodeDialog() {
        String token = preferencesManage.getUserToken();
        String strRand = "";
        // (int)(Math.random() * 10) gives a digit from 0 to 9, so the result is six digits,
        // leading zeros included, such as "038512".
        for (int i = 0; i < 6; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        seqRandStr = strRand;
        // The token and the fresh sequence go into the query, so each load asks for an image bound
        // to that sequence.
        String picUrl = "https://openapi.lending.example/xed.provision/member/getPicValidCode?appType=app&token=" + token
                + "&seq=" + seqRandStr;

        final Dialog mImgCodeDialog = new Dialog(this, R.style.dialog_theme);
        mImgCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImgCodeDialog.setContentView(R.layout.xed_show_img_code_dialog);

        ImageView mImgCloseIv = (ImageView) mImgCodeDialog
                .findViewById(R.id.xed_img_msg_code_close_iv);
        mImgCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgCodeDialog.dismiss();
            }
        });
        final ImageView mImgCodeIv = (ImageView) mImgCodeDialog
                .findViewById(R.id.xed_img_msg_code_iv);
        Glide.with(this).load(picUrl).into(mImgCodeIv);

        final EditText mImgMsgCodeEt = (EditText) mImgCodeDialog
                .findViewById(R.id.xed_img_msg_code_et);

        TextView mImgChangeTV = (TextView) mImgCodeDialog
                .findViewById(R.id.xed_img_msg_code_change_another_tv);
        // Makes a new sequence and reloads the image; seqRandStr is overwritten, so any code typed
        // from the previous image belongs to the old sequence.
        mImgChangeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strRand = "";
                for (int i = 0; i < 6; i++) {
                    strRand += String.valueOf((int) (Math.random() * 10));
                }
                seqRandStr = strRand;
                String picUrl = "https://openapi.lending.example/xed.provision/member/getPicValidCode?appType=app&token=" + token
                        + "&seq=" + seqRandStr;
                Glide.with(RegisterActivity.this).load(picUrl).into(mImgCodeIv);
            }
        });

        Button mImgCodeSubBtn = (Button) mImgCodeDialog
                .findViewById(R.id.xed_img_msg_code_submit_btn);
        mImgCodeSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check uses the untrimmed text, so input of only spaces passes here and
                // an empty trimmed string is stored.
                if (mImgMsgCodeEt.getText().toString().equals("")) {
                    Toast.makeText(RegisterActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                } else {
                    picCodeStr = mImgMsgCodeEt.getText().toString().trim();
                    // picCodeStr and seqRandStr are set before this call because getMsgCode reads
                    // both fields; the dialog is dismissed after the request is queued.
                    getMsgCode();
                    mImgCodeDialog.dismiss();
                }
            }
        });

        mImgCodeDialog.show();
    }

    /**
     * 获取短信验证码
     */
    private void getMsgCode() {
        // Sends the phone number, the typed image code and its sequence through the Retrofit
        // service with the stored token. Only a body code equal to the literal checked below
        // counts as sent and starts the countdown; any other code shows the server's message.
        String token = preferencesManage.getUserToken();
        GetMsgCodeSub getMsgCodeSub = new GetMsgCodeSub();
        getMsgCodeSub.setMobile(phoneET.getText().toString());
        getMsgCodeSub.setPicCode(picCodeStr);
        getMsgCodeSub.setPicValidCodeSeq(seqRandStr);
        Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).getRegisterPwdMsgCode
                ("app", token, getMsgCodeSub);
        requestCall.enqueue(new RequestCallBack<HttpResult>() {
            @Override
            public void onSuccess(Call<HttpResult> call,
                                  Response<HttpResult> response) {
                if ("000000".equals(response.body().getCode())) {
                    Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // Disabled here and enabled again by onHandleMessage when the countdown
                    // reaches 1.
                    getCodeBtn.setEnabled(false);
                   sendMessage(SEND_MSG_SUCCESS);
                } else {
                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Call<HttpResult> call,
                                  Response<HttpResult> response) {
                // A failed call re-enables the button so the user can try again at once.
                getCodeBtn.setEnabled(true);
            }
        });
    }

}
