/*
 * A BaseKeys subclass that adds nothing, so it only shares the inherited decode.
 */
package com.bytedance.sdk.component.net.base;

public class ClientKeys extends BaseKeys {
}
