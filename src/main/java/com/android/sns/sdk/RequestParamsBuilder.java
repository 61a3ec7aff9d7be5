/*
 * Builds ordered parameter maps for the adconf, adevent and logupc API calls and encodes them for
 * sending. Each builder starts from the same common parameters, adds its call-specific keys, and
 * ends with an ms sequence ID. That ID uses a static counter that every build advances and
 * resetSequence clears. encodeParams joins a map into key=value pairs separated by &, URL-encodes
 * the whole string as UTF-8 and Base64-encodes the result.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.os.Build;

import com.android.sns.sdk.base.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class RequestParamsBuilder {
    private static final String TAG = "RequestParams";
    private static final String API_KEY = "api";

    public static final String API_ADCONF = "adconf";
    public static final String API_ADEVENT = "adevent";
    public static final String API_LOGUPC = "logupc";

    private static final String CK_KEY = "ck";
    private static final String CV_KEY = "cv";

    private static final String SO_KEY = "so";
    private static final String CI_KEY = "ci";
    private static final String EX_KEY = "ex";
    private static final String ET_KEY = "et";
    private static final String IV_KEY = "iv";
    private static final String CP_KEY = "cp";
    private static final String AP_KEY = "ap";
    private static final String AV_KEY = "av";
    private static final String SP_KEY = "sp";
    private static final String MI_KEY = "mi";
    private static final String SI_KEY = "si";
    private static final String OS_KEY = "os";
    private static final String VE_KEY = "ve";
    private static final String MS_KEY = "ms";
    private static final String TC_KEY = "tc";

    private static final String VP_KEY = "vp";
    private static final String AK_KEY = "ak";

    private static final String IV_VALUE = "2"; //接口版本
    /**
     * Shared by all builders and incremented for each ID. It has no upper bound, so past 999999
     * its six-digit field simply grows wider.
     */
    private static int sequence = 0;

    private RequestParamsBuilder() {
    }

    public static void resetSequence() {
        sequence = 0;
    }

    /**
     * Fields are zero-padded but never cut, so an over-wide value lengthens the ID. Example with
     * sequence 7, launch count 12 and 65400 ms of foreground time: 65400 / 1000.0 = 65.4 rounds to
     * 65. The result is the current milliseconds followed by 000007, 0012 and 00065. The counter
     * advances after use, so the first ID after a reset carries 000000.
     */
    private static String buildSequenceId(Context context) {
        //毫秒时间 + 6位序列号 + 4位启动次数 + 5位前台时长(秒)
        long systemTime = System.currentTimeMillis();
        int launchCount = CounterProvider.getInstance().getLaunchCount(context);
        long lastForegroundDuration = CounterProvider.getInstance().getForegroundDuration(context, false);
        String formatLaunchCount = String.format("%04d", launchCount);
        String formatDuration = String.format("%05d", Math.round(lastForegroundDuration / 1000.0F)); //转化为秒的时间输出
        String sequenceId = "" + systemTime + String.format("%06d", sequence) + formatLaunchCount + formatDuration;
        sequence++;
        return sequenceId;
    }

    private static LinkedHashMap<String, String> buildCommonParams(Context context) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps insertion order, so these eight keys lead every query string in this
        // order. The two meta-data values are trimmed of surrounding whitespace.
        paramsMap.put(CP_KEY, AppInfoUtil.getMetaData(context, "companyID").trim());
        paramsMap.put(AP_KEY, AppInfoUtil.getMetaData(context, "appID").trim());
        paramsMap.put(AV_KEY, SystemInfoKeys.APP_CODE_ID);
        paramsMap.put(MI_KEY, DeviceInfoProvider.getDeviceId(context));
        paramsMap.put(SI_KEY, DeviceInfoProvider.getSimId(context));
        paramsMap.put(VE_KEY, AppInfoUtil.getVersionName(context));
        paramsMap.put(OS_KEY, Build.VERSION.RELEASE);
        paramsMap.put(IV_KEY, IV_VALUE);
        return paramsMap;
    }

    /**
     * Fills the format with args and applies the same URL-then-Base64 encoding as encodeParams. A
     * null or empty format yields an empty string.
     */
    public static String formatAndEncode(String format, String... args) {
        if (StringUtil.isNotEmptyString(format)) {
            try {
                return urlEncodeBase64(String.format(format, args));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Adds sp to the caller's map in place and returns that same map; a null map comes back as
     * null. Because sp is added after the map was built, it appears after ms in the query order.
     */
    public static LinkedHashMap<String, String> addSpParam(LinkedHashMap<String, String> entry, int serveType) {
        if (entry != null) {
            entry.put(SP_KEY, "" + serveType);
        }
        return entry;
    }

    public static LinkedHashMap<String, String> buildUpcParams(Context context, String ck, String account) {
        LinkedHashMap<String, String> paramsMap = buildCommonParams(context);
        paramsMap.put(CK_KEY, ck);
        paramsMap.put(CV_KEY, account);
        paramsMap.put(API_KEY, API_LOGUPC);
        paramsMap.put(MS_KEY, buildSequenceId(context));
        return paramsMap;
    }

    public static LinkedHashMap<String, String> buildAdConfParams(Context context) {
        LinkedHashMap<String, String> paramsMap = buildCommonParams(context);
        paramsMap.put(API_KEY, API_ADCONF);
        paramsMap.put(VP_KEY, VersionProvider.getVersion(context));
        paramsMap.put(MS_KEY, buildSequenceId(context));
        return paramsMap;
    }

    public static LinkedHashMap<String, String> buildEventParams(Context context, String ak, String so, String ci, String ex, String et) {
        LinkedHashMap<String, String> paramsMap = buildCommonParams(context);
        // Keys are added in the order ak, et, so, ex, ci, not in the parameter order, and that
        // insertion order is the order they take in the encoded string.
        paramsMap.put(AK_KEY, ak);
        paramsMap.put(ET_KEY, et);
        paramsMap.put(SO_KEY, so);
        paramsMap.put(EX_KEY, ex);
        paramsMap.put(CI_KEY, ci);
        paramsMap.put(API_KEY, API_ADEVENT);
        paramsMap.put(MS_KEY, buildSequenceId(context));
        return paramsMap;
    }

    /**
     * For example, {cp=1, ap=2} becomes cp=1&ap=2, then cp%3D1%26ap%3D2 after URL encoding, then
     * the Base64 of those bytes. An empty or null map yields the Base64 of an empty string.
     */
    public static String encodeParams(LinkedHashMap<String, String> paramsMap) {
        try {
            return urlEncodeBase64(mapToQueryString(paramsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String urlEncodeBase64(String queryString) throws UnsupportedEncodingException {
        String urlEncoded = URLEncoder.encode(queryString, "UTF-8");
        return Base64Encoder.encode(urlEncoded.getBytes("UTF-8"));
    }

    private static String mapToQueryString(LinkedHashMap<String, String> paramsMap) {
        String querystring = "";
        if (paramsMap != null && paramsMap.size() > 0) {
            StringBuilder sbParams = new StringBuilder("");
            Iterator<String> iterator = paramsMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A null value is appended as the text null.
                sbParams.append(key).append("=").append(paramsMap.get(key)).append("&");
            }
            // Cuts the trailing & left after the last pair, then trims surrounding whitespace.
            querystring = sbParams.substring(0, sbParams.lastIndexOf("&")).trim();
        }
        return querystring;
    }
}
