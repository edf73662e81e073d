/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

import java.util.Arrays;

/**
 * An ordered record of values, used for action input and action replies.
 */
public class CtStructuredData extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final CtDataType[] data;

    public CtStructuredData(CtDataType[] data) {
        this.data = data;
    }

    public int getType() {
        return 11;
    }

    public int getElementCount() {
        return data == null ? 0 : data.length;
    }

    /** Element i; an index outside the record throws ArrayIndexOutOfBoundsException. */
    public CtDataType getData(int i) {
        return data[i];
    }

    public CtDataType[] getData() {
        return data;
    }

    public String toString() {
        return Arrays.toString(data);
    }
}
