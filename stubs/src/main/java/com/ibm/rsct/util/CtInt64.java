/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * A signed 64-bit value.
 */
public class CtInt64 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final long data;

    public CtInt64(long data) {
        this.data = data;
    }

    public int getType() {
        return 4;
    }

    public long getData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
