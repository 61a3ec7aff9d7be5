/*
 * Stand-in for the MSA OAID SDK (1.x build): told whether the device gives an OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier idSupplier);
}
