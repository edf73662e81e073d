/*
 * Represents the removal of one storage server, kept as the server snapshot it had. The snapshot
 * is set by the constructor, which stamps the current time, or decoded by setData from a raw
 * buffer. Listener types name the deleted-event listener first, then those of
 * NIStorageServerEventImpl.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIStorageServerDeletedEventImpl 
    extends NIStorageServerEventImpl 
    implements NIStorageServerDeletedEvent {

    private static final long serialVersionUID = 1L;

    private NIStorageServer resource;

    private static Class[] listenerTypes = null;

    public NIStorageServerDeletedEventImpl() {
    }

    public NIStorageServerDeletedEventImpl(NIStorageServer resourceID) {
        this.resource = resourceID;
        
        date = Calendar.getInstance().getTime();
    }

    /**
     * Sets any data associated with the event.
     */
    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);

        // The byte order must be fixed from byte 0 before anything else is read from the buffer.
        byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));

        // The record is decoded from offset 20 onward, with the byte at offset 12 given to the
        // decoder as its extended-fields flag.
        resource = 
            extractNIStorageServer(
                byteArray, 20, 
                byteArray.extractBooleanZeroTrue(12));
    }

    /** 
     * Gets the deleted Storage Server for this event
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
        Class[] superListenerTypes = super.getListenerTypes();

        // The new array is one longer than the inherited list, so that this class's listener can
        // take index 0.
        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NIStorageServerDeletedEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
