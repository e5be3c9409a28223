/*
 * Screen for opening the lending service for the stored user. A tick image toggled by the
 * agreement row gates the commit button. Both agreement links open AgreeWebviewActivity. Commit
 * posts an open request with the stored token. Success records the opened flag, sends a statistics
 * request, returns RESULT_OK and closes. The back arrow is hidden and the back key is consumed, so
 * only a successful open leaves the screen.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.HttpDownloader;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeActivity extends BaseActivity {
	private Button 			commitBtn;
	private TextView 		registerTV;
	private TextView 		manageTV;
	private TextView 		nameTV;
	private TextView 		mobileTV;
	private ImageView 		backIv;
	private ImageView 		agreeIV;
	private LinearLayout	agreeLayout;
	/**
	 * Supplies the stored phone number and token and records that the service was opened.
	 */
	private XtdcPreferencesManage preferencesManage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("开通钱e贷");
		preferencesManage = new XtdcPreferencesManage(this);
		agreeIV = (ImageView) findViewById(R.id.agree_img);
		agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
		agreeLayout.setOnClickListener(this);
		backIv = (ImageView) findViewById(R.id.back_iv);
		backIv.setVisibility(View.GONE);
		nameTV = (TextView) findViewById(R.id.member_name_tv);
		mobileTV = (TextView) findViewById(R.id.member_mobile_tv);
		mobileTV.setText(preferencesManage.getUserPhoneNum());
		commitBtn =(Button)findViewById(R.id.commit_btn);
		commitBtn.setOnClickListener(this);
		registerTV = (TextView) findViewById(R.id.register_tv);
		manageTV = (TextView) findViewById(R.id.manage_tv);
		registerTV.setOnClickListener(this);
		manageTV.setOnClickListener(this);
		// Called once here so the button state matches the tick's visibility from the layout
		// before any tap.
		checkInputInfo();
	}
	private String url;
	private void getUrl()
	{
		RequestCallback callback = new RequestCallback() {
			@Override
			public void success(JSONObject response) {
				try {
					url = response.getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			@Override
			public void fail(VolleyError volleyError) {
				
			}
		};
		RequestUtil.getRequest(this, "https://openapi.lender.example/lender.xed.dictionary/dictionary/agreement/get", callback);
	}
	
	/**
	 * 根据是否同意协议设置提交按钮状态
	 */
	private void checkInputInfo(){
		if(agreeIV.getVisibility() == View.INVISIBLE){
			commitBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			commitBtn.setEnabled(false);
			commitBtn.setTextColor(getResources().getColor(R.color.textBlack));
		}else{
			commitBtn.setBackgroundColor(getResources().getColor(R.color.textRegisterFile));
			commitBtn.setEnabled(true);
			commitBtn.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.commit_btn:
				authorize();
				break;
			case R.id.agree_layout:
				// The tick goes from VISIBLE to INVISIBLE, and from any other state to VISIBLE.
				// The button state is then recomputed from it.
				if(agreeIV.getVisibility() == View.VISIBLE)
				{
					agreeIV.setVisibility(View.INVISIBLE);
				}
				else
				{
					agreeIV.setVisibility(View.VISIBLE);
				}
				checkInputInfo();
				break;
			case R.id.register_tv:
			// Both links open the same agreement screen, then fall through to default, which only
			// breaks.
			case R.id.manage_tv:
				Intent intent = new Intent(this, AgreeWebviewActivity.class);
				startActivity(intent);
			default:
				break;
		}
	}
	
	/**
	 * The form is empty because the token travels in the query string. The fail callback does
	 * nothing, so the user stays here and may tap again.
	 */
	private void authorize() {
		Map<String, String> form = new HashMap<String, String>();
		RequestCallback callback = new RequestCallback() {

			@Override
			public void success(JSONObject jsonObject) {
				// The flag is saved before the statistics call and finish, so it is recorded even
				// though this screen closes at once.
				preferencesManage.setUserIsDoOpenSub(true);
				Toast.makeText(AuthorizeActivity.this, "开通成功", Toast.LENGTH_SHORT).show();
				// Fired without waiting; its outcome never affects this flow.
				authorizePoint();
				setResult(RESULT_OK);
				finishAct();
			}

			@Override
			public void fail(VolleyError volleyError) {
			}
		};
		RequestUtil.request(this, "https://openapi.lender.example/lender.xed.provision/member/open?appType=app&token=" + preferencesManage.getUserToken(),
				callback, form);
	}
	/**
	 * Posts a statistics record with the stored token. Both callbacks are empty, so success and
	 * failure are ignored alike.
	 */
	private void authorizePoint(){
		Map<String, String> form = new HashMap<String, String>();
		form.put("userAgentCode", "2");
		RequestCallback callback = new RequestCallback() {
			
			@Override
			public void success(JSONObject jsonObject) {
			}
			@Override
			public void fail(VolleyError volleyError) {
			}
		};
		RequestUtil.request(this, "https://openapi.lender.example/lender.stat.all/statall/members/add?userAgentCode=1&appType=app&token=" + preferencesManage.getUserToken(),
				callback, form);
		
	  }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key, consuming it before BaseActivity sees it; other keys go
		// to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
     * 下载文件线程
     *
     */
    class downloadFileThread extends Thread{
    	@Override
    	public void run(){
    		HttpDownloader httpDownloader = new HttpDownloader();
    		String fileData = httpDownloader.downloadFiles(url);
    		LogDebugger.info(fileData);
    	}
    }  
}
