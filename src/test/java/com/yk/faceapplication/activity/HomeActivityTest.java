/*
 * Tests the home screen against the `server` from AppTest. Each test seeds or edits
 * `server.members` and `server.data` first, then waits for the calls and views they cause. Shared
 * helpers put the member in the states the gates check, log in, and wait for the bills to load.
 * They also fake the scroll and finger lift that page the bill list. Results of child screens are
 * fed back with `receiveResult` to check how the home screen refreshes. Those child screens are
 * settings, forms and the account opening.
 */
package com.yk.faceapplication.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.activity.MineUserInfoManageActivity;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.entity.SortModel;
import com.yk.faceapplication.view.AutoVerticalScrollTextView;
import com.yk.faceapplication.view.CycleViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan home screen: its three pages, the bills, adverts, me entries and their gates. */
public class HomeActivityTest extends AppTest {
    /**
     * The seeded member's mobile, also its key in `server.members`.
     */
    private static final String MOBILE = "13800138000";

    private MyApplication app() {
        // The cast relies on the app under test running MyApplication, whose member and
        // dictionaries the tests read.
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The seeded member, opened and with ID info, so every gate lets through. */
    private void memberWithInfo() {
        JSONObject people = new JSONObject();
        people.put("name", "张三");
        people.put("idCardNo", "110101199001011234");
        server.members.get(MOBILE).put("people", people);
        // `realName` is what the me page shows as the member's name.
        server.members.get(MOBILE).put("realName", "张三");
    }

    private HomeActivity homeLoggedIn() {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        // Both conditions must hold: the bill count text is filled and the bill list request has
        // been made. This way every caller starts with the bills loaded.
        waitFor(() -> text(home, R.id.note_tv).endsWith("笔") && server.calls.stream().anyMatch(c -> c.contains("queryRecent")));
        waitFor(() -> ((ListView) home.findViewById(R.id.account_lv)).getChildCount() > 0);
        return home;
    }

    private static View row(HomeActivity home, int position) {
        // Counts visible children, so it returns null for a row not yet laid out, which some waits
        // check for.
        return ((ListView) home.findViewById(R.id.account_lv)).getChildAt(position);
    }

    /** The user scrolls the bills page to its bottom and lifts the finger. */
    private static void scrollBillsToBottom(HomeActivity home) {
        View scroll = home.findViewById(R.id.action_scrollview);
        // Scrolls far past any content height, and the scroll view stops at its bottom.
        scroll.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        // A move then a lift at the same spot, since the lift is what asks for the next page.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void addBills(int n) {
        for (int i = 0; i < n; i++) {
            JSONObject bill = new JSONObject();
            bill.put("accountId", "extra" + i);
            bill.put("memberId", "1001");
            bill.put("accountName", "帐单" + i);
            bill.put("loanProductName", "产品" + i);
            bill.put("loanAmt", "100.00");
            // Each added bill falls one day, 86400000 ms, after the previous one, starting from
            // the fixed base.
            bill.put("repaymentDate", 1800000000000L + i * 86400000L);
            // Status "2" is what marking a bill repaid writes, so these bills add nothing to the
            // total or the count.
            bill.put("accountStatus", "2");
            server.data.getJSONArray("bills").add(bill);
        }
    }

    @Test
    public void opensOnTheLoanPageAndLogsInFromTheSavedPhoneAndPassword() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mydata", Context.MODE_PRIVATE).edit()
                .putString("phone", MOBILE).putString("pwd", "abc12345").commit();
        HomeActivity home = start(HomeActivity.class);
        assertTrue(((RadioButton) home.findViewById(R.id.loan_btn)).isChecked());
        // Item 1 is the loan page; item 0 is bills and item 2 is me.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.m_viewpager)).getCurrentItem());
        assertEquals("借款", text(home, R.id.title_tv));

        waitFor(() -> app().getMember() != null);
        // the password goes in the body, never in the address
        assertTrue(server.calls.contains("POST /paygate.member.all/member/login"));
        assertEquals(MOBILE, text(home, R.id.member_mobile_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_authorized_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.m_layout).getVisibility());
        // "1500.00" and "1笔" are the seeded member's one unpaid bill.
        waitFor(() -> "1500.00".equals(text(home, R.id.money_tv)));
        assertEquals("1笔", text(home, R.id.note_tv));
        // the dictionaries are loaded once the member is known, under a loading dialog
        waitFor(() -> app().getBanks() != null && app().getBankTypes() != null && app().getWorks() != null
                && app().getStudyInfos() != null);
        // The loading dialog is gone once all four dictionaries are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutSavedPhoneTheMePageOffersLoginAndTheTabsSwitchPages() {
        HomeActivity home = start(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.m_viewpager);
        // The first stat means the loan page's adverts have been handled before a tile is tapped.
        waitFor(() -> !server.stats.isEmpty());
        home.findViewById(R.id.advance_2_img).performClick();
        assertStarted(LoginActivity.class, nextStarted());
        home.findViewById(R.id.bills_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("帐单", text(home, R.id.title_tv));
        assertEquals("0.00", text(home, R.id.money_tv));
        home.findViewById(R.id.me_btn).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("我的", text(home, R.id.title_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_layout).getVisibility());
        // Without a saved phone the screen never tries to log in.
        assertFalse(server.calls.stream().anyMatch(c -> c.contains("/member/login")));

        home.findViewById(R.id.register_btn).performClick();
        assertStarted(LoginActivity.class, nextStarted());
        // each gated entry sends a logged-out user to log in first
        for (int id : new int[]{R.id.add_btn, R.id.contact_tv, R.id.update_pwd_tv, R.id.card_layout, R.id.request_layout}) {
            // The add button lives on the bills page and the rest on the me page, so the right tab
            // is chosen before each tap.
            home.findViewById(id == R.id.add_btn ? R.id.bills_btn : R.id.me_btn).performClick();
            home.findViewById(id).performClick();
            assertStarted(LoginActivity.class, nextStarted());
        }
    }

    @Test
    public void noApprovalsAndEmptyAdvertSlotsLeaveTheLoanPageWorking() {
        server.data.getJSONArray("approvals").clear();
        // Removes the adverts with ids h1, h2 and h3, leaving some tiles with no advert behind
        // them.
        server.data.getJSONArray("adverts").removeIf(a -> ((JSONObject) a).getString("id").matches("h[123]"));
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> !server.stats.isEmpty() && server.calls.stream().anyMatch(c -> c.contains("apply/recent")));
        settleCalls();
        // slot 2 has no advert: its tile opens nothing; slot 3's still asks a logged-out user to log in
        home.findViewById(R.id.advance_2_img).performClick();
        // `nextStarted` is null because the empty tile started nothing.
        assertNull(nextStarted());
        home.findViewById(R.id.advance_3_img).performClick();
        assertStarted(LoginActivity.class, nextStarted());
    }

