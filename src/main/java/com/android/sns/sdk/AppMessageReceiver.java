/*
 * Answers SDK messages by their ID and acts on them. isHandledMessage decides whether a message
 * belongs here, getCallbackInfo and getLogoUrlArrayForMessage return data for it, and
 * handleMessage carries out its side effects. A message counts as handled in three cases: the
 * cached server response holds a GameSetEntry for its ID, it has no entry and carries a retry
 * code, or its ID is in a fixed set of known message types. Handled messages are acted on under a
 * lock on their envelope and go no further. All other messages are passed on with proceed(). The
 * lazily created age-grade icon is the only mutable state, and the show and hide messages share
 * it.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.sns.sdk.ab.entry.GameSetEntry;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.IBaseMessageEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.ResIdentify;
import com.android.sns.sdk.base.util.StringUtil;
import com.android.sns.sdk.constant.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AppMessageReceiver implements MessageHandler {
    private Context context;
    private static final String TAG = "AppMessageReceiver";
    /**
     * Created by the first show message and reused after that, so a later hide acts on the same
     * icon. It stays null until then.
     */
    private AgeGradeIcon ageIcon;

    public AppMessageReceiver(Context context) {
        this.context = context;
    }

    /**
     * Reads the raw resource logo64 as UTF-8 text and cuts it into pieces of at most 2000
     * characters. Any exception while opening or reading prints its stack trace and yields null,
     * not an empty array.
     */
    private String[] getLogoUrlArray() {
        try (InputStream inputStream = context.getResources().openRawResource(ResIdentify.getRawIdentify(context, "logo64"))) {
            return splitString(readStreamAsString(inputStream), 2000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns logo pieces only for a handled message whose ID is GET_LOGO_URL_ARRAY. Every other
     * message gets an empty array, whether or not it is handled. A null from the resource read is
     * passed through as null.
     */
    @Override
    public String[] getLogoUrlArrayForMessage(Message message) {
        if (!isHandledMessage(message)) {
            return new String[0];
        }
        String messageID = message.getMessageId();
        if (MessageTranslator.isDefiniteMsg(messageID)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator.getDefiniteMsg(messageID);
            if (MessageTranslator.DefiniteMsg.GET_LOGO_URL_ARRAY == msg) {
                return loadLogoUrlArray();
            }
        }
        return new String[0];
    }

    /**
     * The cached-response checks run first, so a message can be handled through its server entry
     * even when its ID is not in the fixed list below. An entry of some other type falls through
     * to that list. With no cached response, only the list decides.
     */
    @Override
    public boolean isHandledMessage(Message message) {
        if (message == null) {
            return false;
        }

        String messageID = message.getMessageId();
        SDKResponseEntry responseEntry = GlobalEntryHolder.getInstance().getResponseCache();
        if (responseEntry != null) {
            IBaseMessageEntry entry = responseEntry.getMessageEntry(messageID);

            if (entry instanceof GameSetEntry) {
                return true;
            } else if (entry == null && isRetryCode(message.getCode())) {
                return true;
            }
        }
        if (MessageTranslator.isDefiniteMsg(messageID)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator.getDefiniteMsg(messageID);
            switch (msg) {
                case TOAST_PRIVACY_POLICY:
                case TOAST_ABOUT_INFO:
                case CUSTOMER_SERVICE:
                case COMPENSATE_ORDER:
                case CONVERT_CODE:
                case SDK_INIT:
                case GET_CHANNEL_ID:
                case GET_APP_COMPANY_ID:
                case TOAST_PROTO_POLICY:
                case PRIVACY_POLICY_CHECK_CTRL:
                case POST_GAME_POINT:
                case VISIBLE_GAME_AGE_GRADE_ICON:
                case INVISIBLE_GAME_AGE_GRADE_ICON:
                case GET_LOGO_URL_ARRAY:
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * After a one-second delay on the SDK task manager, records the callback801 event and then
     * sends SDK_INIT_SUCCESS. The success message therefore goes out a second after SDK_INIT is
     * handled, not at once.
     */
    public void scheduleInitCallback() {
        SDKTaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressReport.reportCustomEventNewPoint(context, "callback801");
                MessageSender.getInstance().sendMessage(MessageTranslator.DefiniteMsg.SDK_INIT_SUCCESS.getMessageID());
            }
        }, 1000L);
    }

    /**
     * The message must not be null, because its ID is read before any check. The checks run in a
     * fixed order and the first match wins. The visible-age-icon ID, compared ignoring case, gives
     * 1,0,0 even for an unhandled message. After that come the recommend-game answer, the handled
     * test, the cached entry, the retry fallback and the company JSON.
     */
    @Override
    public String getCallbackInfo(Message message) {
        if (message.getMessageId().equalsIgnoreCase(MessageTranslator.DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON.getMessageID())) {
            return "1,0,0";
        }
        String gameInfo = getRecommendGameInfo(context, message);
        if (StringUtil.isNotEmptyString(gameInfo)) {
            return gameInfo;
        }
        if (!isHandledMessage(message)) {
            return "";
        }
        String messageID = message.getMessageId();
        IBaseMessageEntry entry = null;
        if (GlobalEntryHolder.getInstance().getResponseCache() != null) {
            entry = GlobalEntryHolder.getInstance().getResponseCache().getMessageEntry(messageID);
        }
        if (entry instanceof GameSetEntry) {
            return entry.callbackInfo();
        } else if (entry == null && isRetryCode(message.getCode())) {
            return "0,0,0";
        }
        if (MessageTranslator.isDefiniteMsg(messageID)) {
            MessageTranslator.DefiniteMsg msg = MessageTranslator.getDefiniteMsg(messageID);
            if (MessageTranslator.DefiniteMsg.GET_APP_COMPANY_ID == msg) {
                return buildCompanyInfo();
            }
        }
        return "";
    }

    @Override
    public void handleMessage(final MessageEnvelope envelope) {
        if (envelope == null) {
            return;
        }
        Message message = envelope.getMessage();
        if (message == null) {
            return;
        }
        // A handled message with no matching case below, such as one recognised only by its cached
        // GameSetEntry, still returns without proceed(), so no later handler sees it.
        if (isHandledMessage(message)) {
            synchronized (envelope) {
                // The message is read again under the envelope's lock, and the cases below act on
                // that copy.
                Message myPayload = envelope.getMessage();
                String messageID = myPayload.getMessageId();
                if (MessageTranslator.isDefiniteMsg(messageID)) {
                    MessageTranslator.DefiniteMsg msg = MessageTranslator.getDefiniteMsg(messageID);
                    switch (msg) {
                        case TOAST_ABOUT_INFO:
                            showAboutDialog(ContextManager.getInstance().getGameActivity());
                            break;
                        case TOAST_PROTO_POLICY:
                            showPolicy("proto");
                            break;
                        case TOAST_PRIVACY_POLICY:
                            showPolicy("privacy");
                            break;
                        case SDK_INIT:
                            // The success callback is queued before the company name is set below,
                            // but it does not fire until a second later.
                            scheduleInitCallback();
                            Bundle bundle = myPayload.getBundle();
                            // A non-empty GameMSG1 extra marks the session as a new game. A
                            // missing bundle or an empty value leaves the flag as it was.
                            if (bundle != null && StringUtil.isNotEmptyString(bundle.getString("GameMSG1"))) {
                                GlobalEntryHolder.getInstance().setIsNewGame(true);
                            }
                            String companyName = CompanyInfo.resolve(Constants.COMPANY_NAME);
                            MessageSender.getInstance().setCompanyName(companyName);
                            break;
                        case POST_GAME_POINT:
                            Bundle bd = myPayload.getBundle();
                            if (bd != null && StringUtil.isNotEmptyString(bd.getString("GameMSG1"))) {
                                ProgressReport.reportCustomEvent(context, "gamelog", bd.getString("GameMSG1"));
                            }
                            break;
                        case VISIBLE_GAME_AGE_GRADE_ICON:
                            if (ageIcon == null) {
                                // The location parameter is read once, through SharedPrefsHelper
                                // with a default of 12, and only when the icon is first made. A
                                // later change to the stored value does not move an existing icon.
                                int iconLocationParam = SharedPrefsHelper.getInt(context, "imp", "age", 12);
                                ageIcon = new AgeGradeIcon(ContextManager.getInstance().getGameActivity(), iconLocationParam);
                            }
                            SDKResponseEntry responseEntry = GlobalEntryHolder.getInstance().getResponseCache();
                            if (responseEntry != null) {
                                // Looks up the game set entry for this same message ID. Without a
                                // cached response, the icon is shown with null instead.
                                GameSetEntry gameSetEntry = responseEntry.getGameSetEntry(envelope.getMessage().getMessageId());
                                ageIcon.show(ContextManager.getInstance().getGameActivity(), gameSetEntry);
                            } else {
                                ageIcon.show(ContextManager.getInstance().getGameActivity(), null);
                            }

                            break;
                        case INVISIBLE_GAME_AGE_GRADE_ICON:
                            // A hide that arrives before any show does nothing, because the icon
                            // does not exist yet.
                            if (ageIcon != null) {
                                ageIcon.hide(ContextManager.getInstance().getGameActivity());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            return;
        }
        // Only unhandled messages reach this point, and proceed() hands the envelope on.
        envelope.proceed();
    }

    /**
     * The dialog is built on the activity's UI thread. The phone line is added unless companyID
     * meta-data equals "9489", ignoring case.
     */
    private void showAboutDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                Context applicationContext = activity.getApplicationContext();
                String gameName = AppInfoUtil.getAppName(applicationContext);
                sb.append("游戏名称:").append(gameName).append("\n");

                String companyName = CompanyInfo.resolve(Constants.COMPANY_NAME);
                sb.append("公司名称:").append(companyName).append("\n");
                if (!AppInfoUtil.getMetaData(activity.getApplicationContext(), "companyID").equalsIgnoreCase("9489")) {
                    sb.append("客服电话:4001234567");
                }

                // The dialog is built against the game activity from ContextManager, not the
                // activity whose UI thread runs this code. A click message from the dialog is
                // handed to showPolicy as the policy kind.
                DialogHelper.Builder builder = new DialogHelper.Builder();
                builder
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onClick(String msg) {
                                super.onClick(msg);
                                showPolicy(msg);
                            }
                        })
                        .setTitle("关于")
                        .setMessage(sb.toString())
                        .build(ContextManager.getInstance().getGameActivity())
                        .show();
            }
        });
    }

    /**
     * Shows a policy dialog. The argument selects the kind: "proto", "privacy", or a dialog click
     * message.
     */
    private void showPolicy(String kind) {
        Activity activity = ContextManager.getInstance().getGameActivity();
        DialogHelper.showPolicy(activity, kind);
    }

    /**
     * Keys and values are paired by index, so both arrays must keep the same length and order. The
     * ten values come from meta-data lookups, the app name, fixed Constants and the age URL. If
     * JsonBuilder returns null, an empty string is returned instead of JSON.
     */
    private String buildCompanyInfo() {
        String[] keyArray = new String[]{"CPID", "APPID", "GAMENAME", "ZZQR", "RZDJNum", "CBDW", "SPWH", "CBWH", "AGEURL", "LOGOURL"};

        String[] valueArray = new String[]{
                AppInfoUtil.getMetaData(context, "companyID"),
                AppInfoUtil.getMetaData(context, "appID"),
                AppInfoUtil.getAppName(context),
                Constants.COPYRIGHT,
                Constants.REGISTRATION,
                Constants.PUBLISHER,
                Constants.APPROVE,
                Constants.PUBLICATION,
                AgeUrlProvider.getAgeUrl(context),
                Constants.LOGO_URL
        };

        JSONObject object = JsonBuilder.toJson(keyArray, valueArray);
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    /**
     * Retry codes are 100, 902, 904 and every code from 300 to 400 inclusive. For example, 300 and
     * 400 qualify, but 299 and 401 do not.
     */
    private boolean isRetryCode(int retCode) {
        return ((retCode >= 300 && retCode <= 400) || retCode == 100 || retCode == 902 || retCode == 904);
    }

    /**
     * Splits s into consecutive pieces of len characters, with the last piece holding the rest.
     * The piece count is a ceiling division: a 4500-character string with len 2000 gives (4500 +
     * 1999) / 2000 = 3 pieces, covering 0-2000, 2000-4000 and 4000-4500. A string no longer than
     * len, including an empty one, comes back as a one-element array.
     */
    private String[] splitString(String s, int len) {
        if (s.length() <= len) {
            return new String[]{s};
        }
        if (s == null || s.equals("")) {
            return null;
        }
        if (len <= 0) {
            return null;
        }
        int pieceCount = (s.length() + len - 1) / len;
        String[] strings = new String[pieceCount];
        for (int i = 0; i < pieceCount; i++) {
            if (i < pieceCount - 1) {
                strings[i] = s.substring(i * len, (i + 1) * len);
            } else {
                strings[i] = s.substring(i * len);
            }
        }
        return strings;
    }

    /**
     * Decodes the stream as UTF-8 line by line and adds a newline after each line. Any non-empty
     * content therefore ends with a newline, and carriage-return line endings become plain
     * newlines. If an IOException occurs mid-read, the text read so far is kept.
     */
    private String readStreamAsString(InputStream in) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer("");
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private String[] loadLogoUrlArray() {
        return getLogoUrlArray();
    }

    /**
     * Applies only when the company is 9606 and the message is MORE_RECOMMEND_GAME, compared
     * ignoring case. Otherwise it returns null, which getCallbackInfo treats as no answer. It
     * gives 0,0,0 when the server value sg is the string true or useThirdLogin() returns 1, and
     * 1,0,0 otherwise.
     */
    public static String getRecommendGameInfo(Context context, Message message) {
        if (AppInfoUtil.isCompany(context, "9606") && message.getMessageId().equalsIgnoreCase(MessageTranslator.DefiniteMsg.MORE_RECOMMEND_GAME.getMessageID())) {
            ServerConfig ms = ServerConfig.getInstance();
            if (ms != null && "true".equals(ms.getValue("sg"))) {
                return "0,0,0";
            } else if (GlobalEntryHolder.getInstance().useThirdLogin() == 1) {
                return "0,0,0";
            }
            return "1,0,0";
        }
        return null;
    }
}
