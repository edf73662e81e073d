package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIDVDRAMFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * NIDVDRAMFRUImpl 
 */
public class NIDVDRAMFRUImpl extends NIFRUImpl implements NIDVDRAMFRU {
    
    private static final long serialVersionUID = 1L;

    /***************************************************************************
     * Constructor for the NIDVDRAMFRU resource.
     **************************************************************************/
    public NIDVDRAMFRUImpl(NIFRUID id, String rackNumber, int state, int fruType, int serverID, int fruEnclNumber) {
        // The superclass must set up id first, because the type is set on it after the local
        // fields are assigned.
        super(id, rackNumber, state, fruType);
        this.serverID = serverID;
        this.fruEnclNumber = fruEnclNumber;
        id.setType(NIDVDRAMFRU.class);
    }
    
    /***************************************************************************
     * Constructor.  This constructor takes no arguments, and is needed
     * by the serialization process.
     **************************************************************************/
    public NIDVDRAMFRUImpl() {
        // This constructor relies on the inherited id already being non-null once the superclass
        // no-arg constructor has run. serverID and fruEnclNumber stay 0.
        id.setType(NIDVDRAMFRU.class);
    } /* --- end NIDVDRAMFRUImpl() --- */

    /***************************************************************************
     * NIDVDRAMFRU method
     * @see com.ibm.storage.ess.ni.application.resource.NIDVDRAMFRU#getServerID()
     * @return int - The server ID associated with the DVDRAM
     **************************************************************************/
    public int getServerID() {
        return serverID;
    } /* --- end getServerID() --- */
        
    /***************************************************************************
     * NIDVDRAMFRU method
     * @see com.ibm.storage.ess.ni.application.resource.NIDVDRAMFRU#getFRUEnclosureNumber()
     * @return int - The FRU enclosure number
     **************************************************************************/
    public int getFRUEnclosureNumber() {
        return fruEnclNumber;
    } /* --- end getFRUEnclosureNumber() --- */
        
/**
 * Returns a string containing a formatted listing of the property values.
 */
public String toString() {
    // id is listed twice in the output, and fruType is not listed.
    StringBuffer data = new StringBuffer("NIDVDRAMFRU: [");
    data.append("id = "          + this.id          + ", ");
    data.append("rackNumber = "      + this.rackNumber       + ", ");
    data.append("state = "      + this.state       + ", ");
    data.append("id = "     + this.id  + ", ");
    data.append("serverID = "          + this.serverID      + ", ");
    data.append("fruEnclNumber = "          + this.fruEnclNumber      + "]");

    return data.toString();
}
    
    protected int serverID;
    protected int fruEnclNumber;
}
