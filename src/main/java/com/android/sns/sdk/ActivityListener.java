/*
 * Defines a listener that is told when an activity is ready and reports completion through its
 * Callback.
 */
package com.android.sns.sdk;

import android.app.Activity;

public interface ActivityListener {
    void setCallback(Callback callback);
    void onActivityReady(Activity activity);
    interface Callback {
        void onDone();
    }
}
