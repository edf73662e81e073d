/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

import java.util.Arrays;

/**
 * An array value. The type code tells the element type (13..18 numeric arrays, which have their
 * own subclasses, 19 strings, 20 binaries, 21 handles, 22 structured data). getData returns the
 * very array given, so its runtime element type (for example CtString[]) is kept.
 */
public class CtArray extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final int type;
    private final CtDataType[] data;

    public CtArray(int type, CtDataType[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public CtDataType[] getData() {
        return data;
    }

    public String toString() {
        return Arrays.toString(data);
    }
}
