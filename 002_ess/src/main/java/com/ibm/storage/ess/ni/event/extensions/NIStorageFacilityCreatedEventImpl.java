package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This event notifies NI users when a storage facility is created.
 */
public class NIStorageFacilityCreatedEventImpl extends NIStorageFacilityEventImpl
    implements NIStorageFacilityCreatedEvent {

	private static final long serialVersionUID = 1L;

	private NIStorageFacility resource;
    /**
     * Cached per class on first use and shared by all instances.
     */
    private static Class<?> [] listenerTypes = null;

    /**
     * Construct an instance of NIStorageFacilityCreatedEventImpl.
     */
    public NIStorageFacilityCreatedEventImpl() {
    }
        
    /**
     * Construct an instance of NIStorageFacilityCreatedEventImpl.
     * @param storageFacility the storage facility
     */
    public NIStorageFacilityCreatedEventImpl(NIStorageFacility storageFacility) {
    	resource = storageFacility;
        date = Calendar.getInstance().getTime();
    }
    
    /**
     * Sets the data for the event which is specified by the byte array.
     *
     * @param eventData event data
     */
	public void setData(byte[] eventData) {
        NIByteArray buf = new NIByteArray(eventData);

        //Big endian is stored in offset 0.
        buf.setBigEndian(buf.extractBooleanZeroTrue(0));
        // The DCS flag uses zero-false here, matching the storage facility changed event.
        boolean dcsRunning = buf.extractBooleanZeroFalse(12);
        // A created event carries a single record at offset 20.
        resource =
            extractNIStorageFacility(buf, 20, dcsRunning);
    }
	
	/**
	 * Gets the resource id.
	 * @return resource id
	 */
    public NIStorageFacility getResourceID() {
        return resource;
    }

    /**
     * Gets the list of event listers this event can have.
     * @return list of event listeners
     */
    public Class[] getListenerTypes() {
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    /**
     * Creates NIStorageFacilityCreatedEventListener class type.
     */
    private void buildListenerTypes() {
        Class<?> [] parents =
            super.getListenerTypes();
        // The created-event listener goes in slot 0, and the parent types are copied in after it.
        listenerTypes =
            new Class[parents.length + 1];
        listenerTypes[0] =
            NIStorageFacilityCreatedEventListener.class;
        System.arraycopy(
            parents,
            0,
            listenerTypes,
            1,
            parents.length);
    }

}
