/*
 * Wraps Android's Log for debug and error messages, and checks whether the "openadsdk" tag logs at
 * debug level.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "openadsdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * Logs under the caller's tag, not TAG, and does not consult isDebug first.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
