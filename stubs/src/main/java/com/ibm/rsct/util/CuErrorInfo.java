/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

import java.io.Serializable;

/**
 * The error carried by a failed response or a thrown CuException: a numeric id and its text.
 * Ids strictly between 0xBE000000 and 0xBEFFFFFF are the interface's own result codes.
 */
public class CuErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int errorId;
    private final String errorMessage;

    public CuErrorInfo(int errorId, String errorMessage) {
        this.errorId = errorId;
        this.errorMessage = errorMessage;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String toString() {
        return "0x" + Integer.toHexString(errorId) + ": " + errorMessage;
    }
}
