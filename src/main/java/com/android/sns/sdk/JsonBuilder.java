package com.android.sns.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    /**
     * Pairs keys and values by index; null on a JSONException.
     */
    public static JSONObject toJson(String[] keys, String[] values) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keys.length; i++) {
                object.put(keys[i], values[i]);
            }
            return object;
        } catch (JSONException e) {
            return null;
        }
    }
}
