/*
 * Represents the deletion of a storage plex, built either from a plex object with the current time
 * or from a buffer through setData. Parsing mirrors the created event: a 20-byte header that sets
 * the byte order and compact flag, followed by one plex record that the inherited parser decodes.
 * Its listener list prepends the deleted-event listener to the superclass's types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

@SuppressWarnings("unchecked")
public class NIStoragePlexDeletedEventImpl extends NIStoragePlexEventImpl
        implements NIStoragePlexDeletedEvent {

    private static final long serialVersionUID = 1L;
    private NIStoragePlex     resource;

    private static Class[]    listenerTypes    = null;

    public NIStoragePlexDeletedEventImpl() { }
    
    public NIStoragePlexDeletedEventImpl(NIStoragePlex resource) {

        this.resource = resource;
        date = Calendar.getInstance().getTime();
    }

    /**
     * The record starts at offset 20. A non-compact flag leaves the resource null, because the
     * parser builds a plex only for compact records.
     */
    public void setData( byte[] data ) {

        int pos = 0;
        NIByteArray byteData = new NIByteArray( data );
        byteData.setBigEndian( byteData.extractBooleanZeroTrue( pos ) );
        pos += 4;
        pos += 4;
        pos += 4;
        // This read must come after setBigEndian, because the flag word is decoded in the byte
        // order chosen by word 0.
        boolean compact = byteData.extractBooleanZeroFalse( pos );
        pos += 4;
        pos += 4;
        resource = extractNIStoragePlex( byteData, pos, compact );
    }

    public NIStoragePlex getResourceID() {

        return resource;
    }
    
    public Class[] getListenerTypes() {
        
        // The first call fills the static cache, and later calls on any instance reuse that array.
        if( listenerTypes == null ){
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {
        
        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStoragePlexDeletedEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1, superClassTypes.length );
    }
}
