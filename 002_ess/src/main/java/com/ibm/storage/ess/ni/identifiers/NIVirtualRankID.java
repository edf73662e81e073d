package com.ibm.storage.ess.ni.identifiers;

/**
 *
 * Provides a unique identifier for a virtual rank.  The ID is composed of the following elements:
 * <code>
 * <p>o ESS-X Image
 * <p>o Rank Number
 * </code>
 *
 */
public class NIVirtualRankID extends NIResourceID {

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
     * ESS Image of the rank.
     */
    private NIESSID essImage;

    /**
     * Rank number.
     */
    private int rankNumber;

    /*
     ********************************************************************
     * Public Methods
     ********************************************************************
     */

    /**
     * Constructor.
     *
     * @param em ESS-X image.
     * @param rn Rank number.
     */
    public NIVirtualRankID(final NIESSID em, final int rn) {

        this.essImage = em;
        this.rankNumber = rn;
    }

    /**
     * {@inheritDoc}
     */
    public NIESSID getESS() {

        return this.essImage;
    }

    /**
     * Returns the rank number.
     *
     * @return The rank number.
     */
    public int getRankNumber() {

        return this.rankNumber;
    }

    /**
     * Returns a string representation of this object.  This string representation has the following format:
     * <p><code>
     *     ESSID/VRnumber
     * </code></p>
     *
     * @return The String of the vRank ID
     */
    @Override
    public String toString() {

        // essImage must be non-null. Example: rank 3 prints as ESSID + "/VR3".
        return this.essImage.toString() + "/VR" + this.rankNumber;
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

            NIVirtualRankID op = (NIVirtualRankID) o;

            // Orders by ESS image first, then by rank number. essImage must be non-null.
            c = this.essImage.compareTo(op.essImage);

            if (c == 0)
                c = this.rankNumber - op.rankNumber;
        }
        return c;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        int hash;

        // essImage must be non-null; the rank number is added directly to the hash.
        hash = this.essImage.hashCode() + this.rankNumber + getClass().hashCode();

        return hash;
    }
}
