/*
 * Returns the SDK version constant, the same for any context.
 */
package com.android.sns.sdk;

import android.content.Context;

public class VersionProvider {
    public static String getVersion(Context context) {
        return SystemInfoKeys.SDK_VERSION;
    }
}
