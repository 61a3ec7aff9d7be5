/*
 * Checks how the device id follows ANDROID_ID. When it is set, initOAID reports it as the OAID and
 * DeviceInfoProvider returns it. When it is absent, the OAID is "" and the device id is a UUID
 * that stays the same across calls.
 */
package com.android.sns.sdk.base.oaid;

import android.provider.Settings;

import com.android.sns.sdk.AppTest;
import com.android.sns.sdk.DeviceInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OAIDHelperTest extends AppTest {

    private String initOAID(String androidId) {
        // ANDROID_ID is set before init because the OAID is read from it during initOAID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // A one-element array lets the anonymous callback store a value for the method to return.
        // It stays null if the callback has not run by then.
        final String[] got = new String[1];
        OAIDHelper.initOAID(app, new OAIDHelper.IOaidUpdate() {
            @Override
            public void update(String oaid) {
                got[0] = oaid;
            }
        });
        // The app's own start hands the OAID on to DeviceInfoProvider.
        app.onCreate();
        return got[0];
    }

    @Test
    public void androidIdServesAsDeviceId() {
        assertEquals("5f2a9c", initOAID("5f2a9c"));
        assertEquals("5f2a9c", DeviceInfoProvider.getDeviceId(app));
    }

    @Test
    public void withoutAndroidIdDeviceIdIsAKeptUuid() {
        assertEquals("", initOAID(null));
        String id = DeviceInfoProvider.getDeviceId(app);
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, DeviceInfoProvider.getDeviceId(app));
    }
}
