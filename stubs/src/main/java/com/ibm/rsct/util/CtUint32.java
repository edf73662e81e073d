/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An unsigned 32-bit value, held in an int as the native layer hands it over.
 */
public class CtUint32 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final int data;

    public CtUint32(int data) {
        this.data = data;
    }

    public int getType() {
        return 3;
    }

    public int getJniData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
