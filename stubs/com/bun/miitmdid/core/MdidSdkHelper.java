/*
 * Stand-in for the MSA OAID SDK (1.x build, so no SDK_VERSION_CODE): the device's ANDROID_ID
 * serves as its OAID, and the listener hears at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final boolean supported = androidId != null && androidId.length() > 0;
        listener.OnSupport(supported, new IdSupplier() {
            @Override
            public String getOAID() {
                return supported ? androidId : "";
            }

            @Override
            public boolean isSupported() {
                return supported;
            }
        });
        return 0;
    }
}
