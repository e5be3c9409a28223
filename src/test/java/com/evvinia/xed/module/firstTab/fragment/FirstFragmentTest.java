/*
 * Tests the home tab inside MainXedActivity: silent re-login from a saved phone and password, the
 * two banners and where each page leads, the top three product cards with their rates and labels,
 * the bank and shop grids, and the approval ticker. Most tests edit the test server's data before
 * starting the screen, and a click is judged by the intent it starts; banner pages are turned and
 * then tapped with TabTest.tap. Two tests build the activity through a Robolectric controller, so
 * they can pause, resume or destroy it partway through.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.firstTab.activity.ChannelWebViewActivity;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.evvinia.xed.module.firstTab.activity.ProductDetailActivity;
import com.evvinia.xed.module.userinfo.activity.ThirdWebViewActivity;
import com.alibaba.fastjson.JSONArray;
import com.stx.xhb.xbanner.XBanner;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.activity.AuthorizeActivity;
import com.yk.faceapplication.activity.LoginActivity;
import com.yk.faceapplication.view.AutoVerticalScrollTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FirstFragmentTest extends TabTest {

    @Test
    public void savedPhoneAndPasswordLogInAgainSilentlyAndAnUnopenedMemberIsSentToOpen() {
        // An empty "subs" array for the member is the condition under which the test expects
        // AuthorizeActivity to be started.
        server.members.get("13800138000").put("subs", new JSONArray());
        logIn();
        // Drains the starts left behind by logIn, so the assertion after the next start sees only
        // what MainXedActivity starts.
        while (nextStarted() != null) {
            continue;
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Clearing the member and token from the application leaves only the saved phone and
        // password, so any new login has to come from those.
        app.setMember(null);
        app.setToken(null);

        start(MainXedActivity.class);
        assertStarted(AuthorizeActivity.class, nextStarted());
        waitFor(() -> app.getMember() != null);
        assertEquals("13800138000", app.getMember().getMobile());
        assertTrue(server.tokens.containsKey(app.getToken()));
        assertTrue(app.getIsLogin());
        // The recorded call must equal the bare POST path exactly, so a path with a query string
        // appended would not match.
        assertTrue("the password goes in the body", server.calls.contains("POST /member.all/member/login"));
    }

    @Test
    public void loggedOutHomeNeitherLogsInNorAsksToOpen() {
        start(MainXedActivity.class);
        // Once the home has sent its "firstTop" request, nothing may have been started and no
        // login call may have been made.
        waitForCall("firstTop");
        assertNull(nextStarted());
        assertFalse(((MyApplication) RuntimeEnvironment.getApplication()).getIsLogin());
        assertFalse(server.calls.stream().anyMatch(c -> c.contains("/member/login")));
    }

    @Test
    public void bannersLoadAndTheirClicksGoWhereTheTypeCodeSays() {
        logIn();
        MainXedActivity main = start(MainXedActivity.class);
        XBanner top = main.findViewById(R.id.xed_first_tab_banner);
        XBanner middle = main.findViewById(R.id.xed_business_banner);
        // Both banners get a pager adapter only after their data arrives; the top one has four
        // pages and the middle one two.
        waitFor(() -> pages(top).getAdapter() != null && pages(middle).getAdapter() != null);
        assertEquals(4, pages(top).getAdapter().getCount());
        assertEquals(2, pages(middle).getAdapter().getCount());

        // Each page leads where its type says: top page 1 opens a product, top pages 2 and 3 and
        // middle page 1 open shop URLs, and middle page 0 restarts MainXedActivity on the second
        // tab and finishes the current one.
        Intent intent = click(top, 1);
        assertStarted(ProductDetailActivity.class, intent);
        assertEquals("P1002", intent.getStringExtra("productId"));
        intent = click(top, 2);
        assertStarted(ThirdWebViewActivity.class, intent);
        assertEquals("http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID", intent.getStringExtra("url"));
        assertEquals("http://shop.example/wap/thirdapp.html?thirdapp=spring", click(top, 3).getStringExtra("url"));
        assertEquals("http://shop.example/wap/thirdapp.html?thirdapp=goods", click(middle, 1).getStringExtra("url"));
        intent = click(middle, 0);
        assertStarted(MainXedActivity.class, intent);
        assertEquals(R.id.xed_main_tab2, intent.getIntExtra("tabSelect", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutBannerClickAsksToLogIn() {
        MainXedActivity main = start(MainXedActivity.class);
        XBanner top = main.findViewById(R.id.xed_first_tab_banner);
        waitFor(() -> pages(top).getAdapter() != null);
        // Logged out, the product page of the top banner leads to LoginActivity instead of the
        // product detail.
        assertStarted(LoginActivity.class, click(top, 1));
    }

    @Test
    public void productCardsShowTheTopThreeAndOpenTheirDetailOrTheProductsTab() {
        logIn();
        MainXedActivity main = start(MainXedActivity.class);
        // The wait is on the third card; the first card then shows the top product with its rate
        // range, rate type and a label.
        waitFor(() -> main.findViewById(R.id.xed_relax_product_ll).getVisibility() == View.VISIBLE);
        assertEquals("随借随还", text(main, R.id.xed_study_product_content_tv));
        assertEquals("50,000", text(main, R.id.xed_study_product_limit_tv));
        assertEquals("0.03%~0.06%", text(main, R.id.xed_study_product_profit_tv));
        assertEquals("日利率", text(main, R.id.xed_study_rate_type_tv));
        assertEquals("无抵押", text(main, R.id.xed_study_product_style3_tv));
        assertEquals("易e分期", text(main, R.id.xed_person_product_content_tv));
        assertEquals("工薪贷", text(main, R.id.xed_relax_product_content_tv));

        // The second card opens the product detail with both a "productId" and a "loanShowId"
        // extra.
        main.findViewById(R.id.xed_person_product_ll).performClick();
        Intent intent = nextStarted();
        assertStarted(ProductDetailActivity.class, intent);
        assertEquals("P1009", intent.getStringExtra("productId"));
        assertEquals("S1009", intent.getStringExtra("loanShowId"));

        // The more-products row switches to the products tab by starting MainXedActivity with
        // "tabSelect" and finishing this instance.
        main.findViewById(R.id.xed_more_product_ll).performClick();
        intent = nextStarted();
        assertStarted(MainXedActivity.class, intent);
        assertEquals(R.id.xed_main_tab2, intent.getIntExtra("tabSelect", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void productCardsShowWhenTheTopBannerFails() {
        // With "adverts" removed the banner request fails, and the product cards must still fill
        // in.
        server.data.remove("adverts");
        MainXedActivity main = start(MainXedActivity.class);
        waitFor(() -> main.findViewById(R.id.xed_relax_product_ll).getVisibility() == View.VISIBLE);
        assertEquals("随借随还", text(main, R.id.xed_study_product_content_tv));
    }

    @Test
    public void aProductWithoutAMinimumRateShowsItsMaximum() {
        // Index 4 of the products array is the product behind the first card; without minLoanRate
        // its rate shows as the maximum alone instead of a range.
        server.data.getJSONArray("products").getJSONObject(4).remove("minLoanRate");
        MainXedActivity main = start(MainXedActivity.class);
        waitFor(() -> main.findViewById(R.id.xed_relax_product_ll).getVisibility() == View.VISIBLE);
        assertEquals("0.06%", text(main, R.id.xed_study_product_profit_tv));
    }

    @Test
    public void aCardShowsNoLabelsOnceItsProductHasNone() {
        // Built through a controller so it can be paused and resumed, which fetches the products
        // again after the label is emptied.
        ActivityController<MainXedActivity> home = Robolectric.buildActivity(MainXedActivity.class).setup();
        View label = home.get().findViewById(R.id.xed_study_product_style1_tv);
        waitFor(() -> label.getVisibility() == View.VISIBLE);
        server.data.getJSONArray("products").getJSONObject(4).put("loanLabel", "");
        home.pause().resume();
        settleCalls();
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void aHomeThatIsGoneNeitherTicksNorTakesAnswers() {
        server.data.remove("adverts");
        AutoVerticalScrollTextView ticker;
        synchronized (server.calls) {  // the server answers once the home is gone
            ActivityController<MainXedActivity> home = Robolectric.buildActivity(MainXedActivity.class).setup();
            ticker = home.get().findViewById(R.id.xed_record_auto_roll_tv);
            home.pause().stop().destroy();
        }
        // The home was destroyed before any answer came back; after the answers settle and five
        // more seconds pass, the ticker must still show its first line, unchanged by late answers
        // or by its timer.
        settleCalls();
        idleFor(5100);
        assertEquals("恭喜130****0001获得17000的额度", line(ticker));
    }

    @Test
    public void bankAndShopGridsOpenTheirPages() {
        MainXedActivity main = start(MainXedActivity.class);
        GridView banks = main.findViewById(R.id.xed_credit_bank_gridview_gv);
        assertEquals(8, banks.getCount());
        // Position 7 is the last of the eight bank cells, and it opens ChannelWebViewActivity with
        // that bank's application URL.
        banks.performItemClick(null, 7, 7);
        Intent intent = nextStarted();
        assertStarted(ChannelWebViewActivity.class, intent);
        assertEquals("https://apply.mcard.boc.cn/apply/umYZza", intent.getStringExtra("url"));

        GridView shop = main.findViewById(R.id.xed_eshop_gv);
        shop.performItemClick(null, 3, 3);
        intent = nextStarted();
        assertStarted(ThirdWebViewActivity.class, intent);
        assertEquals("http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID", intent.getStringExtra("url"));
    }

    @Test
    public void tickerShowsTheNextApprovalEveryFiveSeconds() {
        AutoVerticalScrollTextView ticker = start(MainXedActivity.class).findViewById(R.id.xed_record_auto_roll_tv);
        assertEquals("恭喜130****0001获得17000的额度", line(ticker));
        // 5100 ms passes one five-second tick; 20000 ms more makes 25100 ms, five ticks in all,
        // and the first line shows again, which matches a ticker that wraps after five lines.
        idleFor(5100);
        assertEquals("恭喜130****0002获得6000的额度", line(ticker));
        idleFor(4 * 5000);
        assertEquals("恭喜130****0001获得17000的额度", line(ticker));
    }

    private static String line(AutoVerticalScrollTextView ticker) {
        return ((TextView) ticker.getCurrentView()).getText().toString();
    }

    /**
     * The banner's first child is its ViewPager, which the tests read for the page count and turn
     * directly.
     */
    private static ViewPager pages(XBanner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    /** Turns the banner to page and taps it: what the click started. */
    private static Intent click(XBanner banner, int page) {
        // The page is set without a smooth scroll, and 20 ms of idling lets it settle before the
        // tap is dispatched to the banner's center.
        pages(banner).setCurrentItem(page, false);
        idleFor(20);
        tap(banner);
        return nextStarted();
    }
}
