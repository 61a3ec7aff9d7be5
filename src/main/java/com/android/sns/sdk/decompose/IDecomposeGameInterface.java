package com.android.sns.sdk.decompose;

/**
 * The game activity, told when the cover shows and when it goes.
 */
public interface IDecomposeGameInterface {
    void onCoverViewShown();

    void onCoverViewDismiss();
}
