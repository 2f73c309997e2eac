/*
 * All state is static, so there is one player and one callback for the whole process.
 * loadYodo1Video frees any earlier player, builds a new one on the media URL and prepares it
 * asynchronously; ready turns true when preparation finishes. showVideoAds hands the prepared
 * player to a full-screen SurfaceView dialog and starts playback. It reports a reward on
 * completion and a close when the dialog is cancelled, and frees the player at that point.
 * setYodo1VideoCallback must run first, because every listener calls the callback directly.
 */
package com.drateno.mas.mediation.drateno.kit;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The house rewarded video, streamed from the media address by a MediaPlayer. */
public class Yodo1VideoAds {
    public static final String VIDEO_FILE = "ad-video1.mp4";
    private static final String TAG = "[Yodo1VideoAds]";

    private static Yodo1VideoCallback callback;
    private static MediaPlayer player;
    private static boolean ready;
    /**
     * The number of show attempts in a row made while no video was ready; a successful show resets
     * it to 0.
     */
    private static int failedShows;

    public static void setYodo1VideoCallback(Yodo1VideoCallback videoCallback) {
        callback = videoCallback;
    }

    /** Prepares the video; the callback hears onVideoLoaded or onVideoLoadFailed. */
    public static void loadYodo1Video(Activity activity) {
        // Any earlier player is freed before a new one replaces it.
        if (player != null) player.release();
        ready = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            Log.d(TAG, "method: loadYodo1Video, prepared");
            ready = true;
            callback.onVideoLoaded();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.d(TAG, "method: loadYodo1Video, error: " + what);
            callback.onVideoLoadFailed();
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener for it.
            return true;
        });
        try {
            player.setDataSource(Yodo1Media.mediaUrl(VIDEO_FILE));
            player.prepareAsync();
        } catch (Exception e) {
            Log.d(TAG, "method: loadYodo1Video, " + e);
            callback.onVideoLoadFailed();
        }
    }

    public static boolean isReady() {
        return ready;
    }

    /** Plays the video full screen; completion rewards, the close button (or back) closes. */
    public static void showVideoAds(Activity activity) {
        if (!ready) {
            // For example, two calls while not ready report 1 and then 2.
            callback.onVideoShowFailed(++failedShows);
            return;
        }
        failedShows = 0;
        // Cleared so that a second show cannot reuse this player while it is playing.
        ready = false;
        // Captured so the close handler frees this exact player, even if a later load has replaced
        // the field by then.
        MediaPlayer shown = player;
        SurfaceView surface = new SurfaceView(activity);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The video gets a display only once the surface exists, which happens after the
                // dialog is shown.
                shown.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        shown.setOnCompletionListener(mp -> callback.onVideoReward());
        Yodo1Media.showFullScreen(activity, surface, () -> callback.onVideoClicked(), () -> {
            // The field is cleared only if it still points at this player, so a player from a
            // newer load survives this close.
            if (player == shown) {
                player = null;
            }
            shown.release();
            callback.onVideoClosed();
        });
        shown.start();
        callback.onVideoShow();
    }
}
