/*
 * Holds the two results an ad request can be tracked with.
 */
package com.drateno.mas.analytics;

public class Yodo1MasSensorHelper {

    public enum AdResult {
        SUCCESS, FAIL
    }
}
