/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CuErrorInfo;

/**
 * One attribute a set could not apply, with the reason.
 */
public class McErrorAttr {

    private final String attributeName;
    private final CuErrorInfo error;

    McErrorAttr(String attributeName, CuErrorInfo error) {
        this.attributeName = attributeName;
        this.error = error;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public CuErrorInfo getError() {
        return error;
    }
}
