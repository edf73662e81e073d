/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by com.ibm.rsct.rmcjni.McRegistry).
 */
package com.ibm.rsct.util;

/**
 * Identifies one resource of one resource class. Two handles are equal when they name the same
 * class and number, so handles serve as map keys and can be matched between query responses.
 */
public class CtRsrcHandle extends CtDataType {

    private static final long serialVersionUID = 1L;

    private final String resourceClass;
    private final long id;

    public CtRsrcHandle(String resourceClass, long id) {
        this.resourceClass = resourceClass;
        this.id = id;
    }

    public int getType() {
        return 10;
    }

    /** The printable form of the handle: class name and resource number. */
    public String getData() {
        return resourceClass + "#" + id;
    }

    public String getResourceClass() {
        return resourceClass;
    }

    public long getId() {
        return id;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CtRsrcHandle)) {
            return false;
        }
        CtRsrcHandle h = (CtRsrcHandle) o;
        return id == h.id && resourceClass.equals(h.resourceClass);
    }

    public int hashCode() {
        return resourceClass.hashCode() * 31 + (int) (id ^ (id >>> 32));
    }

    public String toString() {
        return getData();
    }
}
