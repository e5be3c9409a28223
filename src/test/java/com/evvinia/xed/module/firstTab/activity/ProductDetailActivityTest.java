/*
 * Opens the product detail screen by "productId" and checks its figures, its expandable
 * introduction, the verification steps the product asks for and where each step's entry leads. The
 * tests expect the submit button to stay disabled while a required step is undone: the first test
 * starts with no steps done, the second gives the member a person record and a card before login,
 * and the third uses one product with no steps and one that only requires the ID step.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.TabTest;
import com.evvinia.xed.module.userinfo.activity.BindBankActivity;
import com.evvinia.xed.module.userinfo.activity.IdCardInfoSaveActivity;
import com.yk.faceapplication.activity.CardListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductDetailActivityTest extends TabTest {

    @Test
    public void showsTheProductWithItsStepsToDoAndTheirScreens() {
        logIn();
        ProductDetailActivity detail = open("P1001");
        // The step panel turns visible only once the product's answer has arrived, so every read
        // below waits on it.
        waitFor(() -> detail.findViewById(R.id.xed_user_base_info_auth_ll).getVisibility() == View.VISIBLE);
        assertEquals("随借随还", text(detail, R.id.xed_product_detail_content_tv));
        assertEquals("50,000", text(detail, R.id.xed_product_detail_max_limit_tv));
        assertEquals("0.03%~0.06%", text(detail, R.id.xed_product_detail_profit_tv));
        assertEquals("利率(日)", text(detail, R.id.xed_rate_type_tv));
        assertEquals("3~12月", text(detail, R.id.xed_product_detail_circle_tv));
        assertEquals("1小时", text(detail, R.id.xed_product_detail_time_tv));
        assertEquals("未认证", text(detail, R.id.xed_mine_user_info_auth_tv));
        assertFalse(detail.findViewById(R.id.xed_product_detail_submit_btn).isEnabled());

        View description = detail.findViewById(R.id.xed_product_detail_apply_detail_info_tv);
        // The control row toggles the introduction: the first click shows it and changes the
        // control's text, the second sets it to GONE.
        detail.findViewById(R.id.xed_product_detail_apply_control_ll).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("按日计息，随借随还", text(detail, R.id.xed_product_detail_apply_detail_info_tv));
        assertEquals("收起产品介绍", text(detail, R.id.xed_product_detail_apply_control_tv));
        detail.findViewById(R.id.xed_product_detail_apply_control_ll).performClick();
        assertEquals(View.GONE, description.getVisibility());

        detail.findViewById(R.id.xed_mine_use_info_id_card_fl).performClick();
        assertStarted(IdCardInfoSaveActivity.class, nextStarted());
        // With no card bound, the bank entry opens BindBankActivity asking for a "debit" card;
        // once a card exists, the same entry opens CardListActivity instead.
        detail.findViewById(R.id.xed_mine_use_info_bank_card_fl).performClick();
        Intent bind = nextStarted();
        assertStarted(BindBankActivity.class, bind);
        assertEquals("debit", bind.getStringExtra("type"));
    }

    @Test
    public void withTheStepsDoneApplyOpensTheLoanPage() {
        // The person record and one card of type 0 are put into the member's data before login, so
        // both the ID and the bank steps read as done.
        server.members.get("13800138000").put("people", JSON.parseObject("{\"name\":\"张三\",\"idCardNo\":\"110101199001011234\"}"));
        server.members.get("13800138000").put("cards", JSON.parseArray("[{\"bankName\":\"招商银行\",\"creditCardNo\":\"6225880012345678\",\"type\":0}]"));
        logIn();
        ProductDetailActivity detail = open("P1001");
        waitFor(() -> "已认证".equals(text(detail, R.id.xed_mine_user_info_bank_tv)));
        assertEquals("已认证", text(detail, R.id.xed_mine_user_info_auth_tv));
        assertTrue(detail.findViewById(R.id.xed_product_detail_submit_btn).isEnabled());
        detail.findViewById(R.id.xed_product_detail_submit_btn).performClick();
        Intent page = nextStarted();
        assertStarted(ChannelWebViewActivity.class, page);
        // Apply starts ChannelWebViewActivity with a loan URL that carries the product id, and a
        // "from" extra naming the detail screen.
        assertEquals("https://openapi.lending.example/loan/apply?productId=P1001", page.getStringExtra("url"));
        assertEquals("productDetail", page.getStringExtra("from"));
        detail.findViewById(R.id.xed_mine_use_info_bank_card_fl).performClick();
        assertStarted(CardListActivity.class, nextStarted());
    }

    @Test
    public void aProductWithoutStepsOrWithOptionalOnesCanBeAppliedFor() {
        logIn();
        // P1003 asks for no steps, so the step panel stays GONE and submit is enabled.
        ProductDetailActivity none = open("P1003");
        waitFor(() -> none.findViewById(R.id.xed_product_detail_submit_btn).isEnabled());
        assertEquals(View.GONE, none.findViewById(R.id.xed_user_base_info_auth_ll).getVisibility());

        ProductDetailActivity optional = open("P1009");
        waitFor(() -> optional.findViewById(R.id.xed_user_base_info_auth_ll).getVisibility() == View.VISIBLE);
        assertFalse("the ID step is required", optional.findViewById(R.id.xed_product_detail_submit_btn).isEnabled());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.xed_mine_use_info_bank_card_fl).getVisibility());
    }

    /**
     * Each call starts a fresh detail activity for the given id, so two opens in one test are
     * separate instances.
     */
    private static ProductDetailActivity open(String productId) {
        return start(ProductDetailActivity.class, new Intent().putExtra("productId", productId));
    }
}
