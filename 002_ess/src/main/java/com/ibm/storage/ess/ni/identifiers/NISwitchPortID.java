package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 *
 * Switch port ID.
 *
 */
public class NISwitchPortID extends NIResourceID {

    /**
     * Logger for this class.
     */
    private static final Logger logger = NILoggerFactory
            .getLogger(NISwitchPortID.class);

    /**
     * Class version id for serialization.
     */
    private static final long serialVersionUID = 1L;

    private NISwitchID switchID;
    /**
     * Signed byte, so port values of 0x80 and above are stored as negatives.
     */
    private byte port;

    public NISwitchPortID(NISwitchID switchID, byte port) {

        this.switchID = switchID;
        this.port = port;
    }

    public NISwitchID getSwitch() {

        return this.switchID;
    }

    public byte getPort() {

        return this.port;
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

        int c = -1;

        if (o != null && getClass() == o.getClass()) {

            NISwitchPortID op = (NISwitchPortID) o;

            // Order by switch first, then by port number.
            c = this.switchID.compareTo(op.switchID);

            // Byte difference stays within -255..255, so it cannot overflow. Example: port 5
            // against port 3 gives 2.
            if (c == 0)
                c = this.port - op.port;
        }

        return c;

    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {

        int hash;

        // switchID must be non-null. The byte is widened with its sign before it is added.
        hash = this.switchID.hashCode() + this.port + getClass().hashCode();
        return hash;
    }

    /**
     * {@inheritDoc}
     */
    public NIESSID getESS() {

        // Delegates to the switch, whose ESS may be null.
        return this.getSwitch().getESS();
    }
}
