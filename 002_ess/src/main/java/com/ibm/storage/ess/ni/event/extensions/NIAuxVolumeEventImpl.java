/*
 * Turns event bytes about an auxiliary volume into an NIAuxVolume and tells the event dispatcher
 * which listener interfaces receive this event. getListenerTypes builds the listener array on its
 * first call, with buildListenerTypes putting NIAuxVolumeEventListener in front of the
 * superclass's types. extractNIAuxVolume reads a fixed-layout record field by field from
 * startOffset, using the ESS ID it reads first to scope the extent pool and virtual rank IDs. It
 * then builds the volume ID from the hex volume number.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.resource.NIAuxVolumeImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEventListener
 * @see com.ibm.storage.ess.ni.event.extensions.NIEventExtractionConstants
 */
public class NIAuxVolumeEventImpl extends NIEventImpl implements NIAuxVolumeEvent, NIEventExtractionConstants {

	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;
	
	/** Logging object uses the static logger idiom. */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAuxVolumeEventImpl.class);

	/** Stores listeners associated with this event. */
	private static Class[] listenerTypes = null;

	/**
	 * Constructor.
	 * @see com.ibm.storage.ess.ni.eventManager.common.NIEventFactory
	 */
	public NIAuxVolumeEventImpl() {
	}

	
	/**
	 * Returns the <code>Class[]</code> of interfaces of additional
	 * listeners that listen to this event. NIAuxVolumeEventListener is
	 * added in front of the listener types of the superclass.
	 * 
	 * @return the <code>Class[]</code> of listeners that listen to this
	 *         event.
	 */
	public Class[] getListenerTypes() {
		// listenerTypes is static, so the array is built once and then shared by every instance of
		// this class.
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * Helper function for the getListenerTypes method.
	 * Sets the super.getListenerTypes() as the listener types.  Overrides and
	 * adds its listeners.
	 * 
	 * @see #getListenerTypes()
	 * @see NIEventImpl#getListenerTypes()
	 */
	private void buildListenerTypes() {
		Class[] superListenerTypes = super.getListenerTypes();
		
		// The array is one slot longer than the superclass's. For example, two superclass types
		// give an array of three, with this class's listener at index 0 and the superclass's types
		// at indexes 1 and 2.
		listenerTypes = new Class[superListenerTypes.length + 1];
		listenerTypes[0] = NIAuxVolumeEventListener.class;
		System.arraycopy(superListenerTypes, 0, 
				listenerTypes, 1, superListenerTypes.length);
	}

	protected NIAuxVolume extractNIAuxVolume(NIByteArray byteArray,
			int startOffset, boolean isBigEndian){

			NIVirtualRankID 				virtualRankID_temp	= null;
			NIAuxVolumeType 				volumeType_temp		= null;
			String							volumeName_temp		= null;
			int 							offset_temp			= 0;
			String 							serialNumberString_temp = null;
			NIESSID 						ESSID_temp			= null;
			String 							auxVolumeNumber_temp	=	null;
	
		
			// 18 bytes for ESS ID
			serialNumberString_temp 				=	 byteArray.extractString( startOffset + offset_temp, 18  );
			offset_temp              				+= 18;
			ESSID_temp 								=	new NIESSID( serialNumberString_temp);

			// The 5-character volume number is kept as text here and parsed as hexadecimal only
			// after every field has been read.
			auxVolumeNumber_temp 					=	byteArray.extractString( startOffset + offset_temp, 5  );
			offset_temp              			   += 5;	
			
			// Each int or long field advances offset_temp by 4 or 8 bytes, so reordering these
			// reads shifts every later field.
			volumeType_temp 	=	NIOptionConverter.toAuxVolumeType(byteArray.extractInt( startOffset + offset_temp ));
			offset_temp			+=	4;
		
			volumeName_temp = byteArray.extractString(startOffset +offset_temp, 17); 
			offset_temp			+=  17 ;
		
			// The extent pool and virtual rank IDs are tied to ESSID_temp, so the ESS ID must be
			// read before them.
			NIExtentPoolID extentpool_temp =	
									new	NIExtentPoolID(ESSID_temp, byteArray.extractInt(startOffset + offset_temp));
			offset_temp 	   +=	4;
		
			int dynamicVolumeEvent_te =	byteArray.extractInt(startOffset + offset_temp);
			offset_temp 	   +=	4;
			
			// The capacity field is read before the pool and used-space fields, but it is passed
			// after them to the NIAuxVolumeImpl constructor.
			long TotalCapacity_te	=	byteArray.extractLong(startOffset + offset_temp);
			offset_temp 	   +=	8;
			
			long VirtualPool_te	=byteArray.extractLong(startOffset + offset_temp);
			offset_temp 	   +=	8;
		
			long VirtualUsedSpace_te	=byteArray.extractLong(startOffset + offset_temp);
			offset_temp 	   +=	8;
			
			
			int IBM_STORAGE_TYPE_te =byteArray.extractInt(startOffset + offset_temp);
			offset_temp 	   +=	4;
			
			int nbrExtentsAdded	=byteArray.extractInt(startOffset + offset_temp);
			offset_temp 	   +=	4;
			
			virtualRankID_temp =
							new	NIVirtualRankID(ESSID_temp, byteArray.extractInt(startOffset + offset_temp));
			offset_temp			+=	4;
			
			
			int cluster_temp = byteArray.extractInt(startOffset + offset_temp);
			offset_temp			+=	4;
			
			int groupAddedFlag_te = byteArray.extractInt(startOffset + offset_temp);
			offset_temp			+=	4;
		
			offset_temp += 8;
			offset_temp += 1;
			
			
			NIAuxVolume auxVolume_temp= null;
			NIAuxVolumeID auxVolID = null;
			try {
				// The mask keeps only the low 16 bits. For example, "0A1F" becomes 2591 and
				// "10000" (65536) becomes 0. Text that is not hexadecimal throws
				// NumberFormatException.
				int auxVolumeNum_int = Integer.parseInt(auxVolumeNumber_temp, 16) & 0xffff;
				auxVolID = new NIAuxVolumeID(ESSID_temp, auxVolumeNum_int);
			}
			catch (NumberFormatException nfe) {
				logger.error("number format exception when extracting aux volume number..."
						+ " returning null resource");
				logger.throwable(nfe);
				// Callers receive null instead of an exception when the volume number cannot be
				// parsed, so they must check for null.
				return null;
			}
			
				
			 // The constructor's argument order differs from the order the fields are read in, so
			 // match each argument by its variable, not by its position in the record.
			 auxVolume_temp = new NIAuxVolumeImpl(auxVolID, volumeName_temp,
					 extentpool_temp, virtualRankID_temp, dynamicVolumeEvent_te, volumeType_temp, IBM_STORAGE_TYPE_te, 
					 nbrExtentsAdded, VirtualPool_te, VirtualUsedSpace_te, TotalCapacity_te,
					 cluster_temp, groupAddedFlag_te);
		
			return auxVolume_temp;
		
	}
			




}
