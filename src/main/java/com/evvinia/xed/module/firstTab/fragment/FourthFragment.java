/*
 * Builds the account page: a header that shows either a sign-in area or the signed-in user's name
 * and phone, and a set of rows that each open another screen. initMeView looks up the views and
 * registers this fragment as the one click listener for every clickable one. onResume refreshes
 * the header from the login flag on the application object and from stored preferences each time
 * the page comes back to the foreground. onClick dispatches on the view id and sends users who are
 * not logged in to the login screen for the rows that need an account. initData must have set
 * myApplication and preferencesManage before onResume or onClick runs, because both read them
 * without null checks.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.ProductApplyListActivity;
import com.evvinia.xed.module.userinfo.activity.IdCardInfoSaveActivity;
import com.evvinia.xed.module.userinfo.activity.MineUserInfoManageActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.activity.CardListActivity;
import com.yk.faceapplication.activity.ContactActivity;
import com.yk.faceapplication.activity.LoginActivity;
import com.yk.faceapplication.activity.SettingActivity;
import com.yk.faceapplication.activity.UpdatePwdActivity;

public class FourthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Application object whose login flag and member value decide what the header shows and which
     * screen a guarded row opens.
     */
    private MyApplication myApplication;
    private TextView memberNameTV = null;
    private TextView memberMobileTV = null;
    /**
     * Shown only when logged in; onResume toggles it against mLoginLayout so that exactly one of
     * the two is visible.
     */
    private RelativeLayout mTopLayout = null;
    private RelativeLayout mLoginLayout = null;
    private RelativeLayout contactLayout = null;
    private RelativeLayout settingLayout = null;
    private RelativeLayout cardManageLayout = null;
    private RelativeLayout requestLayout = null;
    private RelativeLayout thirdPartyLayout = null;
    private Button registerBtn;
    private TextView memberInfoTV = null;
    private TextView updatePwdTV = null;
    /**
     * Preference store read for the auth flag, user name and phone number; created in initData.
     */
    private XtdcPreferencesManage preferencesManage;

    @Override
    protected int setLayoutView() {
        return R.layout.view_me;
    }

    @Override
    protected void initView(View view) {
        initMeView(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast assumes the app's application class is MyApplication; any other class here
        // throws ClassCastException.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        preferencesManage = new XtdcPreferencesManage(getActivity());
    }

    /**
     * Every view that gets this fragment as listener must have a matching case in onClick, or taps
     * on it fall to the default and do nothing.
     */
    private void initMeView(View view) {
        registerBtn = view.findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
        memberNameTV = view.findViewById(R.id.member_name_tv);
        memberMobileTV = view.findViewById(R.id.member_mobile_tv);
        mTopLayout = view.findViewById(R.id.m_authorized_layout);
        mTopLayout.setOnClickListener(this);
        // The view with id contact_tv is the member-info entry; it is a different view from
        // contactLayout, which uses contact_layout.
        memberInfoTV = view.findViewById(R.id.contact_tv);
        memberInfoTV.setOnClickListener(this);
        updatePwdTV = view.findViewById(R.id.update_pwd_tv);
        updatePwdTV.setOnClickListener(this);
        // The sign-in area gets no click listener; only registerBtn reacts to taps.
        mLoginLayout = view.findViewById(R.id.m_layout);
        settingLayout = view.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
        requestLayout = view.findViewById(R.id.request_layout);
        requestLayout.setOnClickListener(this);
        contactLayout = view.findViewById(R.id.contact_layout);
        contactLayout.setOnClickListener(this);
        cardManageLayout = view.findViewById(R.id.card_layout);
        cardManageLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so a login or authentication done on another screen shows
        // here without recreating the fragment.
        if (myApplication.getIsLogin()) {
            mLoginLayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.VISIBLE);
            if (preferencesManage.getUserIsAuthed()) {
                memberNameTV.setText(preferencesManage.getUserName());
                memberMobileTV.setText(preferencesManage.getUserPhoneNum());
            } else {
                memberNameTV.setText("未实名认证");
                memberMobileTV.setText(preferencesManage.getUserPhoneNum());
            }
        } else {
            mLoginLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the login screen with no login check, unlike the guarded rows below.
            case R.id.register_btn:
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), LoginActivity.class);
                startActivity(mIntent);
                break;
            // Member-info row: goes to the login screen first if not logged in, otherwise to the
            // user-info screen.
            case R.id.contact_tv:
                if (!myApplication.getIsLogin()) {
                    Intent mIntent3 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(mIntent3);
                } else {
                    Intent mIntent3 = new Intent(getActivity(), MineUserInfoManageActivity.class);
                    startActivity(mIntent3);
                }
                break;
            case R.id.update_pwd_tv:
                if (!myApplication.getIsLogin()) {
                    Intent mIntent4 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(mIntent4);
                } else {
                    Intent mIntent4 = new Intent(getActivity(), UpdatePwdActivity.class);
                    startActivity(mIntent4);
                }
                break;
            // Three-step gate: not logged in opens login; logged in but not authenticated opens
            // the ID-card entry screen; both true opens the card list.
            case R.id.card_layout:
                if (!myApplication.getIsLogin()) {
                    Intent mIntent5 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(mIntent5);
                } else if (!preferencesManage.getUserIsAuthed()) {
                    Intent mIntent5 = new Intent(getActivity(), IdCardInfoSaveActivity.class);
                    startActivity(mIntent5);
                } else {
                    // With a null member the tap does nothing at all, with no screen and no
                    // message.
                    if (myApplication.getMember() != null) {
                        Intent mIntent5 = new Intent(getActivity(), CardListActivity.class);
                        startActivity(mIntent5);
                    }
                }
                break;
            // Opens the application-progress list without checking login.
            case R.id.request_layout:
                //进度查询
                Intent mIntent6 = new Intent(getActivity(), ProductApplyListActivity.class);
                startActivity(mIntent6);
                break;
            case R.id.contact_layout:
                Intent mIntent8 = new Intent(getActivity(), ContactActivity.class);
                startActivity(mIntent8);
                break;

            // Settings, like contact, opens whatever the login state.
            case R.id.setting_layout:
                Intent mIntent3 = new Intent(getActivity(), SettingActivity.class);
                startActivity(mIntent3);
                break;
            default:
                break;
        }
    }
}
