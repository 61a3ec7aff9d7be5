/*
 * Creates optional ad components by reflection from class names held in GlobalConstants, so the
 * SDK runs whether or not those classes exist. Every lookup catches any Throwable and falls back.
 * The pick, view and guide factories return null, the close factory returns a
 * DefaultAdCloseStrategy, and the view wrapper returns the view it was given. A single shared
 * instance is reached through getInstance.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.sns.sdk.ab.strategy.IAdCloseStrategy;
import com.android.sns.sdk.ab.strategy.IAdGuideStrategy;
import com.android.sns.sdk.ab.strategy.IAdPickStrategy;
import com.android.sns.sdk.ab.strategy.IAdViewStrategy;
import com.android.sns.sdk.constant.GlobalConstants;

public class OutPackageMethodManager {
    private static final String TAG = "OutPackageMethodManager";

    public static final OutPackageMethodManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private OutPackageMethodManager() {

    }

    /**
     * Returns the class named by AD_CONTENTS, or null when that class cannot be loaded.
     */
    public Class<?> getAdContentsClass() {
        try {
            return Class.forName(GlobalConstants.AD_CONTENTS);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Wraps the ad view in a new instance of the GET_CONTENT_VIEW class. That class needs an
     * accessible constructor taking a Context and must be a FrameLayout. The view fills it via
     * MATCH_PARENT. The original view is returned unwrapped in three cases: loading fails, the
     * object is not a FrameLayout, or addView throws, as Android does when the view already has a
     * parent.
     */
    public View wrapInFrameLayout(View adContentsView) {
        try {
            Class<?> origCls = Class.forName(GlobalConstants.GET_CONTENT_VIEW);
            if (origCls != null) {
                Object obj = origCls.getDeclaredConstructor(Context.class).newInstance(adContentsView.getContext());
                if (obj instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) obj;
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    frameLayout.addView(adContentsView, lp);
                    return frameLayout;
                }
            }
        } catch (Throwable e) {
        }
        return adContentsView;
    }

    public IAdPickStrategy createPickStrategy() {
        try {
            Class<?> origCls = Class.forName(GlobalConstants.AD_PICK_STRATEGY);
            if (origCls != null) {
                Object obj = origCls.getDeclaredConstructor().newInstance();
                if (obj instanceof IAdPickStrategy) {
                    return (IAdPickStrategy) obj;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Unlike the other factories, this one never returns null, because its fallback is a newly
     * created default strategy.
     */
    public IAdCloseStrategy createCloseStrategy() {
        try {
            Class<?> origCls = Class.forName(GlobalConstants.AD_CLOSE_STRATEGY);
            if (origCls != null) {
                Object obj = origCls.getDeclaredConstructor().newInstance();
                if (obj instanceof IAdCloseStrategy) {
                    return (IAdCloseStrategy) obj;
                }
            }
        } catch (Throwable e) {
        }
        return new DefaultAdCloseStrategy();
    }

    public IAdViewStrategy createViewStrategy() {
        try {
            Class<?> origCls = Class.forName(GlobalConstants.AD_VIEW_STRATEGY);
            if (origCls != null) {
                Object obj = origCls.getDeclaredConstructor().newInstance();
                if (obj instanceof IAdViewStrategy) {
                    return (IAdViewStrategy) obj;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Index 0 selects the banner strategy class and 1 the native one. Any other index leaves the
     * class null and returns null.
     */
    public IAdGuideStrategy createGuideStrategy(int index) {
        try {
            Class<?> origCls = null;
            if (index == 0) {
                origCls = Class.forName(GlobalConstants.AD_BANNER_STRATEGY);
            } else if (index == 1) {
                origCls = Class.forName(GlobalConstants.AD_NATIVE_STRATEGY);
            }
            if (origCls != null) {
                Object obj = origCls.getDeclaredConstructor().newInstance();
                if (obj instanceof IAdGuideStrategy) {
                    return (IAdGuideStrategy) obj;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static class SingletonHolder {

        /**
         * Created when SingletonHolder is first initialised, which the JVM does once and
         * thread-safely on the first getInstance call.
         */
        private static volatile OutPackageMethodManager INSTANCE =
                new OutPackageMethodManager();

        private SingletonHolder() {
        }

        public static OutPackageMethodManager getInstance() {
            return INSTANCE;
        }
    }
}
