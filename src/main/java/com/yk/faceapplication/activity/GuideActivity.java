/*
 * Builds one coloured text page per TEXTS entry, shows them in the pager and posts a delayed
 * NEXT_PAGE message. Each time that message arrives, the pager moves one page on and the message
 * is posted again, until a tick on the last page starts MainXedActivity and finishes. The start
 * button, visible only while the last page is selected, takes the same goHome path, which first
 * drops any pending tick.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.yk.faceapplication.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on the first launch: its pages of the app's introduction turn by themselves
 * (or by a swipe) and it then goes on to the main screen; the last page's button goes there at
 * once.
 */
public class GuideActivity extends BaseActivity {
    /**
     * TEXTS and COLORS are read at the same index, so they must stay the same length; TEXTS.length
     * also fixes the page count and the last index.
     */
    private static final int[] TEXTS = {R.string.guide_page1, R.string.guide_page2, R.string.guide_page3};
    private static final int[] COLORS = {R.color.guide_page1, R.color.guide_page2, R.color.guide_page3};
    private static final int NEXT_PAGE = 1;
    /**
     * Delay in milliseconds between page turns: with three pages the pager reaches index 1 at 900
     * ms, index 2 at 1800 ms and goes home at 2700 ms.
     */
    private static final long PAGE_TIME = 900;
    private ViewPager pager;
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startBtn = (Button) findViewById(R.id.guide_start_btn);
        startBtn.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.guide_vp);
        List<TextView> pages = new ArrayList<>();
        for (int i = 0; i < TEXTS.length; i++) {
            TextView page = new TextView(this);
            page.setText(TEXTS[i]);
            page.setTextSize(24);
            page.setTextColor(getResources().getColor(R.color.white));
            page.setGravity(Gravity.CENTER);
            page.setBackgroundResource(COLORS[i]);
            pages.add(page);
        }
        pager.setAdapter(new MyPagerAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startBtn.setVisibility(position == TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        sendMessageDelayed(NEXT_PAGE, PAGE_TIME);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == NEXT_PAGE) {
            // A swipe doesn't restart the timer, so the next tick counts from wherever the user
            // is, and a tick that finds the last page goes home.
            if (pager.getCurrentItem() < TEXTS.length - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                sendMessageDelayed(NEXT_PAGE, PAGE_TIME);
            } else {
                goHome();
            }
        }
    }

    private void goHome() {
        removeMessages(NEXT_PAGE);
        startActivity(new Intent(this, MainXedActivity.class));
        finishAct();
    }

    @Override
    protected void onDestroy() {
        removeMessages(NEXT_PAGE);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_start_btn) {
            goHome();
        } else {
            super.onClick(view);
        }
    }
}
