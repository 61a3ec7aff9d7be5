/*
 * Default close strategy that adds nothing to the empty interface.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.ab.strategy.IAdCloseStrategy;

public class DefaultAdCloseStrategy implements IAdCloseStrategy {
}
