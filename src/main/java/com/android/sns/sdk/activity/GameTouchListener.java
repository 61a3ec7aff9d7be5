/*
 * Callback that receives a MotionEvent through its touch method.
 */
package com.android.sns.sdk.activity;

import android.view.MotionEvent;

public interface GameTouchListener {
    void touch(MotionEvent event);
}
