/*
 * Drives the product detail screen against the test server. In the first case a logged-in member
 * whose identity data the server holds sees product 101's fields, and an amount below the shown
 * range is refused with a toast. A valid amount is then stored as an application, the screen
 * finishes and the product's web page is opened. The second case opens product 109, which has no
 * data, and checks that a submit then records nothing and keeps the screen open.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductDetailActivityTest extends AppTest {

    @Test
    public void showsTheProductAndApplies() {
        // The member's name and id card number are put on the server before logging in, so that
        // the application sent later can carry the card number asserted as identityId.
        JSONObject people = new JSONObject();
        people.put("name", "张三");
        people.put("idCardNo", "110101199001011234");
        server.members.get("13800138000").put("people", people);
        String token = logIn();
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("loanShowId", "101"));
        // Waits for both the name and the term text, so that the assertions below do not run
        // before the product detail has been shown.
        waitFor(() -> text(detail, R.id.product_name_tv).equals("闪电贷") && text(detail, R.id.loan_term_tv).length() > 0);
        assertEquals("1000.00-5000.00", text(detail, R.id.loan_amount_tv));
        assertEquals("低至0.05%", text(detail, R.id.loan_min_rate_tv));
        assertEquals("借款期限（天）", text(detail, R.id.loan_type2_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.auth_bank_btn).getVisibility());
        assertEquals("审核周期：1个工作日", text(detail, R.id.loan_term_tv));
        assertEquals("还款方式：等额本息", text(detail, R.id.loan_pay_type_tv));

        ((EditText) detail.findViewById(R.id.loan_amount_et)).setText("999");
        ((EditText) detail.findViewById(R.id.loan_term_et)).setText("14");
        // 999 is below the 1000.00-5000.00 range shown above, so this click must only toast and
        // send nothing.
        detail.findViewById(R.id.commit_tv).performClick();
        assertEquals("输入金额不符合要求", toast());
        ((EditText) detail.findViewById(R.id.loan_amount_et)).setText("2000");
        detail.findViewById(R.id.commit_tv).performClick();

        // Only an accepted submit finishes the screen, so by then the application is the first
        // entry in server.applys.
        waitFor(detail::isFinishing);
        JSONObject apply = server.applys.get(0);
        assertEquals("1001", apply.getString("memberId"));
        assertEquals("101", apply.getString("loanShowId"));
        assertEquals("2000", apply.getString("loanAmt"));
        assertEquals("110101199001011234", apply.getString("identityId"));
        Intent page = nextStarted();
        assertStarted(WebviewActivity.class, page);
        // The url is the assertion message, so a failure shows what was opened; the expected
        // suffix combines the login token, member 1001 and product p-101.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("?token=" + token + "&memberId=1001&productId=p-101"));
        waitForCall("statall/applys/add");
    }

    @Test
    public void submittingWithoutTheProductSendsNothing() {
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("loanShowId", "109"));
        // A toast saying the product does not exist marks that the detail request has been
        // answered.
        waitFor(() -> "产品不存在".equals(toast()));
        ((EditText) detail.findViewById(R.id.loan_amount_et)).setText("2000");
        ((EditText) detail.findViewById(R.id.loan_term_et)).setText("14");
        detail.findViewById(R.id.commit_tv).performClick();
        // The submit is ignored without a loaded product, so the screen stays open and no
        // application reaches the server.
        assertFalse(detail.isFinishing());
        assertEquals(0, server.applys.size());
    }
}
