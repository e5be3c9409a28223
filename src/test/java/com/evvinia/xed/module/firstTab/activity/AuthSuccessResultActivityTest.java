/*
 * Opens the auth-success screen once for each of two "authType" extras and checks that each shows
 * its own heading, then that tapping the back view finishes the activity.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuthSuccessResultActivityTest extends AppTest {

    @Test
    public void showsWhichAuthSucceededAndCloses() {
        // Each start builds a separate activity, so the two headings are read from two instances
        // and the back tap acts only on the second.
        AuthSuccessResultActivity idCard = start(AuthSuccessResultActivity.class, new Intent().putExtra("authType", "userAuth"));
        assertEquals("身份认证成功", text(idCard, R.id.xed_auth_succ_type_tv));
        AuthSuccessResultActivity bank = start(AuthSuccessResultActivity.class, new Intent().putExtra("authType", "bindBank"));
        assertEquals("银行卡认证成功", text(bank, R.id.xed_auth_succ_type_tv));
        bank.findViewById(R.id.xed_auth_succ_back_tv).performClick();
        assertTrue(bank.isFinishing());
    }
}
