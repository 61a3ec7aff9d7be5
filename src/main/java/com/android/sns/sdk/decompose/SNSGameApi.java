/*
 * Keeps one process-wide list of message handlers and turns each game call into a Message that a
 * new MessageEnvelope carries over that list. Queries do not use an envelope: they ask the
 * handlers in the order they were added and return the first non-empty answer. Touch listeners
 * take a separate path through a single updater slot, which the game activity fills and channel
 * code feeds through setGameTouchListener.
 */
package com.android.sns.sdk.decompose;

import android.os.Bundle;

import com.android.sns.sdk.Message;
import com.android.sns.sdk.MessageEnvelope;
import com.android.sns.sdk.MessageHandler;
import com.android.sns.sdk.activity.GameTouchListener;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.android.sns.sdk.base.util.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's calls into the SDK. Each becomes a message sent down the handler chain.
 */
public class SNSGameApi {
    /**
     * Copy-on-write, so the loops below walk a snapshot. A handler added while a query is running
     * is not seen by that query and causes no ConcurrentModificationException.
     */
    private static final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Holds a single updater, and a later call replaces it. Until one is set, setGameTouchListener
     * does nothing with the listener it is given.
     */
    private static DecomposeTouchListener touchListenerUpdater;

    public static void addMessageHandler(MessageHandler handler) {
        handlers.add(handler);
    }

    public static void sendMessage(String messageId, Bundle bundle) {
        // Each call builds a fresh envelope over the shared handler list and starts it with
        // proceed.
        new MessageEnvelope(new Message(messageId, bundle), handlers).proceed();
    }

    /**
     * The first non-empty answer of the handlers, else "".
     */
    public static String getCallbackInfo(String messageId) {
        // Queries carry a null bundle, so handlers answer from the id alone. For example, if the
        // first handler returns "" and the second "1,0,0", the result is "1,0,0" and the handlers
        // after it are not asked.
        Message message = new Message(messageId, null);
        for (MessageHandler handler : handlers) {
            String info = handler.getCallbackInfo(message);
            if (StringUtil.isNotEmptyString(info)) {
                return info;
            }
        }
        return "";
    }

    public static String[] getLogoUrlArray(String messageId) {
        Message message = new Message(messageId, null);
        for (MessageHandler handler : handlers) {
            String[] urls = handler.getLogoUrlArrayForMessage(message);
            // A null or zero-length array counts as no answer, so the next handler is asked.
            if (urls != null && urls.length > 0) {
                return urls;
            }
        }
        // Returns an empty array instead of null, so callers can read length directly.
        return new String[0];
    }

    public static void setTouchListenerUpdater(DecomposeTouchListener updater) {
        touchListenerUpdater = updater;
    }

    public static void setGameTouchListener(String channel, GameTouchListener listener) {
        // A listener set before the activity registers its updater is dropped, not queued.
        if (touchListenerUpdater != null) {
            touchListenerUpdater.updateListener(channel, listener);
        }
    }

    /**
     * Messages that carry no data go out with a null bundle under the enum's id.
     */
    private static void send(DefiniteMsg msg) {
        sendMessage(msg.getMessageID(), null);
    }

    public static void initSNSSDK() {
        send(DefiniteMsg.SDK_INIT);
    }

    public static void showAgeIcon() {
        send(DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON);
    }

    public static void dismissAgeIcon() {
        send(DefiniteMsg.INVISIBLE_GAME_AGE_GRADE_ICON);
    }

    /**
     * The ad id itself is the message id, so showAd, showBanner and showPoster send identical
     * messages.
     */
    public static void showAd(String adId) {
        sendMessage(adId, null);
    }

    public static void showBanner(String adId) {
        sendMessage(adId, null);
    }

    public static void showPoster(String adId) {
        sendMessage(adId, null);
    }

    public static void closePoster(String adId) {
        // Closing reuses the poster's own id and is told apart from showing by GameMSG1 set to
        // "close".
        Bundle bundle = new Bundle();
        bundle.putString("GameMSG1", "close");
        sendMessage(adId, bundle);
    }

    public static void show50sRewardVideo() {
        send(DefiniteMsg.REWARD_VIDEO);
    }

    public static void show50sInterstitial() {
        send(DefiniteMsg.INTERSTITIAL);
    }

    public static void login() {
        send(DefiniteMsg.LOGIN);
    }

    public static void exit() {
        send(DefiniteMsg.EXIT);
    }
}
