/*
 * Runs a password-recovery screen where the user enters a phone number and passes an image captcha
 * to get an SMS code. From there the user either verifies that code and moves on to
 * SetPwdActivity, or types a new password and submits the reset from this screen. The captcha
 * dialog and the SMS request share seqRandStr and picCodeStr, so the sequence used to load the
 * captcha image is the one sent back with the typed answer. After an SMS request succeeds, a
 * countdown run through onHandleMessage keeps the code button busy. The code check goes through
 * RequestUtil with a RequestCallback, while the SMS and reset calls go through a Retrofit service.
 */
package com.yk.faceapplication.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.dataModel.GetMsgCodeSub;
import com.evvinia.xed.module.firstTab.dataModel.ResetPwdDaoSub;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RePwdActivity extends BaseActivity {

    private Button getCodeBtn,nextBtn,mSubmitBtn;
    private EditText phoneET,codeET,mPwdEt;
    /**
     * SEND_MSG_SUCCESS starts the resend countdown, and MSG_TIME is one tick of it; both are
     * handled in onHandleMessage.
     */
    private final int SEND_MSG_SUCCESS = 100;
    private final int MSG_TIME = 101;
    /**
     * Seconds left in the resend countdown, shown on getCodeBtn; it goes back to 60 when the
     * countdown ends so the next request starts from the top.
     */
    private int time = 60;
    private XtdcPreferencesManage preferencesManage; // 缓存管理类

    /**
     * 图片验证码及其随机序号
     */
    private String picCodeStr = "";
    /**
     * seqRandStr pairs the captcha image now shown with the user's answer in picCodeStr;
     * getMsgCode sends both together.
     */
    private String seqRandStr = "";

    private LocationManager mLocationManager;
    private Location mLocation;
    /**
     * These stay 0 when no location is found, and resetPwd sends them through String.valueOf, so a
     * missing fix goes out as "0.0".
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private ImageView eyeImgIv;
    /**
     * True while the password field shows plain text; it flips on each tap of the eye icon.
     */
    private boolean pwdIsOpen = false;
    private Dialog loadingDialog;

    /**
     * Request code that ties the SetPwdActivity launch in rePwd to the check in onActivityResult.
     */
    private final int REQUEST_NEXT = 1000;
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case SEND_MSG_SUCCESS:
                sendMessage(MSG_TIME);
                break;
            case MSG_TIME:
                // With time starting at 60, the first tick shows 59 and each later tick, about a
                // second apart, lowers it by one. The tick that finds 1 restores the label and
                // re-enables the button instead of showing 0, so the button counts 59 down to 1.
                if (time == 1) {
                    time = 60;
                    getCodeBtn.setText("获取验证码");
                    getCodeBtn.setEnabled(true);
                } else {
                    // The pre-decrement means the number shown is the value after lowering.
                    getCodeBtn.setText(--time + "");
                    sendMessageDelayed(MSG_TIME, 1000);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        getCodeBtn = (Button) findViewById(R.id.get_code_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);
        mSubmitBtn = (Button) findViewById(R.id.xed_pic_msg_code_submit_btn);
        mPwdEt = (EditText) findViewById(R.id.xed_pwd_et);
        eyeImgIv = (ImageView) findViewById(R.id.xed_pxwd_eye_img);
        eyeImgIv.setOnClickListener(this);
        phoneET = (EditText) findViewById(R.id.phone_et);
        codeET = (EditText) findViewById(R.id.code_et);

        getCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Both watchers re-run checkInputInfo after every edit, so the next button follows the
        // phone and code fields as the user types.
        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });
        // Sets the next button's starting state before any typing happens.
        checkInputInfo();
        preferencesManage = new XtdcPreferencesManage(this); // 获取本地缓存对象
    }

    /**
     * Enables the next button with the active colour only when ActivityUtil.editIsNull reports
     * that neither the phone field nor the SMS code field is empty; otherwise it greys the button
     * out and disables it.
     */
    private void checkInputInfo() {
        if (!ActivityUtil.editIsNull(phoneET) && !ActivityUtil.editIsNull(codeET)) {
            nextBtn.setBackgroundColor(this.getResources().getColor(R.color.textRegisterFile));
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setBackgroundColor(this.getResources().getColor(R.color.bg_gray));
            nextBtn.setEnabled(false);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_btn:
                // The number is checked before the captcha dialog opens, because getMsgCode later
                // reads the mobile from this same field.
                if(!ActivityUtil.isMobileNO(phoneET.getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    showImgCodeDialog();
                }
                break;
            case R.id.xed_pxwd_eye_img: // 睁眼看密码
                // In both branches, setSelection puts the cursor back at the end of the text after
                // the transformation method changes.
                if (pwdIsOpen) {
                    eyeImgIv.setImageResource(R.drawable.pwd_close_icon);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                } else {
                    eyeImgIv.setImageResource(R.drawable.pwd_close_open);
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                }
                pwdIsOpen = !pwdIsOpen;
                break;
            case R.id.xed_pic_msg_code_submit_btn: // 再次提交修改的密码
                // XedBaseTool.checkPwd decides validity; on failure only the rule message is shown
                // and no request is made.
                if(!XedBaseTool.checkPwd(mPwdEt.getText().toString())){
                    Toast.makeText(this,"密码为6-16位字符，包含字母和数字",Toast.LENGTH_SHORT).show();
                }else{
                    resetPwd();
                }
                break;
            case R.id.next_btn:
                rePwd();
                break;
        }
    }

    /**
     * Shows a loading dialog, posts the mobile and SMS code through RequestUtil, and on success
     * opens SetPwdActivity with the mobile as an extra, waiting for its result under REQUEST_NEXT.
     * Both callbacks dismiss the dialog, so it does not stay up after a reply.
     */
    private void rePwd() {
        loadingDialog = ActivityUtil.createLoadingDialog(this, "请求中,请稍候~");
        loadingDialog.show();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", phoneET.getText().toString());
        form.put("code", codeET.getText().toString());
        RequestCallback callback = new RequestCallback() {

            @Override
            public void success(JSONObject jsonObject) {
                loadingDialog.dismiss();
                Intent intent = new Intent(RePwdActivity.this, SetPwdActivity.class);
                intent.putExtra("mobile",  phoneET.getText().toString());
                startActivityForResult(intent, REQUEST_NEXT);
            }

            @Override
            public void fail(VolleyError volleyError) {
                loadingDialog.dismiss();
            }
        };
        RequestUtil.request(this, "https://openapi.service.example/app.provision/member/validation", callback, form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen opened by rePwd closes this one; any other result
        // leaves the user here with the fields kept.
        if (requestCode == REQUEST_NEXT && resultCode == RESULT_OK) {
            finishAct();
        }
    }

    private void getCode() {
        getCodeBtn.setEnabled(false);

        Map<String, String> form = new HashMap<>();
        form.put("flag", "1");
        form.put("mobile", phoneET.getText().toString());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                Toast.makeText(RePwdActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                sendMessage(SEND_MSG_SUCCESS);
            }

            @Override
            public void fail(VolleyError volleyError) {
                getCodeBtn.setEnabled(true);
            }
        };
        RequestUtil.request(this, "https://openapi.service.example/app.provision/member/sendSms", callback, form);
    }

    /**
     * 进入图片验证码弹出框
     */

    private void showImgCodeDialog() {
        // The stored user token goes into every captcha image address built in this dialog.
        final String token = preferencesManage.getUserToken();

        /**
         * 6位数随机数 （图片验证码）
         */
        String strRand = "";
        // Builds six digits one at a time. Each (int)(Math.random() * 10) is 0 to 9, and leading
        // zeros are kept in the string; for example, draws of 0, 4, 7, 1, 9, 2 give "047192".
        for (int i = 0; i < 6; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        // Stored in the field so that getMsgCode sends the same sequence this image was fetched
        // with.
        seqRandStr = strRand;

        final String picUrl = "https://openapi.service.example/app.provision/member/getPicValidCode?appType=app&token=" + token + "&seq=" + seqRandStr;

        final Dialog mImgCodeDialog = new Dialog(this, R.style.dialog_theme);
        mImgCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏dialog默认头部标题
        mImgCodeDialog.setContentView(R.layout.xed_show_img_code_dialog);

        // 关闭dialog
        ImageView mImgCloseIv = (ImageView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_close_iv);
        mImgCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgCodeDialog.dismiss();
            }
        });

        // 展示图片验证码
        final ImageView mImgCodeIv = (ImageView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_iv);

        // Glide fetches the image in the background and fills the dialog's image view when it
        // arrives.
        Glide.with(this).load(picUrl).into(mImgCodeIv);

        // 图片验证码输入框
        final EditText mImgMsgCodeEt = (EditText) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_et);

        // 更换一张验证码
        TextView mChangeImgCodeTv = (TextView) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_change_another_tv);
        // A fresh sequence replaces seqRandStr before the new image loads, so a later submit is
        // paired with the newest image rather than the first one.
        mChangeImgCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strRand = "";
                for (int i = 0; i < 6; i++) {
                    strRand += String.valueOf((int) (Math.random() * 10));
                }
                seqRandStr = strRand;
                String picUrl = "https://openapi.service.example/app.provision/member/getPicValidCode?appType=app&token=" + token + "&seq=" + seqRandStr;

                Glide.with(RePwdActivity.this).load(picUrl).into(mImgCodeIv);
            }
        });

        // 提交按钮 获取短信验证码
        Button mImgCodeSubBtn = (Button) mImgCodeDialog.findViewById(R.id.xed_img_msg_code_submit_btn);
        mImgCodeSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the raw text, while the stored answer is trimmed.
                if (mImgMsgCodeEt.getText().toString().equals("")) {
                    Toast.makeText(RePwdActivity.this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                }else {
                    picCodeStr = mImgMsgCodeEt.getText().toString().trim();
                    // picCodeStr is set first because getMsgCode reads the answer from that field
                    // rather than taking a parameter.
                    getMsgCode(); // 获取手机短信验证码接口
                    mImgCodeDialog.dismiss();
                }
            }
        });

        mImgCodeDialog.show();

    }

    /**
     * 获取短信验证码 图片验证码
     */
    private void getMsgCode() {
        // Sends the mobile, the captcha answer and its sequence through the Retrofit service with
        // the "app" type and the stored token. A matching result code starts the countdown; any
        // other code shows the server's message.
        final String token = preferencesManage.getUserToken();

        GetMsgCodeSub getMsgCodeSub = new GetMsgCodeSub();
        getMsgCodeSub.setMobile(phoneET.getText().toString());
        getMsgCodeSub.setPicCode(picCodeStr);
        getMsgCodeSub.setPicValidCodeSeq(seqRandStr);
        Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).getForgetPwdMsgCode("app", token, getMsgCodeSub);
        requestCall.enqueue(new RequestCallBack<HttpResult>() {
            @Override
            public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                if ("000000".equals(response.body().getCode())) {
                    Toast.makeText(RePwdActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The button stays disabled while the countdown runs; the countdown's last
                    // tick enables it again, and onFailed re-enables it at once.
                    getCodeBtn.setEnabled(false);
                    sendMessage(SEND_MSG_SUCCESS);
                }else {
                    Toast.makeText(RePwdActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                getCodeBtn.setEnabled(true);
            }
        });

    }

    /**
     * 重设密码
     */
    private void resetPwd() {
        // Checks the GPS permission, then reads the best available location through XedBaseTool; a
        // null location leaves both coordinates at 0.
        XedBaseTool.checkAppGPSPermission(RePwdActivity.this);
        mLocationManager = (LocationManager) RePwdActivity.this.getSystemService(Context.LOCATION_SERVICE);
        mLocation = XedBaseTool.getBestLocation(RePwdActivity.this, mLocationManager);
        mLatitude = mLocation == null ? 0 : mLocation.getLatitude();
        mLongitude = mLocation == null ? 0 : mLocation.getLongitude();

        String token = preferencesManage.getUserToken();

        ResetPwdDaoSub resetPwdDaoSub = new ResetPwdDaoSub();
        resetPwdDaoSub.setMobile(phoneET.getText().toString());
        resetPwdDaoSub.setCode(codeET.getText().toString());
        resetPwdDaoSub.setLatitude(String.valueOf(mLatitude));
        resetPwdDaoSub.setLongitude(String.valueOf(mLongitude));
        resetPwdDaoSub.setIp(XedBaseTool.getAddressIP());
        resetPwdDaoSub.setUserAgentCode("2");
        resetPwdDaoSub.setNewPassword(mPwdEt.getText().toString());

        // The request carries the mobile, SMS code, coordinates, IP and the new password together,
        // so all of them must be read from the fields before this call.
        Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class).resetPwd("app", token, resetPwdDaoSub);
        requestCall.enqueue(new RequestCallBack<HttpResult>() {
            @Override
            public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                // On a matching code, finish() closes this screen directly without setting a
                // result.
                if ("000000".equals(response.body().getCode())) {

                    finish();
                }else {
                    Toast.makeText(RePwdActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                // Reads the error body as text and shows its "msg" field. If reading or JSON
                // parsing fails, the exception is only printed, so the user sees no message.
                try {
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject jsonObject = new JSONObject(errorStr);
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(RePwdActivity.this, msg, Toast.LENGTH_SHORT).show();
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
