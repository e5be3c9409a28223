/*
 * Tests RequestUtil's error handling against the test server. A dictionary request for an unknown
 * group is sent through both request and getRequest. Each must call fail and toast the message the
 * server returned. A path the server has no route for must also end in fail. outcome records which
 * callback ran.
 */
package com.yk.faceapplication.util;

import com.android.volley.VolleyError;
import com.evvinia.xed.AppTest;
import com.yk.faceapplication.activity.ContactActivity;
import com.yk.faceapplication.callback.RequestCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class RequestUtilTest extends AppTest {
    /**
     * The group "none" is unknown to the server, which answers with a non-success code and the
     * message "no such group", as both tests assert.
     */
    private static final String UNKNOWN_GROUP =
            "https://openapi.lender.example/svc.xed.dictionary/dictionary/common/listByGroup?group=none&appType=app&token=null";

    /**
     * A callback sets this from the response while waitFor reads it on the test thread, so an
     * AtomicReference is used.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void success(JSONObject jsonObject) {
            outcome.set("success");
        }

        @Override
        public void fail(VolleyError volleyError) {
            outcome.set("fail");
        }
    };

    @Test
    public void anotherCodeShowsTheMsgAndFails() {
        RequestUtil.request(start(ContactActivity.class), UNKNOWN_GROUP, callback, new HashMap<String, String>());
        waitFor(() -> outcome.get() != null);
        assertEquals("fail", outcome.get());
        assertEquals("no such group", toast());
    }

    @Test
    public void aGetWithAnotherCodeShowsTheMsgAndFails() {
        RequestUtil.getRequest(start(ContactActivity.class), UNKNOWN_GROUP, callback);
        waitFor(() -> outcome.get() != null);
        assertEquals("fail", outcome.get());
        assertEquals("no such group", toast());
    }

    @Test
    public void anHttpErrorFails() {
        // The server has no route for this path, so the answer is an HTTP error instead of a JSON
        // code, and that too must reach fail.
        RequestUtil.request(start(ContactActivity.class), "https://gateway.example/no/such/path", callback, new HashMap<String, String>());
        waitFor(() -> outcome.get() != null);
        assertEquals("fail", outcome.get());
    }
}
