/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to a define: the handle of the new resource, or an error.
 */
public class McDefRsrcRsp extends McResponse {

    private final CtRsrcHandle handle;

    McDefRsrcRsp(CtRsrcHandle handle, CuErrorInfo error) {
        super(error);
        this.handle = handle;
    }

    public CtRsrcHandle getResourceHandle() {
        return handle;
    }
}
