/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * Thrown by a resource-manager call that could not be carried out at all (for example an unknown
 * or ended session, id 3, or a malformed select string).
 */
public class CuException extends Exception {

    private static final long serialVersionUID = 1L;

    private final CuErrorInfo errorData;

    public CuException(int errorId, String message) {
        super(message);
        this.errorData = new CuErrorInfo(errorId, message);
    }

    public int getErrorId() {
        return errorData.getErrorId();
    }

    public CuErrorInfo getErrorData() {
        return errorData;
    }
}
