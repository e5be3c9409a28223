/*
 * Tests opening the account. A member with no subscriptions is sent to the authorize screen at
 * login, with the opened flag stored as false. The screen shows the member's mobile, links to the
 * agreement, and enables commit only after the agreement is ticked. Committing records a stat with
 * the member's token and adds the "xed" subscription on the server. It also sets the flag to true
 * and closes with RESULT_OK.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthorizeActivityTest extends AppTest {

    @Test
    public void opensTheAccountAfterTheAgreementIsTicked() {
        // An empty subscription list is what makes login start AuthorizeActivity.
        server.members.get("13800138000").put("subs", JSON.parseArray("[]"));
        String token = logIn();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xed_preference", Context.MODE_PRIVATE);
        Intent open = nextStarted();
        assertStarted(AuthorizeActivity.class, open);
        // The default is true, so the assertion passes only if false was actually stored.
        assertFalse(prefs.getBoolean("user_is_do_open_sub", true));
        AuthorizeActivity activity = start(AuthorizeActivity.class, open);
        assertEquals("13800138000", text(activity, R.id.member_mobile_tv));
        activity.findViewById(R.id.register_tv).performClick();
        assertStarted(AgreeWebviewActivity.class, nextStarted());
        assertFalse(activity.findViewById(R.id.commit_btn).isEnabled());

        activity.findViewById(R.id.agree_layout).performClick();
        activity.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> !server.stats.isEmpty());
        assertEquals("开通成功", toast());
        assertEquals(token, server.stats.get(0).getString("token"));
        assertTrue(server.stats.get(0).getString("path").endsWith("/statall/members/add"));
        assertTrue(server.members.get("13800138000").getJSONArray("subs").contains("xed"));
        // The default is now false, so only a stored true passes.
        assertTrue(prefs.getBoolean("user_is_do_open_sub", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
