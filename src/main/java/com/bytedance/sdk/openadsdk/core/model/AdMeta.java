/*
 * An immutable holder for one ad's data exactly as passed to the constructor: id, tag, log extra,
 * a JSON extra, price, a flag, and the show and click tracking URL lists. The lists and the JSON
 * object are stored by reference, so a caller that changes them later also changes this ad's data.
 */
package com.bytedance.sdk.openadsdk.core.model;

import java.util.List;

import org.json.JSONObject;

public class AdMeta {
    private final String adId;
    private final String tag;
    private final String logExtra;
    private final JSONObject extra;
    /**
     * The price is kept as text and is never parsed here.
     */
    private final String price;
    private final boolean flagged;
    /**
     * May be null; TrackerManager.track returns early when handed a null URL list.
     */
    private final List<String> showTrackUrls;
    private final List<String> clickTrackUrls;

    public AdMeta(String adId, String tag, String logExtra, JSONObject extra, String price, boolean flagged,
                  List<String> showTrackUrls, List<String> clickTrackUrls) {
        this.adId = adId;
        this.tag = tag;
        this.logExtra = logExtra;
        this.extra = extra;
        this.price = price;
        this.flagged = flagged;
        this.showTrackUrls = showTrackUrls;
        this.clickTrackUrls = clickTrackUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getTag() {
        return tag;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getPrice() {
        return price;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public List<String> getShowTrackUrls() {
        return showTrackUrls;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }
}
