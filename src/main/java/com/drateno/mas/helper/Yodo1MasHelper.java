/*
 * One shared instance that holds the ad build config and the GDPR consent flag. The config stays
 * null until setAdBuildConfig runs, and consent stays false until it is set. Both are plain
 * fields, read and written without any locking.
 */
package com.drateno.mas.helper;

import com.drateno.mas.helper.model.Yodo1MasAdBuildConfig;

public class Yodo1MasHelper {
    private static final Yodo1MasHelper INSTANCE = new Yodo1MasHelper();

    private Yodo1MasAdBuildConfig adBuildConfig;
    private boolean gdprUserConsent;

    public static Yodo1MasHelper getInstance() {
        return INSTANCE;
    }

    public Yodo1MasAdBuildConfig getAdBuildConfig() {
        return adBuildConfig;
    }

    public void setAdBuildConfig(Yodo1MasAdBuildConfig adBuildConfig) {
        this.adBuildConfig = adBuildConfig;
    }

    public boolean isGDPRUserConsent() {
        return gdprUserConsent;
    }

    public void setGDPRUserConsent(boolean gdprUserConsent) {
        this.gdprUserConsent = gdprUserConsent;
    }
}
