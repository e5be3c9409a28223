package com.evvinia.xed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
