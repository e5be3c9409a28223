/*
 * Volley result pair: success gets a JSONObject, fail gets the VolleyError.
 */
package com.yk.faceapplication.callback;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface RequestCallback {
    void success(JSONObject response);
    void fail(VolleyError error);
}
