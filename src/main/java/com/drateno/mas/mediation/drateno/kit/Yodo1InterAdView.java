/*
 * Downloads the interstitial image when constructed and on each loadAds call, and shows it in a
 * full-screen dialog built by Yodo1Media.showFullScreen. Load results, the show, a click and the
 * close go to the callback. The callback must be set before the download finishes, because it is
 * called without a null check.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

/** The house interstitial: its image full screen in a dialog; it starts loading when made. */
public class Yodo1InterAdView {
    public static final String INTERSTITIAL_FILE = "ad-interstitial1.png";
    private static final String TAG = "[Yodo1InterAdView]";

    /** The same calls as the banner's. */
    public interface OnYodo1AdsCallBack extends Yodo1BannerAdView.OnYodo1AdsCallBack {
    }

    private OnYodo1AdsCallBack callback;
    private Bitmap bitmap;
    private Dialog dialog;

    public Yodo1InterAdView(Activity activity) {
        // The activity is not kept; construction only starts the download.
        loadAds();
    }

    public void loadAds() {
        // bitmap is null while the image is loading, so a show during that time displays an empty
        // image.
        bitmap = null;
        Yodo1Media.loadImage(INTERSTITIAL_FILE, result -> {
            Log.d(TAG, "method: loadAds, loaded: " + (result != null));
            bitmap = result;
            if (result != null) {
                callback.setOnAdLoadSuccessListener();
            } else {
                callback.setOnAdLoadFailedListener();
            }
        });
    }

    public void showYodo1Ads(Activity activity) {
        Log.d(TAG, "method: showYodo1Ads");
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog = Yodo1Media.showFullScreen(activity, image,
                () -> callback.setOnAdClickListener(), () -> callback.setOnAdCloseListener());
        // The show is reported right after the dialog opens, not when a window attaches.
        callback.setOnAdShowSuccessListener();
    }

    public void removeYodo1Ads() {
        // dismiss does not fire the dialog's cancel listener, so closing it here is not reported
        // to the callback.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setOnYodo1AdsCallback(OnYodo1AdsCallBack callback) {
        this.callback = callback;
    }
}
