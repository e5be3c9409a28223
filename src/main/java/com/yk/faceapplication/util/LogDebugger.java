/*
 * Writes info and debug messages to the Android log under one fixed tag; a null message is logged
 * as the text "null".
 */
package com.yk.faceapplication.util;

import android.util.Log;

/** Debug logging under one tag. */
public class LogDebugger {
    private static final String TAG = "faceapplication";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
