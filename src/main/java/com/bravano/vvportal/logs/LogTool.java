package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * The app's log: caught exceptions go to the Android log under one tag.
 */
public final class LogTool {
    private static final String TAG = "VVPortal";

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
