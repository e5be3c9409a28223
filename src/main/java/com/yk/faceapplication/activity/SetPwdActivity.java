/*
 * Runs the screen for setting a new password for the phone number that the caller passes in the
 * "mobile" extra. Edits in both password fields re-run checkInputInfo, which enables commit only
 * when the trimmed values match, are longer than five characters and pass isPassworkFormat. Commit
 * checks again and calls setPwd, which posts the new password with location; on success it returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.yk.faceapplication.activity;

import android.location.Location;
import android.os.Bundle;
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
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity {

    private ImageView eyeIV, eyeAgainIV;
    private EditText pwdET, pwdAgainET;
    private Button commitBtn;
    private Location location;
    /**
     * Separate flags, so each eye icon masks or unmasks only its own field.
     */
    private boolean eyeIsOpen = false, eyeAgainIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        eyeIV = findViewById(R.id.pwd_eye_img);
        eyeIV.setOnClickListener(this);
        eyeAgainIV = findViewById(R.id.pwd_again_eye_img);
        eyeAgainIV.setOnClickListener(this);
        commitBtn = findViewById(R.id.commit_btn);
        pwdET = findViewById(R.id.pwd_et);
        pwdAgainET = findViewById(R.id.pwd_again_et);
        commitBtn.setOnClickListener(this);

        // Read once on creation; setPwd sends "0" coordinates when it is null.
        location = mApplication.getLocation();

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

        pwdAgainET.addTextChangedListener(new TextWatcher() {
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

        checkInputInfo();
    }

    //检查输入内容
    private void checkInputInfo() {
        // Either field empty disables the button; otherwise the nested test applies the match,
        // length and format rules.
        if (ActivityUtil.editIsNull(pwdAgainET) || ActivityUtil.editIsNull(pwdET)) {
            commitBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            commitBtn.setEnabled(false);
        } else {
            // length() > 5 means at least six characters after trimming: "abc12" keeps the button
            // disabled, while "abc123" enables it if the other rules also hold.
            if (pwdAgainET.getText().toString().trim().equals(pwdET.getText().toString().trim()) &&
                    pwdET.getText().toString().trim().length() > 5 &&
                    ActivityUtil.isPassworkFormat(pwdET.getText().toString().trim())) {
                commitBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
                commitBtn.setEnabled(true);
            } else {
                commitBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                commitBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit_btn:
                // The click re-checks emptiness and matching, but not the length or format rules,
                // which only the button state enforces.
                if (ActivityUtil.editIsNull(pwdET) || ActivityUtil.editIsNull(pwdAgainET)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pwdET.getText().toString().trim().equals(pwdAgainET.getText().toString().trim())) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                setPwd();
                break;

            case R.id.pwd_eye_img:
                // Same toggle as the second field's, but for pwdET alone; setSelection puts the
                // cursor back at the end after the swap.
                if (eyeIsOpen) {
                    eyeIV.setImageResource(R.drawable.pwd_close_icon);
                    pwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                } else {
                    eyeIV.setImageResource(R.drawable.pwd_close_open);
                    pwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdET.setSelection(pwdET.getText().toString().length());
                }
                eyeIsOpen = !eyeIsOpen;
                break;

            case R.id.pwd_again_eye_img:
                if (eyeAgainIsOpen) {
                    eyeAgainIV.setImageResource(R.drawable.pwd_close_icon);
                    pwdAgainET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdAgainET.setSelection(pwdAgainET.getText().toString().length());
                } else {
                    eyeAgainIV.setImageResource(R.drawable.pwd_close_open);
                    pwdAgainET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdAgainET.setSelection(pwdAgainET.getText().toString().length());
                }
                eyeAgainIsOpen = !eyeAgainIsOpen;
                break;

        }
    }

    //忘记密码接口
    private void setPwd() {
        String latitude;
        // With no location, both coordinates are sent as "0".
        if (location == null) {
            latitude = "0";
        } else {
            latitude = "" + location.getLatitude();
        }
        String longitude;
        if (location == null) {
            longitude = "0";
        } else {
            longitude = "" + location.getLongitude();
        }
        Map<String, String> form = new HashMap<>();
        // Taken from the starting intent; if the extra is absent, getStringExtra returns null and
        // that null is put in the form.
        form.put("mobile", getIntent().getStringExtra("mobile"));
        // Sent untrimmed, although the checks compared trimmed text.
        form.put("newPassword", pwdET.getText().toString());
        form.put("latitude", latitude);
        form.put("longitude", longitude);
        form.put("userAgentCode", "2");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                Toast.makeText(SetPwdActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK is set before finishAct, so the caller can tell that the reset
                // succeeded; a failure sets no result and keeps the screen open.
                setResult(RESULT_OK);
                finishAct();
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };


        RequestUtil.request(this, "https://openapi.lending.example/xed.provision/member/resetPassword", callback, form);
    }
}
