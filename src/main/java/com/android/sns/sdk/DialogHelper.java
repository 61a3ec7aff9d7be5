/*
 * Builds the consent dialogs for the user agreement and the privacy policy. Builder's dialog
 * reports a clicked button to a DialogCallback as "proto" or "privacy". That same word, passed as
 * kind to showPolicy, names the string resource that holds the text.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.sns.sdk.base.util.ResIdentify;

public class DialogHelper {

    /**
     * An AlertDialog with the given text whose two buttons tell the callback "proto" or "privacy".
     */
    public static class Builder {
        /**
         * Must be set before a button is clicked, since both listeners call it directly.
         */
        private DialogCallback callback;
        private String title;
        private String message;

        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Uses the title and message as they are when build runs; setter calls made afterwards do
         * not change a dialog already built.
         */
        public AlertDialog build(Activity activity) {
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("用户协议", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onClick("proto");
                        }
                    })
                    .setNegativeButton("隐私政策", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onClick("privacy");
                        }
                    })
                    .create();
        }
    }

    /**
     * Shows the policy text kept in the string resource named kind.
     */
    public static void showPolicy(Activity activity, String kind) {
        // "proto" gives the user agreement title and any other kind gives the privacy title; the
        // single button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("proto".equals(kind) ? "用户协议" : "隐私政策")
                .setMessage(activity.getString(ResIdentify.getStringIdentify(activity, kind)))
                .setPositiveButton("确定", null)
                .show();
    }
}
