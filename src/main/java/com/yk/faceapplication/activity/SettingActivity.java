/*
 * Provides the settings screen. onClick routes taps on the about, cache, feedback and logout
 * views: it opens a web page, shows a toast, opens CommitActivity, or logs the user out. Logout
 * resets the login flag on the application object and blanks the user fields held by
 * XtdcPreferencesManage. It then removes all WebView cookies and deletes the saved phone, token
 * and pwd keys through the inherited editor. Finally it sets RESULT_OK and closes, so a caller
 * that started this screen for a result can react to the logout.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.yk.faceapplication.MyApplication;

public class SettingActivity extends BaseActivity {

    private TextView aboutTV,cleanTV,commitTV;
    private Button commitBtn;

    private MyApplication myApplication;
    private XtdcPreferencesManage preferencesManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");

        aboutTV = (TextView) findViewById(R.id.about_tv);
        aboutTV.setOnClickListener(this);

        cleanTV = (TextView) findViewById(R.id.clean_tv);
        cleanTV.setOnClickListener(this);

        commitTV = (TextView) findViewById(R.id.commit_tv);
        commitTV.setOnClickListener(this);

        commitBtn = (Button) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);

        // The application context is cast to MyApplication; only the logout branch uses it, to
        // clear the login flag.
        myApplication = (MyApplication) getApplicationContext();
        preferencesManage = new XtdcPreferencesManage(SettingActivity.this);
    }

    private void getCustomerService() {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.about_tv) {
            Intent i = new Intent(SettingActivity.this, WebviewActivity.class);
            i.putExtra("url","http://www.payment.example/");
            startActivity(i);

        } else if (v.getId() == R.id.clean_tv) {
            Toast.makeText(mApplication, "缓存清除成功", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.commit_tv) {
            startActivity(new Intent(SettingActivity.this, CommitActivity.class));
        } else if (v.getId() == R.id.commit_btn) {
            myApplication.setIsLogin(false);

            preferencesManage.setUserToken(null);
            preferencesManage.setUserMemberId(null);
            preferencesManage.setUserIsAuthed(false);
            preferencesManage.setUserIsBank(false);
            preferencesManage.setUserIsOtherInfo(false);
            preferencesManage.setUserName(null);
            preferencesManage.setUserIdCardNum(null);
            preferencesManage.setUserPhoneNum(null);
            preferencesManage.setUserIsUploadContact(false);

            //清除cookie
            CookieManager cookieManager = CookieManager.getInstance();
            // From Lollipop on, removeAllCookies runs asynchronously and flush persists the
            // change. Older releases use the synchronous removeAllCookie, and CookieSyncManager
            // must be created before its sync call writes the cookie store.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {
                        Log.v("removeAllCookies", "" + aBoolean);
                    }
                });
                cookieManager.flush();
            } else {
                cookieManager.removeAllCookie();
                CookieSyncManager.createInstance(getApplicationContext());
                CookieSyncManager.getInstance().sync();
            }
            Toast.makeText(mApplication, "注销成功", Toast.LENGTH_SHORT).show();

            //清除保存的登录信息
            editor.remove("phone").commit();
            editor.remove("token").commit();
            editor.remove("pwd").commit();

            setResult(RESULT_OK);
            finishAct();
        }
    }
}
