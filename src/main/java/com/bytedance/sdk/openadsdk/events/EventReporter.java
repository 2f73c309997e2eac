/*
 * Builds JSON payloads for ad analytics events and queues them through the SDK event manager,
 * sometimes also firing an ad's show or click tracking URLs. Most public methods turn their inputs
 * (maps, JSON objects, durations, strings) into one extra JSONObject, often by putting a
 * stringified params object under a single key, then pass it to sendEvent. sendEvent adds the ad's
 * log extra and extra fields, wraps everything in a ReportEvent keyed by the ad id and queues it.
 * reportDynamicInfo, reportInternal, reportWithDetail and reportWithTiming build and queue their
 * own ReportEvent instead of going through sendEvent.
 */
package com.bytedance.sdk.openadsdk.events;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.net.base.BaseKeys;
import com.bytedance.sdk.component.net.base.ClientKeys;
import com.bytedance.sdk.component.net.core.RequestKeys;
import com.bytedance.sdk.component.net.core.ResponseKeys;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ShowStats;
import com.bytedance.sdk.openadsdk.core.cache.CacheStats;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.openadsdk.core.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.openadsdk.core.dynamic.parse.NodeKeys;
import com.bytedance.sdk.openadsdk.core.dynamic.parse.ParseKeys;
import com.bytedance.sdk.openadsdk.core.model.AdMeta;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.tracker.TrackUrls;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Reporting helpers whose event tag is the ad's tag prefix plus a fixed suffix; no event is
     * sent when AdUtils.getTagPrefix returns null for the ad.
     */
    public static class StatsSender {
        /**
         * Stores i2 and i in a small JSON object and sends it as a string under one key of the
         * extra payload; any Throwable, including one from sendEvent, is caught and logged at
         * debug level rather than thrown.
         */
        public static void reportIntPair(int i, int i2, AdMeta ad) {
            try {
                String prefix = AdUtils.getTagPrefix(ad);
                if (prefix == null) {
                    return;
                }
                String tag = prefix + DynamicRootView.decode("");
                JSONObject pair = new JSONObject();
                pair.put(DynamicRootView.decode(""), i2);
                pair.put(DynamicRootView.decode(""), i);
                JSONObject extra = new JSONObject();
                extra.put(DynamicRootView.decode(""), pair.toString());
                EventReporter.sendEvent(SdkContext.getContext(), ad, tag, DynamicRootView.decode(""), extra);
            } catch (Throwable th) {
                Log.d(DynamicRootView.decode(""), DynamicRootView.decode(""), th);
            }
        }

        /**
         * Sends payload as a JSON string under one extra key, using the caller's label. A null
         * payload makes payload.toString() throw, and the catch block turns that into a debug log
         * and no event.
         */
        public static void reportJsonPayload(String label, JSONObject payload, AdMeta ad) {
            try {
                String prefix = AdUtils.getTagPrefix(ad);
                if (prefix == null) {
                    return;
                }
                String tag = prefix + RequestKeys.decode("");
                JSONObject extra = new JSONObject();
                extra.put(RequestKeys.decode(""), payload.toString());
                EventReporter.sendEvent(SdkContext.getContext(), ad, tag, label, extra);
            } catch (Throwable th) {
                Log.d(RequestKeys.decode(""), RequestKeys.decode(""), th);
            }
        }
    }

    /**
     * Passes the key and time to CacheStats.record; no event is queued here.
     */
    public static void reportCacheTime(Context context, String key, long time) {
        CacheStats.record(context, key, time);
    }

    /**
     * The params object is nested as a JSONObject, not a string, with one string entry and one
     * entry set to 0. reportJsonOrEmpty then adds the ad fields and queues the event.
     */
    public static void reportDefault(Context context, AdMeta ad) {
        JSONObject extra = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.putOpt(DynamicTimeOuterSkip.decode(""), DynamicTimeOuterSkip.decode(""));
            params.putOpt(DynamicTimeOuterSkip.decode(""), 0);
            extra.putOpt(DynamicTimeOuterSkip.decode(""), params);
        } catch (Exception unused) {
        }
        reportJsonOrEmpty(context, ad, DynamicTimeOuterSkip.decode(""), DynamicTimeOuterSkip.decode(""), extra);
    }

    /**
     * Reports an ad show: builds params from network type, the ad's flag as 1 or 0 and every entry
     * of the optional map, then adds the log extra, elapsed seconds, ad extra and scaled price.
     * Once the event is queued, show tracking URLs are fired when an app id is configured, and
     * ShowStats.recordShow is called on every path that reaches the end.
     */
    @JProtect
    public static void reportDynamicInfo(Context context, AdMeta ad, String tag, Map<String, Object> map) {
        // A null context falls back to the SDK-wide context so that the network type lookup and
        // event creation still have one.
        if (context == null) {
            context = SdkContext.getContext();
        }
        JSONObject extra = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put(ParseKeys.decode(""), NetworkUtils.getNetworkType(context).toString());
            params.put(ParseKeys.decode(""), ad.isFlagged() ? 1 : 0);
            // Map entries are put after the two fixed params, so a map key equal to one of those
            // keys overwrites it.
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(ParseKeys.decode(""), params.toString());
            extra.putOpt(ParseKeys.decode(""), ad.getLogExtra());
            // Seconds elapsed since the timestamp taken from the log extra, never below zero.
            float elapsedSeconds = (float) (System.currentTimeMillis() / 1000 - AdUtils.getTimestamp(ad.getLogExtra()));
            if (elapsedSeconds <= 0.0f) {
                elapsedSeconds = 0.0f;
            }
            extra.putOpt(ParseKeys.decode(""), elapsedSeconds);
            extra.putOpt(ParseKeys.decode(""), ad.getExtra());
            String price = ad.getPrice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    // Price is scaled by 100000 and truncated to a long, so a price of "1.5" is
                    // stored as 150000; a price that cannot be parsed stores 0 and prints the
                    // stack trace instead.
                    extra.put(ParseKeys.decode(""), (long) (Float.parseFloat(price) * 100000.0f));
                } catch (Throwable th) {
                    extra.put(LogKeys.decode(""), 0);
                    th.printStackTrace();
                }
            }
        } catch (JSONException unused) {
        }
        // A JSONException from any put above skips the remaining fields, but the event is still
        // created with whatever extra holds by then.
        ReportEvent event = ReportEvent.create(context, tag, ParseKeys.decode(""), ad.getAdId(), extra);
        SdkContext.getEventManager().addEvent(event);
        // Show tracking URLs are fired only when AppConfig returns a non-empty app id.
        if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext()))) {
            List<String> urls = ad.getShowTrackUrls();
            SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
        }
        if (Logger.isDebug()) {
            Logger.debug(ParseKeys.decode(""), ParseKeys.decode("") + ad.getAdId());
        }
        ShowStats.recordShow();
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void reportEmpty(AdMeta ad) {
    }

    public static void reportEvent(Context context, AdMeta ad, String tag, String label) {
        reportInternal(context, ad, tag, label);
    }

    /**
     * Same as reportEvent, with a fixed label.
     */
    public static void reportWithDefaultLabel(Context context, AdMeta ad, String tag) {
        reportInternal(context, ad, tag, DynamicRootView.decode(""));
    }

    /**
     * Sends only the ad's log extra and extra, added with putOpt, which skips null values. Unlike
     * sendEvent it has no null check on ad before ad.getLogExtra is called.
     */
    @JProtect
    private static void reportInternal(Context context, AdMeta ad, String tag, String label) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(BaseKeys.decode(""), ad.getLogExtra());
            extra.putOpt(BaseKeys.decode(""), ad.getExtra());
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context, tag, label, ad.getAdId(), extra);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(BaseKeys.decode(""), BaseKeys.decode("") + tag + BaseKeys.decode("") + label + BaseKeys.decode("") + ad.getAdId());
        }
    }

    public static void reportJson(Context context, AdMeta ad, String tag, String label, JSONObject json) {
        JSONObject extra;
        // A non-null json is wrapped as a string under one key and sent through sendEvent; a null
        // json sends the event through reportInternal, whose extra holds just the ad fields.
        if (json != null) {
            extra = new JSONObject();
            try {
                extra.put(DynamicTimeOuterSkip.decode(""), json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            extra = null;
        }
        if (extra != null) {
            sendEvent(context, ad, tag, label, extra);
        } else {
            reportInternal(context, ad, tag, label);
        }
    }

    /**
     * Always sends an event: a null json, or a failure while wrapping it, leaves extra empty apart
     * from the ad fields sendEvent adds.
     */
    public static void reportJsonInternal(Context context, AdMeta ad, String tag, String label, JSONObject json) {
        JSONObject extra = new JSONObject();
        if (json != null) {
            try {
                extra.put(DynamicRootView.decode(""), json.toString());
            } catch (Exception unused) {
            }
        }
        sendEvent(context, ad, tag, label, extra);
    }

    @JProtect
    public static void reportJsonOrEmpty(Context context, AdMeta ad, String tag, String label, JSONObject extra) {
        if (extra == null) {
            extra = new JSONObject();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    public static void reportJsonWithDuration(Context context, AdMeta ad, String tag, String label, JSONObject json, long duration) {
        // Returns with no event when context, ad or json is null.
        if (context == null || ad == null || json == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(ParseKeys.decode(""), json.toString());
            extra.put(ParseKeys.decode(""), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Copies the map into params and sends it as a string under one key; any Throwable while
     * building is logged and the event is still sent, possibly without the params entry.
     */
    public static void reportMap(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject params = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(EventKeys.Labels.decode(""), params.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, tag, label, extra);
    }

    @JProtect
    public static void reportMapDefault(AdMeta ad, String tag, Map<String, Object> map) {
        Context context = SdkContext.getContext();
        JSONObject extra = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                JSONObject params = new JSONObject();
                params.put(LogKeys.decode(""), NetworkUtils.getNetworkType(context).toString());
                // Removes one key from the caller's map, so the caller sees the map changed after
                // this returns; the removed value is stored on its own in extra, not among params.
                Object removed = map.remove(LogKeys.decode(""));
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                // Only a Long value is kept; an Integer 5 or an absent key stores 0 instead.
                if (removed instanceof Long) {
                    extra.put(LogKeys.decode(""), removed);
                } else {
                    extra.put(LogKeys.decode(""), 0);
                }
                extra.put(LogKeys.decode(""), params.toString());
            } catch (Exception unused) {
            }
            sendEvent(context, ad, tag, LogKeys.decode(""), extra);
            return;
        }
        reportInternal(context, ad, tag, LogKeys.decode(""));
    }

    /**
     * Builds the same shape as reportMap, but the params string goes under a key taken from
     * DynamicRootView.
     */
    public static void reportMapInternal(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject params = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(DynamicRootView.decode(""), params.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Only JSONException is caught here; the event is sent even when copying the map fails
     * partway.
     */
    public static void reportMapWithKey(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject extra = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(DynamicTimeOuterSkip.decode(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Stores j and i directly in extra, and the map entries as a params string under a third key.
     */
    public static void reportWithParams(Context context, AdMeta ad, String tag, String label, long j, int i, Map<String, Object> map) {
        JSONObject extra = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            extra.put(RequestKeys.decode(""), j);
            extra.put(RequestKeys.decode(""), i);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(RequestKeys.decode(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    @JProtect
    private static void sendEvent(Context context, AdMeta ad, String tag, String label, JSONObject extra) {
        if (ad == null) {
            return;
        }
        try {
            if (extra != null) {
                // putOpt adds nothing when the ad's log extra or extra is null.
                extra.putOpt(LogKeys.decode(""), ad.getLogExtra());
                extra.putOpt(LogKeys.decode(""), ad.getExtra());
            } else {
                Logger.debug(LogKeys.decode(""), LogKeys.decode(""));
            }
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context, tag, label, ad.getAdId(), extra);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(LogKeys.decode(""), LogKeys.decode("") + tag + LogKeys.decode("") + label + LogKeys.decode("") + ad.getAdId());
        }
    }

    /**
     * Any Exception while building is swallowed silently, and the event is still sent.
     */
    public static void reportQuiet(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject extra = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(ResponseKeys.decode(""), params.toString());
        } catch (Exception unused) {
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Same as reportQuiet except that only JSONException is caught, and it is printed.
     */
    public static void reportStats(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject extra = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(ResponseKeys.decode(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * putOpt drops a null value, so a null value sends an empty nested params object rather than
     * failing.
     */
    public static void reportString(AdMeta ad, String tag, String value) {
        JSONObject extra = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.putOpt(ResponseKeys.decode(""), value);
            extra.putOpt(ResponseKeys.decode(""), params);
        } catch (JSONException unused) {
        }
        sendEvent(SdkContext.getContext(), ad, tag, ResponseKeys.decode(""), extra);
    }

    @JProtect
    public static void reportStringParam(String value, AdMeta ad, String tag) {
        if (ad == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(EventKeys.Labels.decode(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(SdkContext.getContext(), ad, tag, EventKeys.Labels.decode(""), extra);
    }

    @JProtect
    public static void reportTyped(Context context, AdMeta ad, String tag, long startTime) {
        if (context == null) {
            return;
        }
        if (!SdkContext.getSettings().isDurationReportEnabled()) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(DynamicTimeOuterSkip.decode(""), System.currentTimeMillis() - startTime);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String label = "";
        char c = 65535;
        // The hash code picks a case, and the equals check confirms the match, so a different tag
        // with the same hash leaves c at 65535.
        switch (tag.hashCode()) {
            case -1695837674:
                if (tag.equals(EventKeys.Labels.decode(""))) {
                    c = 0;
                    break;
                }
                break;
            case -1364000502:
                if (tag.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 3;
                    break;
                }
                break;
            case -764631662:
                if (tag.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 4;
                    break;
                }
                break;
            case -712491894:
                if (tag.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 2;
                    break;
                }
                break;
            case 1844104722:
                if (tag.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 1;
                    break;
                }
                break;
            case 1912999166:
                if (tag.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 5;
                    break;
                }
                break;
        }
        // Each recognised tag maps to its own label; an unmatched tag keeps the empty label set
        // above, and the event is still sent.
        if (c == 0) {
            label = DynamicTimeOuterSkip.decode("");
        } else if (c == 1) {
            label = DynamicTimeOuterSkip.decode("");
        } else if (c == 2) {
            label = DynamicTimeOuterSkip.decode("");
        } else if (c == 3) {
            label = DynamicTimeOuterSkip.decode("");
        } else if (c == 4) {
            label = DynamicTimeOuterSkip.decode("");
        } else if (c == 5) {
            label = DynamicTimeOuterSkip.decode("");
        }
        sendEvent(context, ad, tag, label, extra);
    }

    @JProtect
    public static void reportWithDetail(Context context, String label, AdMeta ad, ClickInfo clickInfo, String tag, boolean z, Map<String, Object> map) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        JSONObject extra = new JSONObject();
        try {
            if (clickInfo != null) {
                JSONObject clickJson = clickInfo.toJson();
                clickJson.put(NodeKeys.decode(""), NetworkUtils.getNetworkType(context).toString());
                clickJson.put(NodeKeys.decode(""), z);
                if (map != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        clickJson.put(entry.getKey(), entry.getValue());
                    }
                }
                extra.put(NodeKeys.decode(""), clickJson.toString());
            }
            extra.putOpt(NodeKeys.decode(""), ad.getLogExtra());
            // Seconds elapsed since the timestamp taken from the log extra, never below zero.
            float elapsedSeconds = (float) (System.currentTimeMillis() / 1000 - AdUtils.getTimestamp(ad.getLogExtra()));
            if (elapsedSeconds <= 0.0f) {
                elapsedSeconds = 0.0f;
            }
            extra.putOpt(NodeKeys.decode(""), elapsedSeconds);
            extra.putOpt(NodeKeys.decode(""), ad.getExtra());
        } catch (JSONException unused) {
        }
        // The event is created even when a JSONException stops the payload partway.
        ReportEvent event = ReportEvent.create(context, tag, label, ad.getAdId(), extra);
        SdkContext.getEventManager().addEvent(event);
        // Click tracking URLs are fired only when an app id is configured and the label equals one
        // fixed value; other labels just queue the event.
        if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext())) && NodeKeys.decode("").equals(label)) {
            List<String> urls = ad.getClickTrackUrls();
            SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
        }
        if (Logger.isDebug()) {
            Logger.debug(NodeKeys.decode(""), label + NodeKeys.decode("") + ad.getAdId());
        }
    }

    /**
     * Builds the same shape as reportMap, with the params string under a ParseKeys key.
     */
    public static void reportWithEvent(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject params = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(ParseKeys.decode(""), params.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Builds a nested params object with a fixed string and 0, plus the duration, so a duration of
     * 900000 ms is stored as 600000.
     */
    public static void reportWithDuration(Context context, AdMeta ad, String tag, long duration) {
        JSONObject extra = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.putOpt(EventKeys.Labels.decode(""), EventKeys.Labels.decode(""));
            params.putOpt(EventKeys.Labels.decode(""), 0);
            extra.putOpt(EventKeys.Labels.decode(""), params);
            // Duration is capped at ten minutes.
            extra.put(EventKeys.Labels.decode(""), Math.min(duration, 600000L));
        } catch (Exception unused) {
        }
        reportJsonOrEmpty(context, ad, tag, EventKeys.Labels.decode(""), extra);
    }

    @JProtect
    public static void reportWithTiming(AdMeta ad, String category, String tag, String label, long value, long extValue, JSONObject extra) {
        if (extra != null) {
            JSONObject params = new JSONObject();
            try {
                // An existing params string in extra is parsed and extended, so its earlier
                // entries are kept; an invalid string throws JSONException, which skips the rest
                // of the enrichment.
                String paramsJson = extra.optString(RequestKeys.decode(""), null);
                if (paramsJson != null) {
                    params = new JSONObject(paramsJson);
                }
                params.put(ClientKeys.decode(""), NetworkUtils.getNetworkType(SdkContext.getContext()).toString());
                extra.put(ClientKeys.decode(""), params.toString());
                extra.put(ClientKeys.decode(""), tag);
                // For one specific label, the elapsed seconds are computed from a log-extra string
                // read out of extra itself, with negative values clamped to 0, and click tracking
                // fires when an app id is set and ad is non-null.
                if (ClientKeys.decode("").equals(label)) {
                    String logExtra = extra.optString(ClientKeys.decode(""));
                    float elapsedSeconds = (float) (System.currentTimeMillis() / 1000 - AdUtils.getTimestamp(logExtra));
                    if (elapsedSeconds <= 0.0f) {
                        elapsedSeconds = 0.0f;
                    }
                    extra.putOpt(ClientKeys.decode(""), elapsedSeconds);
                    if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext())) && ad != null) {
                        List<String> urls = ad.getClickTrackUrls();
                        SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
                    }
                }
            } catch (JSONException unused) {
            }
        }
        ReportEvent event = ReportEvent.createWithTimes(category, tag, label, value, extValue, extra);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(RequestKeys.decode(""), RequestKeys.decode(""));
        }
    }

    /**
     * Builds the same shape as reportStats, with the params string under a RequestKeys key.
     */
    public static void reportWrapped(Context context, AdMeta ad, String tag, String label, Map<String, Object> map) {
        JSONObject extra = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            extra.put(RequestKeys.decode(""), params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, tag, label, extra);
    }

    /**
     * Sends the duration as a number under one key, with a fixed label and the SDK-wide context.
     */
    public static void reportDuration(AdMeta ad, String tag, long duration) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(ResponseKeys.decode(""), duration);
        } catch (Exception unused) {
        }
        sendEvent(SdkContext.getContext(), ad, tag, ResponseKeys.decode(""), extra);
    }

    /**
     * Puts the current wall-clock time in milliseconds into params and sends it as a string.
     */
    public static void reportTimestamp(AdMeta ad, String tag) {
        JSONObject extra = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put(ParseKeys.decode(""), System.currentTimeMillis());
            extra.put(ParseKeys.decode(""), params.toString());
        } catch (Exception unused) {
        }
        sendEvent(SdkContext.getContext(), ad, tag, ParseKeys.decode(""), extra);
    }

    /**
     * Hands the ad and the chosen filter words to the DislikeManager singleton; nothing goes to
     * the event manager here, and only a debug log line is written.
     */
    public static void reportFilterWords(AdMeta ad, List<FilterWord> words) {
        DislikeManager.getInstance().submit(ad, words);
        if (Logger.isDebug()) {
            Logger.debug(DynamicRootView.decode(""), DynamicRootView.decode("") + ad.getAdId());
        }
    }
}
