/*
 * An entry that yields the answer string for one message.
 */
package com.android.sns.sdk.ab.entry;

public interface IBaseMessageEntry {
    String callbackInfo();
}
