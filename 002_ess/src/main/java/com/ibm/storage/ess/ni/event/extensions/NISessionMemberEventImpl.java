package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.event.extensions.NISessionMemberEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISessionMemberEventListener;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Date;

/**
 * An event for session member events.
 */
public class NISessionMemberEventImpl extends NISessionEventImpl
	implements NISessionMemberEvent {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A 32-byte bitmap covers 256 volume bits, so the volume number must be below 256 or an index
	 * error is thrown.
	 */
	private static int bitmapBytes = 32;
    byte[] bitMap = new byte[bitmapBytes];
    
    private static Class<?> [] listenerTypes = null;

	/**
	 * Default constructor.
	 */
	public NISessionMemberEventImpl() { }

	/**
	 * Constructs an instance of NISessionMemberEventImpl.
	 * @param cal event date
	 * @param sessionID session id
	 * @param volID volume id
	 * @param state session state
	 */
    public NISessionMemberEventImpl(
    		Date cal,
    		NISessionID sessionID,
    		NIVolumeID volID,
    		int state) {
    	super(cal,sessionID,volID.getLSS(),state);

 		int volNumber = volID.getVolNumber();
        int bitLoc = volNumber / 8;
        // Bits are numbered most significant first. For example, volume 10 sets byte 1 to 0x20.
        // Only this one bit is set; the rest stay zero.
        bitMap[bitLoc] = (byte) (0x80 >>> (volNumber % 8));
    }
    
    /**
     * Gets the list of event listeners this event can have.
     * @return list of event listeners
     */
	public Class[] getListenerTypes() {
		if(listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}
	
	/**
	 * Creates NISessionMemberEventListener class type.
	 */
	private void buildListenerTypes() {
		Class<?> [] parents = super.getListenerTypes();
		listenerTypes = new Class[parents.length + 1];
		listenerTypes[0] = NISessionMemberEventListener.class;
		System.arraycopy(
			parents, 0, listenerTypes, 1, parents.length);
	}


    /**
     * Sets the data for the event.
     * @param eventData event data
     */
    public void setData(byte[] eventData) {
    	
		// The parent fields must be parsed first. The bitmap then copies the 32 bytes starting at
		// offset 44, and the data must be at least 76 bytes long.
		super.setData(eventData);
		
		for (int i = 0; i < bitmapBytes; i++) {
            bitMap[i] = eventData[i + OFFSET + 16];
        }
	}
   
	/**
	 * Returns the bitmap.
	 * @return bitmap
	 */
	public byte[] getBitmap() {
		// The internal array itself is returned, so changes made by the caller show up in this
		// event.
		return bitMap;
	}
	
    /**
     * Returns a string representation of this object.
     * @return String representation of this object
     */
    public String toString() {
    	StringBuffer	sb = new StringBuffer(super.toString()+" [ ");
    	String bitMapString = NIByteArrayServices.getDashedHexString(bitMap);
		sb.append("bitMap: "+bitMapString + " ]");
    	return sb.toString();
    }
    
}
