/*
 * Turns a user's dislike of an ad into a "dislike" event. The chosen filter words go into the
 * extra as a "filter_words" array of id/name objects, and the event joins the shared EventManager
 * list.
 */
package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdMeta;
import com.bytedance.sdk.openadsdk.events.ReportEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeManager {
    /**
     * A single instance created eagerly; it holds no state of its own.
     */
    private static final DislikeManager INSTANCE = new DislikeManager();

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    public void submit(AdMeta ad, List<FilterWord> words) {
        JSONObject extra = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // words must not be null. An empty list still produces an empty "filter_words" array.
            for (FilterWord word : words) {
                array.put(new JSONObject().put("id", word.getId()).put("name", word.getName()));
            }
            extra.put("filter_words", array);
        } catch (JSONException ignored) {
        }
        // Runs after the try block, so the event is still added even if building the array failed.
        // SdkContext.init must have run first.
        SdkContext.getEventManager().addEvent(ReportEvent.create(SdkContext.getContext(), "dislike", "dislike", ad.getAdId(), extra));
    }
}
