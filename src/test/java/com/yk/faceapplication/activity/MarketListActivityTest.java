/*
 * Exercises the product list screen: how its rows render from the server's products, their
 * letter-sorted order, filtering through the search box, and what the apply button opens. The
 * apply button's target depends on log-in, subscription and member people data. Each test opens
 * the screen through openMarket, which waits until a HotProductAdapter is set. Each test reads
 * rows as "name letter" strings through rows, so order and grouping are checked in one comparison.
 * Further cases cover a failed product request, names with no letter to sort by, and a recycled
 * row view.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.adapter.HotProductAdapter;
import com.yk.faceapplication.entity.SortModel;
import com.yk.faceapplication.view.TagCloudLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MarketListActivityTest extends AppTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void listsSortsAndSearchesTheProducts() {
        JSONObject people = new JSONObject();
        people.put("name", "张三");
        people.put("idCardNo", "110101199001011234");
        // The people record is put on the server before logIn so the member loaded at log-in
        // already carries it.
        server.members.get("13800138000").put("people", people);
        logIn();
        ListView products = openMarket().findViewById(R.id.pro_lv);
        // The search box is found through the list's parent, so it must sit in the same layout as
        // pro_lv.
        EditText search = ((View) products.getParent()).findViewById(R.id.search_et);
        assertEquals(4, products.getAdapter().getCount());
        View first = products.getAdapter().getView(0, null, products);
        assertEquals("1000-5000", ((TextView) first.findViewById(R.id.amount_tv)).getText().toString());
        assertEquals("利率范围(日息)", ((TextView) first.findViewById(R.id.rate)).getText().toString());
        TagCloudLayout tags = first.findViewById(R.id.container);
        assertEquals(2, tags.getChildCount());
        assertEquals("额度高", ((TextView) tags.getChildAt(1)).getText().toString());
        // Showing the list must also send this request to the server; waitForCall blocks until its
        // path is seen.
        waitForCall("statall/productlist/add?showType=1");

        search.setText("借");
        // The search keeps only names containing the text; 借 leaves two products, still
        // letter-sorted with the # row last.
        assertEquals("[安心借 A, 51借款 #]", rows(products.getAdapter()));
        search.setText("");
        // An empty search restores all four rows: A, J and S in order, then the # row for a name
        // starting with a digit.
        assertEquals("[安心借 A, 极速钱包 J, 闪电贷 S, 51借款 #]", rows(products.getAdapter()));
        // Row 2 is 闪电贷, and its detail intent carries loanShowId 101.
        products.getAdapter().getView(2, null, products).findViewById(R.id.sort_row).performClick();
        Intent detail = nextStarted();
        assertStarted(ProductDetailActivity.class, detail);
        assertEquals("101", detail.getStringExtra("loanShowId"));
    }

    @Test
    public void aProductOpensAfterLogInOpeningAndMemberInfo() {
        MarketListActivity market = openMarket();
        tapApply(market);
        // Logged out, apply leads to the login screen.
        assertStarted(LoginActivity.class, nextStarted());

        logIn();
        // Logged in but with no subscriptions, apply leads to authorization instead.
        app.getMember().setSubs(new ArrayList<>());
        tapApply(market);
        assertStarted(AuthorizeActivity.class, nextStarted());

        app.getMember().setSubs(new ArrayList<>(java.util.Collections.singletonList("xed")));
        tapApply(market);
        // Subscribed to xed but without people data, apply opens member info for a result.
        ShadowActivity.IntentForResult memberInfo = shadowOf(market).getNextStartedActivityForResult();
        assertStarted(MemberInfoActivity.class, memberInfo.intent);
        JSONObject people = new JSONObject();
        people.put("name", "张三");
        people.put("idCardNo", "110101199001011234");
        server.members.get("13800138000").put("people", people);
        // Returning RESULT_OK makes the screen reload the member, which now carries the people
        // data just put on the server.
        shadowOf(market).receiveResult(memberInfo.intent, Activity.RESULT_OK, null);
        waitFor(() -> app.getMember().getPeople() != null);

        // With log-in, subscription and people data all present, apply opens the product detail.
        tapApply(market);
        assertStarted(ProductDetailActivity.class, nextStarted());
    }

    @Test
    public void aSearchWithoutTheListIsLeftAndProductsWithoutALetterKeepTheirOrder() {
        // Without a products entry the list request fails, and the toast shows a message
        // containing 500.
        JSONArray products = (JSONArray) server.data.remove("products");
        MarketListActivity failed = start(MarketListActivity.class);
        waitFor(() -> toast().contains("500"));
        ((EditText) failed.findViewById(R.id.search_et)).setText("贷");
        // Typing a search with no list loaded must leave the list without an adapter.
        assertEquals(null, ((ListView) failed.findViewById(R.id.pro_lv)).getAdapter());

        // A deep copy of the product at index 3 is renamed 2号贷, a name starting with a digit, so
        // it also falls under #.
        JSONObject second = JSONObject.parseObject(products.getJSONObject(3).toJSONString());
        second.getJSONObject("baseProduct").put("productName", "2号贷");
        products.add(second);
        server.data.put("products", products);
        MarketListActivity market = openMarket();
        ((EditText) market.findViewById(R.id.search_et)).setText("");
        // Rows without a letter keep the order the server sent: 51借款 stays before the appended 2号贷
        // even though 2 sorts before 5.
        assertEquals("[安心借 A, 极速钱包 J, 闪电贷 S, 51借款 #, 2号贷 #]", rows(((ListView) market.findViewById(R.id.pro_lv)).getAdapter()));
    }

    @Test
    public void aRowReusedForAProductWithoutLabelsShowsNoTags() {
        // The product at index 1 loses its loanLabel field entirely.
        server.data.getJSONArray("products").getJSONObject(1).remove("loanLabel");
        ListView products = openMarket().findViewById(R.id.pro_lv);
        View row = products.getAdapter().getView(0, null, products);
        // The view built for row 0, which carries tags, is passed back as the convert view for row
        // 1; its old tags must be cleared, not left behind.
        products.getAdapter().getView(1, row, products);
        assertEquals(0, ((TagCloudLayout) row.findViewById(R.id.container)).getChildCount());
    }

    /**
     * Starts the list screen and waits until the products have loaded into a HotProductAdapter.
     */
    private MarketListActivity openMarket() {
        MarketListActivity market = start(MarketListActivity.class);
        ListView products = market.findViewById(R.id.pro_lv);
        waitFor(() -> products.getAdapter() instanceof HotProductAdapter);
        return market;
    }

    /** Taps 申请 on the first product. */
    private static void tapApply(MarketListActivity market) {
        ListView products = market.findViewById(R.id.pro_lv);
        // A new row view is built for position 0 on every call, and its loan_btn click handling
        // comes from the adapter.
        products.getAdapter().getView(0, null, products).findViewById(R.id.loan_btn).performClick();
    }

    /**
     * Joins each item's name and sort letter, giving for example "[安心借 A, 51借款 #]".
     */
    private static String rows(ListAdapter adapter) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            SortModel row = (SortModel) adapter.getItem(i);
            rows.add(row.getName() + " " + row.getSortLetters());
        }
        return rows.toString();
    }
}
