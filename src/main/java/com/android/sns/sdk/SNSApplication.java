/*
 * Process-wide startup for the SDK, run in Application.onCreate before any activity exists. It
 * stores the application context, counts the launch, starts the OAID lookup, registers message
 * handlers and requests the server configuration. It then follows activities that implement
 * IDecomposeGameInterface: it records the game activity, shows the cover on the first resume of
 * the process, and adds each span from resume to pause to the foreground total.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.oaid.OAIDHelper;
import com.android.sns.sdk.decompose.CoverView;
import com.android.sns.sdk.decompose.IDecomposeGameInterface;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.android.sns.sdk.remote.plugs.ad.proxy.mi.MiChannelHandler;
import com.android.sns.sdk.util.SDKLog;

/**
 * Starts the SDK and follows the game activity: the cover on its first resume, and its time in the
 * foreground.
 */
public class SNSApplication extends Application {
    private static final String TAG = "SNSApplication";
    /**
     * Set on the first game resume and never cleared, so later resumes do not show the cover
     * again.
     */
    private boolean coverShown;
    /**
     * elapsedRealtime of the last game resume, which wall-clock changes do not affect.
     */
    private long resumedAt;

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first because later steps and helpers such as CompanyInfo read this context.
        ContextManager.getInstance().setApplicationContext(this);
        CounterProvider.getInstance().addLaunchCount(this);
        OAIDHelper.initLibrary();
        // The callback may run later; each OAID it receives is stored and from then on serves as
        // the device id.
        OAIDHelper.initOAID(this, new OAIDHelper.IOaidUpdate() {
            @Override
            public void update(String oaid) {
                SDKLog.i(TAG, "oaid " + oaid);
                DeviceInfoProvider.setOaid(SNSApplication.this, oaid);
            }
        });
        SNSGameApi.addMessageHandler(new AppMessageReceiver(this));
        SNSGameApi.addMessageHandler(new MiChannelHandler());
        // Returns at once while the request runs on the background thread, which is why the log
        // says only "requested".
        ServerConfig.load(this);
        SDKLog.i(TAG, "launch " + CounterProvider.getInstance().getLaunchCount(this) + ", adconf requested");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof IDecomposeGameInterface) {
                    ContextManager.getInstance().setGameActivity(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof IDecomposeGameInterface) {
                    resumedAt = SystemClock.elapsedRealtime();
                    if (!coverShown) {
                        coverShown = true;
                        showCover(activity, (IDecomposeGameInterface) activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof IDecomposeGameInterface) {
                    // Resumed at 10,000 ms and paused at 25,000 ms, this adds 15,000 ms.
                    CounterProvider.getInstance().addForegroundDuration(SNSApplication.this, SystemClock.elapsedRealtime() - resumedAt);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void showCover(Activity activity, final IDecomposeGameInterface game) {
        CoverView cover = new CoverView();
        cover.setCallback(new ActivityListener.Callback() {
            @Override
            public void onDone() {
                game.onCoverViewDismiss();
            }
        });
        cover.onActivityReady(activity);
        // Called right after the cover is added; onCoverViewDismiss follows when CoverView removes
        // the cover 3000 ms later.
        game.onCoverViewShown();
    }
}
