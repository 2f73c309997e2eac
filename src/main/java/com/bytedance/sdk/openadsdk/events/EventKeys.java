/*
 * Groups the Labels key holder, a BaseKeys subclass that adds nothing.
 */
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.component.net.base.BaseKeys;

public class EventKeys {
    public static class Labels extends BaseKeys {
    }
}
