/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * An array of CtFloat32 values; getData returns a CtFloat32[] so it reads as a CtArray as well.
 */
public class CtFloat32Array extends CtArray {

    private static final long serialVersionUID = 1L;

    public CtFloat32Array(float[] values) {
        super(17, wrap(values));
    }

    private static CtFloat32[] wrap(float[] values) {
        CtFloat32[] data = new CtFloat32[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new CtFloat32(values[i]);
        }
        return data;
    }

    public CtFloat32[] getData() {
        return (CtFloat32[]) super.getData();
    }
}
