/*
 * Stand-in for the channel's ad and account SDK: last in the message chain, it owns every message
 * that reaches it. Ads and login are logged, login also watches the game's touches, and exit
 * finishes the game activity.
 */
package com.android.sns.sdk.remote.plugs.ad.proxy.mi;

import android.app.Activity;
import android.view.MotionEvent;

import com.android.sns.sdk.Message;
import com.android.sns.sdk.MessageEnvelope;
import com.android.sns.sdk.MessageHandler;
import com.android.sns.sdk.activity.GameTouchListener;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.android.sns.sdk.util.SDKLog;

public class MiChannelHandler implements MessageHandler {
    private static final String TAG = "MiChannel";

    @Override
    public boolean isHandledMessage(Message message) {
        return true;
    }

    @Override
    public String getCallbackInfo(Message message) {
        return "";
    }

    @Override
    public String[] getLogoUrlArrayForMessage(Message message) {
        return new String[0];
    }

    @Override
    public void handleMessage(MessageEnvelope envelope) {
        Message message = envelope.getMessage();
        String id = message.getMessageId();
        SDKLog.i(TAG, "channel handles " + id + (message.getBundle() == null ? "" : " " + message.getBundle()));
        if (DefiniteMsg.LOGIN.getMessageID().equals(id)) {
            SNSGameApi.setGameTouchListener(MiPluginInformation.getInstance().channel(), new GameTouchListener() {
                @Override
                public void touch(MotionEvent event) {
                    SDKLog.i(TAG, "touch " + event.getX() + "," + event.getY());
                }
            });
        } else if (DefiniteMsg.EXIT.getMessageID().equals(id)) {
            Activity game = ContextManager.getInstance().getGameActivity();
            game.finish();
        }
    }
}
