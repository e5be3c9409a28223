/*
 * Tests the member info overview. At first it shows the ID card and the bank card as not verified,
 * and each entry opens its screen. Once the ID card is saved and a card bound through the shared
 * flows, a pause and resume shows both as verified. The ActivityController is kept so that pause
 * and resume can be driven. The test relies on the resume to show the new state, since nothing
 * else tells the screen.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.app.Activity;
import android.content.Intent;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.AuthSuccessResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineUserInfoManageActivityTest extends UserInfoFlows {

    @Test
    public void showsTheIdCardAndTheBankCardDoneOnceSavedAndBound() throws Exception {
        logIn();
        allowCameraAndLocation();
        ActivityController<MineUserInfoManageActivity> controller = Robolectric.buildActivity(MineUserInfoManageActivity.class).setup();
        MineUserInfoManageActivity mine = controller.get();
        assertEquals("未认证", text(mine, R.id.xed_mine_user_info_auth_tv));
        assertEquals("未认证", text(mine, R.id.xed_mine_user_info_bank_tv));

        mine.findViewById(R.id.xed_mine_use_info_id_card_fl).performClick();
        // The child screen is started from the intent the entry tap sent, so it gets the same
        // extras the app gave it.
        saveIdCard(start(IdCardInfoSaveActivity.class, started(IdCardInfoSaveActivity.class)), "韩梅梅", "11010119900307002X");
        started(AuthSuccessResultActivity.class);
        mine.findViewById(R.id.xed_mine_use_info_bank_card_fl).performClick();
        bindCard(start(BindBankActivity.class, started(BindBankActivity.class)), "6222021234567890", "13800138000");
        started(AuthSuccessResultActivity.class);

        controller.pause().resume();
        assertEquals("已认证", text(mine, R.id.xed_mine_user_info_auth_tv));
        assertEquals("已认证", text(mine, R.id.xed_mine_user_info_bank_tv));
        // The screen has also set RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
    }
}
