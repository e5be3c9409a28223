/*
 * Keeps the authentication and bank flags read when the screen is built, and compares them with
 * fresh reads on every resume. Returning from the ID-card or bank-card screen therefore refreshes
 * both labels and can mark the result as changed. BaseActivity's setContentView runs initView
 * before initData, so the views and the starting flags exist before the first onResume.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;

/**
 * The user-info screen: shows whether the ID card is authenticated and a bank card bound, and opens
 * IdCardInfoSaveActivity and BindBankActivity. Its result is RESULT_OK once either state changed
 * while it was open.
 */
public class MineUserInfoManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mAuthTv;
    private TextView mBankTv;
    private XtdcPreferencesManage preferencesManage;
    /**
     * The starting flags, never updated afterwards. A change that is later undone still leaves
     * RESULT_OK set, because setResult is never reset.
     */
    private boolean authed, bank;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, since BaseActivity's override binds the action bar and
        // calls initView and initData from inside this call.
        setContentView(R.layout.xed_mine_user_info_act);
    }

    @Override
    protected void initView() {
        mActionBarBackIv.setVisibility(View.VISIBLE);
        mActionBarBackIv.setOnClickListener(this);
        mActionBarTitleTv.setText(R.string.xed_userinfo_title);
        findViewById(R.id.xed_mine_use_info_id_card_fl).setOnClickListener(this);
        findViewById(R.id.xed_mine_use_info_bank_card_fl).setOnClickListener(this);
        mAuthTv = (TextView) findViewById(R.id.xed_mine_user_info_auth_tv);
        mBankTv = (TextView) findViewById(R.id.xed_mine_user_info_bank_tv);
    }

    @Override
    protected void initData() {
        preferencesManage = new XtdcPreferencesManage(this);
        // Read once as the baseline; onResume reads the same preferences again to detect a change.
        authed = preferencesManage.getUserIsAuthed();
        bank = preferencesManage.getUserIsBank();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean nowAuthed = preferencesManage.getUserIsAuthed();
        boolean nowBank = preferencesManage.getUserIsBank();
        showState(mAuthTv, nowAuthed);
        showState(mBankTv, nowBank);
        // Example: the screen opens with authed false; the user authenticates and comes back;
        // nowAuthed is now true, so the caller gets RESULT_OK when this screen finishes.
        if (nowAuthed != authed || nowBank != bank) {
            setResult(RESULT_OK);
        }
    }

    private void showState(TextView stateTv, boolean done) {
        stateTv.setText(done ? R.string.xed_userinfo_txt26 : R.string.xed_userinfo_txt27);
        stateTv.setTextColor(getResources().getColor(done ? R.color.xed_txt_color8 : R.color.xed_txt_color2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xed_actionBar_back_iv:
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                finish();
                break;
            case R.id.xed_mine_use_info_id_card_fl:
                startActivity(new Intent(this, IdCardInfoSaveActivity.class));
                break;
            case R.id.xed_mine_use_info_bank_card_fl:
                // Opens the bind screen for a debit card, marked by the "type" extra.
                startActivity(new Intent(this, BindBankActivity.class).putExtra("type", "debit"));
                break;
            default:
                break;
        }
    }
}
