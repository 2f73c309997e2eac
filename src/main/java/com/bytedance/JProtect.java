/*
 * An annotation type with no members; it sets neither retention nor target, so the language
 * defaults apply.
 */
package com.bytedance;

public @interface JProtect {
}
