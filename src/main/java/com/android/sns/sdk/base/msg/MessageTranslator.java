/*
 * Maps SDK message id strings to the DefiniteMsg constants.
 */
package com.android.sns.sdk.base.msg;

/**
 * The SDK's own message ids. None of them is a game-set code or an ad id of the game.
 */
public class MessageTranslator {

    public enum DefiniteMsg {
        SDK_INIT("801"),
        SDK_INIT_SUCCESS("802"),
        TOAST_PRIVACY_POLICY("803"),
        TOAST_PROTO_POLICY("804"),
        TOAST_ABOUT_INFO("805"),
        CUSTOMER_SERVICE("806"),
        COMPENSATE_ORDER("807"),
        CONVERT_CODE("808"),
        GET_CHANNEL_ID("809"),
        GET_APP_COMPANY_ID("810"),
        PRIVACY_POLICY_CHECK_CTRL("811"),
        POST_GAME_POINT("812"),
        VISIBLE_GAME_AGE_GRADE_ICON("813"),
        INVISIBLE_GAME_AGE_GRADE_ICON("814"),
        GET_LOGO_URL_ARRAY("815"),
        MORE_RECOMMEND_GAME("816"),
        LOGIN("817"),
        EXIT("818"),
        REWARD_VIDEO("819"),
        INTERSTITIAL("820");

        private final String messageID;

        DefiniteMsg(String messageID) {
            this.messageID = messageID;
        }

        public String getMessageID() {
            return messageID;
        }
    }

    public static boolean isDefiniteMsg(String messageID) {
        return getDefiniteMsg(messageID) != null;
    }

    /**
     * Scans all 20 values in order; an unknown id or null matches none and gives null, which makes
     * isDefiniteMsg return false. equalsIgnoreCase behaves like equals here, since no id contains
     * letters.
     */
    public static DefiniteMsg getDefiniteMsg(String messageID) {
        for (DefiniteMsg msg : DefiniteMsg.values()) {
            if (msg.getMessageID().equalsIgnoreCase(messageID)) {
                return msg;
            }
        }
        return null;
    }
}
