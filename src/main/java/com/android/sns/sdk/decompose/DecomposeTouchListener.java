package com.android.sns.sdk.decompose;

import com.android.sns.sdk.activity.GameTouchListener;

/**
 * Set by the game activity: takes the touch listener that a channel registers.
 */
public interface DecomposeTouchListener {
    void updateListener(String channel, GameTouchListener listener);
}
