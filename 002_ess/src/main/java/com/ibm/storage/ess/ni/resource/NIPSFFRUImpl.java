/*
 * Models a field-replaceable unit that sits in an enclosure. It records the enclosure's id and
 * number, the count of installed modules, a flash firmware level and an EC level. The only
 * constructor tags the id with the NIPSFFRU interface. Setters register their name through
 * addChangedMethod before storing, and no setter exists for ecLevel.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPSFFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NIPSFFRUImpl extends NIFRUImpl implements NIPSFFRU {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The enclosure is held both as an identifier object and as a separate number string, and each
     * has its own setter.
     */
    protected NIEnclosureID enclosureID;
    protected String		enclosureNumber;
    protected int			modulesInstalled;
    protected String		flashFirmwareLevel;
    protected String		ecLevel;
    
	public NIPSFFRUImpl(NIFRUID id, String partNumber, int rackNumber,
			int state, NIEnclosureID enclosureID,
			String enclosureNumber, int modulesInstalled,
			String flashFirmwareLevel, String ecLevel) {
		super(id, partNumber, rackNumber, state);
		this.enclosureID = enclosureID;
		this.enclosureNumber = enclosureNumber;
		this.modulesInstalled = modulesInstalled;
		this.flashFirmwareLevel = flashFirmwareLevel;
		this.ecLevel = ecLevel;
		// Runs after super, so the id passed in must be non-null or this throws.
		id.setType(NIPSFFRU.class);
	}

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPSFFRU#getEnclosureID()
     */
    @Override
    public NIEnclosureID getEnclosureID() {
        return enclosureID;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPSFFRU#getEnclosureNumber()
     */
    @Override
    public String getEnclosureNumber() {
        return enclosureNumber;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPSFFRU#getFlashFirmwareLevel()
     */
    @Override
    public String getFlashFirmwareLevel() {
        return flashFirmwareLevel;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPSFFRU#getModulesInstalled()
     */
    @Override
    public int getModulesInstalled() {
        return modulesInstalled;
    }
    
    public void setEnclosureID(NIEnclosureID id) {
    	// Each setter in this class registers its own name before assigning, so the change can be
    	// tracked.
    	addChangedMethod("setEnclosureID");
        this.enclosureID = id;
    }
    
    public void setEnclosureNumber(String enclosureNumber) {
    	addChangedMethod("setEnclosureNumber");
        this.enclosureNumber = enclosureNumber;
    }
    
    public void setFlashFirmwareLevel(String flashFirmwareLevel) {
    	addChangedMethod("setFlashFirmwareLevel");
        this.flashFirmwareLevel = flashFirmwareLevel;
    }
    
    public void setModulesInstalled(int numInstalled) {
    	addChangedMethod("setModulesInstalled");
        this.modulesInstalled = numInstalled;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPSFFRU#getECLevel()
     */
    @Override
    public String getECLevel() {
    	// ecLevel is set only by the constructor.
    	return ecLevel;
    }

    @Override
    public String toString()  {
    	// Prints the inherited id, rack number and state followed by every field of this class;
    	// the part number is not included.
    	StringBuffer sb = new StringBuffer();
    	sb.append("NIPSFFRU: [");
    	sb.append("id = " + id + ", ");
    	sb.append("rackNumber = " + rackNumber + ", ");
    	sb.append("state = " + state + ", ");
    	sb.append("enclosureID = " + enclosureID + ", ");
    	sb.append("enclosureNumber = " + enclosureNumber + ", ");
    	sb.append("modulesInstalled = " + modulesInstalled + ", ");
    	sb.append("flashFirmwareLevel = " + flashFirmwareLevel + ", ");
    	sb.append("ecLevel = " + ecLevel + "]");
    	return sb.toString();
    }
}
