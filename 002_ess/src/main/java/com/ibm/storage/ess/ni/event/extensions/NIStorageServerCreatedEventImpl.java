/*
 * Represents the creation of one storage server as a single server snapshot. The snapshot comes
 * either from the constructor, which also records the current time, or from setData decoding a raw
 * buffer. Its listener list puts the created-event listener before those of
 * NIStorageServerEventImpl.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIStorageServerCreatedEventImpl 
    extends NIStorageServerEventImpl 
    implements NIStorageServerCreatedEvent {

    private static final long serialVersionUID = 1L;

    private NIStorageServer resource;

    private static Class[] listenerTypes = null;

    public NIStorageServerCreatedEventImpl() {
    }

    public NIStorageServerCreatedEventImpl(NIStorageServer resourceID) {
        this.resource = resourceID;
        
        date = Calendar.getInstance().getTime();
    }

    /**
     * Sets any data associated with the event.
     */
    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);

        // Byte 0 picks the byte order, and it is set first so the later reads of the flag and the
        // record use it.
        byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));

        // The one server record starts at offset 20, after the header, and the byte at offset 12
        // is passed on as the extended-fields flag.
        resource = 
            extractNIStorageServer(
                byteArray, 20, 
                byteArray.extractBooleanZeroTrue(12));
    }

    /** 
     * Gets the newly created Storage Server for this event
     */
    public NIStorageServer getResourceID() {
        return resource;
    }

    /**
     * Gets the list of event listener types for this event.
     *
     * @return the list of event listener types for this event.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }

    private void buildListenerTypes() {
        // The parent list is copied after this class's listener, so a parent list of two entries
        // gives three here.
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NIStorageServerCreatedEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
