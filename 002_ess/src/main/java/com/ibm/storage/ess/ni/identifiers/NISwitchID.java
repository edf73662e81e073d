package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 *
 * Switch ID.
 *
 */
public class NISwitchID extends NIResourceID {

    /**
     * Logger for this class.
     */
    private static final Logger logger = NILoggerFactory
            .getLogger(NISwitchID.class);

    private String manufacturer;
    private String type;
    private String model;
    private String sequence;
    /**
     * Always null from the constructor, so getESS returns null unless something else sets it.
     */
    private NIESSID essID;

    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */

    public NISwitchID(final String mfct, final String typ, final String mdl,
            final String seq) {

        this.manufacturer = mfct;
        this.type = typ;
        this.model = mdl;
        this.sequence = seq;
        this.essID = null;
    }

    public String getManufacturer() {

        return this.manufacturer;
    }

    public String getType() {

        return this.type;
    }

    public String getModel() {

        return this.model;
    }

    public String getSequence() {

        return this.sequence;
    }

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object vId is less
     * than, equal to, or greater than the specified object vId.
     * If o not same class as this, then return -1.
     *
     * @param o
     *            Object to check.
     * @return Order of this vs o.
     */
    public int compareTo(final Object o) {

        // Stays -1 when o is null or of another class.
        int c = -1;

        if (o != null && getClass() == o.getClass()) {

            NISwitchID o2 = (NISwitchID) o;

            // Fields are compared in turn: manufacturer, type, model, sequence. Each comparison is
            // o2 against this, so non-null values sort in descending string order.
            if ((this.manufacturer != null && o2.manufacturer != null)) {

                c = o2.manufacturer.compareTo(this.manufacturer);
            } else if (manufacturer != null) {

                // When only this side has a value, this sorts first.
                c = -1;
            }

            else if (o2.manufacturer != null) {

                // When only o2 has a value, this sorts after it.
                c = 1;
            } else {

                // Two null manufacturers tie, so the later fields decide.
                c = 0;
            }

            // Later fields are consulted only while every earlier field ties.
            if (c == 0) {

                if ((this.type != null && o2.type != null)) {

                    c = o2.type.compareTo(this.type);
                } else if (this.type != null) {

                    c = -1;
                }

                else if (o2.type != null) {

                    c = 1;
                }

            }

            if (c == 0) {

                if ((this.model != null && o2.model != null)) {

                    c = o2.model.compareTo(this.model);
                } else if (this.model != null) {

                    c = -1;
                }

                else if (o2.model != null) {

                    c = 1;
                }

            }

            if (c == 0) {

                if ((this.sequence != null && o2.sequence != null)) {

                    c = o2.sequence.compareTo(this.sequence);
                } else if (this.sequence != null) {

                    c = -1;
                }

                else if (o2.sequence != null) {

                    c = 1;
                }

            }

        }

        return c;

    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {

        // A null field contributes zero. Summing the string hashes means swapping values
        // between fields gives the same hash.
        int hash = 0;

        hash = (this.manufacturer == null ? 0 : this.manufacturer.hashCode())
                + (this.type == null ? 0 : this.type.hashCode())
                + (this.model == null ? 0 : this.model.hashCode())
                + (this.sequence == null ? 0 : this.sequence.hashCode())
                + getClass().hashCode();
        return hash;
    }

    /**
     * {@inheritDoc}
     */
    public NIESSID getESS() {

        return essID;
    }
}
