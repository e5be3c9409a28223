/*
 * Upload result pair: success receives a String, fail receives a VolleyError.
 */
package com.yk.faceapplication.callback;

import com.android.volley.VolleyError;

public interface UploadCallback {
    void fail(VolleyError error);
    void success(String jsonStr);
}
