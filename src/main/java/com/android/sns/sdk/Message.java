/*
 * Pairs a message id with a Bundle of arguments.
 */
package com.android.sns.sdk;

import android.os.Bundle;

public class Message {
    private String messageId;
    private Bundle bundle;

    public Message(String messageId, Bundle bundle) {
        this.messageId = messageId;
        this.bundle = bundle;
    }

    public String getMessageId() {
        return messageId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The id read as a number, 0 when it is none.
     */
    public int getCode() {
        // "813" gives 813; "abc" or null fails to parse and gives 0.
        try {
            return Integer.parseInt(messageId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
