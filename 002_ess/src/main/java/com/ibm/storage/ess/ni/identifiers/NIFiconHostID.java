package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIFiconHostID</code> class describes an instance of a
 * FICON host, identified within the context of an ESS image.
 */
public class NIFiconHostID extends NIHostID {
    /**
     * Generated serial UID
     */
    private static final long serialVersionUID = 1;

    /**
     * Create an instance of a FICON host
     * 
     * @param essID ESS image this FICON host is bound to
     * @param id The unique FICON identifier in the ESS image context
     */
    public NIFiconHostID(NIESSID essID, int id) {
        // The ESS image must be non-null for compareTo, toString and hashCode.
        this.essID = essID;
        this.ficonHost = id;
    }

    /**
     * Returns the ESS image this FICON host is bound to
     * 
     * @return ESS object
     */
    public NIESSID getESS() {
        return essID;
    }

    /**
     * Returns the FICON host identifier
     * 
     * @return FICON host identifier
     */
    public int getFiconHost() {
        return ficonHost;
    }
    
    public int getHostIdentifier() {
        // Returns the same value as getFiconHost; compareTo uses this to read the other host's id.
        return ficonHost;
    }

    /**
     * Compare two unique identifiers.
     * 
     * @param o Object to compare to
     * @return negative, zero or positive
     */
    public int compareTo(Object o) {
        int result = -1;

        if (o != null && this.getClass() == o.getClass()) {
            NIFiconHostID e = (NIFiconHostID) o;
            // Ordering is by ESS image first, then FICON host id in ascending order.
            result = essID.compareTo(e.getESS());

            if (result == 0) result = ficonHost - e.getHostIdentifier();

            return result;
        }
        return result;
    }

    /**
     * Unique string representation for the FICON host
     * 
     * @return unique string representation
     */
    public String toString() {
        return essID.toString() + "/F" + ficonHost;
    }

    /**
     * Hash code for the FICON host
     * 
     * @return the hash code
     */
    public int hashCode() {
        return essID.hashCode() + ficonHost + getClass().hashCode();
    }

    // -- Private fields --
    private NIESSID essID;

    private int ficonHost;
}
