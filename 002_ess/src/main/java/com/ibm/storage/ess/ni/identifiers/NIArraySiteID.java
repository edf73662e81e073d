package com.ibm.storage.ess.ni.identifiers;

/**
 * This class is used for holding information about array site.
 */
public class NIArraySiteID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    private NIESSID essImage;

    private int arraySiteNumber;

    /**
     * Constructor method
     * @param essImage the essImage being used
     * @param arraySiteNumber the array site number
     */
    public NIArraySiteID(NIESSID essImage, int arraySiteNumber) {
        this.essImage = essImage;
        this.arraySiteNumber = arraySiteNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Get the array site number
     *
     * @return the array site number
     */
    public int getArraySiteNumber() {
        return arraySiteNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // For example "ess/S2" for array site 2.
        return essImage.toString() + "/S" + arraySiteNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int compareTo(Object compTo) {
        int value = -1;

        if (compTo == null || this.getClass() != compTo.getClass()) {
            return value;
        }

        NIArraySiteID compParm = (NIArraySiteID)compTo;

        value = essImage.compareTo(compParm.essImage);
        if (value == 0) {
            value = arraySiteNumber - compParm.arraySiteNumber;
        }

        return value;
    }

    @Override
    public int hashCode() {
        // Combines the ESS hash, the site number and the class hash.
        return essImage.hashCode() + arraySiteNumber + this.getClass().hashCode();
    }

}
