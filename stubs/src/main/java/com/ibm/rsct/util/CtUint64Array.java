/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtUint64 values; getData returns a CtUint64[] so it reads as a CtArray as well.
 */
public class CtUint64Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtUint64Array(long[] values) {
        super(16, wrap(values));
    }

    private static CtUint64[] wrap(long[] values) {
        CtUint64[] data = new CtUint64[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtUint64(values[i]);
        }
        return data;
    }

    public CtUint64[] getData() {
        return (CtUint64[]) super.getData();
    }
}
