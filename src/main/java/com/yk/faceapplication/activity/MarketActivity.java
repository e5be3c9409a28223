/*
 * Runs the loan market search form: it loads two option lists, loan purposes and loan terms,
 * through GET requests that carry the current token. Each successful reply stores its list on the
 * application object, builds a picker dialog from it and calls checkInputInfo. That method enables
 * the commit button once both lists are stored, so a visit after both have been stored starts with
 * the button already enabled. Choosing an option shows its value and keeps its code, and commit
 * opens MarketListActivity with whichever of amount, purpose and term have been set.
 */
package com.yk.faceapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.LoanPurposeCallback;
import com.yk.faceapplication.callback.OptionCallback;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketActivity extends BaseActivity {
    private RelativeLayout loanTermLayout;
    private RelativeLayout loanPurposeLayout;
    private TextView loanTermTV, loanPurposeTV;
    private Button commitBtn;
    private EditText loanAmountET;
    /**
     * Each dialog stays null until its request succeeds; taps on the matching layout before then
     * do nothing.
     */
    private Dialog loanTermDialog;
    private Dialog loanPurposeDialog;
    /**
     * Codes stay null until an option is picked, and a null code means its extra is omitted.
     */
    private String loanTermCode;
    private String loanPurposeCode;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.commit_btn == v.getId()) {
            Intent intent = new Intent(this,MarketListActivity.class);
            // Extras are added only when set. For example, an amount of 5000 with no purpose or
            // term picked sends only minLoanAmt=5000.
            if (!ActivityUtil.editIsNull(loanAmountET)) {
                intent.putExtra("minLoanAmt",loanAmountET.getText().toString());
            }
            if (loanPurposeCode != null) {
                intent.putExtra("loanUse",loanPurposeCode);
            }
            if (loanTermCode != null) {
                // The term code travels under the key extend1.
                intent.putExtra("extend1",loanTermCode);
            }
            startActivity(intent);
        } else if (R.id.loan_term_layout == v.getId()) {
            if (loanTermDialog != null) {
                loanTermDialog.show();
            }
        } else if (R.id.loan_purpose_layout == v.getId()) {
            if (loanPurposeDialog != null) {
                loanPurposeDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("借款超市");
        commitBtn = (Button) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);
        loanTermLayout = (RelativeLayout) findViewById(R.id.loan_term_layout);
        loanTermLayout.setOnClickListener(this);
        loanPurposeLayout = (RelativeLayout) findViewById(R.id.loan_purpose_layout);
        loanPurposeLayout.setOnClickListener(this);
        loanTermTV = (TextView) findViewById(R.id.loan_term_tv);
        loanPurposeTV = (TextView) findViewById(R.id.loan_purpose_tv);
        loanAmountET = (EditText) findViewById(R.id.loan_amount_et);
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the amount may not start with a zero
                String text = s.toString();
                // Only text that is exactly one 0 is cleared. Typing 0 into the empty field clears
                // it, but typing 5 and then inserting 0 before it leaves 05 in place.
                if (s.toString().length() == 1 && text.equals("0")) {
                    s.clear();
                }
            }
        };
        loanAmountET.addTextChangedListener(mTextWatcher);
        // The application object may already hold both lists, in which case the button is enabled
        // before the new requests return.
        checkInputInfo();
        getPurposes();
        getLoanTerm();
    }

    /**
     * This method only ever enables the button; with no else branch it never disables it again.
     */
    private void checkInputInfo() {
        if (mApplication.getLoanTerms() != null && mApplication.getPurposes() != null) {
            commitBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
            commitBtn.setEnabled(true);
        }
    }

    private void getPurposes() {
        RequestCallback hoolinPurposes = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                // Picking an option shows its value, closes the dialog and records its code for
                // the commit extras.
                LoanPurposeCallback callback = new LoanPurposeCallback() {
                    @Override
                    public void success(Purpose option) {
                        loanPurposeTV.setText(option.getValue());
                        loanPurposeDialog.dismiss();
                        loanPurposeCode = option.getCode();
                    }

                    @Override
                    public void cancel() {
                        loanPurposeDialog.dismiss();
                    }
                };
                try {
                    // The data array is parsed into Purpose objects. Storing them on the
                    // application object before calling checkInputInfo is what lets the button
                    // become enabled.
                    mApplication.setPurposes(JSON.parseArray(jsonObject.getString("data"), Purpose.class));
                    loanPurposeDialog = ActivityUtil.createLoanPurposeDialog(MarketActivity.this, mApplication.getPurposes(), callback);
                    checkInputInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        // The token from the base class is appended to the query string.
        RequestUtil.getRequest(this, "https://openapi.lender.example/lender.xed.dictionary/dictionary/tree/listByGroup?group=xed-purpose-loan&level=1&appType=app&token=" + mToken, hoolinPurposes);
    }

    private void getLoanTerm() {
        RequestCallback hoolinLoanTerms = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    OptionCallback callback = new OptionCallback() {
                        @Override
                        public void success(StudyInfo option) {
                            loanTermTV.setText(option.getValue());
                            loanTermDialog.dismiss();
                            loanTermCode = option.getCode();
                        }

                        @Override
                        public void cancel() {
                            loanTermDialog.dismiss();
                        }
                    };
                    // Loan terms are parsed as StudyInfo objects, whose value and code feed the
                    // term picker.
                    mApplication.setLoanTerms(JSON.parseArray(jsonObject.getString("data"), StudyInfo.class));
                    loanTermDialog = ActivityUtil.createLoanTermDialog(MarketActivity.this, mApplication.getLoanTerms(), callback);
                    checkInputInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        RequestUtil.getRequest(this, "https://openapi.lender.example/lender.xed.dictionary/dictionary/common/listByGroup?group=xed-loan-period&level=1&appType=app&token=" + mToken, hoolinLoanTerms);
    }
}
