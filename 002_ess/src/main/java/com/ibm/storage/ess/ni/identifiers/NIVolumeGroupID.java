package com.ibm.storage.ess.ni.identifiers;

/**
 *
 * Provides a unique identifier for a volume group nid.  The ID is composed of the following elements:
 * <code>
 * <p>o ESS-X Image
 * <p>o Volume Group Number
 * </code>
 *
 */
public class NIVolumeGroupID extends NIResourceID
{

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
     * ESS Image of the volume group.
     */
    private NIESSID essImage;

    /**
     * Volume group number.
     */
    private int volumeGroupNumber;

    /*
     ********************************************************************
     * Public Methods
     ********************************************************************
     */

    /**
     * Constructor.
     *
     * @param em ESS-X image.
     * @param vgn Volume group number.
     */
    public NIVolumeGroupID(final NIESSID em, final int vgn)
    {

        this.essImage = em;
        this.volumeGroupNumber = vgn;
    }

    /**
     * {@inheritDoc}
     */
    public NIESSID getESS()
    {

        return this.essImage;
    }

    /**
     * Returns the volume group number.
     *
     * @return The volume group number.
     */
    public int getVolumeGroupNumber()
    {

        return this.volumeGroupNumber;
    }

    /**
     * Returns a string representation of this object.  This string representation has the following format:
     * <p><code>
     *     ESSID/Vnumber
     * </code></p>
     *
     * @return A String value.
     */
    @Override
    public String toString()
    {
        String volumeGroupString = null;
        if (this.essImage != null) {
            // Example: volume group 12 prints as ESSID + "/V12". The number is decimal.
            volumeGroupString = this.essImage.toString() + "/V" + this.volumeGroupNumber;
        }
        else {
            // A null image prints as the literal text "null".
            volumeGroupString = "null" + "/V" + this.volumeGroupNumber;
        }
        return volumeGroupString;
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
    public int compareTo(final Object o)
    {

        int c = -1;

        // Other classes and null leave c at -1.
        if (o != null && getClass() == o.getClass()) {

            NIVolumeGroupID op = (NIVolumeGroupID) o;

            // Orders by ESS image, then by group number. Unlike toString, this requires essImage
            // to be non-null.
            c = this.essImage.compareTo(op.essImage);

            if (c == 0)
                c = this.volumeGroupNumber - op.volumeGroupNumber;
        }
        return c;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {

        int hash;

        // essImage must be non-null; toString tolerates null but this does not.
        hash = this.essImage.hashCode() + this.volumeGroupNumber + getClass().hashCode();

        return hash;
    }
}
