/*
 * Stores a time under the given key in the "sdk_cache" preferences file, replacing any earlier
 * value.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import android.content.Context;

public class CacheStats {
    public static void record(Context context, String key, long time) {
        context.getSharedPreferences("sdk_cache", Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
