/*
 * Process-wide holder for the latest adconf answer and a new-game flag.
 */
package com.android.sns.sdk.ab.entry;

import com.android.sns.sdk.AppInfoUtil;
import com.android.sns.sdk.base.manager.ContextManager;

public class GlobalEntryHolder {
    private static final GlobalEntryHolder INSTANCE = new GlobalEntryHolder();
    /**
     * Volatile because ServerConfig.load writes it from the background thread; null until the
     * first answer arrives.
     */
    private volatile SDKResponseEntry responseCache;
    private boolean isNewGame;

    public static GlobalEntryHolder getInstance() {
        return INSTANCE;
    }

    public SDKResponseEntry getResponseCache() {
        return responseCache;
    }

    public void setResponseCache(SDKResponseEntry responseCache) {
        this.responseCache = responseCache;
    }

    public void setIsNewGame(boolean isNewGame) {
        this.isNewGame = isNewGame;
    }

    /**
     * The thirdLogin meta-data as a number, 0 when absent.
     */
    public int useThirdLogin() {
        try {
            // "1" gives 1; an unset key reads as "", fails to parse and gives 0.
            return Integer.parseInt(AppInfoUtil.getMetaData(ContextManager.getInstance().getApplicationContext(), "thirdLogin"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
