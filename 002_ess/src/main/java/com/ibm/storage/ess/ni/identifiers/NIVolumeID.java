package com.ibm.storage.ess.ni.identifiers;

/**
 * Volume id. Represents a volumeFieldID.
 *
 */
public class NIVolumeID extends NIResourceID {

    /**
     * Min value for the volume number.
     */
    public final static int MIN_VOL_NUMBER = 0x0;

    /**
     * Max value for the volume number.
     */
    public final static int MAX_VOL_NUMBER = 0xFF;

    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;

    /*
     ********************************************************************
     * Fields
     ********************************************************************
     */

    /**
     * LSS for this volumeFieldID.
     */
    private NILSSID lss;

    /**
     * Volume number of the volumeFieldID.
     */
    private int volumeNumber;

    /**
     * Base volume number of the volumeFieldID. And invalid flag of -1.
     */
    private int baseVolumeNumber = -1;

    /*
     ********************************************************************
     * Public Methods
     ********************************************************************
     */

    /**
     * Constructor.
     *
     * @param anLSS Lss for this ID.
     *
     * @param aVolumeNumber The volume number.
     */
    public NIVolumeID(final NILSSID anLSS, final int aVolumeNumber) {

        // baseVolumeNumber stays -1 with this constructor.
        this.lss = anLSS;
        this.volumeNumber = aVolumeNumber;
    }

    /**
     * Constructor.
     *
     * @param aESSID Image for this ID.
     *
     * @param volID ID for this volume.
     */
    public NIVolumeID(final NIESSID aESSID, final String volID) {

        // Volume number from the hex digits after the first two.
        int vNum = Integer.parseInt(new String(volID.substring(2)), 16);

        // LSS number from the first two hex digits.
        int lssID = Integer.parseInt(new String(volID.substring(0, 2)), 16);

        // Example: "1A0F" gives LSS 0x1A and volume 0x0F. Non-hex text throws
        // NumberFormatException, and fewer than two characters throws
        // StringIndexOutOfBoundsException.
        this.lss = new NILSSID(aESSID, lssID);

        // baseVolumeNumber stays -1 here.
        this.volumeNumber = vNum;
    }

    /**
     * Constructor.
     *
     * @param anLSS Lss for this ID.
     *
     * @param aVolNumber The volume number.
     *
     * @param aBaseVolume The base volume number.
     */
    public NIVolumeID(final NILSSID anLSS, final int aVolNumber,
            final int aBaseVolume) {

        this.lss = anLSS;

        this.volumeNumber = aVolNumber;

        // Only this constructor sets a base volume.
        this.baseVolumeNumber = aBaseVolume;
    }

    /**
     * Gets the lss id of this volumeFieldID id.
     *
     * @return The LSS id of this ID.
     */
    public NILSSID getLSS() {

        return this.lss;
    }

    /**
     * Returns the volume number of this volume..
     *
     * @return The volume number.
     */
    public int getVolNumber() {

        return this.volumeNumber;
    }

    /**
     * Returns the base volume number of this volume.
     *
     * @return The base volume number.
     */
    public int getBaseVolumeNum() {

        return this.baseVolumeNumber;
    }

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object vId is less
     * than, equal to, or greater than the specified object vId.
     * If o not same class as this, then return -1.
     *
     * @param o Object to check.
     * @return Order of this vs o.
     */
    public int compareTo(final Object o) {

        int c = -1;

        // Other classes and null leave c at -1.
        if (o != null && getClass() == o.getClass()) {

            NIVolumeID op = (NIVolumeID) o;

            // Order by LSS first, then by volume number.
            c = this.lss.compareTo(op.lss);

            if (c == 0)
                c = this.volumeNumber - op.volumeNumber;
        }

        return c;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {

        int hash;

        // The base volume number is not part of the hash.
        hash = this.lss.hashCode() + this.volumeNumber + getClass().hashCode();

        return hash;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid() {

        // The volume number must lie within MIN_VOL_NUMBER..MAX_VOL_NUMBER.
        if ((this.volumeNumber < MIN_VOL_NUMBER)
                || (this.volumeNumber > MAX_VOL_NUMBER) || (!this.lss.isValid())) {

            return false;
        }

        return true;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return The volume id string.
     */
    public String toString() {

        String vNum = Integer.toHexString(this.volumeNumber);

        // Pads to at least two hex digits. Example: volume 5 gives "05", so the ID prints as LSS
        // text + "05".
        int numFillsNeeded = 2 - vNum.length();

        for (int i = 0; i < numFillsNeeded; i++) {

            vNum = "0" + vNum;
        }

        return this.lss.toString() + vNum;
    }

    /**
     * Return the ESS image id AKA ESS-ID.
     *
     * @return ESS-ID
     */
    public NIESSID getESS() {

        // lss must be non-null.
        return this.lss.getESS();
    }

}
