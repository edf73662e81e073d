/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to a set for one resource: null error attributes when every value was taken.
 */
public class McSetRsp extends McResponse {

    private final McErrorAttr[] errorAttributes;

    McSetRsp(McErrorAttr[] errorAttributes, CuErrorInfo error) {
        super(error);
        this.errorAttributes = errorAttributes;
    }

    public McErrorAttr[] getErrorAttributes() {
        return errorAttributes;
    }
}
