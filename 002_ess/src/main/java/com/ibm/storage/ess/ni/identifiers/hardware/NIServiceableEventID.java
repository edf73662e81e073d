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
     * Serviceable event IDs are ordered by serviceable event number.
     *
     * @param o
     *            Object to check.
     * @return negative, zero or positive as this event number sorts before, equal to or after the other
     */
    public int compareTo(final Object o) {
        // Objects of other types tie, as before.
        if (!(o instanceof NIServiceableEventID)) {
            return 0;
        }
        String other = ((NIServiceableEventID) o).seNum;
        if (this.seNum == null || other == null) {
            return this.seNum == null ? (other == null ? 0 : -1) : 1;
        }
        return this.seNum.compareTo(other);
    }

    @Override
    public int hashCode() {
        // Equal event numbers hash alike, as compareTo orders by them.
        return (this.seNum == null) ? 0 : this.seNum.hashCode();
    }

    @Override
    public NIESSID getESS() {
        // sfID must be non-null, unlike in the hardware base class.
        return this.sfID.getESS();
    }

}
