/*
 * Indexes the answer's gameSet object by id for lookup.
 */
package com.android.sns.sdk.ab.entry;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The server's adconf answer, with a GameSetEntry for each pair of its gameSet.
 */
public class SDKResponseEntry {
    private Map<String, GameSetEntry> gameSet = new HashMap<>();

    public SDKResponseEntry(JSONObject answer) {
        // Without a gameSet object the map stays empty, so every lookup returns null.
        JSONObject set = answer.optJSONObject("gameSet");
        if (set != null) {
            Iterator<String> keys = set.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                // optString turns a non-string value such as 1 into "1".
                gameSet.put(id, new GameSetEntry(set.optString(id)));
            }
        }
    }

    public IBaseMessageEntry getMessageEntry(String id) {
        return getGameSetEntry(id);
    }

    public GameSetEntry getGameSetEntry(String id) {
        return gameSet.get(id);
    }
}
