/*
 * Identifies an IO enclosure by storage facility and display ID, with comparison, equality and
 * hashing inherited unchanged.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify IO Enclosure
 *
 */
public class NIIOEnclosureID extends NIHardwareResourceID {

    private static final long serialVersionUID = 1L;

    public NIIOEnclosureID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
