package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupEventListener;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.resource.NIResourceGroupImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.BitSet;

public class NIResourceGroupEventImpl extends NIEventImpl implements
		NIResourceGroupEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	/** We have to have a list of listener types for the serializable class. */
	private static Class[] listenerTypes = null;

	/** Bit information about the resource group. */
	public static final int RS_CTRL_LIMIT_GM_SESSIONS_BIT = 14;
	public static final int RS_CTRL_LIMIT_GM_MASTERS_BIT = 15;

	/**
	 * Ensure that we return a list of the listener types.
	 */
	public Class[] getListenerTypes() {
		if (listenerTypes == null)
			buildListenerTypes();
		return listenerTypes;
	}

	/**
	 * Initializes the listener types. This method is called when we return a
	 * list of listener types (lazy instantiation).
	 */
	private void buildListenerTypes() {
		Class[] tmpListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[tmpListenerTypes.length + 1];
		listenerTypes[0] = NIResourceGroupEventListener.class;
		System.arraycopy(tmpListenerTypes, 0, listenerTypes, 1,
				tmpListenerTypes.length);
	}

	/**
	 * Reads a resource group record that starts at the given offset.
	 * 
	 * @param bytes
	 *            the event data.
	 * @param i
	 *            the offset of the record.
	 * @return the resource group.
	 */
	protected NIResourceGroup extractResourceGroup(NIByteArray bytes, int i) {
		// Each field is read and then the running offset is moved past it, so field widths must
		// match the packet layout exactly.
		int tmpRcount = i;

		String intermediateESSID = bytes.extractString(tmpRcount, 18);
		tmpRcount += 18;
		NIESSID essID = new NIESSID(intermediateESSID);

		int intResID = bytes.extractInt(tmpRcount);
		tmpRcount += 4;

		String resourceNote = bytes.extractString(tmpRcount, 65);
		tmpRcount += 65;

		String resourceName = bytes.extractString(tmpRcount, 33);
		tmpRcount += 33;

		// skip fields that are not used here
		tmpRcount += 4;
		// Together with the line above, this skips 13 bytes: a 4-byte field and a 9-byte field.
		tmpRcount += 9;

		String gmSessionMask = bytes.extractString(tmpRcount, 9);
		tmpRcount += 9;
		// The mask is a 9-character hex string, giving 36 bits; bits 14 and 15 carry the session
		// and master limit flags.
		BitSet nibbles = this.toBitSet(gmSessionMask);

		String resourceScope = bytes.extractString(tmpRcount, 33);
		tmpRcount += 33;

		String requestedSessions = bytes.extractString(tmpRcount, 65);
		tmpRcount += 65;
		// A 65-character hex string gives 260 bits, and every set bit becomes one session ID.
		BitSet nibblesSession = toBitSet(requestedSessions);

		String requestedMasters = bytes.extractString(tmpRcount, 65);
		tmpRcount += 65;
		BitSet nibblesMaster = toBitSet(requestedMasters);

		// skip six unused 33 byte fields
		tmpRcount += 6 * 33;
		String location = bytes.extractString(tmpRcount, 33);
		tmpRcount += 33;
		// skip five unused 33 byte fields
		tmpRcount += 5 * 33;
		// The config state is the int that follows the eleven skipped or read 33-byte fields after
		// the masters mask.
		int configState = bytes.extractInt(tmpRcount);

		NIResourceGroupImpl iResGroup = new NIResourceGroupImpl(
				new NIResourceGroupID(essID, intResID), resourceName,
				resourceNote, resourceScope, location, nibbles
						.get(RS_CTRL_LIMIT_GM_SESSIONS_BIT),
				getSessionList(nibblesSession),
				nibbles.get(RS_CTRL_LIMIT_GM_MASTERS_BIT),
				getSessionList(nibblesMaster));
		iResGroup.setConfigState(configState);

		return iResGroup;
	}

	/**
	 * Builds a session ID for every set bit.
	 * 
	 * @param nibbles
	 *            the session bits.
	 * @return the session IDs.
	 */
	private NISessionID[] getSessionList(BitSet nibbles) {
		ArrayList<NISessionID> session = new ArrayList<NISessionID>();
		// BitSet.length() is one past the highest set bit, so trailing clear bits are never
		// scanned; an empty set yields an empty array.
		for (int i = 0; i < nibbles.length(); i++) {
			if (nibbles.get(i)) {
				session.add((new NISessionID(i)));
			}

		}
		return session.toArray(new NISessionID[session.size()]);
	}

	/**
	 * Return a BitSet corresponding to the Hex passed in.
	 * 
	 * @param hex
	 *            A String formatted as a hex number.
	 * @return a BitSet.
	 */
	private BitSet toBitSet(String hex) {
		// Each hex character holds 4 bits, so "FF" gives 8 bits.
		int bitCount = hex.length() * 4;
		BitSet bits = new BitSet(bitCount);
		byte[] bytes = NIByteArray.hexToByteArray(hex);
		NIByteArray setBytes = new NIByteArray();
		setBytes.setByteArray(bytes);
		// With little-endian set, bit i is taken from byte i/8 at bit i%8; for example, bit 14 is
		// bit 6 of byte 1.
		setBytes.setBigEndian(false);
		for (int i = 0; i < bitCount; i++) {
			bits.set(i, setBytes.bitIsSet(i / 8, i % 8));
		}
		return bits;
	}

}
