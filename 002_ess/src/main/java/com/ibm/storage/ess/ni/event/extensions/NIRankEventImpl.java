/*
 * Base for rank events. It supplies the rank listener type ahead of the parent's listener types,
 * and extractNIRank, which the created, deleted and changed events use to turn a fixed-layout byte
 * record into an NIRankImpl. The buffer's byte order must already be set by the caller. All IDs in
 * a record are qualified by the ESS ID read from its first 18 bytes.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRankEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankEventListener;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIRankEventImpl
extends NIEventImpl
implements NIRankEvent,
NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Built on first use and kept for this class; subclasses call it through super when they build
	 * their own arrays.
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;

	
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length+1];
		// Example: a base result of [E] becomes [NIRankEventListener, E].
		listenerTypes[0] = NIRankEventListener.class;
		System.arraycopy(
				superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length
		);
	}

	/**
	 * Reads a rank record starting at startPos.
	 * @param byteArray
	 * @param startPos
	 * @param isEscalation
	 * @return the rank
	 */
	protected NIRank extractNIRank(			
			NIByteArray byteArray,
			int startPos,
			boolean isEscalation) 
	{
		
		NIRank result = null;
		
		// pos is relative to startPos; fields are read in order, and fields that are not used are
		// skipped by advancing pos alone. A full record spans 161 bytes.
		int pos = 0;
		String essIDString = byteArray.extractString(startPos + pos, 18 );
		pos += 18;
		
		// Every identifier built below is scoped to this ESS ID.
		NIESSID essID = new NIESSID(essIDString);
		
		NIRankID oldRankID = new NIRankID(essID,byteArray.extractInt(startPos + pos));
		pos += 4; // sequence number
		String oldName = byteArray.extractString(startPos + pos, 17 );
		pos += 17; // Old Name
		// Four bytes are skipped without being read.
		pos += 4; // Rank grouping name
		NIExtentPoolID oldExtentPoolID = new NIExtentPoolID(essID,byteArray.extractInt(startPos + pos));
		pos += 4; // old rank group
		// Kept as the raw integer and passed through unchanged.
		int oldRankState = byteArray.extractInt(startPos + pos); //old rank state
		pos += 4; //old rank state;
		NIExtentType oldExtentType = NIOptionConverter.toNIExtentType(
				byteArray.extractInt(startPos + pos)); //old extent type
		pos += 4;
		int oldSMCID = byteArray.extractInt(startPos + pos); //SMC ID
		pos += 4;
		// Four more bytes are skipped here.
		pos += 4; //old cluster ID
		NIRaidType oldRaidType = NIOptionConverter.toNIRaidType(byteArray.extractString(startPos + pos, 9)); //old raid type    
		pos += 9;
		// Eight 4-byte slots follow. Only the slots before the first -1 are counted; any value
		// after the first -1 is ignored even if it is not -1. For example, slots [5, 7, -1, 9,
		// ...] give the two IDs 5 and 7.
		int nbOldArrayIDs = 0;
		boolean nullFound = false;
		int[] oldArrayDBIDs = new int[8];
		for(int i=0; i<8;i++)
		{
			oldArrayDBIDs[i] = byteArray.extractInt(startPos + pos+(i*4));
			if (!nullFound && oldArrayDBIDs[i] != -1) // managed array
			    nbOldArrayIDs++;
			else if (oldArrayDBIDs[i] == -1)
			    nullFound = true;
		}
		// The array can be empty when the first slot is -1.
		NIArrayID[] oldArrayIDs = new NIArrayID[nbOldArrayIDs];
		for(int i=0; i<nbOldArrayIDs; i++)
			oldArrayIDs[i] = new NIArrayID(essID,oldArrayDBIDs[i]);
		// Advances past all eight slots however many were used, so the fields that follow stay
		// aligned.
		pos += 32;                                                                     //array DBIDs
		int oldDataPercentSaturation = byteArray.extractInt(startPos + pos);          //old 3390 data percent saturation
		pos += 4;
		int oldCKDSpareCount = byteArray.extractInt(startPos + pos);                 //old 3390 spare count
		pos += 4;
		int oldFixedBlockCapacity = byteArray.extractInt(startPos + pos);            //old fbk array capacity
		pos += 4;
		int oldFixedBlockSpareCount = byteArray.extractInt(startPos + pos);          //old fbk spare count
		pos += 4;
		int oldCapacity = byteArray.extractInt(startPos + pos);                       //old rank capacity
		pos += 4;
		int oldSmallestArrayCap = byteArray.extractInt(startPos + pos);              //old rank smallest array capacity
		pos += 4;
		int oldPercentFree = byteArray.extractInt(startPos + pos); //old percent free
		pos += 4;
		int oldSmallestPositiveArrayCap = byteArray.extractInt(startPos + pos);      //old rank smallest positive array capacity;
		pos += 4;
		// Nine bytes are skipped here.
		pos += 9; //old 3390 conversion formula
		NIEncryptionGroupID oldEncryptionGroupID = new NIEncryptionGroupID(essID,byteArray.extractInt(startPos + pos)); //old encryption group
		pos += 4;
		int oldStripeRotationalInfo = byteArray.extractInt(startPos + pos); //old rank stripe rotation
		pos += 4;
		int oldRankStripeGap = byteArray.extractInt(startPos + pos); //old rank stripe gap
		pos += 4;
		int oldBackupPoolNumber = byteArray.extractInt(startPos + pos);
		pos += 4;
		NIExtentPoolID backupExtentID = null;
		// A negative pool number leaves the backup extent pool ID null.
		if (oldBackupPoolNumber >= 0)
		    backupExtentID = new NIExtentPoolID(essID,oldBackupPoolNumber);          //old rank backupextentpoolID
		// Fields are named old* but the same layout is read for any record, including the new
		// record of a change event. The argument order must match the NIRankImpl constructor.
		result =  new NIRankImpl(
		        oldRankID,
		        oldArrayIDs,
		        oldExtentType,
		        oldExtentPoolID,
		        oldName,
		        oldRankState,
		        oldRaidType,
		        oldDataPercentSaturation,
		        oldCKDSpareCount,
		        oldFixedBlockCapacity,
		        oldFixedBlockSpareCount,
		        oldCapacity,
		        oldSmallestArrayCap,
		        oldPercentFree,
		        oldSmallestPositiveArrayCap,
		        oldSMCID,
		        oldEncryptionGroupID,
		        oldStripeRotationalInfo,
		        oldRankStripeGap,
		        backupExtentID
			);
		return result;
	}
		
}
