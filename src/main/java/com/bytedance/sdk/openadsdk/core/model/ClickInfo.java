/*
 * Keeps the coordinates and times of a click's down and up events, and writes them out as one JSON
 * object.
 */
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

// Where and when a click went down and up.
public class ClickInfo {
    private final float downX, downY, upX, upY;
    private final long downTime, upTime;

    public ClickInfo(float downX, float downY, float upX, float upY, long downTime, long upTime) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.downTime = downTime;
        this.upTime = upTime;
    }

    /**
     * The keys are fixed. JSONObject.put throws JSONException for a NaN or infinite coordinate,
     * and the caller must handle it.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("down_x", downX).put("down_y", downY).put("up_x", upX).put("up_y", upY)
                .put("down_time", downTime).put("up_time", upTime);
    }
}
