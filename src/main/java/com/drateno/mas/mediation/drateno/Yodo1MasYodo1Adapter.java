/*
 * Connects an ad kit's reward video, interstitial and banner formats to the mediation base class's
 * load, show and dismiss calls. initSDK starts all three loads once, and each format has a
 * listener that turns kit events into numeric callback codes and request tracking. Interstitial
 * readiness is tracked in a local state field, while banner progress goes into the inherited
 * bannerState. A failed interstitial or banner load moves on with nextInterstitial/nextBanner and
 * then schedules a delayed reload, and a close event reloads straight away. loadBannerAds
 * downloads the banner image over the network, and goYodo1Web opens a fixed web page.
 */
package com.drateno.mas.mediation.drateno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.analytics.Yodo1MasSensorHelper;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasBanner;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.mediation.drateno.kit.Yodo1BannerAdView;
import com.drateno.mas.mediation.drateno.kit.Yodo1InterAdView;
import com.drateno.mas.mediation.drateno.kit.Yodo1Media;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoAds;
import com.drateno.mas.mediation.drateno.kit.Yodo1VideoCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.CacheMode;
import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;
import com.drateno.nohttp.rest.Response;

import org.json.JSONObject;

public class Yodo1MasYodo1Adapter extends Yodo1MasAdapterBase {
    /**
     * Page that goYodo1Web opens through an ACTION_VIEW intent.
     */
    public static final String Drateno_WEB_URL = "https://partner-portal.example/";

    @Override
    public void initSDK(Activity activity, Config config, InitCallback listener) {
        super.initSDK(activity, config, listener);
        // The load methods below return early while isInitSDK() is false, so the flag is set
        // first, and the three loads start only on the first successful init.
        if (!isInitSDK()) {
            init = true;
            loadRewardAdvert();
            loadInterstitialAdvert();
            loadBannerAdvert();
        }
        // The listener is told of success on every call, including repeat calls that skip the
        // loads.
        if (listener != null) {
            listener.onAdapterInitSuccessful(getAdvertCode());
        }
    }

    @Override
    public String getSDKVersion() {
        return "1.0.0";
    }

    @Override
    public String getAdvertCode() {
        return "drateno";
    }

    @Override
    public String getMediationVersion() {
        return "4.3.2";
    }

