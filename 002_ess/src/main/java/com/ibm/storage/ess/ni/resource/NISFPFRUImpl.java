package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISFPFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * This class implements NISFPFRU.  This class
 * represents the SFP Customer Replaceable Unit
 * deployed on the ESS disk system.
 */
public class NISFPFRUImpl extends NIFRUImpl implements NISFPFRU
{
	private static final long serialVersionUID = 1L;
	protected int enclosureNumber;
	protected String logicalName;
	protected NIEnclosureID enclosureID;
	
	/**
	 * Constructor.
	 * 
	 * @param nifruid the ID for the FRU
	 * @param name the name for the FRU
	 * @param rackNumber the rack the FR is in
	 * @param state the state of the FRU
	 * @param enclosureNumber the enclosure the SFP is located in
	 * @param logicalName the logical name of the SFP
	 * @param enclosureID the enclosure ID
	 */
	public NISFPFRUImpl(NIFRUID nifruid, String name, int rackNumber, int state, 
			int enclosureNumber, String logicalName, NIEnclosureID enclosureID)
	{
		super(nifruid, name, rackNumber, state);
		this.enclosureNumber = enclosureNumber;
		this.logicalName = logicalName;
		this.enclosureID = enclosureID;
		// This marks the supplied FRU ID object itself as an SFP. The caller's ID instance is
		// changed, and a null ID throws after the fields have already been set.
		nifruid.setType(NISFPFRU.class);
	}
	
	
	
	/**
	 * @see com.ibm.storage.ess.ni.application.resource.NISFPFRU#getLogicalName()
	 */
	public String getLogicalName()
	{
		return logicalName;
	}
	
	/**
	 * Only called locally.
	 * 
	 * @param logicalName the logicalName to set
	 */
	public void setLogicalName(String logicalName)
	{
		// The name passed here must match the supported-methods file for validate() to accept it.
		this.addChangedMethod("setLogicalName");
		this.logicalName = logicalName;
	}
	
	 /**
     * @see com.ibm.storage.ess.ni.application.resource.NISFPFRU#getEnclosureNumber()
     */
	public int getEnclosureNumber()
	{
		return this.enclosureNumber;
	}
	
	/**
     * @see com.ibm.storage.ess.ni.application.resource.NISFPFRU#getEnclosureID()
     */
	public NIEnclosureID getEnclosureID()
	{
		return this.enclosureID;
	}
	
	public String toString()
    {
    	StringBuffer buffer = new StringBuffer("NISFPFRU: "); //$NON-NLS-1$
    	buffer.append("[id = " + super.id + ", "); //$NON-NLS-1$ //$NON-NLS-2$
    	buffer.append("rackNumber = " + super.rackNumber + ", "); //$NON-NLS-1$ //$NON-NLS-2$
    	buffer.append("state = " + super.state + ", "); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	buffer.append("enclosureNumber = " + this.enclosureNumber + ", "); //$NON-NLS-1$ //$NON-NLS-2$
    	buffer.append("logicalName = " + this.logicalName + ", "); //$NON-NLS-1$ //$NON-NLS-2$
    	buffer.append("enclosureID = " + this.enclosureID + "]"); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	return buffer.toString();
    }
}
