package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIEncryptionGroupID</code> class represents the unique
 * identifier of an encryption group.
 */
public class NIEncryptionGroupID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create an encryption group object
     * 
     * @param essID ESS image this encryption group is bound to
     * @param id ID of this encryption group.
     */
    public NIEncryptionGroupID(NIESSID essID, int id) {
        // The ESS image is stored as given; compareTo needs it to be non-null.
        this.ess = essID;
        this.id = id;
    }


    /**
     * Returns the ESS object
     * 
     * @return ESS object
     */
    public NIESSID getESS() {
        return ess;
    }

    /**
     * Returns the unique identifier of this encryption group
     * 
     * @return the encryption group id
     */
    public int getID() {
        return id;
    }

    /**
     * Comparison method
     *
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIEncryptionGroupID e = (NIEncryptionGroupID) o;
            // Ordering is by ESS image first, then group id in ascending order. An object of
            // another class, or null, gives -1.
            result = ess.compareTo(e.ess);
            
            if (result == 0) result = id - e.id;

            return result;
        }
        return result;
    }

    /**
     * Return hashcode for object
     */
    public int hashCode() {
        return ess.hashCode() + id + getClass().hashCode();
    }

    /**
     * String representation of object
     */
    public String toString() {
        // Example: group 3 of IBM.2107-7512345 prints as "IBM.2107-7512345/EG3".
        return ess + "/EG" + id;
    }

    // -- Private fields --
    private NIESSID ess;
    private int id;
}
