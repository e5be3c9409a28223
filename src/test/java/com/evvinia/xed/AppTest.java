package com.evvinia.xed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in runs with its data file's state, the app talks to it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    /** Runs the main looper until condition holds; the app's answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has received a call whose path contains part. */
    protected void waitForCall(String part) {
        waitFor(() -> server.calls.stream().anyMatch(c -> c.contains(part)));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity started last from anywhere in the app, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> type, Intent intent) {
        Assert.assertNotNull("nothing was started", intent);
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The view under root (itself too) showing exactly text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root (itself too) of the given type, or null. */
    protected static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = findView(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the liveness check caller started last to its end (its user finishing it) and hands the result back to caller. */
    protected static Intent passLiveness(Activity caller) {
        ShadowActivity.IntentForResult check = shadowOf(caller).getNextStartedActivityForResult();
        assertStarted(LivenessActivity.class, check.intent);
        LivenessActivity liveness = start(LivenessActivity.class, check.intent);
        findText(liveness.getWindow().getDecorView(), "完成检测").performClick();
        Intent result = shadowOf(liveness).getResultIntent();
        shadowOf(caller).receiveResult(check.intent, shadowOf(liveness).getResultCode(), result);
        return check.intent;
    }

    /** TEMPORARY until issue 3 lands: the seeded member logged in, as LoginActivity leaves the app. */
    protected String logIn() {
        com.alibaba.fastjson.JSONObject member = server.members.get("13800138000");
        String token = "t" + server.newId();
        server.tokens.put(token, "13800138000");
        com.yk.faceapplication.MyApplication app = (com.yk.faceapplication.MyApplication) RuntimeEnvironment.getApplication();
        app.setToken(token);
        app.setMember(com.alibaba.fastjson.JSON.parseObject(member.toJSONString(), com.yk.faceapplication.entity.Member.class));
        return token;
    }
}
