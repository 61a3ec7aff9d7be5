/*
 * Supplies device identifiers from the SYSTEM_TYPE preferences and from the telephony service.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.sns.sdk.base.util.StringUtil;

import java.util.UUID;

public class DeviceInfoProvider {

    /**
     * Once stored, an OAID replaces the UUID as the device id from then on.
     */
    public static void setOaid(Context context, String oaid) {
        SharedPrefsHelper.putString(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.OAID_KEY, oaid);
    }

    /**
     * The stored OAID when there is one, else a random UUID made once and kept.
     */
    public static String getDeviceId(Context context) {
        String oaid = SharedPrefsHelper.getString(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.OAID_KEY, "");
        if (StringUtil.isNotEmptyString(oaid)) {
            return oaid;
        }
        String uuid = SharedPrefsHelper.getString(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.UUID_KEY, "");
        // Made only when none is stored, so the same UUID comes back on each launch until the
        // preferences are cleared.
        if (!StringUtil.isNotEmptyString(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsHelper.putString(context, SystemInfoKeys.SYSTEM_TYPE, SystemInfoKeys.UUID_KEY, uuid);
        }
        return uuid;
    }

    /**
     * The SIM operator code from TelephonyManager.getSimOperator.
     */
    public static String getSimId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperator();
    }
}
