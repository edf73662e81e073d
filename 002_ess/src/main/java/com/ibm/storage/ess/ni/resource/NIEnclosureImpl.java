/*
 * Holds an enclosure's location, rack number and EC level, keyed by either an enclosure ID or a
 * FRU ID from which the enclosure ID is taken. Each setter except setID passes its own name to
 * addChangedMethod before it assigns, so changes are tracked by method name. The FRU ID, when
 * present, is the identity that getID and toString report.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIEnclosureImpl extends NIResourceImpl implements NIEnclosure
{
	private static final long serialVersionUID = 1L;

	protected NIEnclosureID id;
	protected NIFRUID fid;
	protected String location;
	protected int rackNumber;
	protected String eCLevel;
	
	public NIEnclosureImpl(NIEnclosureID id, String location, int rackNumber, String eCLevel)
	{
		super();
		this.id = id;
		this.fid = null;
		this.location = location;
		this.rackNumber = rackNumber;
		this.eCLevel = eCLevel;
	}
	
	/**
	 * fid must not be null, since its enclosure ID is read at once.
	 */
	public NIEnclosureImpl(NIFRUID fid, String location, int rackNumber, String eCLevel)
	{
		super();
		this.fid = fid;
		this.id = fid.getEnclosureID();
		this.location = location;
		this.rackNumber = rackNumber;
		this.eCLevel = eCLevel;
	}
	
	public NIEnclosureImpl()
	{
		super();
	}

	public NIResourceID getID()
	{
		// A FRU ID wins over the enclosure ID whenever one was set.
		return fid!=null?fid:id;
	}
	
	public  String getLocation()
	{
		return location;
	}
	
	public  int getRackNumber()
	{
		return rackNumber;
	}
	
	public  String getECLevel()
	{
		return eCLevel;
	}
	
	/**
	 * Replaces only id, so getID keeps returning fid if one was set; no change is recorded, and
	 * any other ID type throws ClassCastException.
	 */
	public void setID(NIResourceID id)
	{
		this.id = (NIEnclosureID) id;
	}

	public void setLocation(String location)
	{
		addChangedMethod("setLocation");
		this.location = location;
	}

	public void setRackNumber(int rackNumber)
	{
		addChangedMethod("setRackNumber");
		this.rackNumber = rackNumber;
	}

	public void setECLevel(String eCLevel)
	{
		addChangedMethod("setECLevel");
		this.eCLevel = eCLevel;
	}


	public String toString()
	{
		StringBuffer buffer = new StringBuffer("NIEnclosure: [");
		if (fid!=null)
			buffer.append("id = " + fid + ", ");
		else
			buffer.append("id = " + id + ", ");
			
		buffer.append("location = " + location + ", ");
		buffer.append("rackNumber = " + rackNumber + ", ");
		buffer.append("eCLevel = " + eCLevel + "]");

		return buffer.toString();
	}
}
