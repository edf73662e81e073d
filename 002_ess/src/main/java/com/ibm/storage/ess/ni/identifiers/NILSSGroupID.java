package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NILSSGroupID</code> class is used to represent an LSS
 * group within an ESS image.
 * 
 */
public class NILSSGroupID extends NIResourceID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create an LSS group ID object using a primitive integer.
     * 
     * @param essImage
     *   ESS image this LSS group is bound to.
     * @param index
     *   Index in ESS image context
     */
    public NILSSGroupID(NIESSID essImage, int index) {
        // The ESS image must be non-null for toString, compareTo and hashCode.
        this.essImage = essImage;
        lssGroupNumber = index;
    }

    /**
     * Returns the ESS image this LSS group is bound to.
     * 
     * @return The ESS Image
     */
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Accessor to obtain target internal LSS group number.
     * 
     * @return LSS Group number
     */
    public int getLSSGroupNumber() {
        return lssGroupNumber;
    }

    /**
     * Convenience method for LSS group string representation
     */
    public String toString() {
        // The group number prints in decimal with no prefix. Example: "…/3".
        return essImage.toString() + "/" + lssGroupNumber;
    }

    /**
     * Comparison method for sorting
     *
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NILSSGroupID e = (NILSSGroupID) o;
            // Ordering is by ESS image first, then LSS group number in ascending order.
            result = essImage.compareTo(e.essImage);

            if (result == 0) {
                result = lssGroupNumber - e.lssGroupNumber;
            }

            return result;
        }
        return result;
    }

    /**
     * Constant hash code
     */
    public int hashCode() {
        return essImage.hashCode() + lssGroupNumber + getClass().hashCode();
    }

    // -- Private fields --
    private NIESSID essImage;

    private int lssGroupNumber;
}
