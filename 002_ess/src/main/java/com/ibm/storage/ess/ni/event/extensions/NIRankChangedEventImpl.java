/*
 * Describes a change to a rank as a pair of before and after rank records. The pair comes either
 * straight from the constructor or from setData, which decodes a byte buffer holding a header
 * followed by two rank records in the layout that NIRankEventImpl.extractNIRank reads. When rank
 * saturation goes from 0 to 1, setData also prepares an SNMP 224 trap that getSnmpTraps returns.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.eventManager.snmp.NISnmpTrap224;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;
import java.util.Vector;

public class NIRankChangedEventImpl
extends NIRankEventImpl
implements NIRankChangedEvent,
NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;
	
	private NIRank oldResource;

	private NIRank newResource;

	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;
	
	/**
	 *  List of SNMP traps.
	 */
	private Vector trapVector = null;
	
	
	
	public NIRankChangedEventImpl() {
		// this spot intentionally left blank.
	}

	/**
	 * 
	 * @param oldResource
	 * @param newResource
	 */
	public NIRankChangedEventImpl(
			NIRank oldResource,
			NIRank newResource)
	{
		this();
		this.oldResource = oldResource;
		this.newResource = newResource;
		// Stamps the event with the current time; setData does not set this field.
		date = Calendar.getInstance().getTime();
	}
	
	@SuppressWarnings("unchecked")
	public void setData(byte[] data) {

		NIByteArray byteArray = new NIByteArray(data);
		
		// The flag at offset 0 sets the byte order for every later read on this buffer, so it must
		// be read before anything else.
		boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
		byteArray.setBigEndian(isBigEndian);
		
		// Byte length of the old record, used below to find where the new record starts.
		int oldResourceSize = byteArray.extractInt(4, true);
		
		// SMC ID
		byteArray.extractInt(8, true);
		
		boolean isEscalation = byteArray.extractBooleanZeroTrue(12);
		
		// Both records start after a 20-byte header that ends with the escalation flag at offset
		// 12.
		int pos = 20;
		
		this.oldResource = extractNIRank(
				byteArray, pos, isEscalation);


		// The step uses the length given in the header, not a fixed record length; with a size of
		// 161 the new record starts at 181.
		pos += oldResourceSize;
		
		this.newResource = extractNIRank(
				byteArray, pos, isEscalation);

		// SNMP 224 trap?
		if (oldResource.getRankSaturation() == 0 && newResource.getRankSaturation() == 1) {
			// pos now points at the start of the new record, so this is the same 18-character
			// string that extractNIRank read there as the ESS ID.
			String text = byteArray.extractString(pos, 18);
			NISnmpTrap224 snmpTrap224 = new NISnmpTrap224(oldResource, text);
			// A new Vector holding only this trap replaces any earlier one. If the saturation test
			// fails, trapVector keeps its previous value, which is null unless an earlier setData
			// call set it.
			trapVector = new Vector();
			trapVector.add(snmpTrap224);
		}
	}

	
	public NIRank getOldResource() {
		return oldResource;
	}

	
	public NIRank getNewResource() {
		return newResource;
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIRankChangedEventListener.class;
		System.arraycopy(
				superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length
		);
	}
	
	
	/**
	 * @return Vector
	 */
	public Vector getSnmpTraps()
	{
		// Returns null when no trap was built, which is always the case for events made through
		// the constructors.
		return trapVector;
	}
}
