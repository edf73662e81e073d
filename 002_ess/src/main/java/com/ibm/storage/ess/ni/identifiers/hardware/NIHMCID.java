/*
 * Identifies a hardware management console by storage facility and display ID, using
 * NIHardwareResourceID for ordering and equality.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 *
 * Hardware Management Console
 *
 */
public class NIHMCID extends NIHardwareResourceID {
    private static final long serialVersionUID = 1L;

    public NIHMCID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
