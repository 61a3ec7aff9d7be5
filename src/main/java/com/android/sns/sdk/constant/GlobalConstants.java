/*
 * Fully qualified class names of optional plug-in classes, kept as strings so the SDK compiles
 * without those classes. A by-name lookup such as Class.forName throws ClassNotFoundException when
 * the named class is absent.
 */
package com.android.sns.sdk.constant;

/**
 * Classes that OutPackageMethodManager loads when an app adds them; the SDK ships none.
 */
public class GlobalConstants {
    public static final String AD_CONTENTS = "com.android.sns.sdk.plugs.AdContents";
    public static final String GET_CONTENT_VIEW = "com.android.sns.sdk.plugs.AdContentView";
    public static final String AD_PICK_STRATEGY = "com.android.sns.sdk.plugs.AdPickStrategy";
    public static final String AD_CLOSE_STRATEGY = "com.android.sns.sdk.plugs.AdCloseStrategy";
    public static final String AD_VIEW_STRATEGY = "com.android.sns.sdk.plugs.AdViewStrategy";
    public static final String AD_BANNER_STRATEGY = "com.android.sns.sdk.plugs.AdBannerStrategy";
    public static final String AD_NATIVE_STRATEGY = "com.android.sns.sdk.plugs.AdNativeStrategy";
}
