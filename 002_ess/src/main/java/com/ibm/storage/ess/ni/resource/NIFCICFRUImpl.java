package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFCICFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * The purpose of this class implements the NIFCICFRU interface. <br>
 * The NIFCICFRUImpl contains the implementation that has getter and setter methods for all the
 * attributes.
 * 
 */

public class NIFCICFRUImpl extends NIFRUImpl implements NIFCICFRU
{
	/**
	 * Serialized form version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	protected int fruEnclosureNumber;

	protected NIEnclosureID enclosureID;

	protected int daPair;

	protected int dualLoop;

	protected int serviceState;
	
	protected String connectorIds;
	
	/**
	 * Instantiates a new NIFCICFRUImpl object.
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 * @param fruEnclosureNumber the FRU enclosure number
	 * @param reserved2 unused
	 */
	public NIFCICFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state, 
	        int fruEnclosureNumber, int reserved2)
	{
		// reserved2 is accepted but ignored; this constructor behaves exactly like the
		// five-argument one.
		super(id, locationCode, rackNumber, state);
		this.fruEnclosureNumber = fruEnclosureNumber;
		daPair = 0; // No longer supported
		dualLoop = 0; // No longer supported
		serviceState = 0; // No longer supported
		connectorIds = null; // No longer supported
		id.setType(NIFCICFRU.class);
	}
	
	/**
	 * Instantiates a new NIFCICFRUImpl object.
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 * @param fruEnclosureNumber the FRU enclosure number
	 */
	public NIFCICFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state, 
	        int fruEnclosureNumber)
	{
		super(id, locationCode, rackNumber, state);
		this.fruEnclosureNumber = fruEnclosureNumber;
		daPair = 0; // No longer supported
		dualLoop = 0; // No longer supported
		serviceState = 0; // No longer supported
		connectorIds = null; // No longer supported
		id.setType(NIFCICFRU.class);
	}
	
	/**
	 * Instantiates a new NIFCICFRUImpl object
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 * @param fruEnclosureNumber the FRU enclosure number
	 * @param enclosureID the ID of the enclosure in which the FCIC FRU resides
	 * @param serialNumber the serial number of the FRU
	 * @param machineType the machine type of the FRU
	 * @param daPair the DA pair to which the FRU is connected
	 * @param dualLoop The id of a dual loop in an adapter card
	 * @param serviceState the service state of a FRU
	 */
	public NIFCICFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state, 
	        int fruEnclosureNumber, NIEnclosureID enclosureID, int serialNumber, 
	        String machineType, int daPair, int dualLoop, int serviceState)
	{
		// fruEnclosureNumber, serialNumber, machineType and dualLoop are accepted but not stored,
		// so fruEnclosureNumber and dualLoop stay 0.
		super(id, locationCode, rackNumber, state);
		this.enclosureID = enclosureID;
		this.daPair = daPair;
		this.serviceState = serviceState;
		id.setType(NIFCICFRU.class);
	}
	
	/**
	 * Instantiates a new NIFCICFRUImpl object. Only the service state is taken over; DA pair, dual loop and
	 * connector ids are reset.
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 * @param fruEnclosureNumber the FRU enclosure number
	 * @param daPair unused
	 * @param dualLoop unused
	 * @param serviceState the service state of a FRU
	 * @param connectorIds unused
	 */
	public NIFCICFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state, 
	        int fruEnclosureNumber, int daPair, int dualLoop, int serviceState, String connectorIds)
	{
		// The this(...) call already resets the unsupported fields and sets the type. This
		// constructor re-applies both and keeps only serviceState.
		this(id, locationCode, rackNumber, state, fruEnclosureNumber);
		this.daPair = 0; // No longer supported
		this.dualLoop = 0; // No longer supported
		this.serviceState = serviceState;
		this.connectorIds = null; // No longer supported
		id.setType(NIFCICFRU.class);
	}

    /**
     * The inherited id is never assigned on this path, so this throws NullPointerException unless
     * a subclass or framework sets id first.
     */
    public NIFCICFRUImpl()
    {
        id.setType(NIFCICFRU.class);
    }

    /**
	 * @return the FRU enclosure number
	 */
	public int getFRUEnclosureNumber()
	{
		return fruEnclosureNumber;
	}

	/**
	 * This method sets the FRU enclosure number
	 * 
	 * @param fruEnclosureNumber the FRU enclosure number
	 */
	public void setFRUEnclosureNumber(int fruEnclosureNumber)
	{
		addChangedMethod("setFRUEnclosureNumber");
		this.fruEnclosureNumber = fruEnclosureNumber;
	}

	/**
	 * @return A numeric value that is used for fault isolation purpose
	 */
	public int getServiceState()
	{
		return serviceState;
	}

	/**
	 * This method set the service state of a FRU
	 * 
	 * @param serviceState the service state of a FRU
	 */
	public void setServiceState(int serviceState)
	{
		addChangedMethod("setServiceState");
		this.serviceState = serviceState;
	}

	/**
	 * This method returns the ID of the enclosure in which the FCIC FRU resides
	 * 
	 * @return the enclosureID
	 */
	public NIEnclosureID getEnclosureID()
	{
		return enclosureID;
	}
	
	/**
	 * This method sets the ID of the enclosure in which the FCIC FRU resides
	 * 
	 * @param enclosureID
	 */
	public void setEnclosureID(NIEnclosureID enclosureID)
	{
		addChangedMethod("setEnclosureID");
		this.enclosureID = enclosureID;
	}

	/**
	 * This method returns a comma separated list of Ethernet connector identifiers.
	 * 
	 * @return the connectorIds
	 */
	public String getConnectorIds()
	{
		return connectorIds;
	}

	/**
	 * This method returns the DA pair to which the FRU is connected.
	 * 
	 * @return the daPair
	 */
	public int getDaPair()
	{
		return daPair;
	}

	/**
	 * This method returns the Id of a dual loop in an adapter card.
	 * 
	 * @return int
	 */
	public int getDualLoop()
	{
		return dualLoop;
	}

	/**
	 * This method sets a comma separated list of Ethernet connector identifiers.
	 * 
	 * @param connectorIds
	 */
	public void setConnectorIds(String connectorIds)
	{
		addChangedMethod("setConnectorIds");
		this.connectorIds = connectorIds;
	}

	/**
	 * This method sets the DA pair to which the FRU is connected.
	 * 
	 * @param daPair
	 */
	public void setDaPair(int daPair)
	{
		addChangedMethod("setDaPair");
		this.daPair = daPair;
	}

	/**
	 * This method sets the Id of a dual loop in an adapter card.
	 * 
	 * @param dualLoop
	 */
	public void setDualLoop(int dualLoop)
	{
		addChangedMethod("setDualLoop");
		this.dualLoop = dualLoop;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("NIFCICFRU: [");
        buff.append("id = " + id + ", ");
        buff.append("rackNumber = " + rackNumber + ", ");
        buff.append("state = " + state + ", ");
        buff.append("fruEnclosureNumber = " + fruEnclosureNumber + ", ");
        buff.append("enclosureID = " + enclosureID + ", ");
        buff.append("daPair = " + daPair + ", ");
        buff.append("dualLoop = " + dualLoop + ", ");
        buff.append("serviceState = " + serviceState + ", ");
        buff.append("connectorIds = " + connectorIds + "]");

        return buff.toString();
    }
}
