/*
 * Shows and hides an age-rating image pinned to the top-left corner of an activity's content, with
 * all view work posted to the UI thread. The view is built once in the constructor and attached on
 * the first show that the game-set answer does not suppress; later calls only toggle visibility,
 * so hide keeps the view attached.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.sns.sdk.ab.entry.GameSetEntry;
import com.android.sns.sdk.base.util.ResIdentify;

/**
 * The age grade icon, top-left over the game's content, location dp in from both edges.
 */
public class AgeGradeIcon {
    private ImageView icon;
    /**
     * Inset in dp, converted to pixels only when the icon is first attached.
     */
    private int location;

    public AgeGradeIcon(Activity activity, int location) {
        this.location = location;
        icon = new ImageView(activity);
        icon.setImageResource(ResIdentify.getDrawableIdentify(activity, "age_icon"));
    }

    /**
     * Adds the icon once and makes it visible, unless the entry's answer starts with "0".
     */
    public void show(final Activity activity, final GameSetEntry entry) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entry != null && entry.callbackInfo().startsWith("0")) {
                    return;
                }
                // Attaching only while the view has no parent avoids adding one view to a second
                // parent, which Android rejects.
                if (icon.getParent() == null) {
                    // Converts dp to px: a location of 10 at density 2.75 gives 27.5, which rounds
                    // to 28.
                    int margin = Math.round(location * activity.getResources().getDisplayMetrics().density);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
                    lp.setMargins(margin, margin, 0, 0);
                    activity.addContentView(icon, lp);
                }
                icon.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                icon.setVisibility(View.GONE);
            }
        });
    }
}
