/*
 * Tests JsonRequest.request against a route added to the test server that checks the form's
 * signature. The route removes "sign" from the received fields, signs the rest again with
 * SignUtils and serviceKey, and answers state 1, or state 0 with an error message. Signed with the
 * application's secret key, the callback gets state 1. With another key the error message is
 * toasted and the callback is not called again.
 */
package com.yk.faceapplication.http;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.activity.ContactActivity;
import com.yk.faceapplication.callback.JsonRequestCb;
import com.yk.faceapplication.entity.ResponseObj;
import com.yk.faceapplication.util.SignUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class JsonRequestTest extends AppTest {
    /** The key a signed service checks signs with. */
    private static final AtomicReference<String> serviceKey = new AtomicReference<>();

    /**
     * Callbacks add to this list while waitFor polls it, so it is a concurrent list.
     */
    private final List<String> outcomes = new CopyOnWriteArrayList<>();
    private final JsonRequestCb callback = new JsonRequestCb() {
        @Override
        public void doJsonObject(ResponseObj responseObject) {
            outcomes.add("state " + responseObject.getState());
        }

        @Override
        public void fail() {
            outcomes.add("fail");
        }
    };

    @Test
    public void aSignedFormIsTakenAndAnotherStateOnlyShowsTheError() {
        try {
            // Registering the same path a second time throws IllegalStateException, and that is
            // caught below so that later tests reuse the first route.
            server.route("/test/signed", r -> {
                Map<String, String> form = new HashMap<>();
                r.json().forEach((name, value) -> form.put(name, String.valueOf(value)));
                String sign = form.remove("sign");
                JSONObject answer = new JSONObject();
                // The form must also contain sysTime, so a correct sign alone is not enough. The
                // sign is compared to one computed over every received field except sign itself.
                boolean right = form.containsKey("sysTime") && SignUtils.sign(form, serviceKey.get()).equals(sign);
                answer.put("state", right ? 1 : 0);
                answer.put("errMsg", right ? null : "签名错误");
                return answer;
            });
        } catch (IllegalStateException registeredBefore) {
            // the server runs once per JVM
        }
        ContactActivity screen = start(ContactActivity.class);
        // The key is read from the application after the screen has started, and it is the key the
        // route expects for this first request.
        serviceKey.set(((MyApplication) RuntimeEnvironment.getApplication()).getSecretKey());
        JsonRequest.request(form(), "https://gateway.example/test/signed", screen, callback);
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("state 1", outcomes.get(0));

        serviceKey.set("another key");
        JsonRequest.request(form(), "https://gateway.example/test/signed", screen, callback);
        waitFor(() -> toast().equals("签名错误"));
        // Still one outcome: a state other than 1 only toasts errMsg, and neither doJsonObject nor
        // fail runs.
        assertEquals(1, outcomes.size());
    }

    private static Map<String, String> form() {
        // A new map for each request, so nothing one request adds can carry over to the next.
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800138000");
        return form;
    }
}
