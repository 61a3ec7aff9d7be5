/*
 * Sends synchronous HTTP POSTs to the serverUrl meta-data, and fire-and-forget event reports built
 * on them. The report methods build their params on the caller's thread and queue the POST on
 * SDKTaskManager's single background thread, so reports go out one at a time in call order. post
 * itself blocks and must run off the main thread, because Android forbids network access there.
 */
package com.android.sns.sdk.base.net;

import android.content.Context;

import com.android.sns.sdk.AppInfoUtil;
import com.android.sns.sdk.RequestParamsBuilder;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.util.SDKLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * Reports events to the server, and POSTs every request the SDK makes to it.
 */
public class ProgressReport {
    private static final String TAG = "ProgressReport";

    public static void reportCustomEvent(final Context context, String key, String value) {
        final LinkedHashMap<String, String> params = RequestParamsBuilder.buildEventParams(context, key, "", "", value, "");
        SDKTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(context, params);
            }
        });
    }

    /**
     * Sends the point as the event key with an empty value.
     */
    public static void reportCustomEventNewPoint(Context context, String point) {
        reportCustomEvent(context, point, "");
    }

    /**
     * POSTs the encoded params to the serverUrl meta-data. The answer's body, or null when the
     * request failed.
     */
    public static String post(Context context, LinkedHashMap<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppInfoUtil.getMetaData(context, "serverUrl")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each give up after 5 seconds, which lands in the IOException
            // branch and returns null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            OutputStream out = connection.getOutputStream();
            out.write(RequestParamsBuilder.encodeParams(params).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SDKLog.w(TAG, params.get("api") + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            SDKLog.w(TAG, params.get("api") + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return.
                connection.disconnect();
            }
        }
    }
}
