/*
 * Describes the rear operator panel unit of an enclosure, adding enclosure, name and level data to
 * the location, rack and state handed to the NIFRUImpl superclass. Part number and serial number
 * are not kept in fields of this class: the constructor writes them onto the passed FRU ID, and
 * the getters read them back from the inherited id.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIRearOpPanelFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NIRearOpPanelFRUImpl extends NIFRUImpl implements NIRearOpPanelFRU{

	private static final long serialVersionUID = 1L;
	
	protected NIEnclosureID enclosureId;
    protected int           enclosureNumber;
    protected String        logicalName;
    protected String        ecLevel;
    protected String        firmwareLevel;

    /**
     * Delegates to the full constructor with a null firmware level.
     */
    public NIRearOpPanelFRUImpl(NIFRUID inID,
			   String location,
			   int rackNumber,
			   int inState,
			   NIEnclosureID inEnclosureID,
			   int inEnclosureNumber,
			   String inLogicalName,
			   String inPartNumber,
			   String inECLevel,
			   String inSerialNumber)
    {
    	this(inID, location, rackNumber, inState, inEnclosureID, inEnclosureNumber, inLogicalName, inPartNumber, inECLevel, inSerialNumber, null);
    }
    
		    
    public NIRearOpPanelFRUImpl(NIFRUID inID,
			   String inLocation,
			   int inRackNumber,
			   int inState,
			   NIEnclosureID inEnclosureID,
			   int inEnclosureNumber,
			   String inLogicalName,
			   String inPartNumber,
			   String inECLevel,
			   String inSerialNumber,
			   String inFirmwareLevel) {
		// inID must be non-null, because it is dereferenced below to store the part number, serial
		// number and type.
		super(inID, inLocation, inRackNumber, inState);
	
	    enclosureId = inEnclosureID;
	    enclosureNumber = inEnclosureNumber;
	    logicalName = inLogicalName;
	    inID.setPartNumber(inPartNumber);
	    ecLevel = inECLevel;
	    firmwareLevel = inFirmwareLevel;
	    inID.setSerialNumber(inSerialNumber);
	    // Tags the identifier with the NIRearOpPanelFRU interface class, so the ID itself carries
	    // which kind of unit it names.
	    inID.setType(NIRearOpPanelFRU.class);
	
	}
	
	
	public NIEnclosureID getEnclosureId()
	{
		return enclosureId;
	}

	
	public int getEnclosureNumber()
	{
	    return enclosureNumber;
	}

	
	public String getLogicalName()
	{
	    return logicalName;
	}

	
	/**
	 * Reads from the inherited id field rather than a field of this class; the constructor wrote
	 * the value onto the ID it passed to super.
	 */
	public String getPartNumber()
	{
	    return id.getPartNumber();
	}

	
	public String getECLevel()
	{
	    return ecLevel;
	}

	
	public String getSerialNumber()
	{
	    return id.getSerialNumber();
	}

	
	public String getFirmwareLevel()
	{
	    return firmwareLevel;
	}

	
	/**
	 * Lists rack, state and this class's own fields; part and serial number appear only as far as
	 * the id's own string form includes them.
	 */
	public String toString()
	{
	    StringBuffer buffer = new StringBuffer("NIRearOpPanelFRU: [");
		
	    buffer.append("id = " + id + ", ");
	    buffer.append("rackNumber = " + rackNumber + ", ");
	    buffer.append("state = " + state + ", ");
	    buffer.append("enclosureId = " + enclosureId + ", ");
	    buffer.append("enclosureNumber = " + enclosureNumber + ", ");
	    buffer.append("logicalName = " + logicalName + ", ");
	    buffer.append("ecLevel = " + ecLevel + ", ");
	    buffer.append("firmwareLevel = " + firmwareLevel + "]");
	
	    return buffer.toString();
	}

}
