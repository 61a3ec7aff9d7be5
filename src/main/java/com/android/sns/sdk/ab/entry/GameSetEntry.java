package com.android.sns.sdk.ab.entry;

/**
 * One pair of the server's gameSet: the answer the game gets for that id.
 */
public class GameSetEntry implements IBaseMessageEntry {
    private String callbackInfo;

    public GameSetEntry(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    @Override
    public String callbackInfo() {
        return callbackInfo;
    }
}
