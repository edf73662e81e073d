/*
 * Identifies an RPC card by storage facility and display ID, ordered first by facility and then by
 * display ID as inherited.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

public class NIRPCCardID extends NIHardwareResourceID {

    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;

    public NIRPCCardID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
