/*
 * Static helpers that read the app's own manifest data through the package manager: label, package
 * name, version name and meta-data values. getMetaData is the shared path for keyed settings, and
 * isCompany builds on it.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.sns.sdk.util.SDKLog;

public class AppInfoUtil {
    private static final String TAG = "AppInfoUtil";

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The meta-data value as a String ("" when absent); a number such as 9489 is kept as an
     * Integer by Android.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.e(TAG, "meta-data " + key + ": " + e);
        }
        return "";
    }

    /**
     * getMetaData returns "" rather than null, so equals is called on a string in every case; a
     * null id gives false.
     */
    public static boolean isCompany(Context context, String id) {
        return getMetaData(context, "companyID").equals(id);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The manifest's version name, or "" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
