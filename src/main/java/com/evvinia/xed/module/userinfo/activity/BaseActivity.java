package com.evvinia.xed.module.userinfo.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;

/**
 * Base of the xed screens. A subclass calls super.onCreate() and then setContentView with its
 * layout, which includes the shared action bar (xed_action_bar); once the layout is set this binds
 * the action bar's back button, title and save action, then calls initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ImageView mActionBarBackIv;
    protected TextView mActionBarTitleTv;
    protected TextView mSaveInfoTv;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mActionBarBackIv = (ImageView) findViewById(R.id.xed_actionBar_back_iv);
        mActionBarTitleTv = (TextView) findViewById(R.id.xed_actionBar_title_tv);
        mSaveInfoTv = (TextView) findViewById(R.id.xed_actionBar_title_save_tv);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
