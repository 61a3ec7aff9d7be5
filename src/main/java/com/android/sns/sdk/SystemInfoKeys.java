/*
 * Holds shared string constants in one place. APP_CODE_ID is the value RequestParamsBuilder sends
 * under the av key, so changing it changes the common parameters of every request.
 */
package com.android.sns.sdk;

public class SystemInfoKeys {
    public static final String APP_CODE_ID = "3018";
    public static final String LIB_NAME = "baselibs-lib";
    public static final String IMEI_KEY = "imei";
    public static final String UUID_KEY = "uuid";
    public static final String OAID_KEY = "oaid";
    public static final String SYSTEM_TYPE = "system";
    public static final String LAUNCH_COUNT_KEY= "system_launch_count";
    public static final String FOREGROUND_DURATION_KEY= "system_Foreground_duration";
    public static final String SDK_VERSION = "1.3018.271022";
    public static final String LD_KEY = "ld";
    public static final String GSP_KEY = "gsp";
}
