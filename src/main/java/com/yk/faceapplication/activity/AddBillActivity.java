/*
 * Form for adding a bill to a product whose name, icon, id and orgId arrive as Intent extras. The
 * user picks a repayment date in a DatePickerDialog, and the amount field is held to two decimals
 * as it is typed. On commit, three fields are checked in order. The form is then posted with
 * member details from the application. A loading dialog covers the request and is dismissed on
 * success and on failure. Success returns RESULT_OK and closes the screen.
 */
package com.yk.faceapplication.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.FormatUtil;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBillActivity extends BaseActivity {
	private  EditText			totalNumberET;
	private  EditText			currentNumberET;
	private  EditText			moutnAmountET;
	private  EditText			billNameET;
	private  EditText			userNameET;
	private  Button				commitBtn;
	private  ImageView			productIconIV;
	private  TextView			productNameTV;
	private  TextView			timeTV;
	private  RelativeLayout		repaymentLayout;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	final int DATE_DIALOG = 1;  
	/**
	 * mYear, mMonth and mDay hold the chosen date. They start as today and are replaced on each
	 * selection. As in Calendar, mMonth is zero-based.
	 */
	int mYear;
    int mMonth;  
    int mDay;
	/**
	 * Created anew for each submit and dismissed by both request callbacks.
	 */
	private  Dialog			dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productIconIV = (ImageView) findViewById(R.id.pro_icon_iv);
		productNameTV = (TextView) findViewById(R.id.pro_name_tv);
		timeTV = (TextView) findViewById(R.id.time_tv);
		repaymentLayout = (RelativeLayout) findViewById(R.id.repayment_layout);
		productNameTV.setText(getIntent().getStringExtra("name"));
		String icon = getIntent().getStringExtra("icon");
		ImageUtil.displayImage(this, icon, productIconIV);
		userNameET = (EditText)findViewById(R.id.user_name);
		billNameET = (EditText)findViewById(R.id.name);
		moutnAmountET = (EditText)findViewById(R.id.month_amount);
		totalNumberET = (EditText)findViewById(R.id.total_qishu);
		currentNumberET = (EditText)findViewById(R.id.current_qishu);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		commitBtn.setOnClickListener(this);
		repaymentLayout.setOnClickListener(this);
		// Seeding with today makes the picker open on the current date the first time.
		final Calendar ca = Calendar.getInstance();  
        mYear = ca.get(Calendar.YEAR);  
        mMonth = ca.get(Calendar.MONTH);   
        mDay = ca.get(Calendar.DAY_OF_MONTH); 
		setTitle("添加帐单");
		
		// 金额最多保留两位小数
		moutnAmountET.addTextChangedListener(new TextWatcher() {  
			  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
  
            }  
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
            }  
  
            // Removes the third decimal each time one appears. For "12.345", posDot is 2 and 6-2-1
            // = 3 > 2, so delete(5,6) gives "12.34". The edit calls this method again on the new
            // text, so a pasted "1.2345" becomes "1.235" and then "1.23". Text with no dot, or a
            // dot in first place, is left as typed.
            @Override  
            public void afterTextChanged(Editable edt) {  
                String temp = edt.toString();  
  
                int posDot = temp.indexOf(".");  
                if (posDot <= 0) return;  
                if (temp.length() - posDot - 1 > 2)  
                {  
                    edt.delete(posDot + 3, posDot + 4);  
                }  
            }  
        });
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.commit_btn:
			if(ActivityUtil.editIsNull(billNameET)){
				Toast.makeText(this, "请输入正确的帐单名", Toast.LENGTH_SHORT).show();
				break;
			}
			if(timeTV.getText().toString().trim().equals("")){
				Toast.makeText(this, "请输入正确的还款日期", Toast.LENGTH_SHORT).show();
				break;
			}
			if(ActivityUtil.editIsNull(moutnAmountET)){
				Toast.makeText(this, "请输入正确的贷款金额", Toast.LENGTH_SHORT).show();
				break;
			}
			addBills();
			break;
		case R.id.repayment_layout:
			showDialog(DATE_DIALOG);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch (id) {
        case  DATE_DIALOG:
            dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
            break;
        }
		return dialog;
	}
	
	/**
	 * mMonth is zero-based, so mMonth 2 shows as 3. Numbers are not padded, so day 5 shows as "5".
	 * The trailing space is trimmed before the text is validated or sent.
	 */
	public void display() {  
	    timeTV.setText(new StringBuffer().append(mYear).append("-")  
	             .append(mMonth + 1).append("-").append(mDay).append(" "));  
	} 
	
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {  
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
  
         mYear = year;  
         mMonth = monthOfYear;  
         mDay = dayOfMonth;  
             display();  
       }  
    };
	
	private void addBills() {
		dialog = ActivityUtil.createLoadingDialog(this, "请稍候~");
		dialog.show();
		Map<String, String> form = new HashMap<String, String>();
		form.put("accountName", billNameET.getText().toString().trim());
		// Member id, name, ID card number and mobile all come from the application's current
		// member.
		form.put("memberId", mApplication.getMember().getId());
		form.put("realName", mApplication.getMember().getRealName());
		form.put("identityId", mApplication.getMember().getPeople().getIdCardNo());
		form.put("mobile", mApplication.getMember().getMobile());
		form.put("loanShowId", getIntent().getStringExtra("id"));
		form.put("loanAmt", moutnAmountET.getText().toString().trim());
		// The trimmed date text plus " 00:00:00" goes through FormatUtil.string2Long and is sent
		// as a decimal string.
		form.put("repaymentDate", FormatUtil.string2Long(timeTV.getText().toString().trim() + " 00:00:00") + "");
		form.put("accountMark", "M");
		form.put("loanInstalment", "1");
		form.put("orgId", getIntent().getStringExtra("orgId"));
		RequestCallback callback = new RequestCallback() {

			@Override
			public void success(JSONObject jsonObject) {
				// Dismissed before the toast and finish so the loading dialog does not outlive the
				// screen.
				dialog.dismiss();
				Toast.makeText(mApplication, "帐单添加成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finishAct();
			}

			@Override
			public void fail(VolleyError volleyError) {
				// A failure only closes the loading dialog and keeps the entered data for another
				// try.
				dialog.dismiss();
			}
		};
		RequestUtil.request(this, "https://openapi.lender.example/lender.xed.account.all/accountAll/account/save?appType=app&token=" + mToken, callback, form);
	}
}
