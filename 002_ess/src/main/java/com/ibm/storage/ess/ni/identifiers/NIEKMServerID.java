/*
 * Identifies an EKM server by a number alone, with no ESS image, so getESS returns null; IDs order
 * by that number and print as "KS" followed by it.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NIEKMServerID extends NIResourceID {
    private static final long serialVersionUID = 1L;

    private int ekmNumber;

    public NIEKMServerID(int ekmNumber) {
        this.ekmNumber = ekmNumber;
    }

    @Override
    public NIESSID getESS() {
        return null;
    }

    @Override
    public int compareTo(Object compTo) {
        int value = -1;

        // A null, or an object of any other class, compares as -1.
        if (compTo == null || this.getClass() != compTo.getClass()) {
            return value;
        }

        NIEKMServerID compParm = (NIEKMServerID)compTo;

        value = ekmNumber - compParm.getEKMNumber();

        return value;
    }

    public int getEKMNumber() {
        return ekmNumber;
    }

    @Override
    public String toString() {
        /* do not localize this string -- it's a key into a codeset */
        return "KS" + ekmNumber;
    }

    @Override
    public int hashCode() {
        // A fixed string's hash plus the number, so two IDs whose compareTo gives 0 also hash
        // alike.
        return new String("NIEKMServer").hashCode() + this.getEKMNumber();
    }
}
