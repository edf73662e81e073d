package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIRackEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * The Class NIRackEnclosureImpl.
 */
public class NIRackEnclosureImpl extends NIEnclosureImpl implements NIRackEnclosure {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The rack ID. */
	protected int rackID;

	/** The battery status. */
	protected int batteryStatus;

	/**
	 * Instantiates a new NI rack enclosure impl.
	 * 
	 * @param id
	 *            the id
	 * @param location
	 *            the location
	 * @param rackNumber
	 *            the rack number
	 * @param eCLevel
	 *            the e C level
	 * @param rackID
	 *            the rack ID
	 */
	public NIRackEnclosureImpl(NIEnclosureID id, String location, int rackNumber, String eCLevel, int rackID) {
		// The battery status is not a constructor argument and starts at zero until
		// setBatteryStatus is called.
		super(id, location, rackNumber, eCLevel);
		this.rackID = rackID;
	}

	/**
	 * Instantiates a new NI rack enclosure impl.
	 */
	public NIRackEnclosureImpl() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIRackEnclosure#getID()
	 */
	@Override
	public NIResourceID getID() {
		// The enclosure identifier from the superclass is returned as the resource ID.
		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIRackEnclosure#getRackID()
	 */
	@Override
	public int getRackID() {
		return this.rackID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIRackEnclosure#getBatteryStatus()
	 */
	@Override
	public int getBatteryStatus() {
		return this.batteryStatus;
	}

	public void setRackID(int rackID) {
		// Like the other setters, the name is recorded before the field is assigned.
		this.addChangedMethod("setRackID");
		this.rackID = rackID;
	}

	public void setBatteryStatus(int batteryStatus) {
		this.addChangedMethod("setBatteryStatus");
		this.batteryStatus = batteryStatus;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.resource.NIEnclosureImpl#toString()
	 */
	@Override
    public String toString() {
		// Both the inherited fields and the rack fields are listed, replacing the superclass
		// description.
		StringBuffer s = new StringBuffer("NIRackEnclosure: [");
		s.append("id = " + this.id + ", ");
		s.append("location = " + this.location + ", ");
		s.append("rackNumber = " + this.rackNumber + ", ");
		s.append("eCLevel = " + this.eCLevel + ", ");
		s.append("rackID = " + this.rackID + ", ");
		s.append("batteryStatus = " + this.batteryStatus + "]");
		return s.toString();
	}
}
