/*
 * Tests the "mine" tab. Logged out, it shows the login block; most account entries lead to
 * LoginActivity, while the order list, contact and settings entries open directly. Logged in, it
 * shows the member's name and mobile, and each entry opens its own screen. Auth status and name
 * written to saved preferences show only after a pause and resume, after which the card entry
 * opens the card list, whose row is checked for bank, card type and masked number.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.evvinia.xed.module.firstTab.activity.ProductApplyListActivity;
import com.evvinia.xed.module.userinfo.activity.IdCardInfoSaveActivity;
import com.evvinia.xed.module.userinfo.activity.MineUserInfoManageActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.yk.faceapplication.activity.CardListActivity;
import com.yk.faceapplication.activity.ContactActivity;
import com.yk.faceapplication.activity.LoginActivity;
import com.yk.faceapplication.activity.SettingActivity;
import com.yk.faceapplication.activity.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class FourthFragmentTest extends TabTest {

    @Test
    public void loggedOutShowsTheLoginEntryAndSendsAccountEntriesToLogIn() {
        MainXedActivity main = startTab(R.id.xed_main_tab4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.m_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.m_authorized_layout).getVisibility());
        // While logged out, each of these four entries is expected to send the user to log in.
        for (int entry : new int[]{R.id.register_btn, R.id.contact_tv, R.id.update_pwd_tv, R.id.card_layout}) {
            assertOpens(main, entry, LoginActivity.class);
        }
        // These three entries open their screens even while logged out.
        assertOpens(main, R.id.request_layout, ProductApplyListActivity.class);
        assertOpens(main, R.id.contact_layout, ContactActivity.class);
        assertOpens(main, R.id.setting_layout, SettingActivity.class);
    }

    @Test
    public void loggedInShowsTheMemberAndOpensEachEntry() {
        // One card of type 0 is bound, which the card list later shows as a debit card with only
        // its last four digits.
        server.members.get("13800138000").put("cards", JSON.parseArray(
                "[{\"bankName\":\"招商银行\",\"creditCardNo\":\"6225880012345678\",\"type\":0}]"));
        logIn();
        // Built through a controller so the tab can be paused and resumed after the preferences
        // change.
        ActivityController<MainXedActivity> controller = Robolectric.buildActivity(MainXedActivity.class,
                new Intent().putExtra("tabSelect", R.id.xed_main_tab4)).setup();
        MainXedActivity main = controller.get();
        assertEquals(View.GONE, main.findViewById(R.id.m_layout).getVisibility());
        // Before the preferences mark the user as verified, the name line shows the unverified
        // text and the card entry opens IdCardInfoSaveActivity.
        assertEquals("未实名认证", text(main, R.id.member_name_tv));
        assertEquals("13800138000", text(main, R.id.member_mobile_tv));
        assertOpens(main, R.id.contact_tv, MineUserInfoManageActivity.class);
        assertOpens(main, R.id.update_pwd_tv, UpdatePwdActivity.class);
        assertOpens(main, R.id.card_layout, IdCardInfoSaveActivity.class);

        XtdcPreferencesManage prefs = new XtdcPreferencesManage(main);
        prefs.setUserIsAuthed(true);
        prefs.setUserName("张三");
        // Pausing and resuming makes the tab read the new preferences, after which the name and
        // the card entry's target change.
        controller.pause().resume();
        assertEquals("张三", text(main, R.id.member_name_tv));
        assertOpens(main, R.id.card_layout, CardListActivity.class);

        ListView cards = start(CardListActivity.class).findViewById(R.id.card_listview);
        assertEquals(1, cards.getCount());
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.card_bank_tv)).getText().toString());
        assertEquals("储蓄卡", ((TextView) row.findViewById(R.id.card_type_tv)).getText().toString());
        assertEquals("**** **** **** 5678", ((TextView) row.findViewById(R.id.card_no_tv)).getText().toString());
    }

    /**
     * Clicks the entry and requires that the next started intent targets the given screen.
     */
    private static void assertOpens(MainXedActivity main, int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        assertStarted(screen, nextStarted());
    }
}
