/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An unsigned 64-bit value, held in a long as the native layer hands it over.
 */
public class CtUint64 extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final long data;

    public CtUint64(long data) {
        this.data = data;
    }

    public int getType() {
        return 5;
    }

    public long getJniData() {
        return data;
    }

    public String toString() {
        return String.valueOf(data);
    }
}
