// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private static boolean userConsent;

    /** Completes on the main looper, after the caller has returned. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    /**
     * Fixed here, unlike the SDK's real version.
     */
    public static String getLibraryVersion() {
        return "0.0.0-stand-in";
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean isUserConsent() {
        return userConsent;
    }
}
