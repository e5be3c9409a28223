/*
 * Drives the main screen through its bottom tabs and checks which fragment shows, which tab icon
 * and label are highlighted, and that the third tab starts a web page rather than switching
 * fragment. A highlighted tab is checked by the drawable resource its icon's background was
 * created from and by its label's current text color. The second test shows that the "tabSelect"
 * extra, as startTab sets it, picks the opening tab.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.firstTab.fragment.FirstFragment;
import com.evvinia.xed.module.firstTab.fragment.FourthFragment;
import com.evvinia.xed.module.firstTab.fragment.SecondFragment;
import com.evvinia.xed.module.userinfo.activity.ThirdWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainXedActivityTest extends TabTest {

    @Test
    public void tabsShowTheirScreensAndTheShopTabOpensTheShop() {
        MainXedActivity main = start(MainXedActivity.class);
        assertTrue(fragment(main, FirstFragment.class).isVisible());
        assertHighlighted(main, R.id.xed_main_tab1_iv, R.drawable.xed_icon_homepage_select, R.id.xtdc_main_tab1_tv);

        main.findViewById(R.id.xed_main_tab2).performClick();
        // Switching tabs hides the old fragment rather than removing it, so FirstFragment is still
        // found afterwards and reports hidden.
        waitFor(() -> fragment(main, SecondFragment.class).isVisible());
        assertTrue(fragment(main, FirstFragment.class).isHidden());
        assertHighlighted(main, R.id.xed_main_tab2_iv, R.drawable.xed_icon_borrow_select, R.id.xtdc_main_tab2_tv);
        assertIcon(main, R.id.xed_main_tab1_iv, R.drawable.xed_icon_homepage);

        main.findViewById(R.id.xed_main_tab4).performClick();
        waitFor(() -> fragment(main, FourthFragment.class).isVisible());
        assertHighlighted(main, R.id.xed_main_tab4_iv, R.drawable.xedicon_mine_select, R.id.xed_main_tab4_tv);

        // The shop tab starts ThirdWebViewActivity with a "url" extra and leaves the fourth tab's
        // fragment on screen; the started intent is then launched to check that its WebView loaded
        // that same URL.
        main.findViewById(R.id.xed_main_tab3).performClick();
        Intent shop = nextStarted();
        assertStarted(ThirdWebViewActivity.class, shop);
        assertEquals("http://shop.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID", shop.getStringExtra("url"));
        assertTrue(fragment(main, FourthFragment.class).isVisible());
        WebView page = start(ThirdWebViewActivity.class, shop).findViewById(R.id.m_webview);
        assertEquals(shop.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tabSelectExtraPicksTheTab() {
        MainXedActivity main = startTab(R.id.xed_main_tab2);
        waitFor(() -> fragment(main, SecondFragment.class).isVisible());
        // Opened straight on the second tab, FirstFragment is never added, so fragment() finds no
        // match and returns null.
        assertNull(fragment(main, FirstFragment.class));
        assertHighlighted(main, R.id.xed_main_tab2_iv, R.drawable.xed_icon_borrow_select, R.id.xtdc_main_tab2_tv);
    }

    private static void assertHighlighted(MainXedActivity main, int icon, int drawable, int label) {
        assertIcon(main, icon, drawable);
        assertEquals(0xFFFF7A1A, ((TextView) main.findViewById(label)).getCurrentTextColor());
    }

    private static void assertIcon(MainXedActivity main, int icon, int drawable) {
        // The icon is compared by the resource id its background drawable was created from, not by
        // pixels, so the expected value is a drawable id.
        assertEquals(drawable, shadowOf(((ImageView) main.findViewById(icon)).getBackground()).getCreatedFromResId());
    }
}
