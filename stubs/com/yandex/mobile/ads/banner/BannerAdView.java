// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/** An empty view of the banner's size; a load answers on the main looper. */
public class BannerAdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private String blockId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * Succeeds whenever a block id is set, fetching nothing, unlike the SDK's network load.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad(new AdRequestError(AdRequestError.NO_BLOCK_ID, "no block id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
