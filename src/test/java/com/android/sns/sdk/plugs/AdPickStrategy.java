package com.android.sns.sdk.plugs;

import com.android.sns.sdk.ab.strategy.IAdPickStrategy;

/** An app's own pick strategy, under its GlobalConstants name. */
public class AdPickStrategy implements IAdPickStrategy {
}
