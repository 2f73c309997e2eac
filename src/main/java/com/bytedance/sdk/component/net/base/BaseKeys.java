package com.bytedance.sdk.component.net.base;

// Holder of the SDK's key strings; the subclasses share this decode, which hands back what it is given.
public class BaseKeys {
    /**
     * Null in gives null out, and the same string comes back unchanged.
     */
    public static String decode(String s) {
        return s;
    }
}
