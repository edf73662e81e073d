package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This event notifies NI users when a host port is deleted from a facility
 * image.
 */
public class NISCSIHostPortDeletedEventImpl extends NISCSIHostPortEventImpl 
	implements NISCSIHostPortDeletedEvent {

	private static final long serialVersionUID = 1L;
    private NISCSIHostPort resource;
    
    /**
     * Cached per class on first use and shared by all instances.
     */
    private static Class<?> [] listenerTypes = null;

    /**
     * Creates an instance of NISCSIHostPortDeletedEventImpl.
     */
    public NISCSIHostPortDeletedEventImpl() {}

    /**
     * Creates an instance of NISCSIHostPortDeletedEventImpl
     * with the specifed scsi host port.
     * @param port scsi host port
     */
    public NISCSIHostPortDeletedEventImpl(NISCSIHostPort port) {
    	resource = port;
        date = Calendar.getInstance().getTime();
    }

    /**
     * Sets the data for this event which is contained in the specified 
     * byte array.
     * @param eventData event as a byte array
     */
	public void setData(byte[] eventData) {

        NIByteArray buf = new NIByteArray(eventData);

        //Big endian is stored in offset 0.
        buf.setBigEndian(buf.extractBooleanZeroTrue(0));
        // The DCS flag uses the zero-true convention, as in the other SCSI host port events.
        boolean dcsRunning = buf.extractBooleanZeroTrue(12);
        // A deleted event carries a single record at offset 20.
        resource =
            extractNISCSIHostPort(buf, 20, dcsRunning);
    }

	/**
	 * Gets the resource id.
	 * @return resource id
	 */
    public NISCSIHostPort getResourceID() {
        return resource;
    }
    
	/**
	 * Returns a list of event listeners.
	 * @return list of event listeners
	 */
    public Class[] getListenerTypes() {
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    /**
     * Builds the listerner list.
     */
    private void buildListenerTypes() {
        Class<?> [] parents =
            super.getListenerTypes();
        // The deleted-event listener goes in slot 0, and the parent types are copied in after it.
        listenerTypes =
            new Class[parents.length + 1];
        listenerTypes[0] =
            NISCSIHostPortDeletedEventListener.class;
        System.arraycopy(
            parents,
            0,
            listenerTypes,
            1,
            parents.length);
    }
}
