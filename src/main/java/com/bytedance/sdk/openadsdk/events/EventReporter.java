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

    public static class StatsSender {
        public static void reportIntPair(int i, int i2, AdMeta ad) {
            try {
                String prefix = AdUtils.getTagPrefix(ad);
                if (prefix == null) {
                    return;
                }
                String str = prefix + DynamicRootView.decode("");
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(DynamicRootView.decode(""), i2);
                jSONObject.put(DynamicRootView.decode(""), i);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(DynamicRootView.decode(""), jSONObject.toString());
                EventReporter.sendEvent(SdkContext.getContext(), ad, str, DynamicRootView.decode(""), jSONObject2);
            } catch (Throwable th) {
                Log.d(DynamicRootView.decode(""), DynamicRootView.decode(""), th);
            }
        }

        public static void reportJsonPayload(String str, JSONObject jSONObject, AdMeta ad) {
            try {
                String prefix = AdUtils.getTagPrefix(ad);
                if (prefix == null) {
                    return;
                }
                String str2 = prefix + RequestKeys.decode("");
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(RequestKeys.decode(""), jSONObject.toString());
                EventReporter.sendEvent(SdkContext.getContext(), ad, str2, str, jSONObject2);
            } catch (Throwable th) {
                Log.d(RequestKeys.decode(""), RequestKeys.decode(""), th);
            }
        }
    }

    public static void reportCacheTime(Context context, String str, long j) {
        CacheStats.record(context, str, j);
    }

    public static void reportDefault(Context context, AdMeta ad) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putOpt(DynamicTimeOuterSkip.decode(""), DynamicTimeOuterSkip.decode(""));
            jSONObject2.putOpt(DynamicTimeOuterSkip.decode(""), 0);
            jSONObject.putOpt(DynamicTimeOuterSkip.decode(""), jSONObject2);
        } catch (Exception unused) {
        }
        reportJsonOrEmpty(context, ad, DynamicTimeOuterSkip.decode(""), DynamicTimeOuterSkip.decode(""), jSONObject);
    }

    @JProtect
    public static void reportDynamicInfo(Context context, AdMeta ad, String str, Map<String, Object> map) {
        Context context2 = context;
        if (context == null) {
            context2 = SdkContext.getContext();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(ParseKeys.decode(""), NetworkUtils.getNetworkType(context2).toString());
            jSONObject2.put(ParseKeys.decode(""), ad.isFlagged() ? 1 : 0);
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(ParseKeys.decode(""), jSONObject2.toString());
            jSONObject.putOpt(ParseKeys.decode(""), ad.getLogExtra());
            // Seconds elapsed since the timestamp taken from the log extra, never below zero.
            float floatValue = Double.valueOf((System.currentTimeMillis() / 1000) - AdUtils.getTimestamp(ad.getLogExtra())).floatValue();
            if (floatValue <= 0.0f) {
                floatValue = 0.0f;
            }
            jSONObject.putOpt(ParseKeys.decode(""), Float.valueOf(floatValue));
            jSONObject.putOpt(ParseKeys.decode(""), ad.getExtra());
            String price = ad.getPrice();
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(price)) {
                try {
                    jSONObject.put(ParseKeys.decode(""), (long) (Float.parseFloat(price) * 100000.0f));
                } catch (Throwable th) {
                    jSONObject.put(LogKeys.decode(""), 0);
                    th.printStackTrace();
                }
            }
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context2, str, ParseKeys.decode(""), ad.getAdId(), jSONObject);
        SdkContext.getEventManager().addEvent(event);
        if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext()))) {
            List<String> urls = ad.getShowTrackUrls();
            SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
        }
        if (Logger.isDebug()) {
            Logger.debug(ParseKeys.decode(""), ParseKeys.decode("") + ad.getAdId());
        }
        ShowStats.recordShow();
    }

    public static void reportEmpty(AdMeta ad) {
    }

    public static void reportEvent(Context context, AdMeta ad, String str, String str2) {
        reportInternal(context, ad, str, str2);
    }

    public static void reportWithDefaultLabel(Context context, AdMeta ad, String str) {
        reportInternal(context, ad, str, DynamicRootView.decode(""));
    }

    @JProtect
    private static void reportInternal(Context context, AdMeta ad, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(BaseKeys.decode(""), ad.getLogExtra());
            jSONObject.putOpt(BaseKeys.decode(""), ad.getExtra());
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context, str, str2, ad.getAdId(), jSONObject);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(BaseKeys.decode(""), BaseKeys.decode("") + str + BaseKeys.decode("") + str2 + BaseKeys.decode("") + ad.getAdId());
        }
    }

    public static void reportJson(Context context, AdMeta ad, String str, String str2, JSONObject jSONObject) {
        JSONObject jSONObject2;
        if (jSONObject != null) {
            jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(DynamicTimeOuterSkip.decode(""), jSONObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jSONObject2 = null;
        }
        if (jSONObject2 != null) {
            sendEvent(context, ad, str, str2, jSONObject2);
        } else {
            reportInternal(context, ad, str, str2);
        }
    }

    public static void reportJsonInternal(Context context, AdMeta ad, String str, String str2, JSONObject jSONObject) {
        JSONObject jSONObject2 = new JSONObject();
        if (jSONObject != null) {
            try {
                jSONObject2.put(DynamicRootView.decode(""), jSONObject.toString());
            } catch (Exception unused) {
            }
        }
        sendEvent(context, ad, str, str2, jSONObject2);
    }

    @JProtect
    public static void reportJsonOrEmpty(Context context, AdMeta ad, String str, String str2, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    public static void reportJsonWithDuration(Context context, AdMeta ad, String str, String str2, JSONObject jSONObject, long j) {
        if (context == null || ad == null || jSONObject == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(ParseKeys.decode(""), jSONObject.toString());
            jSONObject2.put(ParseKeys.decode(""), j);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, str, str2, jSONObject2);
    }

    public static void reportMap(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject2.put(EventKeys.Labels.decode(""), jSONObject.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, str, str2, jSONObject2);
    }

    @JProtect
    public static void reportMapDefault(AdMeta ad, String str, Map<String, Object> map) {
        Context context = SdkContext.getContext();
        JSONObject jSONObject = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(LogKeys.decode(""), NetworkUtils.getNetworkType(context).toString());
                Object remove = map.remove(LogKeys.decode(""));
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
                if (remove instanceof Long) {
                    jSONObject.put(LogKeys.decode(""), remove);
                } else {
                    jSONObject.put(LogKeys.decode(""), 0);
                }
                jSONObject.put(LogKeys.decode(""), jSONObject2.toString());
            } catch (Exception unused) {
            }
            sendEvent(context, ad, str, LogKeys.decode(""), jSONObject);
            return;
        }
        reportInternal(context, ad, str, LogKeys.decode(""));
    }

    public static void reportMapInternal(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject2.put(DynamicRootView.decode(""), jSONObject.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, str, str2, jSONObject2);
    }

    public static void reportMapWithKey(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(DynamicTimeOuterSkip.decode(""), jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    public static void reportWithParams(Context context, AdMeta ad, String str, String str2, long j, int i, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject.put(RequestKeys.decode(""), j);
            jSONObject.put(RequestKeys.decode(""), i);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(RequestKeys.decode(""), jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    @JProtect
    private static void sendEvent(Context context, AdMeta ad, String str, String str2, JSONObject jSONObject) {
        if (ad == null) {
            return;
        }
        try {
            if (jSONObject != null) {
                jSONObject.putOpt(LogKeys.decode(""), ad.getLogExtra());
                jSONObject.putOpt(LogKeys.decode(""), ad.getExtra());
            } else {
                Logger.debug(LogKeys.decode(""), LogKeys.decode(""));
            }
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context, str, str2, ad.getAdId(), jSONObject);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(LogKeys.decode(""), LogKeys.decode("") + str + LogKeys.decode("") + str2 + LogKeys.decode("") + ad.getAdId());
        }
    }

    public static void reportQuiet(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(ResponseKeys.decode(""), jSONObject2.toString());
        } catch (Exception unused) {
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    public static void reportStats(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(ResponseKeys.decode(""), jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    public static void reportString(AdMeta ad, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.putOpt(ResponseKeys.decode(""), str2);
            jSONObject.putOpt(ResponseKeys.decode(""), jSONObject2);
        } catch (JSONException unused) {
        }
        sendEvent(SdkContext.getContext(), ad, str, ResponseKeys.decode(""), jSONObject);
    }

    @JProtect
    public static void reportStringParam(String str, AdMeta ad, String str2) {
        if (ad == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(EventKeys.Labels.decode(""), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(SdkContext.getContext(), ad, str2, EventKeys.Labels.decode(""), jSONObject);
    }

    @JProtect
    public static void reportTyped(Context context, AdMeta ad, String str, long j) {
        if (context == null) {
            return;
        }
        if (!SdkContext.getSettings().isDurationReportEnabled()) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(DynamicTimeOuterSkip.decode(""), System.currentTimeMillis() - j);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String str2 = "";
        char c = 65535;
        switch (str.hashCode()) {
            case -1695837674:
                if (str.equals(EventKeys.Labels.decode(""))) {
                    c = 0;
                    break;
                }
                break;
            case -1364000502:
                if (str.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 3;
                    break;
                }
                break;
            case -764631662:
                if (str.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 4;
                    break;
                }
                break;
            case -712491894:
                if (str.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 2;
                    break;
                }
                break;
            case 1844104722:
                if (str.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 1;
                    break;
                }
                break;
            case 1912999166:
                if (str.equals(DynamicTimeOuterSkip.decode(""))) {
                    c = 5;
                    break;
                }
                break;
        }
        if (c == 0) {
            str2 = DynamicTimeOuterSkip.decode("");
        } else if (c == 1) {
            str2 = DynamicTimeOuterSkip.decode("");
        } else if (c == 2) {
            str2 = DynamicTimeOuterSkip.decode("");
        } else if (c == 3) {
            str2 = DynamicTimeOuterSkip.decode("");
        } else if (c == 4) {
            str2 = DynamicTimeOuterSkip.decode("");
        } else if (c == 5) {
            str2 = DynamicTimeOuterSkip.decode("");
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    @JProtect
    public static void reportWithDetail(Context context, String str, AdMeta ad, ClickInfo clickInfo, String str2, boolean z, Map<String, Object> map) {
        Context context2 = context;
        if (context == null) {
            context2 = SdkContext.getContext();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            if (clickInfo != null) {
                JSONObject clickJson = clickInfo.toJson();
                clickJson.put(NodeKeys.decode(""), NetworkUtils.getNetworkType(context2).toString());
                clickJson.put(NodeKeys.decode(""), z);
                if (map != null) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        clickJson.put(entry.getKey(), entry.getValue());
                    }
                }
                jSONObject.put(NodeKeys.decode(""), clickJson.toString());
            }
            jSONObject.putOpt(NodeKeys.decode(""), ad.getLogExtra());
            // Seconds elapsed since the timestamp taken from the log extra, never below zero.
            float floatValue = Double.valueOf((System.currentTimeMillis() / 1000) - AdUtils.getTimestamp(ad.getLogExtra())).floatValue();
            if (floatValue <= 0.0f) {
                floatValue = 0.0f;
            }
            jSONObject.putOpt(NodeKeys.decode(""), Float.valueOf(floatValue));
            jSONObject.putOpt(NodeKeys.decode(""), ad.getExtra());
        } catch (JSONException unused) {
        }
        ReportEvent event = ReportEvent.create(context2, str2, str, ad.getAdId(), jSONObject);
        SdkContext.getEventManager().addEvent(event);
        if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext())) && NodeKeys.decode("").equals(str)) {
            List<String> urls = ad.getClickTrackUrls();
            SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
        }
        if (Logger.isDebug()) {
            Logger.debug(NodeKeys.decode(""), str + NodeKeys.decode("") + ad.getAdId());
        }
    }

    public static void reportWithEvent(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject2.put(ParseKeys.decode(""), jSONObject.toString());
        } catch (Throwable th) {
            Logger.error(th.toString());
        }
        sendEvent(context, ad, str, str2, jSONObject2);
    }

    public static void reportWithDuration(Context context, AdMeta ad, String str, long j) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putOpt(EventKeys.Labels.decode(""), EventKeys.Labels.decode(""));
            jSONObject2.putOpt(EventKeys.Labels.decode(""), 0);
            jSONObject.putOpt(EventKeys.Labels.decode(""), jSONObject2);
            // Duration is capped at ten minutes.
            jSONObject.put(EventKeys.Labels.decode(""), Math.min(j, 600000L));
        } catch (Exception unused) {
        }
        reportJsonOrEmpty(context, ad, str, EventKeys.Labels.decode(""), jSONObject);
    }

    @JProtect
    public static void reportWithTiming(AdMeta ad, String str, String str2, String str3, long j, long j2, JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject jSONObject3 = new JSONObject();
            try {
                String optString2 = jSONObject.optString(RequestKeys.decode(""), null);
                if (optString2 != null) {
                    jSONObject3 = new JSONObject(optString2);
                }
                jSONObject3.put(ClientKeys.decode(""), NetworkUtils.getNetworkType(SdkContext.getContext()).toString());
                jSONObject.put(ClientKeys.decode(""), jSONObject3.toString());
                jSONObject.put(ClientKeys.decode(""), str2);
                if (ClientKeys.decode("").equals(str3)) {
                    String optString = jSONObject.optString(ClientKeys.decode(""));
                    float floatValue = Double.valueOf((System.currentTimeMillis() / 1000) - AdUtils.getTimestamp(optString)).floatValue();
                    if (floatValue <= 0.0f) {
                        floatValue = 0.0f;
                    }
                    jSONObject.putOpt(ClientKeys.decode(""), Float.valueOf(floatValue));
                    if (!TextUtils.isEmpty(AppConfig.getAppId(SdkContext.getContext())) && ad != null) {
                        List<String> urls = ad.getClickTrackUrls();
                        SdkContext.getTrackerManager().track(TrackUrls.wrap(urls, true));
                    }
                }
            } catch (JSONException unused) {
            }
        }
        ReportEvent event = ReportEvent.createWithTimes(str, str2, str3, j, j2, jSONObject);
        SdkContext.getEventManager().addEvent(event);
        if (Logger.isDebug()) {
            Logger.debug(RequestKeys.decode(""), RequestKeys.decode(""));
        }
    }

    public static void reportWrapped(Context context, AdMeta ad, String str, String str2, Map<String, Object> map) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            jSONObject.put(RequestKeys.decode(""), jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(context, ad, str, str2, jSONObject);
    }

    public static void reportDuration(AdMeta ad, String str, long j) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(ResponseKeys.decode(""), j);
        } catch (Exception unused) {
        }
        sendEvent(SdkContext.getContext(), ad, str, ResponseKeys.decode(""), jSONObject);
    }

    public static void reportTimestamp(AdMeta ad, String str) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(ParseKeys.decode(""), System.currentTimeMillis());
            jSONObject.put(ParseKeys.decode(""), jSONObject2.toString());
        } catch (Exception unused) {
        }
        sendEvent(SdkContext.getContext(), ad, str, ParseKeys.decode(""), jSONObject);
    }

    public static void reportFilterWords(AdMeta ad, List<FilterWord> list) {
        DislikeManager.getInstance().submit(ad, list);
        if (Logger.isDebug()) {
            Logger.debug(DynamicRootView.decode(""), DynamicRootView.decode("") + ad.getAdId());
        }
    }
}
