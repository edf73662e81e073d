package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIRepositoryFullEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRepositoryFullEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap221;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Vector;

public class NIRepositoryFullEventImpl extends NIEventImpl implements
		NIRepositoryFullEvent {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory
			.getLogger(NIRepositoryFullEventImpl.class);

	private static Class[] listenerTypes = null;
	/**
	 * This is the list of SNMP trap data objects that are specifically defined
	 * for this type of event.
	 */
	protected Vector snmpTrapList = new Vector();
	private int watermark;
	private int volumeType;
	private NIExtentPoolID extentPoolID;
	private int exhausted;

	private final int OFFSET = 28;

	/**
	 * Ensure that we return a list of the listener types.
	 */
	public Class[] getListenerTypes() {
		// The list is built lazily on first use and then shared by every instance of this class.
		if (listenerTypes == null)
			buildListenerTypes();
		return listenerTypes;
	}

	/** Initializes the listener types. */
	private void buildListenerTypes() {
		// This event's own listener type goes at index 0, followed by all listener types from the
		// superclass.
		Class[] tmpListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[tmpListenerTypes.length + 1];
		listenerTypes[0] = NIRepositoryFullEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	/**
	 * Build the event from input data.
	 * @param inData
	 *            The data of the return packet.
	 */
	public void setData(byte[] inData) {

		NIByteArray data = new NIByteArray();
		data.setByteArray(inData);
		data.setBigEndian(true);

		// The ESS ID is read from byte 8 (OFFSET 28 minus 20), 16 bytes long, ahead of the reason
		// code at byte 28.
		String essID = data.extractString(0 + OFFSET - 20, 16);
		NIESSID ess = new NIESSID("" + essID);

		// The volume Type is represented in the reason code
		byte reasonCode = data.extractByte(28);
		// Reason codes 1 and 2 give volume type 0; every other code, including unknown ones, gives
		// 1.
		if (reasonCode == 1 || reasonCode == 2) {
			this.volumeType = 0;
		} else {
			this.volumeType = 1;
		}

		// The exhausted is represented in the reason code
		if (reasonCode == 2 || reasonCode == 4) {
			this.exhausted = 1;
		} else {
			this.exhausted = 0;
		}

		// an exhausted pool is reported as a watermark of 100
		if (this.exhausted == 1)
			this.watermark = 100;
		else
			this.watermark = 100 - data.extractByte(29);

		// The extent pool number is the big-endian short at bytes 30 and 31.
		short extentID = data.extractShort(30);
		extentPoolID = new NIExtentPoolID(ess, extentID);

		NISnmpTrap221 trap = new NISnmpTrap221(essID, volumeType, extentID,
				watermark, exhausted);
		logger.debug_general("Generating trap:\n" + trap.toString());
		// Each call to setData appends one more trap, so calling it twice leaves two traps in the
		// list.
		snmpTrapList.add(trap);

	}

	public int getWatermark() {
		return watermark;
	}

	/** the extent pool on the storage subsystem. */
	public NIExtentPoolID getExtentPoolID() {
		return extentPoolID;
	}

	/**
	 * @return 1 if the reason code was 2 or 4 (no free space left), else 0.
	 */
	public int getExhausted() {
		return this.exhausted;
	}

	/**
	 * @return the type of volume stored in this extent pool.
	 */
	public int getVolumeType() {
		return this.volumeType;
	}

	public Vector getSnmpTraps() {
		return snmpTrapList;
	}

	/**
	 * Return basic information - for debug only.
	 */
	public String toString() {
		StringBuffer b = new StringBuffer(super.toString() + " [ ");
		b.append("Volume type: " + volumeType + ", ");
		// This label reads "Reason code", but the value printed is the exhausted flag (0 or 1),
		// not the raw reason code.
		b.append("Reason code: " + exhausted + ", ");
		b.append("Extent Pool ID: " + extentPoolID + ", ");
		b.append("Watermark: " + watermark + " ]");
		return b.toString();
	}

}
