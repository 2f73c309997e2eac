// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/** Loads on the main looper when a block id is set; a show is shown and then dismissed. */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected InterstitialAdEventListener listener;
    private String blockId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_BLOCK_ID, "no block id"));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /**
     * Fires shown then dismissed at once, showing nothing; the SDK dismisses when the user closes
     * it.
     */
    public void show() {
        loaded = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShown();
            onWatched();
            listener.onAdDismissed();
        });
    }

    /** Called between shown and dismissed. */
    protected void onWatched() {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
