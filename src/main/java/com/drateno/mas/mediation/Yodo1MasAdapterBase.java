/*
 * Subclasses override the load, show and is-loaded methods. The base versions only record the
 * activity and report nothing as loaded. A show goes through isCanShow, which stores the caller's
 * callback for that format. The adapter's later events reach that callback through the two
 * callback methods. next* moves to the following ad id and wraps at the end. Each *AdvertDelayed
 * method posts the no-argument load to the main thread after RELOAD_DELAY_MS, and that load uses
 * whatever activity is current when it runs.
 */
package com.drateno.mas.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the mediation core knows of a network: it keeps the activity, the config and the show
 * callbacks, walks each format's ad ids, and schedules reloads. Each network's adapter extends it.
 */
public abstract class Yodo1MasAdapterBase {
    /** How long a failed load waits before it is tried again. */
    public static final long RELOAD_DELAY_MS = 10_000L;

    /**
     * Built from the runtime class, so each subclass logs under its own name; for example, a
     * subclass Foo gives "[Foo]".
     */
    protected final String TAG = "[" + getClass().getSimpleName() + "]";
    /**
     * Nothing in this class sets it to true, so isInitSDK stays false unless a subclass sets it.
     */
    protected boolean init;
    /**
     * The activity from the latest init, load or show call. The no-argument loads use it, and
     * onActivityDestroy clears it.
     */
    protected Activity currentActivity;
    protected AdvertState bannerState = AdvertState.NONE;

    /**
     * Bound to the main looper, so delayed reloads run on the UI thread no matter which thread
     * posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so the id getters return null instead of throwing before initSDK supplies a
     * config.
     */
    private Config config = new Config();
    /**
     * Positions in each format's id list. next* keeps them in range, and current reduces them
     * modulo the size again on every read.
     */
    private int rewardIndex;
    private int interstitialIndex;
    private int bannerIndex;
    /**
     * Set only when isCanShow succeeds for that format. It stays set for later events until the
     * next successful check replaces it.
     */
    private AdvertCallback rewardCallback;
    private AdvertCallback interstitialCallback;
    private AdvertCallback bannerCallback;

    public enum AdvertState {
        NONE, LOADING, LOADED
    }

    public static class AdId {
        public final String adId;

        public AdId(String adId) {
            this.adId = adId;
        }
    }

    /** The ad ids of each format, tried in order, round the list. */
    public static class Config {
        public final List<AdId> rewardAdIds = new ArrayList<>();
        public final List<AdId> interstitialAdIds = new ArrayList<>();
        public final List<AdId> bannerAdIds = new ArrayList<>();
    }

    public interface InitCallback {
        void onAdapterInitSuccessful(String advertCode);
    }

    public interface AdvertCallback {
        /** 1001 shown, 1002 closed, 1003 banner loaded, 2001 rewarded. */
        void onAdvertEvent(int code, String message);

        void onAdvertError(Yodo1MasError error);
    }

    public abstract String getAdvertCode();

    public abstract String getSDKVersion();

    public abstract String getMediationVersion();

    /**
     * A null config keeps the previous one. The callback is never called here, and init is left
     * unchanged.
     */
    public void initSDK(Activity activity, Config config, InitCallback callback) {
        currentActivity = activity;
        if (config != null) {
            this.config = config;
        }
    }

    public boolean isInitSDK() {
        return init;
    }

    public void updatePrivacy() {
        Log.d(TAG, "method: updatePrivacy");
    }

    /**
     * Only the activity currently held counts. Removing all handler messages cancels every pending
     * delayed reload, for all three formats.
     */
    public void onActivityDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    // ### ad ids ###
    private static AdId current(List<AdId> ids, int index) {
        // For example, three ids and index 4 give ids.get(1). An empty list gives null.
        return ids.isEmpty() ? null : ids.get(index % ids.size());
    }

    public AdId getRewardAdId() {
        return current(config.rewardAdIds, rewardIndex);
    }

    public AdId getInterstitialAdId() {
        return current(config.interstitialAdIds, interstitialIndex);
    }

    public AdId getBannerAdId() {
        return current(config.bannerAdIds, bannerIndex);
    }

    public void nextReward() {
        // Math.max keeps the divisor at least 1, so an empty list gives index 0 instead of a
        // division by zero. With two ids the index runs 0, 1, 0, and so on.
        rewardIndex = (rewardIndex + 1) % Math.max(1, config.rewardAdIds.size());
    }

    public void nextInterstitial() {
        interstitialIndex = (interstitialIndex + 1) % Math.max(1, config.interstitialAdIds.size());
    }

    public void nextBanner() {
        bannerIndex = (bannerIndex + 1) % Math.max(1, config.bannerAdIds.size());
    }

