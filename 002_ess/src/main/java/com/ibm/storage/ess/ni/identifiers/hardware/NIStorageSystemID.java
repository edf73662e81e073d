/*
 * Identifies a storage system by storage facility and display ID, hashing as the sum of both
 * hashes plus the class hash.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 *
 * Identify Storage System
 *
 */
public class NIStorageSystemID extends NIHardwareResourceID {

    private static final long serialVersionUID = 1L;

    /**
     * @param sfID
     * @param displayID
     */
    public NIStorageSystemID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
