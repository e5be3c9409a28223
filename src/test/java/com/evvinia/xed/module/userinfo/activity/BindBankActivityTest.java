/*
 * Tests the bank card binding screen with a member whose ID card is already on the server, so the
 * holder's name is filled in. One test binds a scanned debit card through `bindCard`. It then
 * checks the success screen, the bank looked up from the number, and the card stored on the
 * member. The other test walks the refusals: an unknown card number, a wrong picture code and a
 * wrong SMS code. It ends with the timing of the confirm button and the code countdown.
 */
package com.evvinia.xed.module.userinfo.activity;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.AuthSuccessResultActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindBankActivityTest extends UserInfoFlows {

    @Before
    public void logInWithAnIdCard() {
        // The ID card is set on the server before `logIn`, so the member already has it when the
        // screen opens.
        givePeople("韩梅梅", "11010119900307002X");
        logIn();
    }

    @Test
    public void bindsAScannedDebitCard() throws Exception {
        BindBankActivity activity = start(BindBankActivity.class, new Intent().putExtra("type", "debit"));
        assertEquals("绑定储蓄卡", text(activity, R.id.xed_actionBar_title_tv));
        assertEquals("韩梅梅", text(activity, R.id.xtdc_bind_bank_user_name_et));
        bindCard(activity, "6225880123456789", "13900001111");

        assertEquals("bindBank", started(AuthSuccessResultActivity.class).getStringExtra("authType"));
        // Bank name and card type come from looking up the card number, not from anything typed.
        assertEquals("招商银行", text(activity, R.id.xtdc_bind_bank_name_tv));
        assertEquals("借记卡", text(activity, R.id.xtdc_bind_bank_type_tv));
        // "13800138000" is the seeded member that `logIn` signs in.
        JSONObject card = server.members.get("13800138000").getJSONArray("cards").getJSONObject(0);
        assertEquals("6225880123456789", card.getString("creditCardNo"));
        assertEquals("招商银行", card.getString("bankName"));
        assertEquals("13900001111", card.getString("mobile"));
    }

    @Test
    public void unknownCardsAndWrongCodesAreRefused() throws Exception {
        BindBankActivity activity = start(BindBankActivity.class, new Intent().putExtra("type", "debit"));
        // Typing a number alone starts the bank lookup. This number matches no bank, so only a
        // toast follows.
        type(activity, R.id.xtdc_bind_bank_num_et, "9999990000000000");
        waitFor(() -> "未查询到该卡所属银行".equals(toast()));
        type(activity, R.id.xtdc_bind_bank_num_et, "6217001234567890123");
        waitFor(() -> "中国建设银行".equals(text(activity, R.id.xtdc_bind_bank_name_tv)));
        type(activity, R.id.xtdc_bind_bank_phone_et, "13900001111");

        activity.findViewById(R.id.xtdc_bind_bank_get_phone_code_btn).performClick();
        // A wrong picture code brings its own toast and sends no SMS. The second request, with the
        // right code, sends one and disables the button.
        answerPictureCode(false);
        waitFor(() -> "图形验证码错误".equals(toast()));
        activity.findViewById(R.id.xtdc_bind_bank_get_phone_code_btn).performClick();
        answerPictureCode(true);
        waitFor(() -> server.smsCodes.containsKey("13900001111")
                && !activity.findViewById(R.id.xtdc_bind_bank_get_phone_code_btn).isEnabled());

        String code = server.smsCodes.get("13900001111");
        // Types a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(activity, R.id.xtdc_bind_bank_phone_code_et, code.equals("000000") ? "111111" : "000000");
        tapGuarded(activity.findViewById(R.id.xtdc_bind_bank_btn));
        waitFor(() -> "短信验证码错误".equals(toast()));
        // The refused bind leaves the member with no `cards` entry at all.
        assertNull(server.members.get("13800138000").get("cards"));

        // the confirm button waits 4 s, and the code's countdown runs on alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once the wait has passed, the confirm button can be used again for another try.
        assertTrue(activity.findViewById(R.id.xtdc_bind_bank_btn).isEnabled());
        assertEquals("54秒", text(activity, R.id.xtdc_bind_bank_get_phone_code_btn));
    }
}
