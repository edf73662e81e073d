/*
 * Carries the subordinate unit named in an asynchronous PPRC subordinate-termination failure.
 * setData reads a 10-character subordinate sequence number at OFFSET + 28, derives an NIESSID from
 * its MTMS, and then lets the superclass parse the remaining bytes. newSnmpTrap turns the same
 * sequence number into a type 216 trap. Listener types are cached in a static array shared by
 * every instance of this class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCSubordinateTermFailEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCSubordinateTermFailEventListener;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap216;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

public class NIAsyncPPRCSubordinateTermFailEventImpl extends NIAsyncPPRCEventImpl implements
		NIAsyncPPRCSubordinateTermFailEvent {
	public NIAsyncPPRCSubordinateTermFailEventImpl() {
		super();
	}

	public Class[] getListenerTypes() {
		// The array is filled only on the first call, and every later caller gets that same array.
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	private void buildListenerTypes() {
		// The result is one longer than the superclass list, and this event's own listener sits at
		// index 0.
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[1 + superListenerTypes.length];
		listenerTypes[0] = NIAsyncPPRCSubordinateTermFailEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}

	public void setData(byte[] data) {
		NIByteArray extended = new NIByteArray();
		extended.setByteArray(data);
		extended.setBigEndian(true);

		int offset = OFFSET + 28;
		// The 10 bytes at OFFSET + 28 to OFFSET + 37 must be present in data.
		subordSeqNum = extended.extractString(offset, 10);
		subordinateESSID = new NIESSID(NISequenceNumberParser
				.extractMtmsFromSequence(subordSeqNum));
		// The superclass parse runs last, after both subordinate fields have been assigned.
		super.setData(data);
	}

	public String getSubordinateSequenceNumber() {
		return subordSeqNum;
	}

	public NIESSID getSubordinateESSID() {
		return subordinateESSID;
	}

	protected NISnmpTrap newSnmpTrap(int eventType, String resource,
			int success) {
		// Until setData has stored a sequence number, subordSeqNum is null, so the trap depends on
		// setData running first.
		return new NISnmpTrap216(resource, success, NISequenceNumberParser
				.extractMtmsFromSequence(subordSeqNum));
	}

	public String toString() {
		StringBuffer retVal = new StringBuffer(super.toString() + " [ ");
		retVal.append("subordSeqNum: " + subordSeqNum + ", ");
		retVal.append("subordinateESSID: " + subordinateESSID + " ]");
		return retVal.toString();
	}

	private static final long serialVersionUID = 1L;

	private static Class[] listenerTypes = null;

	private String subordSeqNum = null;

	private NIESSID subordinateESSID = null;

}
