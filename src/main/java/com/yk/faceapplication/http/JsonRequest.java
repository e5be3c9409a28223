/*
 * Sends requests through the application's shared Volley queue and routes each reply to a
 * callback. request first stamps the caller's map with a time value and a signature made with the
 * application's secret key. It then parses the reply into a ResponseObj and passes it on only when
 * its state is 1. requestNoParameter sends the map unchanged and hands over the raw JSONObject.
 * Both throttle error messages through one timestamp kept on MyApplication.
 */
package com.yk.faceapplication.http;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.callback.JsonRequestCb;
import com.yk.faceapplication.callback.NormalJsonRequestCb;
import com.yk.faceapplication.entity.ResponseObj;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.SignUtils;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class JsonRequest {

	    /**
	     * Http请求
	     *
	     * @param cb
	     */
	    public static void request(final Map<String, String> form, final String url, final Context ctx, final JsonRequestCb cb) {

	        //加入时间参数
	        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
	        // getTimeInMillis is epoch milliseconds, so the GMT+08:00 zone does not change the
	        // value sent. The caller's map is written to, so it must be mutable and holds sysTime
	        // and sign afterwards.
	        form.put("sysTime", calendar.getTimeInMillis() + "");

	        //签名后加入
	        String sign = SignUtils.sign(form, ((MyApplication) ctx.getApplicationContext()).getSecretKey());
	        // Signed after sysTime is added so the time is covered, and before sign itself is put
	        // in so it is not part of its own input.
	        form.put("sign", sign);

	        LogDebugger.info(form + "");

	        VolleyUtil jsonRequest = new VolleyUtil(url, new Response.Listener<JSONObject>() {
	            public void onResponse(JSONObject response) {
	                LogDebugger.info(url + ":" + response);
	                ResponseObj rObj = JSON.parseObject(response.toString(), ResponseObj.class);

	                // Any other state shows the server's errMsg and calls neither doJsonObject nor
	                // fail.
	                if (rObj.getState() == 1) {

	                    cb.doJsonObject(rObj);

	                } else {
	                    Toast.makeText(ctx, rObj.getErrMsg(), Toast.LENGTH_LONG).show();
	                }

	            }
	        }, new Response.ErrorListener() {
	            public void onErrorResponse(VolleyError error) {
	                error.printStackTrace();

	                // The timestamp is shared by all requests. An error 1500 ms after the last
	                // toast shows nothing, while one at 2500 ms shows a toast and resets the time.
	                if (System.currentTimeMillis() -
	                        ((MyApplication) ctx.getApplicationContext()).getShowWrongMsgTime() > 2000) {
	                    Toast.makeText(ctx, "没有网络连接", Toast.LENGTH_LONG).show();

	                    ((MyApplication) ctx.getApplicationContext()).setShowWrongMsgTime(System.currentTimeMillis());
	                }

	                cb.fail();
	            }
	        }, form);

	        ((MyApplication) ctx.getApplicationContext()).getrQueue().add(jsonRequest);
	    }

	    /**
	     * Adds no sysTime or sign, and the reply is not checked for a state field.
	     */
	    public static void requestNoParameter(final String url, final Context ctx, final NormalJsonRequestCb cb, final Map<String, String> form) {

	        LogDebugger.info("url:" + url);
	        LogDebugger.info("form:" + form);

	        VolleyUtil jsonRequest = new VolleyUtil(url, new Response.Listener<JSONObject>() {
	            public void onResponse(JSONObject response) {
	                LogDebugger.info(url + ":" + response);
	                cb.doJsonObject(response);
	            }
	        }, new Response.ErrorListener() {
	            public void onErrorResponse(VolleyError error) {
	                error.printStackTrace();

	                LogDebugger.info("error:" + error.getMessage());

	                // Moves the shared timestamp without showing a toast, which can hold back the
	                // toast in request for the next 2000 ms.
	                if (System.currentTimeMillis() - ((MyApplication) ctx.getApplicationContext()).getShowWrongMsgTime() > 2000) {
	                    ((MyApplication) ctx.getApplicationContext()).setShowWrongMsgTime(System.currentTimeMillis());
	                }

	                cb.fail();
	            }
	        }, form);

	        ((MyApplication) ctx.getApplicationContext()).getrQueue().add(jsonRequest);
	    }
}
