// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

/** An interstitial that rewards the user between shown and dismissed. */
public class RewardedAd extends InterstitialAd {

    public RewardedAd(Context context) {
        super(context);
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        setInterstitialAdEventListener(listener);
    }

    /**
     * Fixed reward here, unlike the SDK.
     */
    @Override
    protected void onWatched() {
        ((RewardedAdEventListener) listener).onRewarded(new Reward(1, "reward"));
    }
}
