package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIIOPortID</code> class represents an ESS image and an
 * arbitrary interface.
 * 
 */
public class NIIOPortID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    // Default constructor
    public NIIOPortID() {
    }

    // -- Public API --
    /**
     * Create a generic I/O port ID
     * 
     * @param essImage ESS image this port is bound to
     * @param portNumber Port number of the interface
     */
    public NIIOPortID(NIESSID essImage, int portNumber) {
        // The no-argument constructor leaves essImage null, so toString, compareTo and hashCode
        // then fail.
        this.essImage = essImage;
        this.interfaceID = portNumber;
    }

    /**
     * Returns the ESS image this port is bound to
     * 
     * @return ESS object
     */
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Returns the interface (port) identifier relative to the ESS
     * image.
     * 
     * @return the interface identifier
     */
    public int getInterfaceIdentifier() {
        return interfaceID;
    }

    /**
     * A generic unique string representation of an I/O port
     */
    public String toString() {
        // The interface number prints in hex. Example: 0x1A appears as "/I1a".
        return essImage.toString() + "/I" + Integer.toHexString(interfaceID);
    }

    /**
     * Comparison method
     *
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIIOPortID e = (NIIOPortID) o;
            // Ordering is by ESS image first, then interface id in ascending order. An object of
            // another class gives -1.
            result = essImage.compareTo(e.essImage);

            if (result == 0) {
                result = interfaceID - e.interfaceID;
            }

            return result;
        }
        return result;
    }

    /**
     * Generic hashcode for this object
     * @return the hash code
     */
    public int hashCode() {
        return essImage.hashCode() + interfaceID + getClass().hashCode();
    }

    // -- Private fields --
    protected NIESSID essImage;

    private int interfaceID;
}
