/*
 * Hosts a four-tab bottom bar over one content container. onCreate binds the tab views, then
 * initData wires the clicks and selects the tab named by the "tabSelect" extra, or the first tab
 * by default. setTabSelection handles every switch: it resets all tab icons and colours, hides
 * each fragment created so far, highlights the chosen tab, and either adds that tab's fragment the
 * first time or shows the kept instance, then commits. The third tab does not switch content; it
 * opens an external web page in a separate activity.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.fragment.FirstFragment;
import com.evvinia.xed.module.firstTab.fragment.FourthFragment;
import com.evvinia.xed.module.firstTab.fragment.SecondFragment;
import com.evvinia.xed.module.firstTab.fragment.ThirdFragment;
import com.evvinia.xed.module.userinfo.activity.ThirdWebViewActivity;

public class MainXedActivity extends FragmentActivity implements View.OnClickListener{

    private FragmentManager mFragManager;
    /**
     * Holds the transaction begun in setTabSelection; it is reassigned on each selection and
     * committed at the end of that call.
     */
    private FragmentTransaction fragmentTransaction;

    private LinearLayout mMainTab1, mMainTab2, mMainTab3, mMainTab4;
    private ImageView mMainTabIv1, mMainTabIv2, mMainTabIv3, mMainTabIv4;
    private TextView mMainTabTv1, mMainTabTv2, mMainTabTv3, mMainTabTv4;

    /**
     * Each fragment is created on its first selection and then kept in its field, so later
     * switches hide and show it instead of recreating it.
     */
    private FirstFragment firstFragment;
    private SecondFragment secondFragment;
    private ThirdFragment thirdFragment;
    private FourthFragment fourthFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xed_main_tab_act);
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        mMainTab1 = (LinearLayout)findViewById(R.id.xed_main_tab1);
        mMainTabIv1 =   (ImageView)findViewById(R.id.xed_main_tab1_iv);
        mMainTabTv1 = (TextView)findViewById(R.id.xtdc_main_tab1_tv);

        mMainTab2 = (LinearLayout)findViewById(R.id.xed_main_tab2);
        mMainTabIv2 =  (ImageView)findViewById(R.id.xed_main_tab2_iv);
        mMainTabTv2 = (TextView)findViewById(R.id.xtdc_main_tab2_tv);

        mMainTab3 = (LinearLayout)findViewById(R.id.xed_main_tab3);
        mMainTabIv3 =  (ImageView)findViewById(R.id.xed_main_tab3_iv);
        mMainTabTv3 = (TextView)findViewById(R.id.xed_main_tab3_tv);

        mMainTab4 = (LinearLayout)findViewById(R.id.xed_main_tab4);
        mMainTabIv4 = (ImageView)findViewById(R.id.xed_main_tab4_iv);
        mMainTabTv4 = (TextView)findViewById(R.id.xed_main_tab4_tv);
    }

    public void initData() {
        mFragManager = getSupportFragmentManager();
        mMainTab1.setOnClickListener(this);
        mMainTab2.setOnClickListener(this);
        mMainTab3.setOnClickListener(this);
        mMainTab4.setOnClickListener(this);
        // The extra carries a tab view id, not an index, and is matched against the same ids that
        // onClick passes in.
        int tabSelect = getIntent().getIntExtra("tabSelect", R.id.xed_main_tab1);
        setTabSelection(tabSelect);
    }

    @Override
    public void onClick(View v) {
        // All four tab ids route to setTabSelection with their own id, so clicks and the start-up
        // selection share one path.
        switch (v.getId()) {
            case R.id.xed_main_tab1:
            case R.id.xed_main_tab2:
            case R.id.xed_main_tab3:
            case R.id.xed_main_tab4:
                setTabSelection(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: resetTabStyle clears every highlight before the chosen one is applied, and
     * hideFragments runs on the new transaction before add or show, so only one fragment is
     * visible after commit. Example: with tab 1 showing, selecting tab 2 hides the first fragment
     * and adds the second; returning to tab 1 hides the second and shows the first.
     */
    public void setTabSelection(int id) {
        switch (id) {
            case R.id.xed_main_tab1:
                resetTabStyle();
                fragmentTransaction = mFragManager.beginTransaction();
                hideFragments(fragmentTransaction);
                changeTabImgStyle(mMainTabIv1, R.drawable.xed_icon_homepage_select);
                changeTabTxtColors(mMainTabTv1, R.color.xed_main_tab_text_pre_color);
                // On the first visit the fragment is added to the content container with an empty
                // tag; later visits only show the instance already in the field.
                if (firstFragment == null) {
                    firstFragment = new FirstFragment();
                    fragmentTransaction.add(R.id.xtdc_main_content, firstFragment, "");
                } else {
                    fragmentTransaction.show(firstFragment);
                }
                break;
            case R.id.xed_main_tab2:
                resetTabStyle();
                fragmentTransaction = mFragManager.beginTransaction();
                hideFragments(fragmentTransaction);
                changeTabImgStyle(mMainTabIv2, R.drawable.xed_icon_borrow_select);
                changeTabTxtColors(mMainTabTv2, R.color.xed_txt_color8);
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                    fragmentTransaction.add(R.id.xtdc_main_content, secondFragment, "");
                } else {
                    fragmentTransaction.show(secondFragment);
                }
                break;
            // Returns before the commit and changes no styles or fragments, so the previous tab
            // stays highlighted and visible while the web activity opens on top.
            case R.id.xed_main_tab3:
                //跳转到APP外部web页面
                String url =  "http://shop.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                Intent mIntent = new Intent();
                mIntent.setClass(MainXedActivity.this, ThirdWebViewActivity.class);
                mIntent.putExtra("url", url); //外部跳转地址
                startActivity(mIntent);
                return;
            case R.id.xed_main_tab4:
                resetTabStyle();
                fragmentTransaction = mFragManager.beginTransaction();
                hideFragments(fragmentTransaction);
                changeTabImgStyle(mMainTabIv4, R.drawable.xedicon_mine_select);
                changeTabTxtColors(mMainTabTv4, R.color.xed_txt_color8);
                if (fourthFragment == null) {
                    fourthFragment = new FourthFragment();
                    fragmentTransaction.add(R.id.xtdc_main_content, fourthFragment, "");
                } else {
                    fragmentTransaction.show(fourthFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost that this change may not be restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Puts the unselected icon and the shared unselected text colour on all four tabs, including
     * the third, which is never highlighted.
     */
    private void resetTabStyle(){
        changeTabImgStyle(mMainTabIv1, R.drawable.xed_icon_homepage);
        changeTabTxtColors(mMainTabTv1, R.color.xed_txt_color2);
        changeTabImgStyle(mMainTabIv2, R.drawable.xed_icon_borrow);
        changeTabTxtColors(mMainTabTv2, R.color.xed_txt_color2);
        changeTabImgStyle(mMainTabIv3, R.drawable.xed_icon_onlineretailers);
        changeTabTxtColors(mMainTabTv3, R.color.xed_txt_color2);
        changeTabImgStyle(mMainTabIv4, R.drawable.xed_icon_mine);
        changeTabTxtColors(mMainTabTv4, R.color.xed_txt_color2);
    }

    private void changeTabImgStyle(ImageView imageView, int drawableId){
            // The icon is set as the view's background resource, not its image source.
            imageView.setBackgroundResource(drawableId);
    }

    private void changeTabTxtColors(TextView textView, int color){
            // The int is a colour resource id; it is resolved to a colour value here before being
            // applied.
            textView.setTextColor(getResources().getColor(color));
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs that were never visited, so only fragments already added to the
        // manager are hidden.
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
        if (fourthFragment != null) {
            transaction.hide(fourthFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
