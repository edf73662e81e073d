/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A character string value; the no-argument form is the empty string.
 */
public class CtString extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final String data;

    public CtString() {
        this("");
    }

    public CtString(String data) {
        this.data = data;
    }

    public int getType() {
        return 8;
    }

    public String getData() {
        return data;
    }

    public String toString() {
        return data;
    }
}
