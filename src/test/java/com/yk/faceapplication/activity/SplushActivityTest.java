/*
 * Tests start-up timing on Robolectric's clock. The splash screen starts nothing before two
 * seconds and then opens the guide on the first run; on the next run it opens the main screen. The
 * guide pages itself forward and shows its start button on the last page. It then goes on to the
 * main screen by itself, or at once when that button is tapped.
 */
package com.yk.faceapplication.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplushActivityTest extends TabTest {

    @Test
    public void splashShowsTwoSecondsThenTheGuideOnceThenTheMainScreen() {
        SplushActivity splash = start(SplushActivity.class);
        // 1900 ms with nothing started, then 200 ms more with the guide started, pins the delay
        // between 1.9 and 2.1 seconds.
        idleFor(1900);
        assertNull(nextStarted());
        idleFor(200);
        assertStarted(GuideActivity.class, nextStarted());
        assertTrue(splash.isFinishing());

        // This second start within the same test is no longer the first run, so the guide is
        // skipped.
        start(SplushActivity.class);
        idleFor(2100);
        assertStarted(MainXedActivity.class, nextStarted());
    }

    @Test
    public void guideTurnsItsPagesThenGoesOnToTheMainScreen() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        View go = guide.findViewById(R.id.guide_start_btn);
        assertEquals(View.GONE, go.getVisibility());
        // After 1800 ms the pager must have reached index 2, the page where the start button
        // becomes visible.
        idleFor(1800);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.VISIBLE, go.getVisibility());
        assertNull(nextStarted());
        // Another 900 ms later the guide opens the main screen on its own, without a tap.
        idleFor(900);
        assertStarted(MainXedActivity.class, nextStarted());
        assertTrue(guide.isFinishing());

        guide = start(GuideActivity.class);
        pages = guide.findViewById(R.id.guide_vp);
        // Jumping straight to page 2 shows the button, so a single tap opens the main screen.
        pages.setCurrentItem(2);
        tap(guide.findViewById(R.id.guide_start_btn));
        assertStarted(MainXedActivity.class, nextStarted());
    }
}
