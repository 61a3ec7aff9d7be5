/*
 * Robolectric tests that drive the SDK only through SNSGameApi and check what results: the about
 * dialog and the two policy dialogs its buttons open, the delayed init answer logged under Unity,
 * the age icon's visibility, handler fall-through, and the callback and logo queries. Answers are
 * checked first from meta-data alone, then with a cached server response. setMetaData changes
 * values partway through a test.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.evvirel.mi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppMessageReceiverTest extends AppTest {

    private static void send(DefiniteMsg msg) {
        SNSGameApi.sendMessage(msg.getMessageID(), null);
    }

    private static AlertDialog latestDialog() {
        // The cast assumes the latest dialog shown is an AlertDialog, as it is for every dialog
        // these tests open.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void aboutDialogNamesGameAndCompanyAndOpensPolicies() throws Exception {
        launch();
        send(DefiniteMsg.TOAST_ABOUT_INFO);
        AlertDialog about = latestDialog();
        assertEquals("游戏名称:小游戏\n公司名称:Company\n客服电话:4001234567", text(about));

        // The positive button opens the user agreement and the negative button opens the privacy
        // policy. Idling the main looper lets any work posted by the click run before the latest
        // dialog is read.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("用户协议", shadowOf(latestDialog()).getTitle().toString());
        assertEquals(app.getString(R.string.proto), text(latestDialog()));
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("隐私政策", shadowOf(latestDialog()).getTitle().toString());
        assertEquals(app.getString(R.string.privacy), text(latestDialog()));

        // Meta-data is read each time the message is sent. With companyID set to 9489, the next
        // about text leaves out the line labelled 客服电话.
        setMetaData("companyID", "9489");
        send(DefiniteMsg.TOAST_ABOUT_INFO);
        assertFalse(text(latestDialog()).contains("客服电话"));
    }

    @Test
    public void sdkInitAnswersAboutASecondLater() {
        send(DefiniteMsg.SDK_INIT);
        // The answer is delayed by exactly one second. At 999 ms nothing has reached Unity, and
        // one more millisecond brings SDK_INIT_SUCCESS.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals("", log("Unity"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(log("Unity").contains(DefiniteMsg.SDK_INIT_SUCCESS.getMessageID()));
    }

    /**
     * Finds the icon by its drawable's resource id, not by its position among the children.
     * Returns null when no such child was added.
     */
    private static ImageView ageIcon(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.age_icon) {
                return (ImageView) child;
            }
        }
        return null;
    }

    @Test
    public void ageIconShowsThenHides() throws Exception {
        Activity game = launch().get();
        // The icon is visible straight after launch, before any message is sent.
        assertEquals(View.VISIBLE, ageIcon(game).getVisibility());
        send(DefiniteMsg.INVISIBLE_GAME_AGE_GRADE_ICON);
        // Hiding uses GONE, not INVISIBLE, so the icon takes no layout space.
        assertEquals(View.GONE, ageIcon(game).getVisibility());
        send(DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON);
        assertEquals(View.VISIBLE, ageIcon(game).getVisibility());
    }

    @Test
    public void gameSetAnswerStartingWithZeroKeepsAgeIconAway() throws Exception {
        String id = DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON.getMessageID();
        // A cached gameSet value for the icon's id that begins with 0 stops the icon from being
        // added at all. The lookup therefore returns null, not a hidden view.
        GlobalEntryHolder.getInstance().setResponseCache(new SDKResponseEntry(new JSONObject("{\"gameSet\": {\"" + id + "\": \"0,0,0\"}}")));
        assertNull(ageIcon(launch().get()));
    }

    @Test
    public void messageNotOwnedReachesNextHandler() {
        SNSGameApi.showAd("903");
        // Ad 903 falls through to the channel handler, which logs it. GET_CHANNEL_ID is taken by
        // an earlier handler, so its id never appears in the channel log.
        assertTrue(log("MiChannel").contains("channel handles 903"));
        send(DefiniteMsg.GET_CHANNEL_ID);
        assertFalse(log("MiChannel").contains(DefiniteMsg.GET_CHANNEL_ID.getMessageID()));
    }

    @Test
    public void callbackInfoAnswers() throws Exception {
        // Waits for background work, then clears the response cache, so the first answers are
        // computed with no server response.
        awaitBackground();
        GlobalEntryHolder.getInstance().setResponseCache(null);
        // The company query answers with JSON holding the CPID, GAMENAME and AGEURL keys.
        JSONObject company = new JSONObject(SNSGameApi.getCallbackInfo(DefiniteMsg.GET_APP_COMPANY_ID.getMessageID()));
        assertEquals("9606", company.getString("CPID"));
        assertEquals("小游戏", company.getString("GAMENAME"));
        assertEquals(AgeUrlProvider.getAgeUrl(app), company.getString("AGEURL"));
        assertEquals("1,0,0", SNSGameApi.getCallbackInfo(DefiniteMsg.VISIBLE_GAME_AGE_GRADE_ICON.getMessageID()));
        String recommend = DefiniteMsg.MORE_RECOMMEND_GAME.getMessageID();
        // The recommend query answers 1,0,0 by default and 0,0,0 once thirdLogin is 1. Once
        // companyID is 9489 no handler answers, so the result is "".
        assertEquals("1,0,0", SNSGameApi.getCallbackInfo(recommend));
        setMetaData("thirdLogin", "1");
        assertEquals("0,0,0", SNSGameApi.getCallbackInfo(recommend));
        setMetaData("companyID", "9489");
        assertEquals("", SNSGameApi.getCallbackInfo(recommend));

        assertEquals("", SNSGameApi.getCallbackInfo("350"));
        // With this gameSet cached, 301 takes its value from it. 350 and 100 answer 0,0,0 although
        // gameSet does not list them, while 401 and 903 still get no answer.
        GlobalEntryHolder.getInstance().setResponseCache(new SDKResponseEntry(new JSONObject("{\"gameSet\": {\"301\": \"1,1,0\"}}")));
        assertEquals("1,1,0", SNSGameApi.getCallbackInfo("301"));
        assertEquals("0,0,0", SNSGameApi.getCallbackInfo("350"));
        assertEquals("0,0,0", SNSGameApi.getCallbackInfo("100"));
        assertEquals("", SNSGameApi.getCallbackInfo("401"));
        assertEquals("", SNSGameApi.getCallbackInfo("903"));
    }

    @Test
    public void logoArrayComesFromRawLogo64() throws Exception {
        // Expects exactly one entry, the whole of raw/logo64 read as UTF-8. A message with no logo
        // gives an empty array.
        String[] logo = SNSGameApi.getLogoUrlArray(DefiniteMsg.GET_LOGO_URL_ARRAY.getMessageID());
        java.io.InputStream raw = app.getResources().openRawResource(R.raw.logo64);
        byte[] bytes = new byte[raw.available()];
        raw.read(bytes);
        assertEquals(1, logo.length);
        assertEquals(new String(bytes, "UTF-8"), logo[0]);
        assertEquals(0, SNSGameApi.getLogoUrlArray(DefiniteMsg.GET_CHANNEL_ID.getMessageID()).length);
    }
}
