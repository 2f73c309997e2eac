/*
 * A mutable adaptive-banner flag that is false until set; Yodo1MasHelper keeps the shared
 * instance.
 */
package com.drateno.mas.helper.model;

public class Yodo1MasAdBuildConfig {
    private boolean enableAdaptiveBanner;

    public boolean isEnableAdaptiveBanner() {
        return enableAdaptiveBanner;
    }

    public void setEnableAdaptiveBanner(boolean enableAdaptiveBanner) {
        this.enableAdaptiveBanner = enableAdaptiveBanner;
    }
}
