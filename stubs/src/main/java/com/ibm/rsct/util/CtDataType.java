/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

import java.io.Serializable;

/**
 * Base of every typed value the resource-manager API carries in attributes, selects and action
 * data. getType() returns the type code: 1 none, 2 Int32, 3 Uint32, 4 Int64, 5 Uint64, 6 Float32,
 * 7 Float64, 8 String, 9 Binary, 10 resource handle, 11 structured data, 13..18 arrays of the
 * numeric types, 19..22 arrays of strings, binaries, handles and structured data.
 */
public abstract class CtDataType implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract int getType();
}
