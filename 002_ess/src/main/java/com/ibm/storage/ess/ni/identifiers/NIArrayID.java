package com.ibm.storage.ess.ni.identifiers;

/**
 * This is a generic class holding the array identifier.
 */
public class NIArrayID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    private NIESSID essImage;

    private int arrayNumber;

    /**
     * Constructor Method
     *
     * @param essImage the essImage being used
     * @param arrayNumber the array number
     */
    public NIArrayID(NIESSID essImage, int arrayNumber) {
        this.essImage = essImage;
        this.arrayNumber = arrayNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Get the array number
     *
     * @return the array number
     */
    public int getArrayNumber() {
        return arrayNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // For example "ess/A3" for array 3.
        return essImage + "/A" + arrayNumber;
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

        NIArrayID compParm = (NIArrayID)compTo;

        value = essImage.compareTo(compParm.essImage);
        if (value == 0) {
            // Plain subtraction, so it can overflow for numbers far apart in sign.
            value = arrayNumber - compParm.arrayNumber;
        }

        return value;
    }

    @Override
    public int hashCode() {
        return essImage.hashCode() + arrayNumber + this.getClass().hashCode();
    }

}
