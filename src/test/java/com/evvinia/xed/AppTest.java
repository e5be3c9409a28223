package com.evvinia.xed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.stlivenesslibrary.ui.LivenessActivity;
import com.yk.faceapplication.activity.LoginActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Runs the main looper until the server has answered every call for a while: an answer that came
     * later would land in the next test's start, before Robolectric has set its app up.
     */
    @After
    public void settleCalls() {
        long[] quietSince = {0};
        int[] seen = {-1};
        waitFor(() -> {
            long now = System.currentTimeMillis();
            if (server.open.get() > 0 || server.calls.size() != seen[0]) {
                seen[0] = server.calls.size();
                quietSince[0] = now;
            }
            return now - quietSince[0] > 150;
        });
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

    /**
     * Logs the seeded member (13800138000 / abc12345) in through LoginActivity, as its user does, and
     * waits until the session is stored (up to the other-info flag); answers the token.
     */
    protected static String logIn() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        SharedPreferences prefs = login.getSharedPreferences("xed_preference", Context.MODE_PRIVATE);
        waitFor(() -> prefs.contains("user_is_other_info"));
        return prefs.getString("user_token", null);
    }

    /**
     * In the picture code dialog on screen: waits for the server's picture, types the code the server
     * drew for its seq (or, if not right, another one) and submits it.
     */
    protected void answerPictureCode(boolean right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.xed_img_msg_code_iv);
        waitFor(() -> picture.getDrawable() != null);
        String call = server.calls.stream().filter(c -> c.contains("getPicValidCode")).reduce((a, b) -> b).get();
        String code = server.picCodes.get(call.replaceAll(".*seq=", ""));
        ((EditText) dialog.findViewById(R.id.xed_img_msg_code_et)).setText(right ? code : code.substring(1) + code.charAt(0) + "0");
        dialog.findViewById(R.id.xed_img_msg_code_submit_btn).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
}
