package com.drateno.mas.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class Yodo1MasBanner {

    /**
     * Puts the banner view at the bottom of the activity's content, centred.
     */
    public static void showBanner(Activity activity, View view, JSONObject extras) {
        // Detaches first, because addView throws while the view still has a parent. This also lets
        // it move between activities.
        removeBanner(view);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static void removeBanner(View view) {
        // A null view or one with no parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int getAdaptiveBannerWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height keeps the 320x50 banner's ratio for the adaptive width, so 360 gives 56.
     */
    public static int getAdaptiveBannerHeight(Activity activity) {
        // Integer division truncates: 720 gives 112, dropping the half.
        return getAdaptiveBannerWidth(activity) * 50 / 320;
    }
}
