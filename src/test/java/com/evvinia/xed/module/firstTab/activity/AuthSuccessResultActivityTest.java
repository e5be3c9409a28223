package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.widget.TextView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuthSuccessResultActivityTest extends AppTest {

    @Test
    public void showsWhichAuthSucceededAndCloses() {
        AuthSuccessResultActivity id = start(AuthSuccessResultActivity.class, new Intent().putExtra("authType", "userAuth"));
        assertEquals("身份认证成功", ((TextView) id.findViewById(R.id.xed_auth_succ_type_tv)).getText().toString());
        AuthSuccessResultActivity bank = start(AuthSuccessResultActivity.class, new Intent().putExtra("authType", "bindBank"));
        assertEquals("银行卡认证成功", ((TextView) bank.findViewById(R.id.xed_auth_succ_type_tv)).getText().toString());
        bank.findViewById(R.id.xed_auth_succ_back_tv).performClick();
        assertTrue(bank.isFinishing());
    }
}
