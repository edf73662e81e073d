/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtFloat64 values; getData returns a CtFloat64[] so it reads as a CtArray as well.
 */
public class CtFloat64Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtFloat64Array(double[] values) {
        super(18, wrap(values));
    }

    private static CtFloat64[] wrap(double[] values) {
        CtFloat64[] data = new CtFloat64[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtFloat64(values[i]);
        }
        return data;
    }

    public CtFloat64[] getData() {
        return (CtFloat64[]) super.getData();
    }
}
