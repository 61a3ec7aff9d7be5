/*
 * Supplies the name, secret, version and channel of the mi plugin through PluginInformation. Three
 * of these are read by ReflectHelper from static fields of a class whose name is the app package
 * name plus a converted suffix, and the field names also pass through StringUtil.convert. One
 * eagerly created instance is shared through InstanceHolder.
 */
package com.android.sns.sdk.remote.plugs.ad.proxy.mi;

import com.android.sns.sdk.StringUtil;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.PluginInformation;
import com.android.sns.sdk.AppInfoUtil;

public class MiPluginInformation implements PluginInformation {

    private int version = 1;

    public static final MiPluginInformation getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String name() {
        // Looks the value up on every call with no caching. A field holding a non-String fails the
        // cast.
        return (String) ReflectHelper.Static
                .getFieldObject(AppInfoUtil.getPackageName(ContextManager.getInstance().getApplicationContext()) +
                        StringUtil.convert("LaJr0WnaQszkZcbd"),
                StringUtil.convert("QTI="));
    }

    @Override
    public String secret() {
        String en = (String) ReflectHelper.Static
                .getFieldObject(AppInfoUtil.getPackageName(ContextManager.getInstance().getApplicationContext()) +
                        StringUtil.convert("LaJr0WnaQszkZcbd"),
                        StringUtil.convert("QTE="));
        // Unlike name and version, the stored value is itself passed through StringUtil.convert
        // before it is returned.
        return StringUtil.convert(en);
    }

    @Override
    public String channel() {

        return "mi";
    }

    @Override
    public String version() {
        return (String) ReflectHelper.Static
                .getFieldObject(AppInfoUtil.getPackageName(ContextManager.getInstance().getApplicationContext()) +
                                StringUtil.convert("LaJr0WnaQszkZcbd"),
                        StringUtil.convert("QTM="));
    }

    private MiPluginInformation() {

    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, so every getInstance call returns this same
         * object.
         */
        private static volatile MiPluginInformation instance = new MiPluginInformation();

        private InstanceHolder() {

        }

        public static MiPluginInformation getInstance() {
            return instance;
        }
    }
}
