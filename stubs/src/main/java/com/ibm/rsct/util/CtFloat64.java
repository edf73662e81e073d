/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A 64-bit floating point value.
 */
public class CtFloat64 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final double data;

    public CtFloat64(double data) {
        this.data = data;
    }

    public int getType() {
        return 7;
    }

    public double getData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
