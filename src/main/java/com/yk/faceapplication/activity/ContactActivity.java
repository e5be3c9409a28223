/*
 * Shows customer-service contact details read from a list of code/value entries. It uses the list
 * cached in MyApplication or, when none is cached, requests it and caches the result.
 * initContactData then picks out the phone, QQ, WeChat and working-hours entries and fills the
 * views. The phone text opens the dialer once a number is known, and all three fields are
 * selectable so their text can be copied.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends BaseActivity {
    TextView phoneTV;
    TextView qqTV;
    TextView wxTV;
    /**
     * Stays null until initContactData finds a phone entry, and onClick dials only when it is set.
     */
    String phone =null;
    List<StudyInfo> contacts;
    @Override
    public void onClick(View view) {
        // super handles back_iv before the phone tap is checked.
        super.onClick(view);
        switch (view.getId()){
            case R.id.phone_tv:
                if (phone != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // Opens the system dialer with the number filled in, without placing the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("联系客服");
        phoneTV = (TextView) findViewById(R.id.phone_tv);
        phoneTV.setOnClickListener(this);
        wxTV = (TextView) findViewById(R.id.wx_tv);
        qqTV = (TextView) findViewById(R.id.qq_tv);
        phoneTV.setTextIsSelectable(true);
        wxTV.setTextIsSelectable(true);
        qqTV.setTextIsSelectable(true);
        // A cached list skips the network request.
        if(mApplication.getContacts() != null){
            contacts = mApplication.getContacts();
            initContactData();
        }else{
            getContact();
        }

    }

    private void initContactData(){
        String time=null;
        for(StudyInfo contact:contacts){
            // Codes not listed here are ignored, and a repeated code keeps its last value.
            if(contact.getCode().equals("xed-contact-us-phone")){
                phone=contact.getValue();
            }else if(contact.getCode().equals("xed-contact-us-qq")){
                qqTV.setText(contact.getValue());
            }else if(contact.getCode().equals("xed-contact-us-wx")){
                wxTV.setText(contact.getValue());
            }else if(contact.getCode().equals("xed-contact-us-online-time")){
                time=contact.getValue();
            }
        }

        // E.g. phone "123" and time "9:00-18:00" give "123<br />(工作日9:00-18:00)", shown on two
        // lines through Html.fromHtml; when both are missing the text is empty.
        String msg = (phone==null?"":phone)+(time==null?"":("<br />(工作日"+time+")"));
        phoneTV.setText(Html.fromHtml(msg));
    }

    private void getContact(){
        Map<String, String> form = new HashMap<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // A malformed or missing data field throws JSONException, which is caught
                    // below, leaving contacts and the views unchanged.
                    contacts = JSON.parseArray(jsonObject.getString("data"),StudyInfo.class);
                    // Cached in the application so later visits to this screen skip the request.
                    mApplication.setContacts(contacts);
                    initContactData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {
            }
        };
        // Sends an empty form; the group and token travel in the query string.
        RequestUtil.request(this,"https://openapi.lender.example/svc.xed.dictionary/dictionary/common/listByGroup?group=xed-contact-us&appType=app&token="+mToken,callback,form);

    }
}
