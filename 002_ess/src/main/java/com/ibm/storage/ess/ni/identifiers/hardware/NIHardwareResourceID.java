package com.ibm.storage.ess.ni.identifiers.hardware;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

/**
 * Identifies a hardware resource by storage facility and display ID.
 *
 */

public class NIHardwareResourceID extends NIResourceID {

    /**
     * Storage Facility.
     */
    protected NIStorageFacilityID sfID;

    /**
     * displayID which can be used to access details of parent or child
     * elements.
     */
    protected String displayID;

    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both fields null for subclasses to set.
     */
    public NIHardwareResourceID() {
        super();
    }

    /**
     * Constructor.
     *
     * @param sfID
     *            : Storage facility of display ID. Both sfID and DisplayID
     *            uniquely identify same resource.
     * @param displayID
     *            : DisplayID
     */

    public NIHardwareResourceID(NIStorageFacilityID sfID, String displayID) {
        super();
        this.sfID = sfID;
        this.displayID = displayID;
    }

    /**
     * Get SF ID
     *
     * @return Storage Facility
     */
    public NIStorageFacilityID getSF() {
        return this.sfID;
    }

    /**
     * Get DisplayID
     *
     * @return DisplayID
     */
    public String getDisplayID() {
        return this.displayID;
    }

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object vId is less
     * than, equal to, or greater than the specified object vId. If o not same
     * class as this, then return -1.
     *
     * @param o
     *            Object to check.
     * @return Order of this vs o.
     */
    public int compareTo(final Object o) {

        int c = -1;

        // Other classes and null leave c at -1. The exact class is required, so different hardware
        // kinds never compare equal.
        if (o != null && getClass() == o.getClass()) {

            NIHardwareResourceID op = (NIHardwareResourceID) o;

            // Order by storage facility first, then by display ID.
            if (sfID != null && op.getSF() != null) {
                c = sfID.compareTo(op.getSF());
            } else if (sfID == null) {
                // A null facility sorts first; two null facilities compare equal.
                c = (op.getSF() == null) ? 0 : -1;
            } else
                c = 1;
            if (c == 0) {
                if (displayID != null && op.getDisplayID() != null) {
                    // Display IDs are compared as strings, so "10" sorts before "9".
                    c = displayID.compareTo(op.getDisplayID());
                } else if (displayID == null) {
                    // A null display ID sorts first; two null display IDs compare equal.
                    c = (op.getDisplayID() == null) ? 0 : -1;
                } else
                    c = 1;
            }
        }

        return c;

    }

    /**
     * Compares for equality
     *
     * @param o
     *            : Object
     * @return true if o is the same class with equal SF and display ID.
     */
    @Override
    public boolean equals(Object o) {

        boolean result = false;
        // The exact class must match, as in compareTo.
        if ((o != null) && (o.getClass().equals(getClass()))) {
            NIHardwareResourceID op = (NIHardwareResourceID) o;
            // A null facility never equals anything, not even itself.
            if ((this.sfID != null) && this.sfID.equals(op.getSF())
                    && op.getDisplayID() != null
                    && op.getDisplayID().equals(this.displayID)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Get hash code for this component.
     *
     * @return Hashcode
     */

    @Override
    public int hashCode() {
        int sfHashCode = 0;
        int hash;
        if (sfID != null)
            sfHashCode = sfID.hashCode();

        // A null facility or display ID contributes 0.
        hash = sfHashCode + (this.displayID == null ? 0 : this.displayID.hashCode()) + getClass().hashCode();

        return hash;
    }

    /**
     * Return the ESS image id AKA ESS-ID.
     *
     * @return ESS-ID
     */
    public NIESSID getESS() {
        if (sfID != null) {
            return sfID.getESS();
        } else {
            return null;
        }

    }

    /**
     * toString
     */
    public String toString() {
        // Uses the simple class name. Example: "NIRackID[sf/displayID]".
        String[] components = this.getClass().getName().split("\\.");
        int numComponents = components.length;
        return components[numComponents-1]+"["+sfID+"/"+displayID+"]";

    }
}
