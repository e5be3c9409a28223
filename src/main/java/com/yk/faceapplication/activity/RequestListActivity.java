/*
 * Shows the signed-in member's applications in a list. onCreate binds the ListView and sends one
 * request that carries the token in its query string. The success callback parses the records
 * array into LoanRecord objects and attaches a new adapter; on a JSON error or a failed request,
 * nothing is shown.
 */
package com.yk.faceapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.adapter.RequestAccountAdapter;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.LoanRecord;
import com.yk.faceapplication.util.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestListActivity extends BaseActivity {

    private ListView proLV;
    private RequestAccountAdapter proAdapter;
    private List<LoanRecord> records;

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的申请");

        proLV = findViewById(R.id.request_list);
        getRequests();

    }

    private void getRequests(){

        Map<String,String > form = new HashMap<>();

        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // data.records is passed on as a string and parsed by fastjson into LoanRecord
                    // objects; a missing data or records key throws JSONException, which is only
                    // printed.
                    records = JSON.parseArray(jsonObject.getJSONObject("data").getString("records"),LoanRecord.class);
                    proLV.setAdapter(new RequestAccountAdapter(mApplication,records));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };

        // The form is empty; the member is identified only by mToken, which is appended to the
        // query string.
        RequestUtil.request(this,"https://openapi.lending.example/apply.all/apply/queryMember?appType=app&token="+mToken,callback,form);

    }
}
