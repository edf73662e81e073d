/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A signed 32-bit value.
 */
public class CtInt32 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final int data;

    public CtInt32(int data) {
        this.data = data;
    }

    public int getType() {
        return 2;
    }

    public int getData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
