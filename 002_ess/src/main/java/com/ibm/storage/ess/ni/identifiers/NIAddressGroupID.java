package com.ibm.storage.ess.ni.identifiers;

public class NIAddressGroupID extends NIResourceID {

    private static final long serialVersionUID = 1L;

    private NIESSID essImage;

    private int addressGroupNumber;

    /**
     * Create an address group ID from the given ESS ID and address group number.
     * 
     * @param essID the NIESSID id
     * @param addressGroupNumber the number of the address group
     */
    public NIAddressGroupID(NIESSID essID, int addressGroupNumber) {
        this.essImage = essID;
        this.addressGroupNumber = addressGroupNumber;
    }

    /**
     * Return the ESS ID that this address group belongs to.
     */
    @Override
    public NIESSID getESS() {
        return essImage;
    }

    /**
     * Return the address group number of this address group.
     */
    public int getAddressGroupNumber() {
        return addressGroupNumber;
    }

    @Override
    public String toString() {
        return essImage.toString() + "/" + addressGroupNumber;
    }

    /**
     * Orders first by ESS, then by group number. Null or another class always compares as -1, even
     * in reverse, so the order is not symmetric for those cases.
     */
    @Override
    public int compareTo(Object compTo) {
        int value = -1;

        if (compTo == null || this.getClass() != compTo.getClass()) {
            return value;
        }

        NIAddressGroupID compParm = (NIAddressGroupID)compTo;

        value = essImage.compareTo(compParm.essImage);
        if (value == 0) {
            // Plain subtraction, so it can overflow for numbers far apart in sign.
            value = addressGroupNumber - compParm.addressGroupNumber;
        }

        return value;
    }

    @Override
    public int hashCode() {
        // Combines the ESS hash, the number and the class hash, so IDs of other classes with the
        // same ESS and number hash differently.
        return essImage.hashCode() + addressGroupNumber + this.getClass().hashCode();
    }

}
