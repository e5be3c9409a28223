/*
 * A feedback screen whose layout comes from BaseActivity; onCreate only sets its title.
 */
package com.yk.faceapplication.activity;

import android.os.Bundle;

public class CommitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户反馈");
    }
}
