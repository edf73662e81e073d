/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to an enumeration: the handles that match the select string, null when none match.
 */
public class McEnumResourcesRsp extends McResponse {

    private final CtRsrcHandle[] handles;

    McEnumResourcesRsp(CtRsrcHandle[] handles, CuErrorInfo error) {
        super(error);
        this.handles = handles;
    }

    public CtRsrcHandle[] getResourceHandles() {
        return handles;
    }
}
