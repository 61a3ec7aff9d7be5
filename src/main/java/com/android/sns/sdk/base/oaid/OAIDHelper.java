/*
 * Obtains the device OAID through MdidSdkHelper and hands it to a caller-supplied IOaidUpdate,
 * reporting each outcome as a custom event under KEY_GET_OAID. initOAID calls getOaidVersion to
 * choose between the VERSION_125 InitSdk call and, for VERSION_222, a reflective certificate
 * registration followed by a reflective InitSdk. Both paths pass an IIdentifier, whose callback
 * delivers the OAID, or an empty string on failure. The static isCertInit flag is written by the
 * certificate step and read by the listener's failure message.
 */
package com.android.sns.sdk.base.oaid;

import android.content.Context;

import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.SoLoader;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class OAIDHelper {

    public interface IOaidUpdate {
        void update(String oaid);
    }

    /**
     * Listener handed to InitSdk. A null update is tolerated, so only the event report happens in
     * that case.
     */
    public static class IIdentifier implements IIdentifierListener {
        private IOaidUpdate update;
        private Context context;
        public IIdentifier(Context context, IOaidUpdate update) {
            this.update = update;
            this.context = context;
        }

        /**
         * SDK回调
         */
        @Override
        public void OnSupport(boolean support, IdSupplier idSupplier) {
            // Success needs both the support flag and a supplier. Otherwise the update receives ""
            // and the report carries both flags, e.g. a null supplier with support false gives
            // "未获取oaid false false".
            if (support && idSupplier != null) {
                String oaid = idSupplier.getOAID();
                if (update != null) {
                    update.update(oaid);
                }
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {
                if (update != null) {
                    update.update("");
                }
                String info = "未获取oaid " + support + " " + (idSupplier != null ? idSupplier.isSupported() : "false");
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, info);
            }
        }

        /**
         * Variant that takes only a supplier and treats null as failure. Its message includes
         * isCertInit from initOAID's certificate step, e.g. "未获取oaid isCertInit false = false".
         */
        public void onSupport(IdSupplier supplier) {
            if (supplier != null) {
                String oaid = supplier.getOAID();
                if (update != null) {
                    update.update(oaid);
                }
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {
                if (update != null) {
                    update.update("");
                }
                String info = "未获取oaid isCertInit" + isCertInit + " = " + false;
                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, info);
            }
        }
    }

    private static final String KEY_GET_OAID = "SDK_GET_OAID";
    private static final String TAG = "OAIDHelper";
    public static long CURRENT_VERSION = 125;
    public static long VERSION_125 = 125;
    public static long VERSION_222 = 222;
    /**
     * Set only by initOAID from the InitCert result, so it stays false on the VERSION_125 path.
     */
    private static boolean isCertInit = false;
    private OAIDHelper() {

    }


    /**
     * Picks the version by whether MdidSdkHelper declares SDK_VERSION_CODE. The value read is
     * discarded and only the field's presence matters. CURRENT_VERSION is reset to VERSION_125 on
     * every call, so a missing field yields 125 rather than a stale 222.
     */
    public static long getOaidVersion() {
        CURRENT_VERSION = VERSION_125;
        try {
            Field staticField = MdidSdkHelper.class.getDeclaredField("SDK_VERSION_CODE");
            staticField.setAccessible(true);
            staticField.getInt(null);
            CURRENT_VERSION = VERSION_222;
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            exception.printStackTrace();
        }
        return CURRENT_VERSION;
    }

    /**
     * 加载 msaoaidsec 动态库
     */
    public static void initLibrary() {
        // Any Throwable from loading, such as a missing native library, is swallowed, and the
        // caller gets no signal.
        try {
            SoLoader.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
        }
    }

    public static void initOAID(Context context, IOaidUpdate update) {
        try {
            int errCode = -1;
            if (OAIDHelper.getOaidVersion() == OAIDHelper.VERSION_125) {
                errCode = MdidSdkHelper.InitSdk(context, true, new IIdentifier(context, update));
            } else {
                // 2.2.2版本必须先注册证书后，再进行初始化
                try {
                    // Methods are looked up by name and signature at runtime, so these signatures
                    // are not needed at compile time. A missing method lands in the inner catch.
                    Method certMethod = MdidSdkHelper.class.getMethod("InitCert", Context.class, String.class);
                    certMethod.setAccessible(true);
                    if (certMethod != null) {
                        // The certificate asset is named after the package, e.g. package a.b reads
                        // "a.b.cert.pem". A missing asset passes "" to InitCert rather than
                        // throwing.
                        isCertInit = (Boolean) certMethod.invoke(null, context, loadPemFromAssetFile(context, context.getPackageName() + ".cert.pem"));
                    }

                    // If any reflective step throws, errCode stays -1 and the update gets "".
                    Method method = MdidSdkHelper.class.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, IIdentifierListener.class);
                    method.setAccessible(true);
                    if (method != null) {
                        // Invoked with context, true, true, false, false and the listener, and the
                        // returned Integer becomes errCode.
                        errCode = (Integer) method.invoke(null, context, true, true, false, false, new IIdentifier(context, update));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    update.update("");
                }
            }
            // Every listed code and any other value end in break, so errCode does not change what
            // happens next.
            switch (errCode) {
                // 已知的初始化返回码，无需额外处理
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008614:
                case 1008615:
                case 1008616:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            update.update("");
            String info = "exception " + e.getLocalizedMessage();
            ProgressReport.reportCustomEvent(context, KEY_GET_OAID, info);
        }
    }


    /**
     * Appends '\n' after each line read, so "A\r\nB" becomes "A\nB\n": line endings are normalized
     * and every non-empty file gains a trailing newline. An open or read failure returns "". Both
     * readers are closed by try-with-resources, and decoding uses the platform default charset.
     */
    public static String loadPemFromAssetFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
