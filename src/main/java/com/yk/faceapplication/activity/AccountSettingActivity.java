/*
 * Shows one bill passed in the launching Intent and lets the user mark it repaid. onCreate fills
 * the views from the Bill. The commit button sends the account id and session token to the
 * status-update endpoint. On success the screen shows a toast, returns RESULT_OK and closes; on
 * failure it stays open silently.
 */
package com.yk.faceapplication.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.Bill;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountSettingActivity extends BaseActivity{
	/**
	 * Read from the "account" extra in onCreate and dereferenced there at once, so the launching
	 * screen must supply it.
	 */
	private Bill		account;
	private ImageView 	iconIV;
	private TextView 	nameTV;
	private TextView 	userNameTV;
	private TextView 	amountTV;
	private TextView	accountNameTV;
	private Button		commitBtn;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.commit_btn){
			updateAccountStatus();
		}
	}
	/**
	 * The form stays empty because the token and account id travel in the query string. The fail
	 * callback does nothing, so a failed request leaves the screen open with no message.
	 */
	private void updateAccountStatus(){
		Map<String, String> form = new HashMap<String, String>();
		RequestCallback callback = new RequestCallback() {

			@Override
			public void success(JSONObject jsonObject) {
				Toast.makeText(mApplication, "修改成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK lets a caller that started this screen for a result tell that the
				// status changed.
				setResult(RESULT_OK);
				finishAct();
			}

			@Override
			public void fail(VolleyError volleyError) {
			}
		};
		RequestUtil.request(this, "https://openapi.lender.example/lender.xed.account.all/accountAll/account/updateAccountStatus?appType=app&token=" + mToken + "&accountId="
						+ account.getAccountId(), callback, form);
	}
	
    /**
     * This override and the others below only call super and change no behaviour.
     */
    @Override
    protected void setTitle(String titleStr){
   	 	super.setTitle(titleStr); 
    }
    @Override
    protected void setTitleById(int titleId){
   	 	super.setTitleById(titleId);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		account = (Bill) getIntent().getSerializableExtra("account");
		iconIV = (ImageView) findViewById(R.id.prd_icon_img);
		nameTV = (TextView) findViewById(R.id.prd_name_tv);
		userNameTV = (TextView) findViewById(R.id.user_name_tv);
		amountTV = (TextView) findViewById(R.id.amount_tv);
		accountNameTV = (TextView) findViewById(R.id.account_name_tv);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		// A null or empty icon id falls back to the bundled u62 drawable; otherwise ImageUtil
		// loads the icon by its id.
		if (account.getProductIconId() == null || account.getProductIconId().equals("")) {
			iconIV.setImageResource(R.drawable.u62);
		} else {
			ImageUtil.displayImage(this, account.getProductIconId(), iconIV);
		}
		nameTV.setText(account.getLoanProductName());
		// Only the real name is guarded against null; it shows as an empty string.
		userNameTV.setText(account.getRealName() == null ? "" : account.getRealName());
		amountTV.setText(account.getLoanAmt());
		accountNameTV.setText(account.getAccountName());
		
		commitBtn.setText("设为已还");
		commitBtn.setOnClickListener(this);
		// Removing the top bar's background leaves its parent's background visible behind it.
		findViewById(R.id.topbar).setBackgroundDrawable(null);
	}

	@Override
	protected void initTransitionAnim() {
		super.initTransitionAnim();
	}
	@Override
	protected void finishAct() {
		super.finishAct();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
