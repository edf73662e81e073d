/*
 * Identifies a drive by storage facility and display ID; only those two inherited fields take part
 * in its ordering, equality and hashing.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 *
 * Identify Drive
 *
 */
public class NIDriveID extends NIHardwareResourceID {
    private NIArraySiteID arrSiteID;
    private static final long serialVersionUID = 1L;

    public NIDriveID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
