/*
 * Singleton holding two Android objects that SDK code without its own context can reach.
 */
package com.android.sns.sdk.base.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the application context and the game activity.
 */
public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    /**
     * Set by SNSApplication.onCreate and null until then.
     */
    private Context applicationContext;
    private Activity gameActivity;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Each created game activity replaces the previous one, so this holds the most recent.
     */
    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }
}
