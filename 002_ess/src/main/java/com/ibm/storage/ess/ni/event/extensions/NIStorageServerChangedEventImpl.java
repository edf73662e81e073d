/*
 * Represents a storage server change as a pair of server snapshots, before and after. The pair is
 * filled either by the two-argument constructor, which also stamps the current time, or by
 * setData, which decodes both snapshots from one raw buffer through the inherited
 * extractNIStorageServer. getListenerTypes reports the changed-event listener ahead of the types
 * inherited from NIStorageServerEventImpl.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIStorageServerChangedEventImpl 
    extends NIStorageServerEventImpl 
    implements NIStorageServerChangedEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;

    private NIStorageServer oldResource;
    private NIStorageServer newResource;

    private static Class[] listenerTypes = null;

    public NIStorageServerChangedEventImpl() {
    }

    public NIStorageServerChangedEventImpl(NIStorageServer oldresource, 
                                    NIStorageServer newResource) {
        this.oldResource = oldresource;
        this.newResource = newResource;

        date = Calendar.getInstance().getTime();
    }


    /**
     * Sets any data associated with the event.
     */
    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);

        // The byte at offset 0 chooses the byte order for every later multi-byte read, so it must
        // be applied before any extractInt call.
        byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));

        // Length of the first storage server record; the second one follows it.
        int fcLength = byteArray.extractInt(4, true);
        byteArray.extractInt(8, true);

        boolean hasExtendedFields = 
            byteArray.extractBooleanZeroTrue(12);

        oldResource = extractNIStorageServer(byteArray, 20, hasExtendedFields);
        // Both records start after the 20-byte header, and the second sits right after the first,
        // so a first record length of 200 means the new server is read from offset 220. Both
        // records share the flag read at offset 12.
        newResource = extractNIStorageServer(byteArray, 20 + fcLength, hasExtendedFields);
    }

    public NIStorageServer getOldResource() {
        return oldResource;
    }

    public NIStorageServer getNewResource() {
        return newResource;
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

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NIStorageServerChangedEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
