/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to a persistent or dynamic attribute query for one resource.
 */
public class McQueryRsp extends McResponse {

    private final CtRsrcHandle handle;
    private final McAttribute[] attributes;

    McQueryRsp(CtRsrcHandle handle, McAttribute[] attributes, CuErrorInfo error) {
        super(error);
        this.handle = handle;
        this.attributes = attributes;
    }

    public McAttribute[] getAttributes() {
        return attributes;
    }

    public CtRsrcHandle getResourceHandle() {
        return handle;
    }
}
