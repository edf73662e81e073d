package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.common.NIEventFactory;
import com.ibm.storage.ess.ni.eventManager.common.NIEventFactoryBuilder;
import com.ibm.storage.ess.ni.eventManager.common.NIEventType;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Hashtable;

/**
 * <p>The purpose of this class is to receive event data from the server and 
 * translate that data into Network Interface events compatible with the 
 * originally defined Copy Services element of ESSNI.</p>
 * @see NICopyServicesBulkEvent
 */
public class NICopyServicesBulkEventHolder extends NIEventImpl {
	
	/** Logging object uses the static logger idiom. */
	private static final Logger logger = NILoggerFactory
            .getLogger(NICopyServicesBulkEventHolder.class);
	
	/** Table of all the events that this interface handles, referenced by 
	 * Event Type. */
	private Hashtable eventList = new Hashtable();
	
	/** Length of the events. */
	private int eventLen;
	
	/* serial version number */
	private static final long serialVersionUID = -697748912992914384L;
	
	/**
	 * Sets the data that this <code>interface</code> can extract and process.
	 * Updates the event type table with the data for the events.
	 * @see NIEventExtractionConstants
	 */
	public void setData(byte[] data) {
		int maxSize;
		NIByteArray byteArray = new NIByteArray(data);
		byteArray.setBigEndian(true);
		// Header is read big-endian: header length at byte 0, event length at 2, event count at 8.
		int headerLen = byteArray.extractShort(0);
		short eventCount = byteArray.extractShort(8);
		eventLen = byteArray.extractShort(2);
		// Caps the readable area at the data actually received, so a count or length larger than
		// the data cannot index past the array.
		maxSize = Math.min(eventCount * eventLen + headerLen, data.length);
		int offset = headerLen;
				
		for (int i = 0; i < eventCount; i++) {
			// An event that does not fit completely is logged and skipped, but the offset still
			// advances so the next events stay aligned.
			if (offset + eventLen <= maxSize) {
				extractEvent(offset, byteArray);
			} else {
				logger.error("Incomplete data received for event " + i);
			}
			offset += eventLen;
		}
	}
	
	/**
	 * Extract the event data from the offset.
	 * @param offset  offset for the first byte of data for the event.
	 * @param byteArray  byte array to extract the data from.
	 */
	private void extractEvent(int offset, NIByteArray byteArray) {
		// The type byte is masked to 0..255 so a high byte is not read as negative.
		int        eventType      
            = byteArray.extractByte(offset + 4) & 0xFF;
		int        lsrSubID        
            = byteArray.extractInt(offset + 8);
		NICopyServicesBulkEvent niCS;
		
		// Only LSR sub IDs 16 to 34 are handled; all other events are ignored silently.
		if (NICopyServicesEventImpl.isCopyServeicesEvent(lsrSubID)) {
			try {
				NIEventFactory  efactory     
                    = NIEventFactoryBuilder.create();
				// Maps the LSR sub ID to the ESS NI copy services event type
				// used to look up the event's implementation.
				NIEventType esstype
                    = new NIEventType(Integer.toString(
                        NICopyServicesEventImpl.getESSNICSEventType(lsrSubID)));
				
				NIEventImpl niEvt;
				// One event object per ESS NI type is reused for every record of that type within
				// this holder, so each later setData call on it receives the next record's offset.
				if (eventList.containsKey(Integer
                        .toString(NICopyServicesEventImpl.getESSNICSEventType(lsrSubID)))) {
					niEvt = (NIEventImpl) eventList
                        .get(Integer.toString(NICopyServicesEventImpl
                            .getESSNICSEventType(lsrSubID)));
				} else {
					niEvt = efactory.createNIEventImplInstance(esstype);
					eventList.put(Integer
                        .toString(NICopyServicesEventImpl
                            .getESSNICSEventType(lsrSubID)), niEvt);
				}

				if (niEvt instanceof NICopyServicesBulkEvent) {
					niCS = (NICopyServicesBulkEvent) niEvt;
					niCS.setData(offset, byteArray.getByteArray());
				} else {
					logger.error("Received non-bulk event " + lsrSubID);
				}
			} catch (Exception e) {
				logger.throwable(e);
				logger.error("Error creating the event "+ lsrSubID);
			}
		}
	}
	
	/** 
	 * Return the array of events for the server. This method should not 
	 * normally be called manually.
	 * @return Sub events for this event.
	 */
	public NIEventImpl[] getSubEvents(){
		// Order follows Hashtable iteration and is not the order the events arrived in.
		NIEventImpl[] events = new NIEventImpl[this.eventList.size()];;
		return (NIEventImpl[])this.eventList.values().toArray(events);
	}

	/**
     * Returns the object's toString.
     * 
     * @return toString for the object
     */
	public String toString(){
		return super.toString();
	}
}
