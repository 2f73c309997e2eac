/*
 * Counts ad shows in the private "sdk_stats" preferences file.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowStats {
    /**
     * synchronized stops two threads from reading the same count and both writing count+1.
     * SdkContext.init must have run first.
     */
    public static synchronized void recordShow() {
        SharedPreferences prefs = SdkContext.getContext().getSharedPreferences("sdk_stats", Context.MODE_PRIVATE);
        prefs.edit().putInt("show_count", prefs.getInt("show_count", 0) + 1).apply();
    }
}