    // ### ad video ######################################################################################################################
    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
    }

    @Override
    public boolean isRewardAdvertLoaded() {
        // The base result is ignored; readiness comes only from the video kit's static isReady().
        super.isRewardAdvertLoaded();
        return Yodo1VideoAds.isReady();
    }

    @Override
    public void loadRewardAdvert(Activity activity) {
        super.loadRewardAdvert(activity);
        if (!isInitSDK()) return;

        // The callback is registered again before each load so that kit events reach
        // rewardListener.
        Yodo1VideoAds.setYodo1VideoCallback(rewardListener);
        Yodo1VideoAds.loadYodo1Video(activity);

        Log.d(TAG, "method: loadRewardAdvert, loading interstitial ad...");
    }

    @Override
    public void showRewardAdvert(Activity activity, JSONObject extras, AdvertCallback listener) {
        super.showRewardAdvert(activity, extras, listener);
        // Returns without showing when isCanShow rejects the request for this ad type.
        if (!isCanShow(Yodo1Mas.AdType.Reward, listener)) {
            return;
        }

        Log.d(TAG, "method: showRewardAdvert, show reward ad...");
        Yodo1VideoAds.showVideoAds(activity);
    }

    @Override
    public void dismissRewardAdvert() {
        super.dismissRewardAdvert();
    }

    /**
     * Maps kit video events to mediation callbacks: 1001 on show, 2001 on reward, 1002 on close.
     * Load results are also sent to request tracking, and a failed load is reported as error
     * -600202.
     */
    private final Yodo1VideoCallback rewardListener = new Yodo1VideoCallback() {
        @Override
        public void onVideoLoaded() {
            Log.d(TAG, "method: onVideoLoaded, reward: ");
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.SUCCESS);
        }

        @Override
        public void onVideoLoadFailed() {
            Log.d(TAG, "method: onVideoLoadFailed, reward: ");
            trackAdRequest(Yodo1Mas.AdType.Reward, Yodo1MasSensorHelper.AdResult.FAIL);

            Yodo1MasError error = new Yodo1MasError(
                    -600202,
                    TAG + ":{method: onVideoLoadFailed, reward: }"
            );
            callback(error, Yodo1Mas.AdType.Reward);
        }

        @Override
        public void onVideoShow() {
            Log.d(TAG, "method: onVideoShow, reward: ");
            callback(1001, Yodo1Mas.AdType.Reward, TAG + ":{method: onVideoShow, reward: }");
        }

        @Override
        public void onVideoShowFailed(int retryNum) {
            // Only logged; no callback is sent and retryNum is not read.
            Log.d(TAG, "method: onVideoShowFailed, reward: ");
        }

        @Override
        public void onVideoClicked() {
            Log.d(TAG, "method: onVideoClicked, reward: ");
        }

        @Override
        public void onVideoReward() {
            Log.d(TAG, "method: onVideoReward, reward: ");
            callback(2001, Yodo1Mas.AdType.Reward, TAG + ":{method: onVideoReward, reward: }");
        }

        @Override
        public void onVideoClosed() {
            Log.d(TAG, "method: onVideoClosed, reward: ");
            callback(1002, Yodo1Mas.AdType.Reward, TAG + ":{method: onVideoClosed, reward: }");
            // Reloading after close means a new video is being fetched before the next show
            // request.
            loadRewardAdvert();
        }
    };

    // ### interstitial ad ################################################################################################################
    private Yodo1InterAdView interstitialAd;
    /**
     * Moves NONE to LOADING on load, to LOADED on load success, and back to NONE on load failure
     * or after a show.
     */
    private AdvertState interstitialState = AdvertState.NONE;

    @Override
    public boolean isInterstitialAdvertLoaded() {
        super.isInterstitialAdvertLoaded();
        // Both checks are needed, because dismissInterstitialAdvert nulls the view while the state
        // field keeps its value.
        return interstitialAd != null && interstitialState == AdvertState.LOADED;
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);
        if (!isInitSDK()) return;
        // The first call only creates the view and attaches the listener. Later calls reuse that
        // view and ask it to loadAds again.
        if (interstitialAd == null) {
            interstitialAd = new Yodo1InterAdView(activity);
            interstitialAd.setOnYodo1AdsCallback(interstitialListener);
        } else {
            interstitialAd.loadAds();
        }
        // Set on both branches, so a load that is in progress never reads as loaded.
        interstitialState = AdvertState.LOADING;

        Log.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
    }

    @Override
    public void showInterstitialAdvert(Activity activity, JSONObject extras, AdvertCallback listener) {
        super.showInterstitialAdvert(activity, extras, listener);
        if (!isCanShow(Yodo1Mas.AdType.Interstitial, listener)) {
            return;
        }

        Log.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
        interstitialAd.showYodo1Ads(activity);
        // Cleared straight after showing so the same ad is not reported as loaded again before the
        // next success event.
        interstitialState = AdvertState.NONE;
    }

    @Override
    public void dismissInterstitialAdvert() {
        super.dismissInterstitialAdvert();
        if (interstitialAd != null) {
            interstitialAd.removeYodo1Ads();
        }
        // Nulled whether or not a view existed, so the next load builds a new view and attaches
        // the listener again.
        interstitialAd = null;
    }

    private final Yodo1InterAdView.OnYodo1AdsCallBack interstitialListener = new Yodo1InterAdView.OnYodo1AdsCallBack() {
        @Override
        public void setOnAdLoadSuccessListener() {
            Log.d(TAG, "method: onAdLoadSuccess, interstitial: ");
            // This is the only place that makes isInterstitialAdvertLoaded true.
            interstitialState = AdvertState.LOADED;
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.SUCCESS);
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Log.d(TAG, "method: onAdLoadFailed, interstitial: ");
            interstitialState = AdvertState.NONE;
            trackAdRequest(Yodo1Mas.AdType.Interstitial, Yodo1MasSensorHelper.AdResult.FAIL);

            Yodo1MasError error = new Yodo1MasError(
                    -600202,
                    TAG + ":{method: onAdLoadFailed, interstitial: }"
            );
            callback(error, Yodo1Mas.AdType.Interstitial);
            // The error is reported first, then nextInterstitial runs, and only then is the
            // delayed reload scheduled, so the retry follows the step made by nextInterstitial.
            nextInterstitial();
            loadInterstitialAdvertDelayed();
        }

        @Override
        public void setOnAdCloseListener() {
            Log.d(TAG, "method: onAdClose, interstitial: ");
            callback(1002, Yodo1Mas.AdType.Interstitial, TAG + ":{method: onAdClose, interstitial: }");
            // Starts loading the next interstitial as soon as the current one closes.
            loadInterstitialAdvert();
        }

        @Override
        public void setOnAdClickListener() {
            Log.d(TAG, "method: onAdClick, interstitial: ");

        }

        @Override
        public void setOnAdShowSuccessListener() {
            Log.d(TAG, "method: onAdShowSuccess, interstitial: ");
            callback(1001, Yodo1Mas.AdType.Interstitial, TAG + ":{method: onAdShowSuccess, interstitial: }");
        }
    };


    // #### ad banner ######################################################################################################################
    private Yodo1BannerAdView bannerAdView;

    @Override
    public boolean isBannerAdvertLoaded() {
        super.isBannerAdvertLoaded();
        // Readiness comes from the view's own adLoaded(), not from bannerState.
        return bannerAdView != null && bannerAdView.adLoaded();
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);
        if (!isInitSDK()) return;
        if (bannerAdView == null) {
            bannerAdView = new Yodo1BannerAdView(activity);
            bannerAdView.setOnYodo1AdsCallback(bannerListener);
        } else {
            bannerAdView.loadAds();
        }
        // bannerState is inherited from the base class, and so are the banner listener updates
        // below.
        bannerState = AdvertState.LOADING;
        Log.d(TAG, "method: loadBannerAdvert, loading banner ad...");
    }

    @Override
    public void showBannerAdvert(Activity activity, JSONObject extras, AdvertCallback listener) {
        super.showBannerAdvert(activity, extras, listener);
        if (!isCanShow(Yodo1Mas.AdType.Banner, listener)) {
            return;
        }

        Log.d(TAG, "method: showBannerAdvert, show banner ad...");
        // The view's banner view is placed on screen with the caller's extras, and 1001 is
        // reported right away without waiting for a kit event.
        Yodo1MasBanner.showBanner(activity, bannerAdView.getBannerView(), extras);
        callback(1001, Yodo1Mas.AdType.Banner, TAG + ":{method: show, banner: }");
    }

    @Override
    public void dismissBannerAdvert(boolean autoCache) {
        super.dismissBannerAdvert(autoCache);
        if (bannerAdView != null) {
            Yodo1MasBanner.removeBanner(bannerAdView.getBannerView());
            // With autoCache the old view is dropped and a fresh one is built and loaded. Without
            // it the view is kept for a later show.
            if (autoCache) {
                bannerAdView = null;
                bannerState = AdvertState.NONE;

                loadBannerAdvert();
            }
            Log.d(TAG, "method: dismiss, banner");

            // 1002 is sent only when a banner view existed; a dismiss with no view sends nothing.
            callback(1002, Yodo1Mas.AdType.Banner, TAG + ":{method: dismiss, banner}");
        }
    }

    private final Yodo1BannerAdView.OnYodo1AdsCallBack bannerListener = new Yodo1BannerAdView.OnYodo1AdsCallBack() {
        @Override
        public void setOnAdLoadSuccessListener() {
            Log.d(TAG, "method: onAdLoadSuccess, banner: ");
            bannerState = AdvertState.LOADED;
            trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.SUCCESS);
            // Banner load success also sends 1003, a code the other formats do not send.
            callback(1003, Yodo1Mas.AdType.Banner, TAG + ":{method: onAdLoadSuccess, banner: }");
        }

        @Override
        public void setOnAdLoadFailedListener() {
            Log.d(TAG, "method: onAdLoadFailed, banner: ");
            bannerState = AdvertState.NONE;
            trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.FAIL);

            Yodo1MasError error = new Yodo1MasError(
                    -600202,
                    TAG + ":{method: onAdLoadFailed, banner: }"
            );
            callback(error, Yodo1Mas.AdType.Banner);
            // Same order as the interstitial failure path: report the error, call nextBanner, then
            // schedule a delayed reload.
            nextBanner();
            loadBannerAdvertDelayed();
        }

        @Override
        public void setOnAdCloseListener() {
            Log.d(TAG, "method: onAdClose, banner: ");
            callback(1002, Yodo1Mas.AdType.Banner, TAG + ":{method: onAdClose, banner: }");
            loadBannerAdvert();
        }

        @Override
        public void setOnAdClickListener() {
            Log.d(TAG, "method: onAdClick, banner: ");
        }

        @Override
        public void setOnAdShowSuccessListener() {
            Log.d(TAG, "method: onAdShowSuccess, banner: ");
            callback(1001, Yodo1Mas.AdType.Banner, TAG + ":{method: onAdShowSuccess, banner: }");
        }
    };

    /**
     * Uses a new NoHttp request queue on each call to GET the kit's banner media file as a Bitmap,
     * then fills the given ImageView from the response.
     */
    public void loadBannerAds(final ImageView imageView) {
        // Get the request queue.
        RequestQueue requestQueue = NoHttp.newRequestQueue();
        Request<Bitmap> request = NoHttp.createImageRequest(Yodo1Media.mediaUrl(Yodo1BannerAdView.BANNER_FILE), RequestMethod.GET);

        OnResponseListener<Bitmap> listener = new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            /**
             * Called when the banner image has been downloaded.
             */
            @Override
            public void onSucceed(int what, Response<Bitmap> response) {

                Bitmap bitmap = response.get();
                Yodo1MasAdBuildConfig adBuildConfig = Yodo1MasHelper.getInstance().getAdBuildConfig();
                // The image is scaled only when a build config exists and adaptive banners are on.
                // Otherwise the downloaded bitmap is used as is.
                if (adBuildConfig != null && adBuildConfig.isEnableAdaptiveBanner()) {
                    // Scale the image to the adaptive banner size.
                    int originalWidth = bitmap.getWidth();
                    int originalHeight = bitmap.getHeight();
                    // currentActivity is inherited and gives the screen used to size the adaptive
                    // banner.
                    int targetWidth = Yodo1MasBanner.getAdaptiveBannerWidth(currentActivity);
                    int targetHeight = Yodo1MasBanner.getAdaptiveBannerHeight(currentActivity);
                    Matrix matrix = new Matrix();
                    // Width and height are scaled separately, so the aspect ratio can change. For
                    // example, a 320x50 image with a 1080x168 target gives scales of 3.375 and
                    // 3.36, and the result is about 1080x168.
                    float scaleWidth = ((float) targetWidth) / originalWidth;
                    float scaleHeight = ((float) targetHeight) / originalHeight;
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);

                    imageView.setImageBitmap(zoomedBitmap);
                } else {
                    imageView.setImageBitmap(bitmap);
                }

                Log.d(TAG, "method: load onSucceed, banner: ");
                // The success path mirrors the kit banner listener: the state becomes LOADED,
                // success is tracked, and 1003 is sent.
                bannerState = AdvertState.LOADED;
                trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.SUCCESS);

                callback(1003, Yodo1Mas.AdType.Banner, TAG + ":{method: load onSucceed, banner: }");
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
                Log.d(TAG, "method: load onFailed, banner: ");
                trackAdRequest(Yodo1Mas.AdType.Banner, Yodo1MasSensorHelper.AdResult.FAIL);

                Yodo1MasError error = new Yodo1MasError(
                        -600202,
                        TAG + ":{method: load onFailed, banner: }"
                );
                callback(error, Yodo1Mas.AdType.Banner);
                nextBanner();
                // The state is cleared before the delayed reload so the banner does not read as
                // loaded during the wait.
                bannerState = AdvertState.NONE;
                loadBannerAdvertDelayed();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Tries the network first and falls back to a cached copy only if the network request
        // fails.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The request is queued with 1 as its what value, which each listener method receives back
        // as its what argument.
        requestQueue.add(1, request, listener);
    }

    /**
     * Opens Drateno_WEB_URL with ACTION_VIEW from the given activity, which must not be null.
     */
    public static void goYodo1Web(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(Drateno_WEB_URL);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
