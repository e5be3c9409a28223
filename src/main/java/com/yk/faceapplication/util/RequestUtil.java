/*
 * Sends HTTP requests to a JSON server and hands the results to RequestCallback. The POST and GET
 * methods build Volley requests, decode the reply body as UTF-8 JSON and add the requests to the
 * request queue held by the application object. They call success only when the reply's "code" is
 * "000000"; otherwise they call fail, and a server "msg" is shown as a toast. The third method
 * posts a raw JSON string through OkHttp and only logs the reply. The Context passed in must have
 * a MyApplication as its application context, or the cast fails.
 */
package com.yk.faceapplication.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.callback.RequestCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {

	// 请求服务器数据的公共方法
	public static void request(final Context act,
			final String url, final RequestCallback callback, final Map<String, ?> map) {


		LogDebugger.info("url:"+url);
		LogDebugger.info("map:"+map);
		Response.Listener<JSONObject> sListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				LogDebugger.info("data:"+jsonObject);
				try {
					// Only code "000000" counts as success. Another code shows its "msg", when
					// there is one, and calls fail; so does an answer with no "code" at all.
					if ("000000".equals(jsonObject.getString("code"))) {
						callback.success(jsonObject);
					} else if(jsonObject.has("msg")) {
						// Logs the URL whose call returned a non-success code.
						Log.v("111",url);
						Toast.makeText(act,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
						callback.fail(new VolleyError());
					} else {
						callback.fail(new VolleyError());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.fail(new VolleyError(e));
				}
			}
		};
		Response.ErrorListener eListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// 超时或无网络时 networkResponse 为空
				if (volleyError.networkResponse != null) {
					byte[] htmlBodyBytes = volleyError.networkResponse.data;
					// The error body is decoded with the platform default charset and shown as a
					// toast, and the callback still gets the original error.
					Toast.makeText(act,new String(htmlBodyBytes),Toast.LENGTH_SHORT).show();
				}
				callback.fail( volleyError);
			}
		};


		// The map is turned into text with fastjson and parsed again into org.json, the type
		// JsonObjectRequest takes. A null map becomes the text "null", which the JSONObject
		// constructor rejects, so the request is dropped.
		String jsonStr= com.alibaba.fastjson.JSONObject.toJSONString(map);
		try{
			JSONObject jObj = new JSONObject(jsonStr);
			LogDebugger.info("jObj:" + jObj);
		JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.POST,
				url, jObj, sListener, eListener) {
			// The body is always decoded as UTF-8, whatever charset the headers give; a body that
			// isn't JSON becomes a ParseError and reaches eListener instead of sListener.
			@Override
			protected Response<JSONObject> parseNetworkResponse(
					NetworkResponse response) {
				Response<JSONObject> result;
				try {
					String jsonString = new String(response.data, "UTF-8");
					JSONObject obj = new JSONObject(jsonString);

					result = Response.success(obj,
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					result = Response.error(new ParseError(e));
				} catch (JSONException e) {
					e.printStackTrace();
					result = Response.error(new ParseError(e));
				}
				return result;
			}

		};
		((MyApplication)act.getApplicationContext()).getrQueue().add(req);
		}catch (Exception e){
			// Any exception here, such as a JSON or cast failure, returns without calling the
			// callback, so the caller gets neither success nor fail.
			return ;
		}
		


	}
	public static void request(final String url,final String jsonStr) {
		LogDebugger.info(url);
		// A new client is built for each call; enqueue runs the request in the background, and
		// both callbacks run on an OkHttp thread.
		OkHttpClient client = new OkHttpClient();
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, jsonStr);
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				// The whole body is read and logged; nothing is returned to the caller.
				LogDebugger.info(new String(response.body().bytes()));

			}
		});

	}

	/**
	 * Follows the same success and fail rules as the POST version but sends a GET request with no
	 * parameters besides the URL.
	 */
	public static void getRequest(final Context act, final String url, final RequestCallback callback) {

		LogDebugger.info("url:"+url);
		Response.Listener<JSONObject> sListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				LogDebugger.info("data:"+jsonObject);
				try {
					// As in the POST version, another code shows its "msg", when there is one,
					// and calls fail; so does an answer with no "code" at all.
					if ("000000".equals(jsonObject.getString("code"))) {
						callback.success(jsonObject);
					} else if(jsonObject.has("msg")) {
						Toast.makeText(act,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
						callback.fail(new VolleyError());
					} else {
						callback.fail(new VolleyError());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.fail(new VolleyError(e));
				}
			}
		};
		Response.ErrorListener eListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Unlike the POST version, the error is only logged, and no toast shows the
				// server's error body.
				LogDebugger.info("onErrorResponse:"+volleyError.getMessage());
				callback.fail( volleyError);
			}
		};


		try{


			// An empty JSON object is passed as the body of the GET request.
			JSONObject jObj = new JSONObject();
			LogDebugger.info("jObj:" + jObj);
			JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET,
					url, jObj, sListener, eListener) {
				@Override
				protected Response<JSONObject> parseNetworkResponse(
						NetworkResponse response) {
					Response<JSONObject> result;
					try {
						String jsonString = new String(response.data, "UTF-8");
						JSONObject obj = new JSONObject(jsonString);

						result = Response.success(obj,
								HttpHeaderParser.parseCacheHeaders(response));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						result = Response.error(new ParseError(e));
					} catch (JSONException e) {
						e.printStackTrace();
						result = Response.error(new ParseError(e));
					}
					return result;
				}



			};
			((MyApplication)act.getApplicationContext()).getrQueue().add(req);
		}catch (Exception e){
			// As in the POST version, an exception here leaves the callback uncalled.
			return ;
		}



	}

}
