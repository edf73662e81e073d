package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This event notifies NI users that a storage facility has changed in some
 * fashion.
 */
public class NIStorageFacilityChangedEventImpl extends NIStorageFacilityEventImpl
    implements NIStorageFacilityChangedEvent, NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;

	private NIStorageFacility oldResource;
    private NIStorageFacility newResource;
    /**
     * Cached per class on first use and shared by all instances.
     */
    private static Class<?> [] listenerTypes = null;
    
    /**
     * Construct an instance of NIStorageFacilityChangedEventImpl.
     */
    public NIStorageFacilityChangedEventImpl() {
    }

    /**
     * Construct an instance of NIStorageFacilityChangedEventImpl.
     * @param oldStorageFacility the old storage facility object
     * @param newStorageFacility the new storage facility object
     */
    public NIStorageFacilityChangedEventImpl(
            NIStorageFacility oldStorageFacility, 
            NIStorageFacility newStorageFacility) {
    	oldResource = oldStorageFacility;
    	newResource = newStorageFacility;
        // The event is stamped with the construction time, not with any time in the data.
        date = Calendar.getInstance().getTime();
    }

    /**
     * Sets the data for this event which is contained in the specified 
     * byte array.
     *
     * @param eventData event as a byte array
     */
    public void setData(byte[] eventData) {
        NIByteArray buf = new NIByteArray(eventData);
        //Big endian is stored in offset 0.
        buf.setBigEndian(buf.extractBooleanZeroTrue(0));
        //Original storage facility record size will be stored in offset 4.
        int originalVolumeRecordSize = buf.extractInt(4, true);
        //New storage facility record size will be stored in offset 8.
        buf.extractInt(8, true);
        //Dcs status will be stored in offset 12.
        boolean dcsRunning = buf.extractBooleanZeroFalse(12);
        oldResource =
       		extractNIStorageFacility(
       				buf, 
       				20, 
       				dcsRunning);
        // The new record sits directly after the old one. For example, an old size of 300 puts it
        // at offset 320. The size at offset 8 is read but not used.
        newResource =
        	extractNIStorageFacility(
        			buf, 
        			20 + originalVolumeRecordSize,
        			dcsRunning);
    }

    /**
     * Gets the old storage facility.
     * @return old storage facility object
     */
    public NIStorageFacility getOldResource() {
        return oldResource;
    }
    
    /**
     * Gets new storage facility.
     * @return new storage facility object
     */
    public NIStorageFacility getNewResource() {
        return newResource;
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
     * Creates NIStorageFacilityChangedEventListener class type.
     */
    private void buildListenerTypes() {
        Class<?> [] parents =
            super.getListenerTypes();
        // The changed-event listener goes in slot 0, and the parent types are copied in after it.
        listenerTypes =
            new Class[parents.length + 1];
        listenerTypes[0] =
            NIStorageFacilityChangedEventListener.class;
        System.arraycopy(
            parents,
            0,
            listenerTypes,
            1,
            parents.length);
    }

}
