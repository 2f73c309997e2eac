/*
 * A BaseKeys subclass that adds nothing, so it only shares the inherited decode.
 */
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.component.net.base.BaseKeys;

public class LogKeys extends BaseKeys {
}
