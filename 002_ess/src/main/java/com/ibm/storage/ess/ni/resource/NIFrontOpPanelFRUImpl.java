/*
 * Represents the front operator panel as a field-replaceable unit inside an enclosure, keeping the
 * enclosure ID and number beside the base FRU data. Part and serial numbers live on the FRU ID
 * object rather than in this class. The constructor writes the part number into that ID and tags
 * it with the front-panel interface type, and the getters read them back from it.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFrontOpPanelFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NIFrontOpPanelFRUImpl extends NIFRUImpl implements NIFrontOpPanelFRU{
    
    private static final long serialVersionUID = 1L;
    
    protected NIEnclosureID enclosureId;
    protected int enclosureNumber;
    
    public NIFrontOpPanelFRUImpl(NIFRUID id, String location, int rackNumber, int state,
        NIEnclosureID enclosureId, int enclosureNumber, String partNumber, String serialNumber)
    {
        super(id, location, rackNumber, state);
        this.enclosureId = enclosureId;
        this.enclosureNumber = enclosureNumber;
        // This changes the caller's id object itself, so it carries the part number and type
        // afterwards; a null id would throw here.
        id.setPartNumber(partNumber);
        id.setType(NIFrontOpPanelFRU.class);
    }
    
    public NIEnclosureID getEnclosureId() {
        return enclosureId;
    }
    
    public int getEnclosureNumber() {
        return enclosureNumber;
    }
    
    /**
     * Delegates to the ID, so a later change to the ID's part number shows up here too.
     */
    public String getPartNumber() {
        return id.getPartNumber();
    }
    
    public String getSerialNumber() {
        return id.getSerialNumber();
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer("NIFrontOpPanelFRU: [");
        buf.append("id = " + id + ", ");
        buf.append("rackNumber = " + rackNumber + ", ");
        buf.append("state = " + state + ", ");
        buf.append("enclosureId = " + enclosureId + ", ");
        buf.append("enclosureNumber = " + enclosureNumber  + "]");
        // The text ends with a closing bracket.
        return buf.toString();
    }    

}
