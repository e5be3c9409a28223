/*
 * Sends mMap as the form body of a POST, decodes the reply bytes as text and parses them into a
 * JSONObject for the listener. An unknown charset, or text that isn't a JSON object, becomes a
 * ParseError instead.
 */
package com.yk.faceapplication.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A POST whose body is the given map sent as form params. The response must be a JSON object.
 */
public class VolleyUtil extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;

    private Map<String, String> mMap;

    public VolleyUtil(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // named.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers are parsed from the response so that Volley's cache can keep the
            // entry.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
