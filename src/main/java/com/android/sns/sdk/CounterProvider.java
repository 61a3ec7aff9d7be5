/*
 * Keeps two running totals in the SYSTEM_TYPE preferences file, each updated by reading the stored
 * value and writing back the sum.
 */
package com.android.sns.sdk;

import android.content.Context;

/**
 * Counts launches and foreground milliseconds, kept in the system prefs file.
 */
public class CounterProvider {
    private static final CounterProvider INSTANCE = new CounterProvider();

    public static CounterProvider getInstance() {
        return INSTANCE;
    }

    public void addLaunchCount(Context context) {
        // The first call stores 0 + 1 = 1.
        SharedPrefsHelper.putInt(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.LAUNCH_COUNT_KEY, getLaunchCount(context) + 1);
    }

    public int getLaunchCount(Context context) {
        return SharedPrefsHelper.getInt(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.LAUNCH_COUNT_KEY, 0);
    }

    public void addForegroundDuration(Context context, long millis) {
        // A 15,000 ms span on a stored 40,000 ms leaves 55,000; passing false keeps the total
        // intact.
        SharedPrefsHelper.putLong(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.FOREGROUND_DURATION_KEY,
                getForegroundDuration(context, false) + millis);
    }

    /**
     * The stored total, cleared when reset.
     */
    public long getForegroundDuration(Context context, boolean reset) {
        long duration = SharedPrefsHelper.getLong(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.FOREGROUND_DURATION_KEY, 0L);
        // Lets a caller take the total since the last reset, for example for one report, and start
        // again from 0.
        if (reset) {
            SharedPrefsHelper.putLong(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.FOREGROUND_DURATION_KEY, 0L);
        }
        return duration;
    }
}
