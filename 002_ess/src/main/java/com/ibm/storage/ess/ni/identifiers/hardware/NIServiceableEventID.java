package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 *
 * Holds ID for serviceable event number.
 *
 */
public class NIServiceableEventID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    private NIStorageFacilityID sfID;

    /**
     * Serviceable event number.
     */
    private String seNum;

    /**
     * Constructor.
     *
     * @param sfID
     *            : Storage facility of the event
     * @param seNum
     *            : Serviceable event number
     */

    public NIServiceableEventID(NIStorageFacilityID sfID, String seNum) {
        this.seNum = seNum;
        this.sfID = sfID;
    }

    /**
     * Get SF ID
     *
     * @return Storage Facility
     */
    public NIStorageFacilityID getSFID() {
        return this.sfID;
    }

    /**
     * Get serviceable event number
     *
     * @return Serviceable event number
     */
    public String getEventNum() {
        return this.seNum;
    }

    /**
     * Serviceable event IDs have no ordering; always returns 0.
     *
     * @param o
     *            Object to check.
     * @return 0
     */
    public int compareTo(final Object o) {
        // Every pair ties, so sorting keeps the input order and sorted sets keep only one event.
        return 0;
    }

    @Override
    public NIESSID getESS() {
        // sfID must be non-null, unlike in the hardware base class.
        return this.sfID.getESS();
    }

}
