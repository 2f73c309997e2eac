package com.bytedance.sdk.openadsdk.tracker;

import java.util.List;

public class TrackUrls {
    /**
     * Kept as passed; null means track fires nothing.
     */
    final List<String> urls;
    final boolean retry;

    private TrackUrls(List<String> urls, boolean retry) {
        this.urls = urls;
        this.retry = retry;
    }

    // retry: a URL whose request fails is tried once more.
    public static TrackUrls wrap(List<String> urls, boolean retry) {
        return new TrackUrls(urls, retry);
    }
}
