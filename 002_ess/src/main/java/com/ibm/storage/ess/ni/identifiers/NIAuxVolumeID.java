/*
 * Identifies an Aux volume by its ESS image and a volume number. IDs order first by ESS and then
 * by number, and print the number as at least four hex digits. isValid accepts only numbers from
 * 0x0 through 0xFFFF.
 */
package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIAuxVolumeID extends NIResourceID {
    private static final Logger logger = NILoggerFactory.getLogger(NIAuxVolumeID.class);

    public static final int MIN_VOL_NUMBER = 0x0;

    public static final int MAX_VOL_NUMBER = 0xFFFF;

    private static final long serialVersionUID = 1L;

    private NIESSID ess;

    private int volumeNumber;

    public NIAuxVolumeID(NIESSID essID, int volumeNumber) {
        this.ess = essID;
        this.volumeNumber = volumeNumber;
    }

    public int getVolNumber() {
        return volumeNumber;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public NIESSID getESS() {
        return ess;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public int compareTo(Object compTo) {
        int value = -1;

        // A null, or an object of any other class including a subclass, compares as -1.
        if (compTo == null || this.getClass() != compTo.getClass()) {
            return value;
        }

        NIAuxVolumeID compParm = (NIAuxVolumeID)compTo;

        value = ess.compareTo(compParm.ess);
        if (value == 0) {
            // Plain int subtraction; for numbers in the isValid range 0 to 0xFFFF the difference
            // cannot overflow.
            value = volumeNumber - compParm.volumeNumber;
        }

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes on the class alone, so every instance gets the same hash code whatever its ESS or
        // volume number.
        return this.getClass().hashCode();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean isValid() {
        if (volumeNumber < MIN_VOL_NUMBER || volumeNumber > MAX_VOL_NUMBER) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // For volume 0x1A, toHexString gives "1a" in lowercase, the loop prepends two zeros, and
        // the result is the ESS string followed by "/X001a"; a number above 0xFFFF runs the loop
        // zero times and prints with more than four digits.
        String hexTerm = Integer.toHexString(volumeNumber);
        StringBuffer buffer = new StringBuffer(hexTerm);

        int length = hexTerm.length();

        /*
         * Add a buffer of '0' to ensure that buffer has a length of 4
         */
        for (int i = 0; i < 4 - length; i++) {
            buffer.insert(0, '0');
        }
        return ess.toString() + "/X" + buffer.toString();
    }
}
