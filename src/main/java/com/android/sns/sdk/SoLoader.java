/*
 * Loads a native library by its short name through System.loadLibrary.
 */
package com.android.sns.sdk;

public class SoLoader {
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
