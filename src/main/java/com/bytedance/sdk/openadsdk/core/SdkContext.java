/*
 * Holds the SDK's shared state in static fields: the application context, the event and tracker
 * managers, and the settings. init must run before any getter is used, because each getter returns
 * null until then. Calling init again replaces all four fields and stores the new app id.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.events.EventManager;
import com.bytedance.sdk.openadsdk.tracker.TrackerManager;

public class SdkContext {
    private static Context context;
    private static EventManager eventManager;
    private static TrackerManager trackerManager;
    private static SdkSettings settings;

    public static void init(Context ctx, String appId) {
        // The application context is stored instead of ctx, so the static field does not hold on
        // to a short-lived Activity.
        context = ctx.getApplicationContext();
        AppConfig.setAppId(context, appId);
        eventManager = new EventManager();
        trackerManager = new TrackerManager();
        settings = new SdkSettings(context);
    }

    public static Context getContext() {
        return context;
    }

    public static EventManager getEventManager() {
        return eventManager;
    }

    public static TrackerManager getTrackerManager() {
        return trackerManager;
    }

    public static SdkSettings getSettings() {
        return settings;
    }
}
