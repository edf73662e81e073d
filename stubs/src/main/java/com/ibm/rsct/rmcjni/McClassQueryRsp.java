/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to a class attribute query.
 */
public class McClassQueryRsp extends McResponse {

    private final McAttribute[] attributes;

    McClassQueryRsp(McAttribute[] attributes, CuErrorInfo error) {
        super(error);
        this.attributes = attributes;
    }

    public McAttribute[] getAttributes() {
        return attributes;
    }
}
