/*
 * Singleton that forwards SDK message ids to the Unity side.
 */
package com.android.sns.sdk;

import com.unity3d.player.UnityPlayer;

/**
 * Sends SDK message ids to the game engine.
 */
public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();
    private String companyName;

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String messageId) {
        // Calls OnSDKMessage on the scene object named SNSGameApi, with the id as its only
        // argument.
        UnityPlayer.UnitySendMessage("SNSGameApi", "OnSDKMessage", messageId);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
