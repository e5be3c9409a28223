/*
 * A Volley POST request like the JSON-array one, but it hands the decoded body to its listener as
 * a string. A bare true or false body is wrapped in a small object first, and no other content
 * check is made.
 */
package com.yk.faceapplication.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yk.faceapplication.util.LogDebugger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyStringUtil extends Request<String> {

    private Response.Listener<String> mListener;

    private Map<String, String> mMap;

    public VolleyStringUtil(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            //服务器返回裸的 true/false 字符串时，包装成对象以便解析
            if (jsonString.equals("true")) {
                // Only an exact match is rewritten: "true" becomes {result:"true"}, while " true"
                // or "true\n" passes through unchanged.
                jsonString = "{result:\"true\"}";
            } else if (jsonString.equals("false")) {
                jsonString = "{result:\"false\"}";
            }

            LogDebugger.debug("jsonString:" + jsonString);

            // Nothing here checks that the text is JSON, so the only ParseError raised comes from
            // an unsupported charset.
            result = Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(String response) {
        // Called by Volley after a successful parse, with the possibly rewritten string.
        mListener.onResponse(response);
    }
}
