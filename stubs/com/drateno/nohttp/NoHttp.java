// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;

public class NoHttp {
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new Request<>(url, body -> BitmapFactory.decodeByteArray(body, 0, body.length));
    }
}
