/*
 * Identifies a battery service module by storage facility and display ID, inheriting comparison,
 * equality, hashing and display from NIHardwareResourceID.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify BSM (battery service module)
 *
 */
public class NIBatteryServiceModuleID extends NIHardwareResourceID {
    private static final long serialVersionUID = 1L;

    public NIBatteryServiceModuleID(NIStorageFacilityID sfID,
            String displayID) {
        super();
        this.sfID = sfID;
        this.displayID = displayID;
    }
}
