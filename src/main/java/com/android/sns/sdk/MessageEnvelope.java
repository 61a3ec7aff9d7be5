package com.android.sns.sdk;

import java.util.List;

/**
 * Carries a message down the handler chain: each proceed() hands it to the next handler. Past the
 * last handler nothing happens.
 */
public class MessageEnvelope {
    private Message message;
    private List<MessageHandler> handlers;
    private int next = 0;

    public MessageEnvelope(Message message, List<MessageHandler> handlers) {
        this.message = message;
        this.handlers = handlers;
    }

    public Message getMessage() {
        return message;
    }

    public void proceed() {
        if (next < handlers.size()) {
            handlers.get(next++).handleMessage(this);
        }
    }
}
