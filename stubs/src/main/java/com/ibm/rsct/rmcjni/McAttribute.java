/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtDataType;

/**
 * A named attribute value of a resource, as sent on define and set and returned by queries.
 */
public class McAttribute {

    // The int flag the callers pass (always 0) carries no meaning here and is not kept.

    private final String name;
    private final CtDataType value;

    public McAttribute(String name, int flags, CtDataType value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CtDataType getValue() {
        return value;
    }
}
