package com.android.sns.sdk.base.util;

import android.content.Context;

/**
 * Looks resources up by name, as the SDK does not know the app's R class.
 */
public class ResIdentify {
    public static int getRawIdentify(Context context, String name) {
        return getIdentify(context, name, "raw");
    }

    public static int getDrawableIdentify(Context context, String name) {
        return getIdentify(context, name, "drawable");
    }

    public static int getStringIdentify(Context context, String name) {
        return getIdentify(context, name, "string");
    }

    private static int getIdentify(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
