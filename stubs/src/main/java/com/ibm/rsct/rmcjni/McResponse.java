/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CuErrorInfo;

/**
 * Base of every per-resource response: either success or one error.
 */
public class McResponse {

    private final CuErrorInfo error;

    McResponse(CuErrorInfo error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    public CuErrorInfo getError() {
        return error;
    }

    public String getErrorMessage() {
        return error == null ? "" : error.getErrorMessage();
    }
}
