/*
 * Represents the creation of a storage plex. It is either built from a plex object, stamped with
 * the current time, or filled from a raw buffer through setData, which reads a 20-byte header and
 * parses the single plex record after it. Listener dispatch covers the created-event listener and
 * then every type the superclass reports.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

@SuppressWarnings("unchecked")
public class NIStoragePlexCreatedEventImpl extends NIStoragePlexEventImpl
        implements NIStoragePlexCreatedEvent {

    private static final long serialVersionUID = 1L;
    private NIStoragePlex resource;

    private static Class[]    listenerTypes    = null;

    public NIStoragePlexCreatedEventImpl() { }
    
    public NIStoragePlexCreatedEventImpl(NIStoragePlex resource) {

        this.resource = resource;
        date = Calendar.getInstance().getTime();
    }

    /**
     * Byte order comes from word 0 and the compact flag from offset 12, and the plex record begins
     * at offset 20. If the record is non-compact, the inherited parser returns null and the
     * resource stays null.
     */
    public void setData( byte[] data ) {

        int pos = 0;
        NIByteArray byteData = new NIByteArray( data );
        byteData.setBigEndian( byteData.extractBooleanZeroTrue( pos ) );
        pos += 4;
        pos += 4;
        pos += 4;
        boolean compact = byteData.extractBooleanZeroFalse( pos ); pos += 4;
        pos += 4;
        resource = extractNIStoragePlex( byteData, pos, compact );
    }

    public NIStoragePlex getResourceID() {
        
        return resource;
    }
    
    public Class[] getListenerTypes() {
        
        // The array is computed once and cached statically, so all created events share it.
        if( listenerTypes == null ){
            buildListenerTypes();
        }
        return listenerTypes;
    }

    /**
     * The created-event listener sits at index 0 and the superclass types follow from index 1.
     */
    private void buildListenerTypes() {
        
        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStoragePlexCreatedEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1, superClassTypes.length );
    }
}
