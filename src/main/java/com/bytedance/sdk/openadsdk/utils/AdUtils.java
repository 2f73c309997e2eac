package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.model.AdMeta;

import org.json.JSONObject;

public class AdUtils {
    public static String getTagPrefix(AdMeta ad) {
        return ad.getTag();
    }

    // The send time in seconds carried by the log extra, 0 where there is none.
    public static long getTimestamp(String logExtra) {
        try {
            // optLong gives 0 when send_time is missing or not a number. Null or malformed text
            // falls to the catch.
            return new JSONObject(logExtra).optLong("send_time");
        } catch (Exception e) {
            return 0;
        }
    }
}
