/*
 * A Volley POST request that sends a map as parameters and parses the whole reply body as a JSON
 * array. It passes that array to a listener, or a ParseError to the error listener.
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

import org.json.JSONArray;
import org.json.JSONException;

public class VolleyListUtil extends Request<JSONArray> {

    private Response.Listener<JSONArray> mListener;

    private Map<String, String> mMap;

    public VolleyListUtil(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returned as given; Volley encodes these pairs into the POST body.
        return mMap;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> result;
        try {
            // Decodes the bytes with the charset named in the response headers.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // parseCacheHeaders lets the queue's cache follow the server's caching headers.
            result = Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is a JSON object rather than an array fails here and reaches the error
            // listener instead of mListener.
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        mListener.onResponse(response);
    }
}
