/*
 * Displays one loan application's details, read from the intent extras that the list screen fills.
 * initView binds the views and gives the action bar its background, and initData sets the title,
 * wires the back button and fills every field. Back finishes the screen with a slide transition.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.activity.BaseActivity;
import com.evvinia.xed.xedCommon.XedBaseTool;

import java.math.BigDecimal;
import java.util.Date;

public class ProductApplyDetailActivity extends BaseActivity implements View.OnClickListener{
    private FrameLayout mActionBarFl;
    private TextView mLoanMoneyTv;
    private TextView mLimitMoneyTv;
    private TextView mProfitMoneyTv;
    private TextView mDateTimeTv;
    private TextView mRepayWayTv;
    private TextView mRepayCircleTv;
    private TextView mRepayMoneyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xed_product_apply_detail_act);
    }

    @Override
    protected void initView() {
        mActionBarFl = (FrameLayout) findViewById(R.id.action_bar_fl);
        mActionBarFl.setBackgroundResource(R.drawable.xed_repayment_plan_bg);
        mLoanMoneyTv= (TextView) findViewById(R.id.xed_product_apply_detail_loan_money_tv);
        mLimitMoneyTv= (TextView) findViewById(R.id.xed_product_apply_detail_limit_money_tv);
        mProfitMoneyTv= (TextView) findViewById(R.id.xed_product_apply_detail_profit_money_tv);
        mDateTimeTv= (TextView) findViewById(R.id.xed_product_apply_detail_date_time_tv);
        mRepayWayTv= (TextView) findViewById(R.id.xed_product_apply_detail_repay_way_tv);
        mRepayCircleTv= (TextView) findViewById(R.id.xed_product_apply_detail_repay_circle_tv);
        mRepayMoneyTv= (TextView) findViewById(R.id.xed_product_apply_detail_repay_money_tv);
    }

    @Override
    protected void initData() {
        mActionBarTitleTv.setText("申请详情");
        mActionBarBackIv.setOnClickListener(this);

        getApplyDetailIntentData();
    }

    /**
     * Shows the order the list row handed on: amounts, rate, apply date, repayment way and period,
     * and the current instalment with its due date.
     */
    private void getApplyDetailIntentData() {
        Intent intent = getIntent();
        // String.valueOf turns an absent extra into the text "null" instead of throwing.
        mLoanMoneyTv.setText(String.valueOf(intent.getSerializableExtra("usedCreditAmount")));
        mLimitMoneyTv.setText(String.valueOf(intent.getSerializableExtra("creditAmount")));
        BigDecimal interestRate = (BigDecimal) intent.getSerializableExtra("interestRate");
        // The rate is treated as a fraction: 0.0125 × 100 gives 1.2500, stripTrailingZeros gives
        // 1.25, and the text is "1.25%". toPlainString keeps 1.00 × 100 as "100" rather than
        // "1E+2". A missing rate shows an empty text.
        mProfitMoneyTv.setText(interestRate == null ? "" : interestRate.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%");
        Date applyTime = (Date) intent.getSerializableExtra("applyTime");
        // The date is formatted from its epoch milliseconds to year-month-day only; a missing date
        // shows an empty text.
        mDateTimeTv.setText(applyTime == null ? "" : XedBaseTool.getDateToString(applyTime.getTime(), "yyyy-MM-dd"));
        mRepayWayTv.setText(intent.getStringExtra("repaymentType"));
        String periodType = intent.getStringExtra("periodType");
        String unit = "";
        // The period code picks the unit text: Y for years, M for months, D for days. Any other or
        // missing code leaves the bare number, so period "12" with "M" shows 12个月, while "12" with
        // no code shows 12.
        if ("Y".equals(periodType)) {
            unit = "年";
        } else if ("M".equals(periodType)) {
            unit = "个月";
        } else if ("D".equals(periodType)) {
            unit = "天";
        }
        mRepayCircleTv.setText(intent.getStringExtra("period") + unit);
        Date dueDate = (Date) intent.getSerializableExtra("currentDueRepayDate");
        // The amount is followed by the due date in full-width parentheses, or shown alone when no
        // date was passed.
        mRepayMoneyTv.setText(intent.getSerializableExtra("currentDueAmount")
                + (dueDate == null ? "" : "（" + XedBaseTool.getDateToString(dueDate.getTime(), "yyyy-MM-dd") + "）"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.xed_actionBar_back_iv:
                finish();
                // The transition is set right after finish, so it applies to this closing screen.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
        }
    }
}
