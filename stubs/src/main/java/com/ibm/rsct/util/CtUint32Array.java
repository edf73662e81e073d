/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtUint32 values; getData returns a CtUint32[] so it reads as a CtArray as well.
 */
public class CtUint32Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtUint32Array(int[] values) {
        super(14, wrap(values));
    }

    private static CtUint32[] wrap(int[] values) {
        CtUint32[] data = new CtUint32[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtUint32(values[i]);
        }
        return data;
    }

    public CtUint32[] getData() {
        return (CtUint32[]) super.getData();
    }
}
