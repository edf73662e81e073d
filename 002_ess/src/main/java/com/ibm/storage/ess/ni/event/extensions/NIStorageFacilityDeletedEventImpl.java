/*
 * Represents the deletion of a storage facility. It is either built directly from a facility
 * object, stamped with the current time, or filled from a raw byte buffer through setData, which
 * reads a fixed header and hands the rest to the facility parser inherited from
 * NIStorageFacilityEventImpl. Its listener types are its own deleted-event listener placed ahead
 * of every type the superclass reports.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

@SuppressWarnings("unchecked")
public class NIStorageFacilityDeletedEventImpl extends NIStorageFacilityEventImpl implements NIStorageFacilityDeletedEvent {

    private static final long serialVersionUID = 1L;
    private NIStorageFacility resource;

    private static Class[]    listenerTypes    = null;
    
    public NIStorageFacilityDeletedEventImpl() { }
    
    public NIStorageFacilityDeletedEventImpl(NIStorageFacility resource) {
        
        this.resource = resource;
        date = Calendar.getInstance().getTime();
    }

    /**
     * The header is five 4-byte words, so the facility record always starts at offset 20. Word 0
     * sets the byte order, words 1, 2 and 4 are skipped, and word 3 at offset 12 is the compact
     * flag, which changes the record layout the parser expects.
     */
    public void setData( byte[] data ) {

        int pos = 0;
        NIByteArray byteData = new NIByteArray( data );
        // The byte order has to be set before any multi-byte field is read, so every later int in
        // the buffer is decoded in the order this first word selects.
        byteData.setBigEndian( byteData.extractBooleanZeroTrue( pos ));
        pos += 4;
        pos += 4;
        pos += 4;
        boolean compact = byteData.extractBooleanZeroFalse( pos ); pos += 4;
        pos += 4;
        resource = extractNIStorageFacility( byteData, pos, compact );
    }

    /**
     * @return the deleted storage facility
     */
    public NIStorageFacility getResourceID() {
        
        return resource;
    }
    
    public Class[] getListenerTypes() {
        
        // The array is built on the first call and cached in a static field, so every instance of
        // this class returns the same array.
        if( listenerTypes == null ){
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {
        
        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStorageFacilityDeletedEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1, superClassTypes.length );
    }
}
