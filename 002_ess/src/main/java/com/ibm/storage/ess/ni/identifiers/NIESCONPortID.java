package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIESCONPortID extends NIHostPortID {
    private static final Logger logger = NILoggerFactory.getLogger(NIESCONPortID.class);

    private static final long serialVersionUID = 1L;

    private NIESSID ess;

    private int portID;

    public static final int UNKNOWN_PORTID = -1;

    /**
     * Constructor taking <code>NIESSID</code> and port ID.
     *
     * @param essID an <code>NIESSID</code>
     * @param portID an <code>int</code>
     */
    public NIESCONPortID(NIESSID essID, int portID) {
        // Sets the inherited essImage as well as the local field, so both hold the same ESS.
        this.essImage = essID;
        this.ess = essID;
        this.portID = portID;
    }

    /**
     * Returns the ESS ID for this ESCON port.
     *
     * @return a <code>NIESSID</code>
     */
    @Override
    public NIESSID getESS() {
        return ess;
    }

    /**
     * Returns the port ID for this ESCON port.
     *
     * @return an <code>int</code>
     */
    @Override
    public int getPortID() {
        return portID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object compTo) {
        int value = -1;

        if (compTo == null || this.getClass() != compTo.getClass()) {
            return value;
        }

        NIESCONPortID compParm = (NIESCONPortID)compTo;

        value = ess.compareTo(compParm.getESS());
        if (value == 0) {
            value = portID - compParm.getPortID();
        }

        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Combines the ESS hash, the port ID and the class hash.
        return ess.hashCode() + portID + this.getClass().hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        /* do not localize this string -- it's a key into a codeset */
        return "NIESCONPPortID: " + ess + ":" + portID;
    }
}
