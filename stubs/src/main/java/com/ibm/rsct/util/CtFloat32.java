/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A 32-bit floating point value.
 */
public class CtFloat32 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final float data;

    public CtFloat32(float data) {
        this.data = data;
    }

    public int getType() {
        return 6;
    }

    public float getData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
