/*
 * Stand-in for the MSA OAID SDK (1.x build): what a device tells of its OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    boolean isSupported();
}
