/*
 * Connects the Yandex Mobile Ads SDK to the mediation base class for rewarded, interstitial and
 * banner ads. initSDK starts the SDK once. When initialization completes, it applies GDPR consent
 * and then requests one ad of each format. Each format keeps a single SDK object that is reused
 * across loads, and a shared listener reports results through trackAdRequest and callback. When a
 * load fails, the listener calls the base class's next* and delayed-load methods; when an ad is
 * dismissed, it reloads straight away. The banner also tracks bannerState so that a second request
 * is not sent while one is still pending.
 */
package com.drateno.mas.mediation.yandex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import org.json.JSONObject;

public class Yodo1MasYandexAdapter extends Yodo1MasAdapterBase {

    /**
     * Created lazily in loadBannerAdvert and discarded only by dismissBannerAdvert(true);
     * otherwise the same view is reused for every banner load.
     */
    private BannerAdView bannerAd;

    /**
     * Reused across loads; dismissRewardAdvert destroys it and sets it to null, so the next load
     * builds a fresh instance.
     */
    private RewardedAd rewardAd;
    /**
     * Attached to each RewardedAd this adapter creates, so callbacks reach the adapter no matter
     * how many times the object is rebuilt.
     */
    private final RewardedAdEventListener rewardListener = new RewardedAdEventListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "method: onAdLoaded, Reward");
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.SUCCESS);
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            String reason = "method: onAdFailedToLoad, Reward, error:" + error.toString();

            Log.d(TAG, reason);
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.FAIL);

            // The error is reported to the callback before nextReward and the delayed reload run,
            // so the failure is reported before any further load is started.
            Yodo1MasError adapterError = new Yodo1MasError(-600202, TAG + ":{" + reason + "}");
            callback(adapterError, Yodo1Mas.AdType.Reward);
            nextReward();
            loadRewardAdvertDelayed();
        }

        @Override
        public void onLeftApplication() {
            Log.d(TAG, "method: onAdLeftApplication, Reward");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(TAG, "method: onReturnedToApplication, Reward");
        }

        @Override
        public void onAdShown() {
            Log.d(TAG, "method: onAdShown, Reward");
            callback(1001, Yodo1Mas.AdType.Reward, "method: onAdShown, Reward");
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "method: onAdDismissed, Reward");
            callback(1002, Yodo1Mas.AdType.Reward, "method: onAdDismissed, Reward");
            // Requests a new ad as soon as the current one closes, so isRewardAdvertLoaded can
            // return true again without the caller asking for a load.
            loadRewardAdvert();
        }

        @Override
        public void onRewarded(Reward reward) {
            String reason = "method: onRewarded, Reward, ad: " + reward.toString();
            Log.d(TAG, reason);
            // The reward's own string form is included in the message passed with the reward
            // event.
            callback(2001, Yodo1Mas.AdType.Reward, TAG + ":{" + reason + "}");
        }
    };

    private InterstitialAd interstitialAd;
    private final InterstitialAdEventListener interstitialListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "method: onAdLoaded, interstitial");
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.SUCCESS);
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            String reason = "method: onAdFailedToLoad, interstitial, error:" + error.toString();

            Log.d(TAG, reason);
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.FAIL);

            // Failures of every format in this adapter use the same error code; only the message
            // tells the formats apart.
            Yodo1MasError adapterError = new Yodo1MasError(-600202, TAG + ":{" + reason + "}");
            callback(adapterError, Yodo1Mas.AdType.Interstitial);
            nextInterstitial();
            loadInterstitialAdvertDelayed();
        }

        @Override
        public void onLeftApplication() {
            Log.d(TAG, "method: onLeftApplication, interstitial");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(TAG, "method: onReturnedToApplication, interstitial");
        }

        @Override
        public void onAdShown() {
            Log.d(TAG, "method: onAdShown, interstitial");
            callback(1001, Yodo1Mas.AdType.Interstitial, "method: onAdShown, interstitial");
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "method: onAdDismissed, interstitial");
            callback(1002, Yodo1Mas.AdType.Interstitial, "method: onAdDismissed, interstitial");
            // Reloads after dismissal, the same way the rewarded listener does.
            loadInterstitialAdvert();
        }
    };

    private final BannerAdEventListener bannerListener = new BannerAdEventListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "method: onAdLoaded, Banner");
            // State is set before the callback runs, so code that reacts to the callback already
            // sees isBannerAdvertLoaded return true.
            bannerState = AdvertState.LOADED;
            trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.SUCCESS);
            callback(1003, Yodo1Mas.AdType.Banner, TAG + ":{method: onAdLoaded, Banner}");
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            String reason = "method: onAdFailedToLoad, Banner, error: " + error.toString();

            Log.d(TAG, reason);
            trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.FAIL);

            Yodo1MasError adapterError = new Yodo1MasError(-600202, TAG + ":{" + reason + "}");
            callback(adapterError, Yodo1Mas.AdType.Banner);
            nextBanner();
            // Resetting to NONE lets the delayed reload get past the LOADING guard in
            // loadBannerAdvert; if it stayed LOADING, no further banner request would be sent.
            bannerState = AdvertState.NONE;
            loadBannerAdvertDelayed();
        }

        @Override
        public void onLeftApplication() {
            Log.d(TAG, "method: onLeftApplication, Banner");
        }

        @Override
        public void onReturnedToApplication() {
            Log.d(TAG, "method: onReturnedToApplication, Banner");
        }
    };

    @Override
    public String getSDKVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public void initSDK(final Activity activity, Config config, InitCallback callback) {
        super.initSDK(activity, config, callback);
        // A repeat call skips SDK setup and reports success immediately with the "yandex" code.
        if (isInitSDK()) {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
            return;
        }

        // The flag is set before MobileAds.initialize completes, so it is already true while
        // initialization is still pending.
        init = true;
        MobileAds.initialize(activity, () -> {
            Log.d(TAG, "method: onInitializationCompleted, init successful");
            // Consent is applied before the first load request in this handler, so those requests
            // carry the current consent state.
            updatePrivacy();
            loadRewardAdvert();
            loadInterstitialAdvert();
            loadBannerAdvert();
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        });
    }

    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        // Forwards the consent flag held by Yodo1MasHelper to the SDK each time privacy settings
        // are updated.
        MobileAds.setUserConsent(Yodo1MasHelper.getInstance().isGDPRUserConsent());
    }

    @Override
    public boolean isRewardAdvertLoaded() {
        // The base-class result is discarded; readiness depends only on an instance existing and
        // the SDK reporting it loaded.
        super.isRewardAdvertLoaded();
        return rewardAd != null && rewardAd.isLoaded();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);

        // Loads requested before initialization return without doing anything; the init completion
        // handler issues the first loads instead.
        if (!isInitSDK()) {
            return;
        }
        final AdId adId = getRewardAdId();
        // The SDK object is built with the activity of the first load after creation, and later
        // loads reuse it.
        if (rewardAd == null) {
            rewardAd = new RewardedAd(activity);
            rewardAd.setRewardedAdEventListener(rewardListener);
        }
        // The block id is changed only when the configured id is non-empty; otherwise any
        // previously set id stays in place.
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            rewardAd.setBlockId(adId.adId);
        }
        if (rewardAd != null) {
            Log.d(TAG, "method: loadRewardAdvert, loading reward ad...");
            AdRequest adRequest = new AdRequest.Builder().build();
            rewardAd.loadAd(adRequest);
        }
    }

    @Override
    public void showRewardAdvert(Activity activity, JSONObject info, AdvertCallback callback) {
        super.showRewardAdvert(activity, info, callback);
        if (isCanShow(Yodo1Mas.AdType.Reward, callback)) {
            Log.d(TAG, "method: showRewardAdvert, show reward ad...");
            // Reached only when isCanShow allows it for this format and callback.
            rewardAd.show();
        }
    }

    @Override
    public void dismissRewardAdvert() {
        super.dismissRewardAdvert();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Setting the field to null means the next load constructs a new RewardedAd and attaches
        // the listener again.
        rewardAd = null;
    }

    @Override
    public boolean isInterstitialAdvertLoaded() {
        super.isInterstitialAdvertLoaded();
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);
        if (!isInitSDK()) {
            return;
        }
        final AdId adId = getInterstitialAdId();
        if (interstitialAd == null) {
            // Same lazy creation pattern as the rewarded ad: a single instance with the listener
            // attached once.
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setInterstitialAdEventListener(interstitialListener);
        }
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            interstitialAd.setBlockId(adId.adId);
        }
        if (interstitialAd != null) {
            Log.d(TAG, "method: loadRewardAdvert, loading reward ad...");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void dismissInterstitialAdvert() {
        super.dismissInterstitialAdvert();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Setting the field to null forces a new InterstitialAd on the next load.
        interstitialAd = null;
    }

    @Override
    public void showInterstitialAdvert(Activity activity, JSONObject info, AdvertCallback callback) {
        super.showInterstitialAdvert(activity, info, callback);
        if (isCanShow(Yodo1Mas.AdType.Interstitial, callback)) {
            Log.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.show();
        }
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        super.isBannerAdvertLoaded();
        // Banner views expose no loaded flag here, so readiness comes from bannerState, which the
        // listener maintains.
        return bannerAd != null && bannerState == AdvertState.LOADED;
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        if (!isInitSDK()) {
            return;
        }
        final AdId adId = getBannerAdId();
        if (bannerAd == null) {
            bannerAd = new BannerAdView(activity);
            bannerAd.setBannerAdEventListener(bannerListener);
            // The size is fixed at 320x50 and set only once, when the view is created.
            bannerAd.setAdSize(AdSize.BANNER_320x50);
        }
        if (adId != null && !TextUtils.isEmpty(adId.adId)) {
            bannerAd.setBlockId(adId.adId);
        }
        // Guards against overlapping requests. For example, two load calls before onAdLoaded
        // arrives: the first sets LOADING, so the second skips loadAd.
        if (bannerAd != null && bannerState != AdvertState.LOADING) {
            Log.d(TAG, "method: loadBannerAdvert, loading banner ad...");
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
            // Stays LOADING until the listener moves it to LOADED or NONE.
            bannerState = AdvertState.LOADING;
        }
    }

    @Override
    public void showBannerAdvert(Activity activity, JSONObject info, AdvertCallback callback) {
        super.showBannerAdvert(activity, info, callback);
        if (isCanShow(Yodo1Mas.AdType.Banner, callback)) {
            Log.d(TAG, "method: showBannerAdvert, show banner ad...");
            // Attaching and placing the view is delegated to Yodo1MasBanner, which receives the
            // caller's info object.
            Yodo1MasBanner.showBanner(activity, bannerAd, info);
        }
    }

    @Override
    public void dismissBannerAdvert(boolean isDestroy) {
        super.dismissBannerAdvert(isDestroy);
        if (bannerAd != null) {
            // The view is always removed from the screen. Without isDestroy, the loaded view and
            // its state are kept so the banner can be shown again.
            Yodo1MasBanner.removeBanner(bannerAd);
            if (isDestroy) {
                bannerAd.destroy();
                // Destroying the view, clearing the field and resetting the state lets
                // loadBannerAdvert build a new view and pass its LOADING guard.
                bannerAd = null;
                bannerState = AdvertState.NONE;
                loadBannerAdvert();
            }
        }
    }

    @Override
    public String getAdvertCode() {
        // The same code is passed to InitCallback.onAdapterInitSuccessful.
        return "yandex";
    }

    @Override
    public String getMediationVersion() {
        // A fixed version string for this adapter, separate from getSDKVersion, which asks the
        // Yandex library for its own version.
        return "4.3.2";
    }
}
