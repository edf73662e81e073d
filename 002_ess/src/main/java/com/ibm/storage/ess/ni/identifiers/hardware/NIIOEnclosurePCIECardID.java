/*
 * Identifies a PCIe card in an IO enclosure by storage facility and display ID, relying entirely
 * on NIHardwareResourceID behavior.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify IO Enclosure PCIe Card
 *
 */
public class NIIOEnclosurePCIECardID extends NIHardwareResourceID {
    private static final long serialVersionUID = 1L;

    public NIIOEnclosurePCIECardID(NIStorageFacilityID sfID,
            String displayID) {

        super(sfID, displayID);
    }
}
