/*
 * Lets a signed-in user change the login password. Three fields hold the old password, the new one
 * and its repeat, and each has an eye icon that toggles plain-text display. A watcher on every
 * field keeps the submit button disabled while any field is empty. On submit, onClick checks
 * emptiness, equality and format, then doModifyPwdCommit requires a location permission and a
 * known location, repeats the checks, and sends a ModifyPwdDaoSub with the stored token through
 * Retrofit. A success code stores the new password through the shared preferences editor and
 * closes the screen; other outcomes show the server's message.
 */
package com.yk.faceapplication.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.dataModel.ModifyPwdDaoSub;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.XedBaseTool;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.android.volley.VolleyError;
import com.yk.faceapplication.MyApplication;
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

public class UpdatePwdActivity extends BaseActivity {

    private ImageView pwdEyeIV,newPwdEyeIV,newPwdAgainEyeIV;
    private Button commitBtn;
    private EditText pwdET,newPwdET,rePwdET;
    /**
     * Each flag is true while its field shows plain text. It starts false to match the masked
     * input and flips on every tap of its eye icon.
     */
    private boolean pwdIsOpen = false,newPwdIsOpen = false,newPwdAgainIsOpen = false;
    private LocationManager mLocationManager;
    /**
     * Taken from MyApplication in onCreate and replaced by a fresh reading in doModifyPwdCommit;
     * null means no reading is available, which becomes the string "0" there.
     */
    private Location location;
    private XtdcPreferencesManage preferencesManage;
    /**
     * The string "0" marks a missing location. doModifyPwdCommit writes "0" here only when
     * location is null; a real reading becomes a double string such as "0.0" or "31.2", which
     * never equals "0".
     */
    private String latitude="0";
    private String longitude="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改登录密码");
        preferencesManage = new XtdcPreferencesManage(UpdatePwdActivity.this);
        pwdEyeIV = (ImageView) findViewById(R.id.pwd_eye_img);
        pwdEyeIV.setOnClickListener(this);

        newPwdEyeIV = (ImageView) findViewById(R.id.new_pwd_eye_img);
        newPwdEyeIV.setOnClickListener(this);

        newPwdAgainEyeIV = (ImageView) findViewById(R.id.new_pwd_again_eye_img);
        newPwdAgainEyeIV.setOnClickListener(this);

        pwdET = (EditText) findViewById(R.id.pwd_et);
        newPwdET = (EditText) findViewById(R.id.new_pwd_et);
        rePwdET = (EditText) findViewById(R.id.re_pwd_et);

        commitBtn = (Button) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);
        location = ((MyApplication)getApplicationContext()).getLocation();

        // All three watchers call checkInputInfo after each edit, so the button state follows the
        // current contents of every field, not only the one that changed.
        pwdET.addTextChangedListener(new TextWatcher() {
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

        newPwdET.addTextChangedListener(new TextWatcher() {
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

        rePwdET.addTextChangedListener(new TextWatcher() {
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

        // Run once here so the button starts gray and disabled before anything is typed, since the
        // watchers fire only on edits.
        checkInputInfo();
    }

    /**
     * The button is disabled and gray while ActivityUtil.editIsNull reports any of the three
     * fields, and enabled with the register color once all three are filled.
     */
    private void checkInputInfo() {
        if (ActivityUtil.editIsNull(newPwdET) || ActivityUtil.editIsNull(pwdET) || ActivityUtil.editIsNull(rePwdET)) {
            commitBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            commitBtn.setEnabled(false);
        } else {
            commitBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
            commitBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.commit_btn:
                // The button is normally disabled while a field is empty, but the check runs again
                // here. The trimmed new and repeated passwords must then match and pass
                // ActivityUtil.isPassworkFormat, so " abc123" and "abc123 " count as equal.
                if (ActivityUtil.editIsNull(pwdET) || ActivityUtil.editIsNull(newPwdET) || ActivityUtil.editIsNull(rePwdET)) {
                    Toast.makeText(UpdatePwdActivity.this, "输入不正确", Toast.LENGTH_LONG).show();
                } else {
                    if(!newPwdET.getText().toString().trim().equals(rePwdET.getText().toString().trim())) {
                        Toast.makeText(UpdatePwdActivity.this, "两次输入不一致", Toast.LENGTH_LONG).show();
                    } else {
                        if (!ActivityUtil.isPassworkFormat(rePwdET.getText().toString().trim())) {
                            Toast.makeText(UpdatePwdActivity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
                        } else {
                            doModifyPwdCommit();
                        }
                    }
                }
                break;
            case R.id.pwd_eye_img:
                if (pwdIsOpen) {
                    pwdEyeIV.setImageResource(R.drawable.pwd_close_icon);
                    // Changing the transformation method can move the cursor, so both branches put
                    // the selection back at the end of the text.
                    pwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                } else {
                    // HideReturnsTransformationMethod shows the typed characters and hides only
                    // carriage returns, which gives the plain-text view.
                    pwdEyeIV.setImageResource(R.drawable.pwd_close_open);
                    pwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                }
                // The flag flips after the branch, so it always names the state just applied.
                pwdIsOpen = !pwdIsOpen;
                break;
            case R.id.new_pwd_eye_img:
                // The same toggle as the old-password icon, applied to the new-password field and
                // its own flag.
                if (newPwdIsOpen) {
                    newPwdEyeIV.setImageResource(R.drawable.pwd_close_icon);
                    newPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdET.setSelection(newPwdET.getText().toString().length());
                } else {
                    newPwdEyeIV.setImageResource(R.drawable.pwd_close_open);
                    newPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdET.setSelection(newPwdET.getText().toString().length());
                }
                newPwdIsOpen = !newPwdIsOpen;
                break;
            case R.id.new_pwd_again_eye_img:
                if (newPwdAgainIsOpen) {
                    newPwdAgainEyeIV.setImageResource(R.drawable.pwd_close_icon);
                    rePwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    rePwdET.setSelection(rePwdET.getText().toString().length());
                } else {
                    newPwdAgainEyeIV.setImageResource(R.drawable.pwd_close_open);
                    rePwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    rePwdET.setSelection(rePwdET.getText().toString().length());
                }
                newPwdAgainIsOpen = !newPwdAgainIsOpen;
                break;
        }
    }

    private void rePwd() {
        String latitude = "" + (location == null ? "0" : location.getLatitude());
        String longitude = "" + (location == null ? "0" : location.getLongitude());

        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("oldPassword",pwdET.getText().toString().trim());
        postMap.put("newPassword",newPwdET.getText().toString().trim());
        postMap.put("latitude",latitude);
        postMap.put("longitude",longitude);
        postMap.put("userAgentCode","2");

        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject response) {
                Toast.makeText(UpdatePwdActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(UpdatePwdActivity.this,LoginActivity.class);
                startActivity(intent);
                mApplication.setHomePageGetMember(true);
                mApplication.setToken(null);
                mApplication.setMember(null);
                finishAct();
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };

        RequestUtil.request(UpdatePwdActivity.this,
                "https://openapi.card.example/lending.provision/"+"member/changePwd"+"?appType=app"+"&token="+mToken, callback, postMap);
    }

    private void doModifyPwdCommit() {

        // The request goes ahead if either fine or coarse location is granted. With neither, a
        // dialog from XedBaseTool is shown and nothing is sent.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            XedBaseTool.showGPSPermissionDialog(this);
            return;
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getBestLocation can return null, in which case both coordinate strings become "0".
        location = XedBaseTool.getBestLocation(UpdatePwdActivity.this,mLocationManager);
        latitude = "" + (location == null ? "0" : location.getLatitude());
        longitude = "" + (location == null ? "0" : location.getLongitude());
        // Passes unless both strings are exactly "0", which happens only for a null location; a
        // real latitude of zero still reads "0.0" and passes. With no location, the dialog in the
        // else branch is shown instead of sending.
        if (!("0".equals(latitude)) || !("0".equals(longitude))){
            String mOldPwd = pwdET.getText().toString().trim();
            final String mNewPwd = newPwdET.getText().toString().trim();
            String mNewConfirmPwd = rePwdET.getText().toString().trim();
            // The fields are validated again in a fixed order, with one toast per attempt. The
            // toast text at checkPwd states the expected format: 6-16 characters with letters and
            // digits.
            if (!XedBaseTool.checkStringNoNull(mOldPwd)) {
                Toast.makeText(UpdatePwdActivity.this,"请输入原登录密码",Toast.LENGTH_SHORT).show();
            } else if (!XedBaseTool.checkStringNoNull(mNewPwd)) {
                Toast.makeText(UpdatePwdActivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
            } else if (!XedBaseTool.checkStringNoNull(mNewConfirmPwd)) {
                Toast.makeText(UpdatePwdActivity.this,"请再次输入新密码",Toast.LENGTH_SHORT).show();
            } else if (!XedBaseTool.checkPwd(mNewPwd)) {
                Toast.makeText(UpdatePwdActivity.this,"密码为6-16位字符，包含字母和数字",Toast.LENGTH_SHORT).show();
            } else if (!mNewPwd.equals(mNewConfirmPwd)) {
                // On a mismatch both new-password fields are cleared so the user retypes the pair;
                // the old password stays.
                newPwdET.setText("");
                rePwdET.setText("");
                Toast.makeText(UpdatePwdActivity.this,"两次输入密码不一致，请重新输入",Toast.LENGTH_SHORT).show();
            } else {
                String latitude = "" + (location == null ? "0" : location.getLatitude());
                String longitude = "" + (location == null ? "0" : location.getLongitude());

                // The body carries the coordinates, the fixed origin and owner values, the device
                // IP from XedBaseTool and both passwords. appType and the stored user token travel
                // as separate arguments of modifyPassword.
                final ModifyPwdDaoSub modifyPwdDaoSub = new ModifyPwdDaoSub();
                modifyPwdDaoSub.setLat(latitude);
                modifyPwdDaoSub.setLgt(longitude);
                modifyPwdDaoSub.setOrigin("android");
                modifyPwdDaoSub.setOwnerId("XED");
                modifyPwdDaoSub.setOwnertype("platform");
                modifyPwdDaoSub.setIp(XedBaseTool.getLocalIpAddress());
                modifyPwdDaoSub.setOldPassword(mOldPwd);
                modifyPwdDaoSub.setNewPassword(mNewPwd);

                final String appType = "app";
                final String token = preferencesManage.getUserToken();
                final Call<HttpResult> requestCall = RetrofitClient.getService(appAPIService.class)
                        .modifyPassword(appType, token, modifyPwdDaoSub);
                // The call is sent asynchronously, and its response arrives through
                // RequestCallBack split into onSuccess and onFailed. mNewPwd is final so this
                // callback can store it.
                requestCall.enqueue(new RequestCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                        // "000000" is the only code treated as success: the stored password for
                        // the silent re-login is renewed and the screen closes. Any other code
                        // shows the server's msg.
                        if ("000000".equals(response.body().getCode())) {
                            editor.putString("pwd", mNewPwd).commit();
                            UpdatePwdActivity.this.finish();
                        } else {
                            Toast.makeText(UpdatePwdActivity.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(Call<HttpResult> call, Response<HttpResult> response) {
                        // The error body is read as text and parsed as JSON so its msg field can
                        // be shown. If the body can't be read, isn't JSON or lacks msg, only a
                        // stack trace is printed and no toast appears.
                        try {
                            String errorStr = response.errorBody().string();
                            try {
                                JSONObject errorJSONObj = new JSONObject(errorStr);
                                errorStr = errorJSONObj.getString("msg");
                                Toast.makeText(UpdatePwdActivity.this,errorStr,Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Reached only when getBestLocation returned null, so the same dialog as for a missing
            // permission is shown and no request is made.
            XedBaseTool.showGPSPermissionDialog(this);
        }
    }


}
