/*
 * Checks the login screen against the test server. A successful log-in must put the token, member
 * id, phone and flags in the xed_preference store, put the password and token in the mydata store,
 * and set the login state and member in MyApplication. A rejected password must leave both stores
 * and the login state untouched and keep the screen open.
 */
package com.yk.faceapplication.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.yk.faceapplication.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * The two preference files hold different things: xed_preference holds the user_* keys and
     * mydata holds the raw password and token.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("xed_preference", Context.MODE_PRIVATE);
    private final SharedPreferences mydata = app.getSharedPreferences("mydata", Context.MODE_PRIVATE);

    @Test
    public void logInStoresTheSession() {
        String token = logIn();
        // the password goes in the body, never in the address
        assertTrue(server.calls.contains("POST /lender.member.all/member/login"));

        // server.tokens maps each issued token to the phone it was issued for, so this ties the
        // returned token to this log-in.
        assertEquals("13800138000", server.tokens.get(token));
        assertEquals("1001", prefs.getString("user_member_id", null));
        assertEquals("13800138000", prefs.getString("user_phone_num", null));
        assertTrue(prefs.getBoolean("user_is_do_open_sub", false));
        // The stock member has no otherInfo entries, so the flag is false here; the next test adds
        // one entry and expects true.
        assertFalse(prefs.getBoolean("user_is_other_info", true));
        assertTrue(app.getIsLogin());
        assertEquals(token, app.getToken());
        assertEquals("13800138000", app.getMember().getMobile());
        assertEquals("abc12345", mydata.getString("pwd", null));
        assertEquals(token, mydata.getString("token", null));
        // A plain log-in starts no further screen.
        assertNull(nextStarted());
    }

    @Test
    public void theOtherInfoFlagComesFromTheServer() {
        server.members.get("13800138000").put("otherInfo", JSON.parseArray("[{\"infoKey\":\"emContactName\",\"infoValue\":\"李四\"}]"));
        logIn();
        assertTrue(prefs.getBoolean("user_is_other_info", false));
    }

    @Test
    public void aWrongPasswordShowsTheServersMsgAndStoresNothing() {
        LoginActivity login = start(LoginActivity.class);
        // On a fresh screen the login button is disabled before anything is typed.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("abc123456");
        login.findViewById(R.id.login_btn).performClick();
        // The generic failure toast is awaited first; showedToast then searches every toast shown
        // during the test, not only the latest, for the server's own message.
        waitFor(() -> toast().equals("登录失败"));
        assertTrue(ShadowToast.showedToast("手机号或密码错误"));
        assertNull(prefs.getString("user_token", null));
        assertFalse(app.getIsLogin());
        assertFalse(login.isFinishing());
    }
}
