/*
 * Checks what OutPackageMethodManager returns: a DefaultAdCloseStrategy for closing, the
 * AdPickStrategy class from the test sources for picking, and null for the view strategy.
 * wrapInFrameLayout returns the very view it was given.
 */
package com.android.sns.sdk;

import android.view.View;

import com.android.sns.sdk.plugs.AdPickStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutPackageMethodManagerTest {
    @Test
    public void loadsAddedClassesElseFallsBack() {
        OutPackageMethodManager manager = OutPackageMethodManager.getInstance();
        assertTrue(manager.createCloseStrategy() instanceof DefaultAdCloseStrategy);
        assertTrue(manager.createPickStrategy() instanceof AdPickStrategy);
        assertNull(manager.createViewStrategy());
        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(view, manager.wrapInFrameLayout(view));
    }
}
