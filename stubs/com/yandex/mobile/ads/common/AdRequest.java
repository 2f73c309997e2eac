// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): just what the adapter calls.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
