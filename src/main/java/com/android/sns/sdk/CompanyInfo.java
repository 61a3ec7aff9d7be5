/*
 * Picks the company name to show, letting the app's companyName meta-data override the caller's
 * default.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.util.StringUtil;

public class CompanyInfo {
    /**
     * The app's companyName meta-data when set, else name.
     */
    public static String resolve(String name) {
        // Needs ContextManager's application context to be set first, which
        // SNSApplication.onCreate does before anything else.
        String companyName = AppInfoUtil.getMetaData(ContextManager.getInstance().getApplicationContext(), "companyName");
        return StringUtil.isNotEmptyString(companyName) ? companyName : name;
    }
}
