/*
 * isNotEmptyString is true only for a non-null string with at least one character.
 */
package com.android.sns.sdk.base.util;

public class StringUtil {
    public static boolean isNotEmptyString(String s) {
        return s != null && s.length() > 0;
    }
}
