/*
 * Holds the three ad formats the mediation code handles: reward, interstitial and banner.
 */
package com.drateno.mas;

public class Yodo1Mas {

    public enum AdType {
        Reward, Interstitial, Banner
    }
}
