/*
 * Base class for the Robolectric tests, with helpers to edit the application's meta-data in place,
 * read the log by tag, and wait on the SDK's background executor. The @After step empties or
 * resets static state that lives in SDK classes (the handler list, the ServerConfig singleton, the
 * response cache and the request sequence), so each test starts from the same state.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.decompose.SNSGameApi;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app as Android would, and clears the SDK's static state that outlives a test.
 */
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** The launcher activity, started with the launcher intent, resumed. */
    protected ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is resolved by name from the intent's component, so the tests follow
        // whichever activity the manifest declares as the launcher.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected void setMetaData(String key, String value) {
        // Writes straight into the package's ApplicationInfo meta-data, so any code that reads
        // meta-data later in the same test sees the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    protected static String log(String tag) {
        // Each message is followed by a newline. The result is "" when nothing was logged under
        // the tag, and tests compare against that.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /** Waits until the background work queued so far has run. */
    protected static void awaitBackground() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        SDKTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // The wait gives up after ten seconds, and the await result is not checked.
        done.await(10, TimeUnit.SECONDS);
    }

    @After
    public void clearSdk() throws Exception {
        // Waits first, so queued background work cannot write static state again after it has been
        // cleared.
        awaitBackground();
        // The list is private and final, so it is reached by reflection and emptied in place
        // instead of being replaced.
        Field handlers = SNSGameApi.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        Field config = ServerConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        GlobalEntryHolder.getInstance().setResponseCache(null);
        RequestParamsBuilder.resetSequence();
    }
}
