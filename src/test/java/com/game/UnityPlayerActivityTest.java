/*
 * Robolectric tests of the launched game activity. They cover the cover and age icon it adds, the
 * ids it sends to the channel at start, the init answer and the timed removal of the cover,
 * touches reaching listeners set by either route, the back key, and how foreground time and launch
 * count end up in the adconf id.
 */
package com.game;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.sns.sdk.AppTest;
import com.android.sns.sdk.RequestParamsBuilder;
import com.android.sns.sdk.activity.GameTouchListener;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.evvirel.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest extends AppTest {

    @Test
    public void launchShowsCoverAndAgeIconThenInitAnswer() throws Exception {
        ViewGroup content = launch().get().findViewById(android.R.id.content);
        // Takes child 1 as the cover and child 2 as the age icon, so the activity must add them in
        // that order.
        ImageView cover = (ImageView) content.getChildAt(1);
        ImageView ageIcon = (ImageView) content.getChildAt(2);
        assertEquals(R.drawable.cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ageIcon.getVisibility());
        String channel = log("MiChannel");
        // Launching alone sends each of these ids to the channel handler, and the channel log
        // shows each one.
        for (String id : new String[]{DefiniteMsg.REWARD_VIDEO.getMessageID(), "903", "126", DefiniteMsg.INTERSTITIAL.getMessageID(),
                "120", DefiniteMsg.LOGIN.getMessageID(), "220"}) {
            assertTrue(id, channel.contains("channel handles " + id));
        }

        // One second brings the init answer to Unity. Two more seconds take the cover out of the
        // layout and hide the age icon.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(log("Unity").contains(DefiniteMsg.SDK_INIT_SUCCESS.getMessageID()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(cover.getParent());
        assertEquals(View.GONE, ageIcon.getVisibility());
    }

    @Test
    public void touchReachesEveryRegisteredListener() throws Exception {
        UnityPlayerActivity game = (UnityPlayerActivity) launch().get();
        final List<String> touched = new ArrayList<>();
        // Listener a goes through SNSGameApi and the activity's updater, while b is added to the
        // activity directly. The channel's own listener, set when it handles login during launch,
        // also logs the touch coordinates.
        SNSGameApi.setGameTouchListener("a", new GameTouchListener() {
            @Override
            public void touch(MotionEvent event) {
                touched.add("a");
            }
        });
        game.addGameTouchListener("b", new GameTouchListener() {
            @Override
            public void touch(MotionEvent event) {
                touched.add("b");
            }
        });
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(touched.contains("a") && touched.contains("b"));
        assertTrue(log("MiChannel").contains("touch 10.0,10.0"));
    }

    @Test
    public void backFinishesTheGame() throws Exception {
        Activity game = launch().get();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void foregroundTimeAndLaunchCountReachAdConf() throws Exception {
        ActivityController<? extends Activity> game = launch();
        // After five seconds in the foreground the activity is paused. Pausing sends 220 with
        // GameMSG1=close, the same message closePoster("220") sends.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        game.pause();
        assertTrue(log("MiChannel").contains("channel handles 220 Bundle[{GameMSG1=close}]"));
        awaitBackground();
        RequestParamsBuilder.resetSequence();
        String ms = RequestParamsBuilder.buildAdConfParams(app).get("ms");
        // Once the sequence is reset the tail is sequence 000000, launch count 0001 and 5
        // foreground seconds as 00005.
        assertTrue(ms, ms.endsWith("000000" + "0001" + "00005"));
    }
}
