/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtInt32 values; getData returns a CtInt32[] so it reads as a CtArray as well.
 */
public class CtInt32Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtInt32Array(int[] values) {
        super(13, wrap(values));
    }

    private static CtInt32[] wrap(int[] values) {
        CtInt32[] data = new CtInt32[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtInt32(values[i]);
        }
        return data;
    }

    public CtInt32[] getData() {
        return (CtInt32[]) super.getData();
    }
}
