/*
 * Runs the login screen: the login button is enabled only while both the phone and password fields
 * hold text, and tapping it posts the two values as a form through RequestUtil. On a successful
 * reply, loginOK copies the token, member id, phone and profile flags into XtdcPreferencesManage,
 * the application object and the inherited editor, and parses the data object into a Member. It
 * then fires an asynchronous request for extra profile data and returns RESULT_OK. It opens
 * AuthorizeActivity when the member has no subs, and finally calls finishAct. The eye icon
 * switches the password field between masked and plain text, and the two text links open the
 * register and reset-password screens.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private Button loginBtn;
    private EditText phoneET, pwdET;
    private TextView registerTV, rePwdTV;
    private ImageView eyeIV;
    private final int FACE_REQUEST = 1000;
    /**
     * Created in onCreate; written by loginOK and later by the other-info callbacks, which may run
     * after this screen has finished.
     */
    private XtdcPreferencesManage preferencesManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("登录");
        preferencesManage = new XtdcPreferencesManage(this);

        loginBtn = findViewById(R.id.login_btn);
        phoneET = findViewById(R.id.phone_et);
        pwdET = findViewById(R.id.pwd_et);
        // Each click listener is this activity itself, so every tap is routed through onClick
        // below.
        loginBtn.setOnClickListener(this);
        eyeIV = findViewById(R.id.pwd_eye_img);
        eyeIV.setOnClickListener(this);
        registerTV = findViewById(R.id.regiter_tv);
        rePwdTV = findViewById(R.id.re_pwd_tv);
        registerTV.setOnClickListener(this);
        rePwdTV.setOnClickListener(this);

        // Both watchers rerun checkInputInfo after every edit, so the button state always reflects
        // the current contents of both fields.
        pwdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkInputInfo();
            }
        });
        // Initial call so the button starts gray and disabled when both fields open empty.
        checkInputInfo();
    }

    /**
     * Greys out and disables the login button when either field is empty according to
     * ActivityUtil.editIsNull; otherwise it colours and enables the button.
     */
    private void checkInputInfo() {
        if (ActivityUtil.editIsNull(phoneET) || ActivityUtil.editIsNull(pwdET)) {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
            loginBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the view id selects the action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.pwd_eye_img:
                // When the password is currently shown, it is masked again; otherwise its plain
                // text is shown. In both branches setSelection puts the cursor back at the end of
                // the text after the transformation changes.
                if (eyeIsOpen) {
                    eyeIV.setImageResource(R.drawable.pwd_close_icon);
                    pwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                } else {
                    eyeIV.setImageResource(R.drawable.pwd_close_open);
                    pwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                }
                // The flag is flipped only after the new state is applied, so it describes what
                // the field now shows.
                eyeIsOpen = !eyeIsOpen;
                break;
            case R.id.regiter_tv:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.re_pwd_tv:
                Intent intent2 = new Intent(this, RePwdActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private boolean eyeIsOpen = false;

    /**
     * Repeats the emptiness checks even though the button is disabled while a field is empty,
     * checking the phone field first and showing one toast per missing field.
     */
    private void login() {
        if (ActivityUtil.editIsNull(phoneET)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (ActivityUtil.editIsNull(pwdET)) {
            Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> form = new HashMap<String, String>();
            // The phone number is sent under the key name.
            form.put("name", phoneET.getText().toString());
            form.put("password", pwdET.getText().toString());
            RequestCallback hoolinLogin = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    loginOK(jsonObject);
                }

                @Override
                public void fail(VolleyError volleyError) {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();

                }
            };
           // On a Volley error only a toast appears; nothing is stored and the screen stays open.
           RequestUtil.request(this, "https://openapi.lender.example/lender.member.all/member/login", hoolinLogin, form);
        }
    }

    /**
     * Expects top-level token and tokenMemberId strings and a data object. A missing key throws a
     * JSONException, which is caught below. Any values written before the throw stay stored, and
     * the screen stays open.
     */
    private void loginOK(JSONObject jsonObject) {

        try {
            //拿到 token和memberId
            preferencesManage.setUserToken(jsonObject.getString("token"));
            preferencesManage.setUserMemberId(jsonObject.getString("tokenMemberId"));
            preferencesManage.setUserPhoneNum(phoneET.getText().toString());
            //将基础信息存入本地
            if (!jsonObject.getJSONObject("data").isNull("people")) {
                preferencesManage.setUserName(jsonObject.getJSONObject("data").getJSONObject("people").getString("name"));
                preferencesManage.setUserIdCardNum(jsonObject.getJSONObject("data").getJSONObject("people").getString("idCardNo"));
                preferencesManage.setUserIsAuthed(true);
            }
            // The bank flag is only ever set to true here, never reset to false.
            if (!jsonObject.getJSONObject("data").isNull("cards")) {
                preferencesManage.setUserIsBank(true);
            }
            mApplication.setIsLogin(true);
            mApplication.setToken(jsonObject.getString("token"));
            mApplication.setMemberId(jsonObject.getString("tokenMemberId"));

            // editor comes from the base class, and each put is committed on its own.
            editor.putString("phone", phoneET.getText().toString()).commit();
            editor.putString("pwd", pwdET.getText().toString()).commit();
            editor.putString("token", jsonObject.getString("token")).commit();

            // fastjson maps the data object onto Member, which the application object then holds
            // for other screens.
            Member member = JSON.parseObject(jsonObject.getString("data"),Member.class);
            mApplication.setMember(member);
            mApplication.setHomePageGetMember(true);

            // The request is asynchronous, so its callback can arrive after finishAct below has
            // run.
            getUserOtherInfo(jsonObject.getString("token"), jsonObject.getString("tokenMemberId"));

            // The result is set before finishing, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            // A null or empty subs list opens AuthorizeActivity and records false; any non-empty
            // list records true.
            if (mApplication.getMember().getSubs() == null || mApplication.getMember().getSubs().isEmpty()) {
                Intent intent = new Intent(LoginActivity.this, AuthorizeActivity.class);
                startActivity(intent);
                preferencesManage.setUserIsDoOpenSub(false);
            } else {
                preferencesManage.setUserIsDoOpenSub(true);
            }
            finishAct();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getUserOtherInfo(String token, String memId) {
        // The request is built through RetrofitClient with the fixed value app, the token and the
        // member id, and is enqueued, so the callbacks run later.
        Call<ResponseBody> requestCall = RetrofitClient
                .getService(appAPIService.class)
                .getOtherInfo("app", token, memId);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body bytes are decoded with the platform default charset.
                    String str = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Only code 000000 is handled; any other code leaves the other-info flag
                        // unchanged.
                        if ("000000".equals(jsonObject.getString("code"))) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            if (data != null) {

                                // The flag is set to true only when emContactName has a non-null
                                // infoValue; otherwise it is left as it was.
                                if (!data.getJSONObject("emContactName").isNull("infoValue")) {

                                    preferencesManage.setUserIsOtherInfo(true);
                                }
                            } else {

                                preferencesManage.setUserIsOtherInfo(false);
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON or missing keys mark the other info as absent.
                        preferencesManage.setUserIsOtherInfo(false);
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Shows the msg field of the error body and clears the flag; if the error body is
                // not JSON with a msg, nothing changes.
                try {
                    String error = response.errorBody().string();
                    try {
                        JSONObject object = new JSONObject(error);
                        String msg = object.getString("msg");
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        preferencesManage.setUserIsOtherInfo(false);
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
