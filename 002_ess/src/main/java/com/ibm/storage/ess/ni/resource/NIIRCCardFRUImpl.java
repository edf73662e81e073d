package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIIRCCardFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * Represents a IRC CARD FRU.
 */
public class NIIRCCardFRUImpl extends NIFRUImpl implements NIIRCCardFRU{

	private static final long serialVersionUID = 1L;

	protected String ecLevel;
    protected String firmwareLevel;

	/**
	 * Create a fully initialized IRCCard.
	 * 
	 * @param id
	 * @param location
	 * @param rackNumber
	 * @param state
	 * @param partNumber
	 * @param serialNumber
	 * @param ecLevel
	 * @param firmwareLevel
	 */
	public NIIRCCardFRUImpl(NIFRUID id, String location, int rackNumber, int state, String partNumber,
			String serialNumber, String ecLevel, String firmwareLevel) {
		
		super(id, location, rackNumber, state);
		// Part and serial numbers are kept on the id, not as fields here, so they appear in
		// toString only through the id.
		id.setPartNumber(partNumber);
		id.setSerialNumber(serialNumber);        
        id.setType(NIIRCCardFRU.class);
        this.ecLevel = ecLevel;
        this.firmwareLevel = firmwareLevel;
		
	}
	
	/**
	 * Create an uninitialized IRCCard.
	 */
	public NIIRCCardFRUImpl(){
        // Depends on the superclass having created an id already; if it is null this throws.
        id.setType(NIIRCCardFRU.class);
    }

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIIRCCardFRU#getEcLevel()
	 */
	public String getEcLevel() {
		
		return this.ecLevel;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIIRCCardFRU#getFirmwareLevel()
	 */
	public String getFirmwareLevel() {

		return this.firmwareLevel;
	}
	
	/**
	 * Convert to string.
	 */
	public String toString(){
	    StringBuffer buf = new StringBuffer("NIIRCCardFRU: [");
        buf.append("id = " + this.id + ", ");
        buf.append("rackNumber = " + this.rackNumber + ", ");
        buf.append("state = " + this.state + ", ");
	    buf.append("ecLevel = " + this.ecLevel + ", ");
	    buf.append("firmwareLevel = " + this.firmwareLevel + "]");
	    return buf.toString();
	}

}
