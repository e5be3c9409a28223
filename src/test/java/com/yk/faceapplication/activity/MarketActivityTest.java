/*
 * Drives the loan filter screen. An amount is typed, a term and a purpose are picked from dialogs,
 * and committing must start MarketListActivity with the codes behind those choices as extras. That
 * intent is then fed to the list screen, which must show the single product that fits.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.yk.faceapplication.adapter.HotProductAdapter;
import com.yk.faceapplication.entity.BillProduct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class MarketActivityTest extends AppTest {

    @Test
    public void theFilterOpensTheProductsThatFitIt() {
        MarketActivity market = start(MarketActivity.class);
        // Waiting for the commit button to become enabled keeps the taps below from running before
        // the screen is ready.
        waitFor(() -> market.findViewById(R.id.commit_btn).isEnabled());
        ((EditText) market.findViewById(R.id.loan_amount_et)).setText("4000");
        market.findViewById(R.id.loan_term_layout).performClick();
        // Row 0 of the term dialog and row 2 of the purpose dialog are the entries the two asserts
        // below expect in the labels.
        choose(0);
        market.findViewById(R.id.loan_purpose_layout).performClick();
        choose(2);
        assertEquals("1个月以内", text(market, R.id.loan_term_tv));
        assertEquals("旅游出行", text(market, R.id.loan_purpose_tv));
        market.findViewById(R.id.commit_btn).performClick();

        Intent list = nextStarted();
        assertStarted(MarketListActivity.class, list);
        assertEquals("4000", list.getStringExtra("minLoanAmt"));
        // The extras carry codes rather than the labels shown: period-short for the term and
        // purpose-travel for the purpose.
        assertEquals("period-short", list.getStringExtra("extend1"));
        assertEquals("purpose-travel", list.getStringExtra("loanUse"));
        // The recorded intent starts a fresh MarketListActivity, so the list is built from exactly
        // these extras.
        ListView products = start(MarketListActivity.class, list).findViewById(R.id.pro_lv);
        waitFor(() -> products.getAdapter() instanceof HotProductAdapter);
        ListAdapter shown = products.getAdapter();
        assertEquals(1, shown.getCount());
        assertEquals("闪电贷", ((BillProduct) shown.getItem(0)).getBaseProduct().getProductName());
    }

    /**
     * Clicks the row at position in the ListView of the most recent dialog, passing the same value
     * as position and id and no view.
     */
    private static void choose(int position) {
        findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, position, position);
    }
}
