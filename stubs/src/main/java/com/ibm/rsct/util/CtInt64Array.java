/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtInt64 values; getData returns a CtInt64[] so it reads as a CtArray as well.
 */
public class CtInt64Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtInt64Array(long[] values) {
        super(15, wrap(values));
    }

    private static CtInt64[] wrap(long[] values) {
        CtInt64[] data = new CtInt64[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtInt64(values[i]);
        }
        return data;
    }

    public CtInt64[] getData() {
        return (CtInt64[]) super.getData();
    }
}
