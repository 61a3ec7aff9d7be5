/*
 * Covers the activity's content with a stretched image and reports through the Callback once the
 * image is gone.
 */
package com.android.sns.sdk.decompose;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sns.sdk.ActivityListener;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.ResIdentify;

/**
 * A full-screen cover over the game, taken away after 3000 ms.
 */
public class CoverView implements ActivityListener {
    /**
     * Must be set before onActivityReady's 3000 ms delay ends, because the removal task calls it.
     */
    private Callback callback;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityReady(Activity activity) {
        final ImageView cover = new ImageView(activity);
        cover.setImageResource(ResIdentify.getDrawableIdentify(activity, "cover"));
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted to the main looper, so the view removal runs on the UI thread.
        SDKTaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) cover.getParent()).removeView(cover);
                callback.onDone();
            }
        }, 3000L);
    }
}
