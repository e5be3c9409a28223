/*
 * Tests registration of 13900139000, a phone the test server has no member for. fillIn opens the
 * screen and types the phone, code and password. The success case requests an SMS code, ticks the
 * agreement and registers, and the server then holds the member with that password. The second
 * case checks the agreement gate, the password rule, a wrong SMS code and a short phone number.
 * The last checks that both agreement links open their web pages.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.ChannelWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {
    private static final String MOBILE = "13900139000";

    private RegisterActivity fillIn(String code, String pwd) {
        RegisterActivity activity = start(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.phone_et)).setText(MOBILE);
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(pwd);
        return activity;
    }

    @Test
    public void registersWithTheSmsCode() {
        // The code is left empty here and filled in only after the server has sent one.
        RegisterActivity activity = fillIn("", "abc12345");
        activity.findViewById(R.id.get_code_btn).performClick();
        answerPictureCode(true);
        waitFor(() -> toast().equals("验证码发送成功"));
        assertFalse(activity.findViewById(R.id.get_code_btn).isEnabled());

        ((EditText) activity.findViewById(R.id.code_et)).setText(server.smsCodes.get(MOBILE));
        // Tapping the agreement row ticks it; without that the register button is disabled, as the
        // next test asserts.
        activity.findViewById(R.id.agree_layout).performClick();
        activity.findViewById(R.id.register_btn).performClick();
        waitFor(() -> toast().equals("注册成功"));
        assertEquals("abc12345", server.members.get(MOBILE).getString("password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRulesAndAWrongSmsCode() {
        RegisterActivity activity = fillIn("123456", "abcdefgh");
        assertFalse("the agreement is not ticked", activity.findViewById(R.id.register_btn).isEnabled());
        activity.findViewById(R.id.agree_layout).performClick();
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals("密码为6-16位字符，包含字母和数字", toast());

        ((EditText) activity.findViewById(R.id.pwd_et)).setText("abc12345");
        // The password now passes, but the server never sent 123456, so it refuses the code and no
        // member is created.
        activity.findViewById(R.id.register_btn).performClick();
        waitFor(() -> toast().equals("短信验证码错误"));
        assertNull(server.members.get(MOBILE));

        ((EditText) activity.findViewById(R.id.phone_et)).setText("1390013900");
        activity.findViewById(R.id.get_code_btn).performClick();
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        RegisterActivity activity = start(RegisterActivity.class);
        activity.findViewById(R.id.register_tv).performClick();
        Intent intent = nextStarted();
        assertStarted(ChannelWebViewActivity.class, intent);
        // The web view screen is started with the captured intent, so the test checks the url its
        // WebView really loads; the second link is checked only by the url extra of its intent.
        WebView page = start(ChannelWebViewActivity.class, intent).findViewById(R.id.m_webview);
        assertEquals("http://transfer.portal.example/balanceapp.html#/registrationagreement", shadowOf(page).getLastLoadedUrl());
        activity.findViewById(R.id.manage_tv).performClick();
        assertEquals("http://transfer.portal.example/balanceapp.html#/serveagreement", nextStarted().getStringExtra("url"));
    }
}
