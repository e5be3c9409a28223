/*
 * Shows a result screen after a verification step: the "authType" extra picks an icon and a
 * success message, and the back text closes the screen with a slide transition. initView must bind
 * the three views before initData runs, because initData writes to the fields it fills.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.activity.BaseActivity;

public class AuthSuccessResultActivity extends BaseActivity {

    private ImageView mAuthSuccIv;
    private TextView mAuthSuccTypeTv;
    private TextView mAuthSuccBackTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xed_auth_success_result_act);
    }

    @Override
    protected void initView() {
        mAuthSuccIv = (ImageView) findViewById(R.id.xed_auth_succ_iv);
        mAuthSuccTypeTv = (TextView) findViewById(R.id.xed_auth_succ_type_tv);
        mAuthSuccBackTv = (TextView) findViewById(R.id.xed_auth_succ_back_tv);
        // The transition is set before finish so this screen slides out to the right as it closes.
        mAuthSuccBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //获取认证类型
        String authType = getIntent().getStringExtra("authType");
        // "userAuth" selects the ID icon and identity text, and "bindBank" selects the card icon
        // and bank-card text; any other value leaves whatever the layout shows by default.
        if (authType.equals("userAuth")){
            mAuthSuccIv.setBackgroundResource(R.drawable.xed_success_id);
            mAuthSuccTypeTv.setText("身份认证成功");
        }else if (authType.equals("bindBank")){
            mAuthSuccIv.setBackgroundResource(R.drawable.xed_success_card);
            mAuthSuccTypeTv.setText("银行卡认证成功");
        }
    }
}
