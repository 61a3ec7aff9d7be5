package com.android.sns.sdk;

/**
 * Told which button of a dialog was clicked; does nothing until overridden.
 */
public class DialogCallback {
    public void onClick(String msg) {
    }
}
