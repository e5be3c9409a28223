/*
 * Tests the settings screen. Its entries open the about url, clear the cache with a toast and open
 * the feedback screen. For logout, the session is first written by hand into all three places it
 * is kept: XtdcPreferencesManage, the "mydata" shared preferences and the application's login
 * flag. The click must then clear each of them, toast, set RESULT_OK and finish. A last case
 * checks the titles of the feedback and about screens.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.yk.faceapplication.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity activity = start(SettingActivity.class);
        activity.findViewById(R.id.about_tv).performClick();
        assertEquals("http://www.payment.example/", nextStarted().getStringExtra("url"));
        activity.findViewById(R.id.clean_tv).performClick();
        assertEquals("缓存清除成功", toast());
        activity.findViewById(R.id.commit_tv).performClick();
        assertStarted(CommitActivity.class, nextStarted());
    }

    @Test
    public void logoutClearsTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity activity = start(SettingActivity.class);
        // The session is written to three places so that the test can prove logout clears every
        // one of them.
        XtdcPreferencesManage prefs = new XtdcPreferencesManage(activity);
        prefs.setUserToken("T1");
        prefs.setUserPhoneNum("13800000000");
        prefs.setUserName("张三");
        SharedPreferences mydata = app.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        mydata.edit().putString("phone", "13800000000").putString("pwd", "abc123").putString("token", "T1").commit();
        ((MyApplication) app).setIsLogin(true);

        // On this screen commit_btn is the logout button.
        activity.findViewById(R.id.commit_btn).performClick();

        assertNull(prefs.getUserToken());
        assertNull(prefs.getUserPhoneNum());
        assertNull(prefs.getUserName());
        // Any one of the three keys left in "mydata" fails this assertion.
        assertFalse(mydata.contains("pwd") || mydata.contains("phone") || mydata.contains("token"));
        assertFalse(((MyApplication) app).getIsLogin());
        assertEquals("注销成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackAndAboutShowTheirTitles() {
        assertEquals("用户反馈", text(start(CommitActivity.class), R.id.title_tv));
        assertEquals("关于我们", text(start(AboutActivity.class), R.id.title_tv));
    }
}
