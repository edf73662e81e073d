package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIExtentPoolID</code> class represents the Storage
 * Facility Image ID extended by an extent pool ID number.
 */
public class NIExtentPoolID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create a unique extent pool id
     * 
     * @param essImage ESS image this extent pool resides in
     * @param id Extent pool id (position)
     */
    public NIExtentPoolID(NIESSID essImage, int id) {
        // The ESS image must be non-null for toString, compareTo and hashCode.
        this.essImage = essImage;
        this.extentPoolNumber = id;
    }

    /**
     * Returns the ESS image this extent pool resides in
     * 
     * @return ESS image object
     */
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Gets the ID, i.e. position within this image
     * 
     * @return the id
     */
    public int getExtentPoolNumber() {
        return extentPoolNumber;
    }

    /**
     * Produce a string representation of the extent pool
     * @return the string representation
     */
    public String toString() {
        // Example: pool 2 prints as "…/P2", with the number in decimal.
        return essImage.toString() + "/P" + extentPoolNumber;
    }

    /**
     * Compare two extent pool ID's
     * @param o
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIExtentPoolID e = (NIExtentPoolID) o;

            // Ordering is by ESS image first, then extent pool number in ascending order.
            result = essImage.compareTo(e.essImage);

            if (result == 0) {
                result = extentPoolNumber - e.extentPoolNumber;
            }

            return result;
        }
        return result;
    }

    /**
     * Hash code for an extent pool
     * 
     * @return the hash code
     */
    public int hashCode() {
        return essImage.hashCode() + extentPoolNumber + getClass().hashCode();
    }

    // -- Private fields --
    private NIESSID essImage;

    private int extentPoolNumber;
}
