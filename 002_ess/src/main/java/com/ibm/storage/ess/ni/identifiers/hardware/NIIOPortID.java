/*
 * Identifies an IO port by storage facility and display ID; inherited ordering, equality and
 * hashing use only those two values.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify IO Port
 *
 */
public class NIIOPortID extends NIHardwareResourceID {
    private NIHACardID haCardID;
    private int interfaceID;
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param sfID
     * @param displayID
     */
    public NIIOPortID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
