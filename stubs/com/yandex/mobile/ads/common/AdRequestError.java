// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    /** The request had no block id. */
    public static final int NO_BLOCK_ID = 2;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError{code=" + code + ", description=" + description + "}";
    }
}
