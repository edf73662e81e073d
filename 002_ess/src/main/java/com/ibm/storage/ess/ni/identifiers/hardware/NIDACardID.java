/*
 * Identifies a DA card by storage facility and display ID; ordering, equality and hashing come
 * from NIHardwareResourceID.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify DA Card
 *
 */
public class NIDACardID extends NIHardwareResourceID {

    private static final long serialVersionUID = 1L;

    public NIDACardID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
