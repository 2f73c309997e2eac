// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestQueue {
    /** The last good answer of each URL. */
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Does the request on a background thread; the listener hears of it on the main thread. */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        new Thread(() -> {
            T result = null;
            try (InputStream in = new URL(request.url).openStream()) {
                byte[] body = in.readAllBytes();
                result = request.parser.apply(body);
                if (result != null) CACHE.put(request.url, body);
            } catch (Exception e) {
                byte[] body = CACHE.get(request.url);
                if (request.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && body != null) {
                    result = request.parser.apply(body);
                }
            }
            Response<T> response = new Response<>(result);
            main.post(() -> {
                if (response.get() != null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        }).start();
    }
}
