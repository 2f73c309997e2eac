// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp.rest;

/** Every call runs on the main thread. */
public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
