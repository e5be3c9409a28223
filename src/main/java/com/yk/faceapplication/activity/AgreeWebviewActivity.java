/*
 * Shows an agreement page. onCreate enables DOM storage and JavaScript, then asks the dictionary
 * endpoint for the agreement address found in the reply's "data" field. Once that address arrives,
 * a background thread downloads the page text and sends SHOW_WEBVIEW. The message handler loads
 * that text into the WebView. Back first steps through WebView history before leaving.
 */
package com.yk.faceapplication.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.util.HttpDownloader;
import com.yk.faceapplication.util.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示协议的类
 *
 */
public class AgreeWebviewActivity extends BaseActivity {
	private WebView 		webView;
	private String url;
	/**
	 * Written by the download thread before it sends SHOW_WEBVIEW, and read when that message is
	 * handled.
	 */
	private String fileData;
	/**
	 * Message code the download thread sends once fileData is set.
	 */
	private final int SHOW_WEBVIEW = 1000;
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	private void getUrl()
	{
		RequestCallback callback = new RequestCallback() {
			@Override
			public void success(JSONObject response) {
				try {
					url = response.getString("data");
					// The thread starts only after url is assigned, because it reads url as soon
					// as it runs.
					new downloadFileThread().start();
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.m_webview);
		webView.getSettings().setDomStorageEnabled(true); //实现本地存取 
		webView.getSettings().setJavaScriptEnabled(true); //使网页支持js 
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		getUrl();
	}
	
	/**
     * 信息处理函数
     * @param msg 需要处理的信息
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch(msg.what) {
            case SHOW_WEBVIEW:
            	// Renders the downloaded text as HTML as it is: no '#' or '%' in it is read as URL escaping.
            	webView.loadDataWithBaseURL(null, fileData, "text/html", "UTF-8", null);
                break;
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's pages while it has history, and is consumed there.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * 下载文件线程
     *
     */
    class downloadFileThread extends Thread{
    	@Override
    	public void run(){
    		HttpDownloader httpDownloader = new HttpDownloader();
    		fileData = httpDownloader.downloadFiles(url);
    		sendMessage(SHOW_WEBVIEW);
    	}
    }  
}
