/*
 * Describes a battery field-replaceable unit with requested state, born-on date, remaining life
 * and EC level. Part number, serial number and type are kept on the NIFRUID passed in rather than
 * on this object, so every constructor changes that ID. The two long constructors chain to a short
 * one, which sets part number "0", a null serial and the battery type, and then replace those
 * values with their own arguments. getPartNumber and getSerialNumber read back from the same ID.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIBatteryFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * Battery FRU.
 */
public class NIBatteryFRUImpl extends NIFRUImpl implements NIBatteryFRU {
	private static final long serialVersionUID = 1L;

	protected int requestedState;

	protected String batteryBornOnDate;

	protected String remainingBatteryLife;

	protected String ecLevel;

	/**
	 * Constructs a battery FRU impl from given ID.
	 */
	public NIBatteryFRUImpl(NIFRUID id, String xPos, int rack, int state, int nrState) {
		// The id must not be null, because its setters are called below.
		super(id, xPos, rack, state);
		// Only this constructor and the twelve-argument one set requestedState. The other paths
		// leave it at 0.
		this.requestedState = nrState;
		this.batteryBornOnDate = null;
		this.remainingBatteryLife = null;
		// Part number "0" and a null serial are defaults that the longer constructors overwrite.
		id.setPartNumber("0");
		id.setSerialNumber(null);
		this.ecLevel = null;
		id.setType(NIBatteryFRU.class);
	}

	/**
	 * Constructs a battery FRU impl from given ID.
	 */
	public NIBatteryFRUImpl(NIFRUID id, String xPos, int rack, int state) {
		super(id, xPos, rack, state);
		batteryBornOnDate = null;
		remainingBatteryLife = null;
		id.setPartNumber("0");
		id.setSerialNumber(null);
		ecLevel = null;
		id.setType(NIBatteryFRU.class);
	}

	/**
	 * Constructs a battery FRU impl.
	 */
	public NIBatteryFRUImpl() {
		// Depends on the inherited id being non-null when the superclass constructor returns.
		this.id.setType(NIBatteryFRU.class);
	}

	/**
	 * Constructs a battery FRU impl
	 */
	public NIBatteryFRUImpl(NIFRUID displayID, String xpos, int rackID, int state, int requestState,
	        NIEnclosureID nodeID, String cecXPos, String bornOnDate, String remBatteryLife, String partNumber,
	        String serialNumber, String ecLevel) {
		// Chains to the five-argument constructor for requestedState and the defaults, then
		// overwrites the born-on date, remaining life, part and serial numbers, and EC level.
		this(displayID, xpos, rackID, state, requestState);
		this.batteryBornOnDate = bornOnDate;
		this.remainingBatteryLife = remBatteryLife;
		displayID.setPartNumber(partNumber);
		displayID.setSerialNumber(serialNumber);
		displayID.setType(NIBatteryFRU.class);
		this.ecLevel = ecLevel;
	}

	/**
	 * Constructs a battery FRU impl
	 */
	public NIBatteryFRUImpl(NIFRUID displayID, String xpos, int rackID, int state, String bornOnDate,
	        String remBatteryLife, String partNumber, String serialNumber, String ecLevel) {
		// Same as above but without a requested state, which therefore stays 0.
		this(displayID, xpos, rackID, state);
		this.batteryBornOnDate = bornOnDate;
		this.remainingBatteryLife = remBatteryLife;
		displayID.setPartNumber(partNumber);
		displayID.setSerialNumber(serialNumber);
		displayID.setType(NIBatteryFRU.class);
		this.ecLevel = ecLevel;
	}

	/*
	 * @see com.ibm.storage.ess.ni.application.resource.NIBatteryFRU#
	 * getBatteryBornOnDate()
	 */
	@Override
	public String getBatteryBornOnDate() {
		return this.batteryBornOnDate;
	}

	/*
	 * @see com.ibm.storage.ess.ni.application.resource.NIBatteryFRU#
	 * getRemainingBatteryLife()
	 */
	@Override
	public String getRemainingBatteryLife() {
		return this.remainingBatteryLife;
	}

	/**
	 * Gets the part number.
	 */
	@Override
	public String getPartNumber() {
		// Reads from the shared ID, so any later change to that NIFRUID shows here too.
		return id.getPartNumber();
	}

	/**
	 * Returns the serial number.
	 */
	@Override
	public String getSerialNumber() {
		return id.getSerialNumber();
	}

	/**
	 * Returns the EC Level.
	 */
	@Override
	public String getECLevel() {
		return ecLevel;
	}

	/**
	 * Returns a string representation of this object.
	 */
	@Override
	public String toString() {
		// Part and serial numbers are not listed separately; they appear only as far as the id's
		// own string includes them.
		StringBuffer tmpStrBuf = new StringBuffer("NIBatteryFRU: [");

		tmpStrBuf.append("id = " + id + ", ");
		tmpStrBuf.append("rackNumber = " + rackNumber + ", ");
		tmpStrBuf.append("state = " + state + ", ");
		tmpStrBuf.append("requestedState = " + requestedState + ", ");
		tmpStrBuf.append("batteryBornOnDate = " + batteryBornOnDate + ", ");
		tmpStrBuf.append("remainingBatteryLife = " + remainingBatteryLife + ", ");
		tmpStrBuf.append("ecLevel = " + ecLevel + "]");

		return tmpStrBuf.toString();
	}
}
