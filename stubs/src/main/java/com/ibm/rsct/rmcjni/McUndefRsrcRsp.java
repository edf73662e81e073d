/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CuErrorInfo;

/**
 * Answer to an undefine of one resource.
 */
public class McUndefRsrcRsp extends McResponse {

    public McUndefRsrcRsp() {
        super(null);
    }

    McUndefRsrcRsp(CuErrorInfo error) {
        super(error);
    }
}
