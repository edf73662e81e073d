/*
 * Represents a change to a storage plex and holds both the old and the new plex. The constructor
 * takes the two objects and stamps the current time. setData instead parses one buffer holding a
 * header followed by two back-to-back plex records, using the plex parser inherited from
 * NIStoragePlexEventImpl. The listener list puts the changed-event listener ahead of the
 * superclass's types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStoragePlexChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

@SuppressWarnings("unchecked")
public class NIStoragePlexChangedEventImpl extends NIStoragePlexEventImpl
        implements NIStoragePlexChangedEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;
    private NIStoragePlex oldResource;
    private NIStoragePlex newResource;
    
    private static Class[] listenerTypes = null;

    public NIStoragePlexChangedEventImpl() { }
    
    public NIStoragePlexChangedEventImpl(NIStoragePlex oldResource, NIStoragePlex newResource) {
        
        this.oldResource = oldResource;
        this.newResource = newResource;
        date = Calendar.getInstance().getTime();
    }

    /**
     * The header is 20 bytes, with the byte order in word 0, the old record's length in word 1 and
     * the compact flag in word 3. Word 1 is what places the second record.
     */
    public void setData( byte[] data ) {

        int pos = 0;
        NIByteArray byteData = new NIByteArray( data );
        byteData.setBigEndian( byteData.extractBooleanZeroTrue( pos ) );
        pos += 4;
        // This length must be read after setBigEndian, because the byte order changes how it
        // decodes.
        int sizeOld = byteData.extractInt( pos, true ); pos += 4;
        byteData.extractInt( pos, true ); pos += 4;
        boolean compact = byteData.extractBooleanZeroFalse( pos ); pos += 4;
        pos += 4;
        oldResource = extractNIStoragePlex( byteData, pos, compact );
        // The new record starts right after the old one; for example, if sizeOld is 2000, the old
        // record is at 20 and the new one at 2020. The parser returns null for non-compact
        // records, so both fields can be null.
        newResource = extractNIStoragePlex( byteData, pos + sizeOld, compact );
    }

    public NIStoragePlex getOldResource() {
        
        return oldResource;
    }

    public NIStoragePlex getNewResource() {
        
        return newResource;
    }

    public Class[] getListenerTypes() {
        
        // The array is built lazily into a static field that all instances of this class share.
        if( listenerTypes == null ){
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {
        
        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStoragePlexChangedEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1, superClassTypes.length );
    }
}
