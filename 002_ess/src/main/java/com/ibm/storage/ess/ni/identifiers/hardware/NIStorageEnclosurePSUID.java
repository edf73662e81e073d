package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify Power-Supply of a Storage Enclosure
 *
 */
public class NIStorageEnclosurePSUID extends NIHardwareResourceID {

    private static final long serialVersionUID = 1L;

    /**
     * @param sfID
     * @param displayID
     */
    public NIStorageEnclosurePSUID(NIStorageFacilityID sfID, String displayID) {
        // Identity comes only from the facility and display ID.
        super(sfID, displayID);
    }

}
