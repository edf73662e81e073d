/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer of a resource action: the records it returned, or an error.
 */
public class McActionRsp extends McResponse {

    private final CtStructuredData[] data;

    McActionRsp(CtStructuredData[] data, CuErrorInfo error) {
        super(error);
        this.data = data;
    }

    public CtStructuredData[] getData() {
        return data;
    }
}
