/*
 * Reads the age URL from the app's ageUrl meta-data, "" when unset.
 */
package com.android.sns.sdk;

import android.content.Context;

public class AgeUrlProvider {
    public static String getAgeUrl(Context context) {
        return AppInfoUtil.getMetaData(context, "ageUrl");
    }
}
