/*
 * Marker interface for ad close strategies; it declares no methods.
 */
package com.android.sns.sdk.ab.strategy;

public interface IAdCloseStrategy {
}
