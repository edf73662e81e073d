package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * The purpose of this class implements the NIFRU interface. The NIFRUImpl contains the
 * implementation that has getter and setter methods for all the attributes.
 * 
 *
 */

public class NIFRUImpl extends NIResourceImpl implements NIFRU
{
	private static final long serialVersionUID = 1L;

	/**
	 * This field hides any id in NIResourceImpl; getID and setID read and write this one.
	 */
	protected NIFRUID id;

	protected int rackNumber;

	protected int state;

	/**
	 * Instantiates a new NIFRUImpl object
	 * 
	 * @param id ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 */
	public NIFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state)
	{
		super();
		// id must be non-null, because the location code is written into it right away. The
		// location lives only in the ID object, so two resources sharing one ID share one
		// location.
		this.id = id;
		id.setLocationCode(locationCode);
		this.rackNumber = rackNumber;
		this.state = state;
	}

    public NIFRUImpl()
    {
        super();
    }

    /**
	 * This method returns the ID, which uniquely identifies the resource within an ESS
	 */
	public NIResourceID getID()
	{
		return id;
	}

	/**
	 * This method returns the physical location code of the resource
	 */
	public String getLocation()
	{
		return id.getLocationCode();
	}

	/**
	 * This method returns the rack number to which the FRU belongs
	 */
	public int getRackNumber()
	{
		return rackNumber;
	}

	/**
	 * This method returns the state of the FRU. This state essentially indicates the physical state of the FRU in terms
	 * of whether it is installed in the ESS, and if so how these parts can be brought online.
	 */
	public int getFRUState()
	{
		return state;
	}

	/**
	 * This method sets the ID, which uniquely identifies the resource within an ESS
	 */

	public void setID(NIResourceID id)
	{
		// The argument must be an NIFRUID or null; any other subtype throws ClassCastException.
		// Unlike setLocation, no changed method is recorded.
		this.id = (NIFRUID) id;
	}

	/**
	 * This method sets the physical location code of the resource
	 */
	public void setLocation(String locationCode)
	{
		// The change is recorded before the ID is dereferenced, so a null id still records
		// "setLocation" and then throws.
		addChangedMethod("setLocation");
		id.setLocationCode(locationCode);
	}

	/**
	 * This method sets the rack number to which the FRU belongs
	 */
	public void setRackNumber(int rackNumber)
	{
		addChangedMethod("setRackNumber");
		this.rackNumber = rackNumber;
	}

	/**
	 * This method sets the state of the FRU. This state essentially indicates the physical state of the FRU in terms of
	 * whether it is installed in the ESS, and if so how these parts can be brought online.
	 */
	public void setFRUState(int state)
	{
		addChangedMethod("setFRUState");
		this.state = state;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer("NIFRU: [");
		buff.append("id = " + id + ", ");
		buff.append("rackNumber = " + rackNumber + ", ");
		buff.append("state = " + state + "]");

		return buff.toString();
	}
}
