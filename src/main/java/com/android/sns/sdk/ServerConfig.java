package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.util.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's adconf answer. There is no instance until the answer arrived.
 */
public class ServerConfig {
    private static final String TAG = "ServerConfig";
    private static volatile ServerConfig instance;
    private JSONObject config;

    private ServerConfig(JSONObject config) {
        this.config = config;
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    /**
     * A value of the answer's config object, null when absent.
     */
    public String getValue(String key) {
        return config == null || !config.has(key) ? null : config.optString(key);
    }

    /**
     * Requests the configuration in the background. A failed request is logged and changes nothing.
     */
    public static void load(final Context context) {
        SDKTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String answer = ProgressReport.post(context, RequestParamsBuilder.buildAdConfParams(context));
                if (answer == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(answer);
                    GlobalEntryHolder.getInstance().setResponseCache(new SDKResponseEntry(json));
                    instance = new ServerConfig(json.optJSONObject("config"));
                    SDKLog.i(TAG, "adconf " + answer);
                } catch (JSONException e) {
                    SDKLog.e(TAG, "adconf answer " + e);
                }
            }
        });
    }
}
