/*
 * Checks the member's order list: it loads in pages, a pull up from the bottom appends the next
 * page until there is none, a row tap starts the order detail, and a pull down reloads the first
 * page. Pulls are simulated drags from TabTest, and records() counts only data rows, leaving out
 * the refresh header and footer.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProductApplyListActivityTest extends TabTest {

    @Test
    public void pagesThroughTheMembersOrdersAndARowOpensThatOrder() {
        logIn();
        PullToRefreshListView list = start(ProductApplyListActivity.class).findViewById(R.id.xed_product_apply_list_lv);
        ListView rows = list.getRefreshableView();
        // The first page holds five records and the next pull brings the total to seven, after
        // which no further page is asked for.
        waitFor(() -> records(rows) == 5);
        assertEquals("随借贷", cell(rows, 0, R.id.xed_product_apply_content_tv));
        assertEquals("2024-06-21", cell(rows, 0, R.id.xed_product_apply_date_tv));

        // Selecting the last row scrolls to the bottom, so the upward drag that follows is taken
        // as a pull for the next page.
        rows.setSelection(rows.getCount() - 1);
        idleFor(100);
        pull(list, false);
        waitFor(() -> records(rows) == 7);
        idleFor(2000);
        assertEquals("2024-01-05", cell(rows, 6, R.id.xed_product_apply_date_tv));
        // listCalls counts recorded requests containing "queryMember"; an unchanged count after
        // one more pull shows that no request followed the last page.
        long calls = listCalls();
        pull(list, false);
        idleFor(2000);
        assertEquals("no page after the last", calls, listCalls());

        // The position passed here is a list position, which counts any header rows, so the detail
        // values belong to the order at that position.
        rows.performItemClick(null, 2, 2);
        Intent detail = nextStarted();
        assertStarted(ProductApplyDetailActivity.class, detail);
        ProductApplyDetailActivity shown = start(ProductApplyDetailActivity.class, detail);
        assertEquals("30000", text(shown, R.id.xed_product_apply_detail_loan_money_tv));
        assertEquals("100000", text(shown, R.id.xed_product_apply_detail_limit_money_tv));
        assertEquals("0.035%", text(shown, R.id.xed_product_apply_detail_profit_money_tv));
        assertEquals("2024-05-08", text(shown, R.id.xed_product_apply_detail_date_time_tv));
        assertEquals("2年", text(shown, R.id.xed_product_apply_detail_repay_circle_tv));
        assertEquals("1350（2024-06-08）", text(shown, R.id.xed_product_apply_detail_repay_money_tv));

        // Back at the top, a downward pull refreshes, and the list returns to a single page of
        // five records.
        rows.setSelection(0);
        idleFor(100);
        pull(list, true);
        idleFor(2000);
        waitFor(() -> records(rows) == 5);
    }

    @Test
    public void aNextPageLeavesTheListWhereItWasScrolledTo() {
        // Appending clones of the first seven orders makes fourteen, so pages arrive as 5, 10 and
        // 14; the loop pulls after each of the first two.
        JSONArray orders = server.data.getJSONArray("orders");
        for (int i = 0; i < 7; i++) {
            orders.add(orders.getJSONObject(i).clone());
        }
        logIn();
        PullToRefreshListView list = start(ProductApplyListActivity.class).findViewById(R.id.xed_product_apply_list_lv);
        ListView rows = list.getRefreshableView();
        for (int shown : new int[]{5, 10}) {
            waitFor(() -> records(rows) == shown);
            idleFor(2000);
            rows.setSelection(rows.getCount() - 1);
            idleFor(100);
            pull(list, false);
        }
        waitFor(() -> records(rows) == 14);
        idleFor(100);
        assertTrue("at the rows loaded, not back at the top", rows.getFirstVisiblePosition() > 0);
    }

    @Test
    public void aRefusedRefreshLeavesNoRowThatCannotBeOpened() {
        logIn();
        PullToRefreshListView list = start(ProductApplyListActivity.class).findViewById(R.id.xed_product_apply_list_lv);
        ListView rows = list.getRefreshableView();
        waitFor(() -> records(rows) == 5);
        // With the server's tokens cleared the refresh is refused; every record still counted is
        // then tapped, and the test fails if any tap throws.
        server.tokens.clear();
        pull(list, true);
        idleFor(2000);
        waitFor(() -> "请先登录".equals(toast()));
        for (int record = 0; record < records(rows); record++) {
            rows.performItemClick(null, record + rows.getHeaderViewsCount(), record);
        }
    }

    @Test
    public void loggedOutListShowsTheServersRefusal() {
        start(ProductApplyListActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
    }

    private long listCalls() {
        return server.calls.stream().filter(c -> c.contains("queryMember")).count();
    }

    /**
     * Builds the row's view straight from the adapter, offset by the header count, so rows that
     * are off screen can be read too.
     */
    private static String cell(ListView rows, int record, int id) {
        return ((TextView) rows.getAdapter().getView(record + rows.getHeaderViewsCount(), null, rows).findViewById(id)).getText().toString();
    }
}
