/*
 * Base for encryption-group events; it decodes one binary encryption-group record into
 * NIEncryptionGroup objects. The extractor walks a 181-byte layout from a given start, reading
 * each field through helpers that return one-element arrays. It turns the three time fields into
 * Calendars and builds a group only when the numeric id is positive. Subclasses call it once per
 * region from setData. The listener list adds the encryption-group listener ahead of the general
 * event types and is cached per class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupEventListener;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEncryptionGroupEventImpl
 */
public class NIEncryptionGroupEventImpl extends NIEventImpl implements NIEncryptionGroupEvent,
		NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	private final static Logger logger = NILoggerFactory.getLogger(NIEncryptionGroupEventImpl.class);

	private static Class[] listenerTypes = null;

	public Class[] getListenerTypes() {
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	private void buildListenerTypes() {
		Class[] superTypes = super.getListenerTypes();
		listenerTypes = new Class[superTypes.length + 1];
		listenerTypes[0] = NIEncryptionGroupEventListener.class;
		System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
	}

	/**
	 * Fields relative to offset: ESS id at +0 (18 bytes) and group id at +18. Name at +22 and
	 * alias at +87 take 65 UTF-8 bytes each. Next come ints for the multiplier at +152, then the
	 * created, updated and expired times, status and encrypted extents from +156 to +172. A 5-byte
	 * code sits at +176.
	 */
	protected NIEncryptionGroup[] extractNIEncryptionGroup(NIByteArray array, int offset,
			boolean showEncryptionKey) {
		String[] essids = null;
		int[] ids = null;
		NIESSID[] serviceID = null;
		NIEncryptionGroupID[] fullIDs = null;

		String[] names = null;
		String[] aliases = null;
		int[] defaultMultiplier = null;

		int[] createTimes = null;
		Calendar[] createdDate = null;
		int[] updateTimes = null;
		Calendar[] updatedDate = null;
		int[] expireTimes = null;
		Calendar[] expiredDate = null;

		int[] statusCodes = null;
		int[] encypredExtents = null;

		String[] encryptCodes = null;

		int byteCount = 0;

		essids = extractStringArray(array, offset + byteCount,
				18);
		byteCount += 18;

		ids = extractIntArray(array, offset + byteCount);
		byteCount += 4;

		// Each ESS id string is wrapped and paired with its int id to form the group's full
		// identifier.
		serviceID = new NIESSID[essids.length];
		fullIDs = new NIEncryptionGroupID[serviceID.length];
		for (int i = 0; i < essids.length; i++) {
			serviceID[i] = new NIESSID(essids[i]);
			fullIDs[i] = new NIEncryptionGroupID(serviceID[i], ids[i]);
		}

		names = extractStringArray(array, offset + byteCount,
				65,"utf-8");
		byteCount += 65;

		aliases = extractStringArray(array, offset + byteCount,
				65,"utf-8");
		byteCount += 65;
		// An alias equal to the name becomes null, so only a distinct alias reaches the group.
		for (int i = 0; i < aliases.length; i++) {
			if (names[i] != null && names[i].equals(aliases[i])) {
				aliases[i] = null;
			}
		}

		defaultMultiplier = extractIntArray(array, offset + byteCount);
		byteCount += 4;

		createTimes = extractIntArray(array, offset + byteCount);
		createdDate = new Calendar[createTimes.length];
		for (int i = 0; i < createTimes.length; i++) {
			// Times are in seconds, and zero or negative values leave the date null. Widening to
			// long before multiplying matters: 3,000,000 s times 1000 exceeds the int range, but
			// as a long it gives 3,000,000,000 ms.
			if (createTimes[i] > 0) {
				createdDate[i] = Calendar.getInstance();
				createdDate[i].setTime(new Date(((long) createTimes[i]) * 1000L));
			}
		}
		byteCount += 4;

		updateTimes = extractIntArray(array, offset + byteCount);
		updatedDate = new Calendar[updateTimes.length];
		for (int i = 0; i < updateTimes.length; i++) {
			if (updateTimes[i] > 0) {
				updatedDate[i] = Calendar.getInstance();
				updatedDate[i].setTime(new Date(((long) updateTimes[i]) * 1000L));
			}
		}
		byteCount += 4;

		expireTimes = extractIntArray(array, offset + byteCount);
		expiredDate = new Calendar[expireTimes.length];
		for (int i = 0; i < expireTimes.length; i++) {
			if (expireTimes[i] > 0) {
				expiredDate[i] = Calendar.getInstance();
				expiredDate[i].setTime(new Date(((long) expireTimes[i]) * 1000L));
			}
		}
		byteCount += 4;

		statusCodes = extractIntArray(array, offset + byteCount);
		byteCount += 4;

		encypredExtents = extractIntArray(array, offset + byteCount);
		byteCount += 4;

		encryptCodes = extractStringArray(array, offset + byteCount, 5);
		byteCount += 5;

		// Keep only the entries with a valid id
		List resourceList = new ArrayList();
		for (int i = 0; i < essids.length; i++) {
			// A zero or negative id fails this test, so a record with id 0 yields an empty array.
			if (fullIDs[i].getID() > 0) {
				resourceList.add(new NIEncryptionGroupImpl(fullIDs[i], names[i], aliases[i],
						defaultMultiplier[i], encypredExtents[i], null, 0, 0, createdDate[i], updatedDate[i],
						expiredDate[i], statusCodes[i], encryptCodes[i]));
			}
		}
		return (NIEncryptionGroup[]) resourceList.toArray(new NIEncryptionGroup[resourceList.size()]);
	}

	/**
	 * The loop runs once, so the result holds exactly one string of length bytes decoded with the
	 * given encoding.
	 */
	private String[] extractStringArray(NIByteArray array, int start, int length,String encoding) {
		String[] result = new String[1];
		for (int i = 0; i < 1; i++) {
			result[i] = array.extractString(start + (i * length), length, encoding);
		}
		return result;
	}
	
	/**
	 * The loop runs once, so the result holds exactly one string of length bytes.
	 */
	private String[] extractStringArray(NIByteArray array, int start, int length) {
		String[] result = new String[1];
		for (int i = 0; i < 1; i++) {
			result[i] = array.extractString(start + (i * length), length);
		}
		return result;
	}

	/**
	 * Reads a single int at start, so the returned array always has length 1.
	 */
	private int[] extractIntArray(NIByteArray array, int start) {
		int[] result = new int[1];
		for (int i = 0; i < 1; i++) {
			result[i] = array.extractInt(start + (i * 4));
		}
		return result;
	}

}
