package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateno.mas.mediation.drateno.Yodo1MasYodo1Adapter;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.OnResponseListener;
import com.drateno.nohttp.rest.Response;

import java.util.function.Consumer;

/** The media address the house ads download their creatives from, and the parts their views share. */
public class Yodo1Media {
    /** The system property that sets the media address; read at each request. */
    public static final String PROPERTY = "drateno.media.url";
    public static final String DEFAULT_URL = "https://media-cdn.example/media/ad-test-resource/";
    private static final String TAG = "[Yodo1Media]";

    public static String mediaUrl(String file) {
        // Read on every call, so changing the property redirects later downloads. The file name is
        // appended as is, so the base must end with a slash.
        return System.getProperty(PROPERTY, DEFAULT_URL) + file;
    }

    /** Downloads the image; done gets it on the main thread, or null when the download failed. */
    static void loadImage(String file, Consumer<Bitmap> done) {
        Log.d(TAG, "method: loadImage, " + mediaUrl(file));
        // Each call builds its own request queue.
        NoHttp.newRequestQueue().add(0, NoHttp.createImageRequest(mediaUrl(file), RequestMethod.GET),
                new OnResponseListener<Bitmap>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<Bitmap> response) {
                        done.accept(response.get());
                    }

                    @Override
                    public void onFailed(int what, Response<Bitmap> response) {
                        // A failure arrives as null, so callers only need to check for null.
                        done.accept(null);
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }

    /** The creative (id android.R.id.icon): a click is reported and opens the partner portal. */
    static void clickable(Activity activity, View creative, Runnable onClick) {
        creative.setId(android.R.id.icon);
        creative.setOnClickListener(v -> {
            // The click is reported before the portal opens.
            onClick.run();
            Yodo1MasYodo1Adapter.goYodo1Web(activity);
        });
    }

    /** A small "Close" button (id android.R.id.closeButton) for the top right corner of a frame. */
    static void addCloseButton(FrameLayout frame, View.OnClickListener onClose) {
        TextView close = new TextView(frame.getContext());
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        // Half-transparent black, with alpha 0x80 over black.
        close.setBackgroundColor(0x80000000);
        // These are pixels, not dp, so the padding looks smaller on dense screens.
        close.setPadding(12, 4, 12, 4);
        close.setOnClickListener(onClose);
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the creative full screen in a dialog; its close button and the back key close it. */
    static Dialog showFullScreen(Activity activity, View creative, Runnable onClick, Runnable onClose) {
        // A dialog needs an activity, since a window token is required to show it.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        // The creative gets its id and click listener before it joins the frame.
        clickable(activity, creative, onClick);
        frame.addView(creative, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // cancel rather than dismiss, so the cancel listener and onClose run; the back key cancels
        // too.
        addCloseButton(frame, v -> dialog.cancel());
        dialog.setContentView(frame);
        dialog.setOnCancelListener(d -> onClose.run());
        // Must run on the main thread.
        dialog.show();
        return dialog;
    }
}
