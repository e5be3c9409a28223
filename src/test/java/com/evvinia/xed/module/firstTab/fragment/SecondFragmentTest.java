/*
 * Robolectric tests of the second tab's product list, run against the `server` inherited from
 * TabTest. They cover paging by pulling up, refreshing by pulling down, switching the product
 * type, and row and banner taps that open a product detail or the login screen. They also cover
 * how a row renders when a product lacks a rate or a label. Each test edits `server.data` where
 * needed, starts the tab, and waits for the rows before asserting. The helpers `name` and `cell`
 * build a row through the list's adapter, adding the header count so record 0 is the first
 * product, not a list header.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.evvinia.xed.module.firstTab.activity.ProductDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stx.xhb.xbanner.XBanner;
import com.yk.faceapplication.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SecondFragmentTest extends TabTest {

    @Test
    public void listsEachProductTypeAPageAtATimeAndARowOpensItsDetail() {
        logIn();
        MainXedActivity main = startTab(R.id.xed_main_tab2);
        PullToRefreshListView list = main.findViewById(R.id.xed_sec_product_info_lv);
        ListView rows = list.getRefreshableView();
        // Five records is the first page of the first product type. The pull-up below brings the
        // total to seven.
        waitFor(() -> records(rows) == 5);
        assertEquals("随借随还", name(rows, 0));
        assertEquals("0.03%~0.06%", cell(rows, 0, R.id.xed_product_profit_tv));
        assertEquals("日利率", cell(rows, 0, R.id.xed_sec_rate_type_tv));
        assertEquals("工薪贷", name(rows, 1));

        // Selects the last row so the list sits at its end before the pull-up that asks for the
        // next page.
        rows.setSelection(rows.getCount() - 1);
        idleFor(100);
        pull(list, false);
        waitFor(() -> records(rows) == 7);
        assertEquals("医美分期", name(rows, 6));
        // The count is taken before a second pull-up. The assertion can then prove no request
        // followed the short last page: seven rows is five plus two, fewer than a full page.
        long calls = listCalls();
        pull(list, false);
        idleFor(2000);
        assertEquals("no page after the last", calls, listCalls());

        rows.performItemClick(null, 2, 2);
        Intent detail = nextStarted();
        assertStarted(ProductDetailActivity.class, detail);
        assertEquals("P1002", detail.getStringExtra("productId"));
        assertEquals("https://openapi.lending.example/loan/apply?productId=P1002", detail.getStringExtra("loanApplyUrl"));

        // Back at the top, a pull-down refreshes the list, replacing the seven rows with the first
        // page of five.
        rows.setSelection(0);
        idleFor(100);
        pull(list, true);
        idleFor(2000);
        waitFor(() -> records(rows) == 5);

        main.findViewById(R.id.xed_sec_tab2).performClick();
        // The wait also checks the first name, so it cannot pass on the old list, which had five
        // rows.
        waitFor(() -> records(rows) == 3 && "易e分期".equals(name(rows, 0)));
        // The selected type's label is drawn in the accent colour 0xFFFF7A1A.
        assertEquals(0xFFFF7A1A, ((TextView) main.findViewById(R.id.xed_sec_tab2_tv)).getCurrentTextColor());
    }

    @Test
    public void bannerOpensTheProductItNamesAndLoggedOutRowsAskToLogIn() {
        // No `logIn` here, so the row tap below must lead to LoginActivity instead of a product.
        MainXedActivity main = startTab(R.id.xed_main_tab2);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.xed_sec_product_info_lv)).getRefreshableView();
        waitFor(() -> records(rows) == 5);
        rows.performItemClick(null, 1, 1);
        assertStarted(LoginActivity.class, nextStarted());

        logIn();
        XBanner banner = main.findViewById(R.id.xed_sec_tab_banner);
        // The banner's inner ViewPager holds two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        tap(banner);
        Intent detail = nextStarted();
        assertStarted(ProductDetailActivity.class, detail);
        assertEquals("P1003", detail.getStringExtra("productId"));
    }

    @Test
    public void productsShowWhenTheBannerFails() {
        // Without adverts the banner request fails, and the product list must still fill.
        server.data.remove("adverts");
        ListView rows = ((PullToRefreshListView) startTab(R.id.xed_main_tab2).findViewById(R.id.xed_sec_product_info_lv)).getRefreshableView();
        waitFor(() -> records(rows) == 5);
    }

    @Test
    public void aProductsTabThatIsGoneTakesNoAnswers() {
        // With the products entry gone, the list request gets no products back.
        server.data.remove("products");
        // Holding the `server.calls` lock keeps the answer back until the activity has been
        // paused, stopped and destroyed. `settleCalls` then lets it through, and the test passes
        // if delivering it to the gone tab throws nothing.
        synchronized (server.calls) {  // the server answers once the tab is gone
            Robolectric.buildActivity(MainXedActivity.class, new Intent().putExtra("tabSelect", R.id.xed_main_tab2))
                    .setup().pause().stop().destroy();
        }
        settleCalls();
    }

    @Test
    public void aRowShowsOnlyTheRateAndLabelsItsProductHas() {
        // The assertions read the first two rows, so these two entries are the products those rows
        // show.
        server.data.getJSONArray("products").getJSONObject(4).remove("minLoanRate");
        server.data.getJSONArray("products").getJSONObject(5).put("loanLabel", "");
        ListView rows = ((PullToRefreshListView) startTab(R.id.xed_main_tab2).findViewById(R.id.xed_sec_product_info_lv)).getRefreshableView();
        waitFor(() -> records(rows) == 5);
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // Without a minimum rate the cell shows the maximum alone: "0.06%", where a full row shows
        // "0.03%~0.06%".
        assertEquals("0.06%", ((TextView) first.findViewById(R.id.xed_product_profit_tv)).getText().toString());
        // The first row's view is passed as the view to reuse, so the hidden label is checked on a
        // recycled row.
        View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, first, rows);
        assertEquals("工薪贷", ((TextView) second.findViewById(R.id.xed_product_content_tv)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.xed_product_style1_tv).getVisibility());
    }

    @Test
    public void aRowTappedBeforeTheOtherTypeArrivesOpensTheProductShown() {
        logIn();
        MainXedActivity main = startTab(R.id.xed_main_tab2);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.xed_sec_product_info_lv)).getRefreshableView();
        waitFor(() -> records(rows) == 5);
        // The type switch is followed at once by a tap, before the other type's rows arrive. The
        // tap must open P1001 from the rows still on screen.
        main.findViewById(R.id.xed_sec_tab2).performClick();
        rows.performItemClick(null, 1, 1);
        assertEquals("P1001", nextStarted().getStringExtra("productId"));
    }

    @Test
    public void theFirstProductsListOpensTheProductOfARow() {
        MainXedActivity main = startTab(R.id.xed_main_tab4);
        // The fragment is added by hand to the content of the activity started on tab 4. Its list
        // is a plain ListView, so `rows.getCount()` is the record count.
        SecFirstTabFragment products = new SecFirstTabFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.xtdc_main_content, products).commitNow();
        ListView rows = products.getView().findViewById(R.id.xed_sec_product_info_lv);
        waitFor(() -> rows.getCount() == 3);
        assertEquals("随借随还", cell(rows, 0, R.id.xed_product_content_tv));
        rows.performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        assertStarted(ProductDetailActivity.class, detail);
        assertEquals("P1002", detail.getStringExtra("productId"));
        // This list also passes the product's show id, S1002, with the product id.
        assertEquals("S1002", detail.getStringExtra("loanShowId"));
    }

    private long listCalls() {
        // Counts every recorded call whose text contains the list endpoint's name.
        return server.calls.stream().filter(c -> c.contains("getXedProductPageList")).count();
    }

    private static String name(ListView rows, int record) {
        return cell(rows, record, R.id.xed_product_content_tv);
    }

    private static String cell(ListView rows, int record, int id) {
        // Builds a fresh row view (no view to reuse) for the record, offset by the list's header
        // count.
        return ((TextView) rows.getAdapter().getView(record + rows.getHeaderViewsCount(), null, rows).findViewById(id)).getText().toString();
    }
}
