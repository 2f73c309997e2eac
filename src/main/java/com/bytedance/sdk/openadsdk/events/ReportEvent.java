/*
 * An immutable report event, stamped with the time it was built. The two factories fill different
 * fields. create sets tag, label, ad id and extra, with a null category and both values zero.
 * createWithTimes sets category, tag, label and both values, with a null ad id.
 */
package com.bytedance.sdk.openadsdk.events;

import android.content.Context;

import org.json.JSONObject;

public class ReportEvent {
    public final String category, tag, label, adId;
    public final long value, extValue, time;
    public final JSONObject extra;

    private ReportEvent(String category, String tag, String label, String adId, long value, long extValue, JSONObject extra) {
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.adId = adId;
        this.value = value;
        this.extValue = extValue;
        this.extra = extra;
        // Milliseconds since the epoch, taken when the event is built rather than when it is
        // uploaded.
        this.time = System.currentTimeMillis();
    }

    /**
     * The context argument is not used.
     */
    public static ReportEvent create(Context context, String tag, String label, String adId, JSONObject extra) {
        return new ReportEvent(null, tag, label, adId, 0, 0, extra);
    }

    public static ReportEvent createWithTimes(String category, String tag, String label, long value, long extValue, JSONObject extra) {
        return new ReportEvent(category, tag, label, null, value, extValue, extra);
    }
}
