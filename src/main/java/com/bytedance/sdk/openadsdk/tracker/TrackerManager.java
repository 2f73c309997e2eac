/*
 * Each URL in a TrackUrls becomes its own task on one background thread, so the requests run one
 * at a time in list order. When retry is set, a failed request is tried once more straight away
 * inside the same task.
 */
package com.bytedance.sdk.openadsdk.tracker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Fires tracking URLs with one GET each, off the main thread.
public class TrackerManager {
    /**
     * With a single thread, a slow URL delays every URL queued after it. Each attempt can take
     * about 10 s to connect and 10 s to read, and a retried URL can take twice that.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void track(TrackUrls track) {
        if (track.urls == null) {
            return;
        }
        for (String url : track.urls) {
            executor.execute(() -> {
                if (!get(url) && track.retry) {
                    get(url);
                }
            });
        }
    }

    private static boolean get(String url) {
        try {
            // Any IOException, including a malformed URL, counts as a failure.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // Codes below 400 count as success, so redirects succeed. For example, 404 or 500
                // counts as a failure.
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