    @Test
    public void gatesSendTheMemberToOpenTheAccountThenToMemberInfo() {
        // An empty subscription list means the account is not opened, so the request gate sends
        // the member to open it.
        server.members.get(MOBILE).put("subs", new ArrayList<>());
        HomeActivity home = homeLoggedIn();
        home.findViewById(R.id.request_layout).performClick();
        Intent open = nextStarted();
        assertStarted(AuthorizeActivity.class, open);

        // after opening and giving the member info, the member is read again from the server
        server.members.get(MOBILE).put("subs", Collections.singletonList("xed"));
        // RESULT_OK from the opening screen makes home read the member again, picking up the new
        // subscription.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> !app().getMember().getSubs().isEmpty());
        home.findViewById(R.id.request_layout).performClick();
        Intent face = nextStarted();
        // Opened but without ID info, the gate now goes to the member info screen. Once that is
        // given, it goes to the request list.
        assertStarted(MemberInfoActivity.class, face);
        memberWithInfo();
        shadowOf(home).receiveResult(face, Activity.RESULT_OK, null);
        waitFor(() -> app().getMember().getPeople() != null);
        home.findViewById(R.id.request_layout).performClick();
        assertStarted(RequestListActivity.class, nextStarted());
    }

    @Test
    public void billsPageShowsTotalCountAndPagesTheList() {
        // Two seeded bills plus eleven added make thirteen. The first page shows ten, and the
        // second brings three.
        addBills(11);
        HomeActivity home = homeLoggedIn();
        home.findViewById(R.id.bills_btn).performClick();
        ListView list = home.findViewById(R.id.account_lv);
        // The added bills are repaid, so total and count still show the one unpaid seeded bill.
        assertEquals("1500.00", text(home, R.id.money_tv));
        assertEquals("1笔", text(home, R.id.note_tv));
        assertEquals(10, list.getAdapter().getCount());
        // by repayment date: the repaid bill of 2026-12-10 first, without the "set repaid" button
        assertEquals("手机分期", ((TextView) row(home, 0).findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("2026/12/10", ((TextView) row(home, 0).findViewById(R.id.time_tv)).getText().toString());
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.setting_btn).getVisibility());

        scrollBillsToBottom(home);
        waitFor(() -> list.getAdapter().getCount() == 13);
        // the last page had fewer than 10 rows: no further page is asked for
        scrollBillsToBottom(home);
        waitFor(() -> true);
        // Three rows is less than a page of ten, so the second scroll asks for nothing and the
        // list was requested just twice.
        assertEquals(2, server.calls.stream().filter(c -> c.contains("queryRecent")).count());
    }

