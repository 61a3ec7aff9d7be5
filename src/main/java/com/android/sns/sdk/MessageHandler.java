package com.android.sns.sdk;

/**
 * One link of the SDK's message chain. A handler that does not own a message passes it on through
 * the envelope.
 */
public interface MessageHandler {
    boolean isHandledMessage(Message message);

    String getCallbackInfo(Message message);

    String[] getLogoUrlArrayForMessage(Message message);

    void handleMessage(MessageEnvelope envelope);
}
