package com.android.sns.sdk;

/**
 * Decodes the code's hidden strings. The decoder is not part of this source: the argument comes
 * back unchanged.
 */
public class StringUtil {
    public static String convert(String encoded) {
        return encoded;
    }
}