    @Test
    public void setRepaidMarksTheBillOnTheServerAndTheListShowsItPaid() {
        HomeActivity home = homeLoggedIn();
        View unpaid = row(home, 1);
        assertEquals("十二月房租", ((TextView) unpaid.findViewById(R.id.user_name_tv)).getText().toString());
        // Only an unpaid bill shows the set-repaid button.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.setting_btn).getVisibility());
        unpaid.findViewById(R.id.setting_btn).performClick();
        Intent intent = nextStarted();
        assertStarted(AccountSettingActivity.class, intent);

        AccountSettingActivity setting = start(AccountSettingActivity.class, intent);
        assertEquals("十二月房租", text(setting, R.id.account_name_tv));
        assertEquals("1500.00", text(setting, R.id.amount_tv));
        setting.findViewById(R.id.commit_btn).performClick();
        waitFor(setting::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Bill 0 on the server is the one shown in row 1, since rows are sorted by repayment date.
        assertEquals("2", server.data.getJSONArray("bills").getJSONObject(0).getString("accountStatus"));

        // RESULT_OK reloads the bills: the total and count drop to zero, and the row loses its
        // button.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> "0.00".equals(text(home, R.id.money_tv)));
        assertEquals("0笔", text(home, R.id.note_tv));
        waitFor(() -> row(home, 1) != null && row(home, 1).findViewById(R.id.setting_btn).getVisibility() == View.GONE);
    }

    @Test
    public void setRepaidOfAnotherMembersBillIsRefused() {
        HomeActivity home = homeLoggedIn();
        row(home, 1).findViewById(R.id.setting_btn).performClick();
        Intent intent = nextStarted();
        // The bill's owner is changed after the form was opened, so the server refuses and the
        // form stays open.
        server.data.getJSONArray("bills").getJSONObject(0).put("memberId", "9999");
        AccountSettingActivity setting = start(AccountSettingActivity.class, intent);
        setting.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> "没有这个帐单".equals(toast()));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void mePageEntriesOpenTheirScreensAndLogoutReturnsThePageToLoggedOut() {
        memberWithInfo();
        HomeActivity home = homeLoggedIn();
        home.findViewById(R.id.me_btn).performClick();
        assertEquals("张三", text(home, R.id.member_name_tv));
        assertEquals(View.GONE, home.findViewById(R.id.m_layout).getVisibility());
        // Each entry with the screen it must open. The last intent, for settings, is kept for the
        // logout below.
        Object[][] entries = {{R.id.contact_tv, MineUserInfoManageActivity.class}, {R.id.update_pwd_tv, UpdatePwdActivity.class},
                {R.id.card_layout, CardListActivity.class}, {R.id.request_layout, RequestListActivity.class},
                {R.id.contact_layout, ContactActivity.class}, {R.id.setting_layout, SettingActivity.class}};
        Intent intent = null;
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            intent = nextStarted();
            assertStarted((Class<?>) entry[1], intent);
        }

        SettingActivity setting = start(SettingActivity.class, intent);
        setting.findViewById(R.id.commit_btn).performClick();
        // Passing back the settings screen's result code after commit logs the member out of home.
        // The layouts flip to logged-out and the member is cleared.
        shadowOf(home).receiveResult(intent, shadowOf(setting).getResultCode(), null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.m_authorized_layout).getVisibility());
        assertNull(app().getMember());
        home.findViewById(R.id.bills_btn).performClick();
        assertEquals("0.00", text(home, R.id.money_tv));
        // Logged out, the bill list has no adapter at all, not an empty one.
        assertNull(((ListView) home.findViewById(R.id.account_lv)).getAdapter());
        home.findViewById(R.id.me_btn).performClick();
        home.findViewById(R.id.card_layout).performClick();
        assertStarted(LoginActivity.class, nextStarted());
    }

    @Test
    public void loanPageShowsAdvertsTilesAndTickerAndOpensWhatTheyPointTo() {
        memberWithInfo();
        HomeActivity home = homeLoggedIn();
        // The CycleViewPager fragment's view holds the carousel's ViewPager as its first child.
        ViewPager cycle = (ViewPager) ((ViewGroup) ((CycleViewPager) home.getFragmentManager()
                .findFragmentById(R.id.advance_cycle_view)).getView()).getChildAt(0);
        // each selection of the loan tab asks for the adverts; wait until every answer is shown
        waitFor(() -> cycle.getAdapter() != null
                && server.stats.size() == server.calls.stream().filter(c -> c.contains("advert/show")).count());
        // two adverts in slot 1, with a copy of each before and after for the carousel to run round
        assertEquals(4, cycle.getAdapter().getCount());
        // Item 1 is the first real advert, since item 0 is the copy placed before it.
        assertEquals(1, cycle.getCurrentItem());
        // The stat lists the product show ids behind the three product tiles.
        assertEquals(Arrays.asList("101", "102", "103"), server.stats.get(0).getJSONArray("productShowIds"));
        waitFor(() -> server.calls.stream().anyMatch(c -> c.contains("/get?token=") && c.contains("fileId=adv-home-1")));
        // the newest approvals, masked; every 5 s the next approval and the next advert
        AutoVerticalScrollTextView ticker = home.findViewById(R.id.textview_auto_roll);
        assertEquals("恭喜139****1233获得30000的额度", ((TextView) ticker.getCurrentView()).getText().toString());
        // Five seconds on, the ticker shows the next approval and the carousel has moved to item
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("恭喜139****0122获得25000的额度", ((TextView) ticker.getCurrentView()).getText().toString());
        assertEquals(2, cycle.getCurrentItem());
        waitFor(() -> true);
        for (int i = 0; i < cycle.getChildCount(); i++) {
            // ViewPager children are not kept in page order, so the child laid out at the current
            // item's offset is the page to click.
            if (cycle.getChildAt(i).getLeft() == cycle.getCurrentItem() * cycle.getWidth()) {
                cycle.getChildAt(i).performClick();
            }
        }
        Intent web = nextStarted();
        assertStarted(WebviewActivity.class, web);
        assertEquals("https://www.payment.example/", web.getStringExtra("url"));

        // a product tile opens the product, and its click is counted
        home.findViewById(R.id.advance_2_img).performClick();
        Intent product = nextStarted();
        assertStarted(ProductDetailActivity.class, product);
        // The second tile opens show id "102", the second of the ids in the stat.
        assertEquals("102", product.getStringExtra("loanShowId"));
        waitFor(() -> server.stats.stream().anyMatch(s -> "2".equals(s.getString("showType"))));

        home.findViewById(R.id.market_btn).performClick();
        assertStarted(MarketListActivity.class, nextStarted());
    }

    @Test
    public void theBillProductListTakesNoSearchWithoutItsProductsAndKeepsTheOrderOfThoseWithoutALetter() {
        // With products gone the request fails with a toast naming status 500. A search then has
        // no list to filter and sets no adapter.
        Object products = server.data.remove("products");
        BillListActivity failed = start(BillListActivity.class);
        waitFor(() -> toast().contains("500"));
        ((EditText) failed.findViewById(R.id.search_et)).setText("贷");
        assertNull(((ListView) failed.findViewById(R.id.pro_lv)).getAdapter());

        server.data.put("products", products);
        // Copies product 3 under a name starting with a digit, giving two products without a
        // leading letter.
        JSONObject second = JSONObject.parseObject(server.data.getJSONArray("products").getJSONObject(3).toJSONString());
        second.getJSONObject("baseProduct").put("productName", "2号贷");
        server.data.getJSONArray("products").add(second);
        BillListActivity list = start(BillListActivity.class);
        ListView shown = list.findViewById(R.id.pro_lv);
        waitFor(() -> shown.getAdapter() != null);
        ((EditText) list.findViewById(R.id.search_et)).setText("");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            names.add(((SortModel) shown.getAdapter().getItem(i)).getName());
        }
        // Names with a letter come first. The two led by digits follow in the order the server
        // gave them, so "51借款" stays ahead of "2号贷" though "2" sorts before "5".
        assertEquals("[安心借, 极速钱包, 闪电贷, 51借款, 2号贷]", names.toString());
    }

    @Test
    public void addABillThroughTheProductListAndTheFormShowsItOnTheBillsPage() {
        memberWithInfo();
        HomeActivity home = homeLoggedIn();
        home.findViewById(R.id.bills_btn).performClick();
        home.findViewById(R.id.add_btn).performClick();
        Intent toList = nextStarted();
        assertStarted(BillListActivity.class, toList);

        BillListActivity list = start(BillListActivity.class, toList);
        ListView products = list.findViewById(R.id.pro_lv);
        waitFor(() -> products.getAdapter() != null && products.getChildCount() == 4);
        ((EditText) list.findViewById(R.id.search_et)).setText("安心");
        waitFor(() -> products.getChildCount() == 1);
        // The one match carries the section letter header "A".
        assertEquals("A", ((TextView) products.getChildAt(0).findViewById(R.id.catalog)).getText().toString());
        products.getChildAt(0).findViewById(R.id.sort_row).performClick();
        Intent toAdd = nextStarted();
        assertStarted(AddBillActivity.class, toAdd);

        AddBillActivity add = start(AddBillActivity.class, toAdd);
        assertEquals("安心借", text(add, R.id.pro_name_tv));
        ((EditText) add.findViewById(R.id.name)).setText("车贷");
        ((EditText) add.findViewById(R.id.month_amount)).setText("88.456");
        add.findViewById(R.id.commit_btn).performClick();
        // The form refuses to save before a repayment date is picked.
        assertEquals("请输入正确的还款日期", toast());
        add.findViewById(R.id.repayment_layout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is the first month, since DatePicker months count from zero. The form shows it
        // unpadded, as 1.
        date.updateDate(2027, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2027-1-20".equals(text(add, R.id.time_tv).trim()));
        add.findViewById(R.id.commit_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals("帐单添加成功", toast());
        // The new bill is the third on the server, after the two seeded ones.
        JSONObject bill = server.data.getJSONArray("bills").getJSONObject(2);
        // "88.456" is stored as "88.45": cut to two places, not rounded up to "88.46".
        assertEquals("88.45", bill.getString("loanAmt"));
        assertEquals("1001", bill.getString("memberId"));

        // The form's RESULT_OK closes the product list too, and the list's own result code is what
        // home receives.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
        shadowOf(home).receiveResult(toList, shadowOf(list).getResultCode(), null);
        // 1500.00 plus the new 88.45 gives 1588.45, and the unpaid count rises to two.
        waitFor(() -> "1588.45".equals(text(home, R.id.money_tv)));
        assertEquals("2笔", text(home, R.id.note_tv));
        waitFor(() -> row(home, 2) != null);
        assertEquals("安心借", ((TextView) row(home, 2).findViewById(R.id.prd_name_tv)).getText().toString());
        // The bill list shows the date zero-padded with slashes, unlike the form's dashes.
        assertEquals("2027/01/20", ((TextView) row(home, 2).findViewById(R.id.time_tv)).getText().toString());
    }
}