    // ### reward ###
    public boolean isRewardAdvertLoaded() {
        // Always false in the base, so isCanShow fails for this format until a subclass overrides
        // it.
        return false;
    }

    public void loadRewardAdvert(Activity activity) {
        currentActivity = activity;
    }

    public void loadRewardAdvert() {
        // Uses currentActivity, which is null after onActivityDestroy has cleared it.
        loadRewardAdvert(currentActivity);
    }

    public void loadRewardAdvertDelayed() {
        // The activity is read when the reload runs, not when it is scheduled. Each call posts its
        // own task, so repeated calls queue repeated reloads.
        handler.postDelayed(this::loadRewardAdvert, RELOAD_DELAY_MS);
    }

    public void showRewardAdvert(Activity activity, JSONObject extras, AdvertCallback callback) {
        // Only the activity is recorded; the extras and callback are not kept by the base.
        currentActivity = activity;
    }

    public void dismissRewardAdvert() {
    }

    // ### interstitial ###
    public boolean isInterstitialAdvertLoaded() {
        return false;
    }

    public void loadInterstitialAdvert(Activity activity) {
        currentActivity = activity;
    }

    public void loadInterstitialAdvert() {
        loadInterstitialAdvert(currentActivity);
    }

    public void loadInterstitialAdvertDelayed() {
        handler.postDelayed(this::loadInterstitialAdvert, RELOAD_DELAY_MS);
    }

    public void showInterstitialAdvert(Activity activity, JSONObject extras, AdvertCallback callback) {
        currentActivity = activity;
    }

    public void dismissInterstitialAdvert() {
    }

    // ### banner ###
    public boolean isBannerAdvertLoaded() {
        return false;
    }

    public void loadBannerAdvert(Activity activity) {
        currentActivity = activity;
    }

    public void loadBannerAdvert() {
        loadBannerAdvert(currentActivity);
    }

    public void loadBannerAdvertDelayed() {
        handler.postDelayed(this::loadBannerAdvert, RELOAD_DELAY_MS);
    }

    public void showBannerAdvert(Activity activity, JSONObject extras, AdvertCallback callback) {
        currentActivity = activity;
    }

    /**
     * autoCache is not used in the base.
     */
    public void dismissBannerAdvert(boolean autoCache) {
    }

    // ### show and callbacks ###

    /**
     * True, and the callback kept for the format, when the format is loaded; otherwise the error
     * goes to that callback.
     */
    protected boolean isCanShow(Yodo1Mas.AdType type, AdvertCallback callback) {
        boolean loaded;
        switch (type) {
            case Reward:
                loaded = isRewardAdvertLoaded();
                // Stored only when the format is loaded, so a failed check leaves that format's
                // previous callback in place.
                if (loaded) rewardCallback = callback;
                break;
            case Interstitial:
                loaded = isInterstitialAdvertLoaded();
                if (loaded) interstitialCallback = callback;
                break;
            // Banner lands here, as would any type added to AdType later.
            default:
                loaded = isBannerAdvertLoaded();
                if (loaded) bannerCallback = callback;
                break;
        }
        // The error goes to the callback passed in, not the stored one, and a null callback
        // receives nothing.
        if (!loaded && callback != null) {
            callback.onAdvertError(new Yodo1MasError(-600101, TAG + ":{method: isCanShow, " + type + " is not loaded}"));
        }
        return loaded;
    }

    /**
     * Returns null until isCanShow has succeeded for the format; both callback methods then drop
     * the event without notice.
     */
    private AdvertCallback callbackOf(Yodo1Mas.AdType type) {
        switch (type) {
            case Reward:
                return rewardCallback;
            case Interstitial:
                return interstitialCallback;
            default:
                return bannerCallback;
        }
    }

    /**
     * codes follow AdvertCallback; for example, 2001 after a reward and 1002 on close.
     */
    protected void callback(int code, Yodo1Mas.AdType type, String message) {
        AdvertCallback callback = callbackOf(type);
        if (callback != null) {
            callback.onAdvertEvent(code, message);
        }
    }

    protected void callback(Yodo1MasError error, Yodo1Mas.AdType type) {
        // The error is logged even when no callback is stored for the format.
        Log.d(TAG, error.toString());
        AdvertCallback callback = callbackOf(type);
        if (callback != null) {
            callback.onAdvertError(error);
        }
    }

    /** The analytics service is not part of this code: the request's result is logged. */
    protected void trackAdRequest(Yodo1Mas.AdType type, Yodo1MasSensorHelper.AdResult result) {
        Log.d(TAG, "method: trackAdRequest, " + type + ": " + result);
    }
}
