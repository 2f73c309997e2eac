/*
 * Builds a FrameLayout that holds an ImageView and a close button, and reports each stage to one
 * OnYodo1AdsCallBack: load success or failure, a show on each attach to a window, a click and a
 * close. The image comes from Yodo1Media.loadImage and is placed in the view only when the
 * download returns. setOnYodo1AdsCallback must be called right after construction, before the
 * download ends and before the view is attached or tapped, because every handler calls the
 * callback without a null check.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.mas.helper.Yodo1MasBanner;

/** The house banner: its image with a small close button; it starts loading when made. */
public class Yodo1BannerAdView {
    public static final String BANNER_FILE = "ad-banner1.png";
    private static final String TAG = "[Yodo1BannerAdView]";

    public interface OnYodo1AdsCallBack {
        void setOnAdLoadSuccessListener();

        void setOnAdLoadFailedListener();

        void setOnAdCloseListener();

        void setOnAdClickListener();

        void setOnAdShowSuccessListener();
    }

    private final FrameLayout bannerView;
    private final ImageView imageView;
    private OnYodo1AdsCallBack callback;
    private boolean loaded;

    public Yodo1BannerAdView(Activity activity) {
        bannerView = new FrameLayout(activity);
        imageView = new ImageView(activity);
        // The click is reported first, and then Yodo1Media.clickable opens the partner portal.
        Yodo1Media.clickable(activity, imageView, () -> callback.setOnAdClickListener());
        bannerView.addView(imageView);
        Yodo1Media.addCloseButton(bannerView, v -> {
            Log.d(TAG, "method: close");
            // Detaching the frame from its parent hides it, and the same frame can be shown again
            // later.
            Yodo1MasBanner.removeBanner(bannerView);
            callback.setOnAdCloseListener();
        });
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Every attach reports a show, not only the first one.
                callback.setOnAdShowSuccessListener();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        loadAds();
    }

    public void loadAds() {
        // Cleared first, so adLoaded is false while a reload is in flight.
        loaded = false;
        Yodo1Media.loadImage(BANNER_FILE, bitmap -> {
            Log.d(TAG, "method: loadAds, loaded: " + (bitmap != null));
            // A failed download gives null. That marks the banner as not loaded and leaves any
            // earlier image in the view.
            loaded = bitmap != null;
            if (loaded) {
                imageView.setImageBitmap(bitmap);
                callback.setOnAdLoadSuccessListener();
            } else {
                callback.setOnAdLoadFailedListener();
            }
        });
    }

    public boolean adLoaded() {
        return loaded;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setOnYodo1AdsCallback(OnYodo1AdsCallBack callback) {
        this.callback = callback;
    }
}
