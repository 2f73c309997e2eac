/*
 * Reads saved settings from the private "sdk_settings" preferences file.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's saved settings.
public class SdkSettings {
    private final SharedPreferences prefs;

    SdkSettings(Context context) {
        prefs = context.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
    }

    /**
     * Duration reporting is on unless the stored flag is false, and that includes the case where
     * the key was never written.
     */
    public boolean isDurationReportEnabled() {
        return prefs.getBoolean("duration_report", true);
    }
}
