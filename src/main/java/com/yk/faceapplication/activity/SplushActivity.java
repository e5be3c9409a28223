/*
 * Shows the splash screen for 2000 ms by posting GO_HOME through the inherited delayed-message
 * helper. The message then opens GuideActivity on the first run and records the guide flag so the
 * guide appears once; later runs open MainXedActivity instead, and the splash finishes itself in
 * both cases.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evvinia.xed.module.firstTab.activity.MainXedActivity;

public class SplushActivity extends BaseActivity {

    private final int DURAING = 2000;
    private final int GO_HOME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendMessageDelayed(GO_HOME, DURAING);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == GO_HOME) {
            if (!preferences.getBoolean("guide", false)) {
                Intent intent = new Intent(SplushActivity.this,GuideActivity.class);
                startActivity(intent);
                editor.putBoolean("guide", true).commit();
            } else {
                /***跳转主页**/
                startActivity(new Intent(SplushActivity.this, MainXedActivity.class));
            }
            finishAct();
        }
    }

}
