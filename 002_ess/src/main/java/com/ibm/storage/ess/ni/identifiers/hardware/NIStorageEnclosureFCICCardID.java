package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify FCIC Card of a Storage Enclosure
 *
 */
public class NIStorageEnclosureFCICCardID extends NIHardwareResourceID {

    private static final long serialVersionUID = 1L;

    /**
     * @param sfID
     * @param displayID
     */
    public NIStorageEnclosureFCICCardID(NIStorageFacilityID sfID, String displayID) {
        // Identity comes only from the facility and display ID.
        super(sfID, displayID);
    }

}
