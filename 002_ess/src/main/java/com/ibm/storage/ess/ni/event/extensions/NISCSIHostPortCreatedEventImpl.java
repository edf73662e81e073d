package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISCSIHostPortCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This event notifies NI users when a host port is created in a facility image.
 */
public class NISCSIHostPortCreatedEventImpl extends NISCSIHostPortEventImpl
	implements NISCSIHostPortCreatedEvent {

	private static final long serialVersionUID = 1L;
    private NISCSIHostPort resource;
    
    /**
     * Cached per class on first use and shared by all instances.
     */
    private static Class<?> [] listenerTypes = null;
    
    /**
     * Creates an instance of NISCSIHostPortCreatedEventImpl.
     */
    public NISCSIHostPortCreatedEventImpl() {}

    /**
     * Creates an instance of NISCSIHostPortCreatedEventImpl with
     * the specified scsi host port.
     * @param port the scsi host port
     */
    public NISCSIHostPortCreatedEventImpl(NISCSIHostPort port) {
    	resource = port;
        date = Calendar.getInstance().getTime();
    }
    
    /**
     * Sets the event data from the specified byte array.
     * @param eventData byte array of event data
     */
    public void setData(byte[] eventData) {

        NIByteArray buf = new NIByteArray(eventData);

        //Big endian is stored in offset 0.
        buf.setBigEndian(buf.extractBooleanZeroTrue(0));
        // The DCS flag is read with the zero-true convention, the same as the changed event. The
        // storage facility events use zero-false for it.
        boolean dcsRunning = buf.extractBooleanZeroTrue(12);
        // A created event carries a single record, and it starts at offset 20.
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
     * Builds the event listener list.
     */
    private void buildListenerTypes() {
        Class<?> [] parents =
            super.getListenerTypes();
        // The created-event listener goes in slot 0, and the parent types are copied in after it.
        listenerTypes =
            new Class[parents.length + 1];
        listenerTypes[0] =
            NISCSIHostPortCreatedEventListener.class;
        System.arraycopy(
            parents,
            0,
            listenerTypes,
            1,
            parents.length);
    }
   
}
