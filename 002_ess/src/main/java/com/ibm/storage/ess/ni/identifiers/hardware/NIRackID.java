/*
 * Identifies a rack by storage facility and display ID; rackNum plays no part in the inherited
 * ordering, equality or hashing.
 */
package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

public class NIRackID extends NIHardwareResourceID {
    /**
     * rackNum
     */
    private int rackNum;
    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;



    public NIRackID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }



    public int getRackNumber() {
        return rackNum;
    }

}
