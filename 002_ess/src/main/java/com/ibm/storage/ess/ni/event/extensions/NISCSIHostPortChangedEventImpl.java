package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This event notifies NI users that a scsi host port has changed in some
 * fashion.
 */
public class NISCSIHostPortChangedEventImpl extends NISCSIHostPortEventImpl
		implements NISCSIHostPortChangedEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;
	
	private NISCSIHostPort oldResource;
    private NISCSIHostPort newResource;
    /**
     * Built lazily on the first getListenerTypes call and shared by every instance of this class,
     * so it is not tied to any one event's data.
     */
    private static Class<?> [] listenerTypes = null;
    
    /**
     * Constructs an instance of NISCSIHostPortChangedEventImpl.
     */
    public NISCSIHostPortChangedEventImpl() {
    }
    
    /**
     * Constructs an instance of NISCSIHostPortChangedEventImpl.
     * @param oldPort the old scsi host port object
     * @param newPort the new scsi host port object
     */
    public NISCSIHostPortChangedEventImpl(NISCSIHostPort oldPort,
    								      NISCSIHostPort newPort) {
    	oldResource = oldPort;
    	newResource = newPort;
        // The event is stamped with the time it was constructed, not with any time carried in the
        // event data.
        date = Calendar.getInstance().getTime();
    }
    
    /**
     * Sets the data for this event which is contained in the specified 
     * byte array.
     *
     * @param eventData event as a byte array
     */
    public void setData(byte[] eventData) {
        // Layout: offset 0 holds the byte-order flag, 4 and 8 hold the old and new record sizes,
        // 12 holds the DCS flag, and the records start at 20.
        NIByteArray buf = new NIByteArray(eventData);
        //Big endian is stored in offset 0.
        buf.setBigEndian(buf.extractBooleanZeroTrue(0));
        //Original record size is stored in offset 4.
        int originalVolumeRecordSize = buf.extractInt(4, true);
        //New record size is stored in offset 8.
        buf.extractInt(8, true);
        //Dcs status will be stored in offset 12.
        boolean dcsRunning = buf.extractBooleanZeroTrue(12);
        // The old port record always starts at offset 20.
        oldResource = extractNISCSIHostPort(buf, 20, dcsRunning);
        // The new record follows the old one directly. For example, an old record size of 600 puts
        // the new record at offset 620. The new record size at offset 8 is read but never used.
        newResource = extractNISCSIHostPort(buf, 20 + originalVolumeRecordSize, dcsRunning);
    }
    
    /**
     * Gets the old scsi host port.
     * @return old scsi host port
     */
    public NISCSIHostPort getOldResource() {
        return oldResource;
    }
    
    /**
     * Gets the new scsi host port.
     * @return new scsi host port
     */ 
    public NISCSIHostPort getNewResource() {
        return newResource;
    }
    
    /**
     * Gets all listener types that this event can have.
     * @return NIEventListener class type
     */
    public Class [] getListenerTypes() {
        // The check and the build are not synchronized, so two threads may both build the array;
        // each build produces the same contents.
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    /**
     * Creates NISCSIHostPortChangedEventListener class type.
     */
    private void buildListenerTypes() {
        // This reaches the parent's own cached list, which is separate from the static field here
        // because each class declares its own listenerTypes.
        Class<?> [] parents = super.getListenerTypes();
        // This class's listener comes first, followed by every parent type, so the array is one
        // longer than the parent's.
        listenerTypes = new Class[parents.length + 1];
        listenerTypes[0] = NISCSIHostPortChangedEventListener.class;
        System.arraycopy(
            parents, 0, listenerTypes, 1, parents.length);
    }
   
}
