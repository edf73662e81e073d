package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identify HA Card
 *
 */
public class NIHACardID extends NIHardwareResourceID {
    private static final long serialVersionUID = 1L;

    /**
     * The container (enclosure) for this card.
     */
    private NIIOEnclosureID containerEnclosure;

    /**
     * Constructor
     *
     * @param sfID
     *            : Holds sfID
     * @param displayID
     *            : DisplayID
     */
    public NIHACardID(NIStorageFacilityID sfID, String displayID) {
        super(sfID, displayID);
    }
}
