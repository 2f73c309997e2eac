/*
 * Keeps the app id in the private "sdk_config" preferences file. SdkContext.init writes it, and
 * getAppId reads it back, giving null until it has been written.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
    }

    public static String getAppId(Context context) {
        return prefs(context).getString("app_id", null);
    }

    static void setAppId(Context context, String appId) {
        prefs(context).edit().putString("app_id", appId).apply();
    }
}
