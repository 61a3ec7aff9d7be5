package com.android.sns.sdk;

/**
 * What a channel plug-in tells about itself.
 */
public interface PluginInformation {
    String name();

    String secret();

    String channel();

    String version();
}
