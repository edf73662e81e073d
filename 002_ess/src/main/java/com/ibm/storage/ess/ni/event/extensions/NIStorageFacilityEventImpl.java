/*
 * Base for storage-facility events. It supplies the listener-type chain that subclasses extend and
 * a parser that turns a fixed-width facility record in an NIByteArray into an
 * NIStorageFacilityImpl. Subclasses read their own header, including the compact flag, and then
 * call extractNIStorageFacility with the record's start offset. Compact and non-compact records
 * differ only in padding and in how the port-name tables are filled.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.resource.NIStorageFacilityImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

public class NIStorageFacilityEventImpl extends NIEventImpl implements
        NIStorageFacilityEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;
    private static Class[]    listenerTypes    = null;

    public Class[] getListenerTypes() {

        if ( listenerTypes == null ) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    /**
     * Puts this class's listener first and then the superclass's types, so a subclass that
     * prepends its own listener gets a list ordered from most to least specific.
     */
    private void buildListenerTypes() {

        Class[] superClassTypes = super.getListenerTypes();
        listenerTypes = new Class[superClassTypes.length + 1];
        listenerTypes[0] = NIStorageFacilityEventListener.class;
        System.arraycopy( superClassTypes, 0, listenerTypes, 1,
                superClassTypes.length );
    }

    /**
     * Reads fields at offset plus a running position, so the caller's offset is never changed.
     * With all widths summed, the record spans 572 bytes when compact and 576 when not, counting
     * the two 2-byte pads, but the end position is not returned to the caller.
     */
    protected NIStorageFacility extractNIStorageFacility( NIByteArray data,
            int offset, boolean compact ) {

        NIStorageFacilityImpl nifac = null;

        int pos = 0;
        // The raw 18-byte type-model string is kept as part of the facility ID, and the parser
        // derives the model from it.
        String input = data.extractString( offset + pos, 18 ); // typemodel
        NIMtmsParser parse = new NIMtmsParser( input );
        String model = parse.getModel();
        pos += 18;
        pos += 18; // typemodel_target
        pos += 18; // typemodel_repl
        String location = data.extractString( offset + pos, 33 );
        pos += 33;
        String description = data.extractString( offset + pos, 257 );
        pos += 257;
        String sn = data.extractString( offset + pos, 17 );
        // The serial field is read as hexadecimal text; for example, "1F" gives a WWNN of 31. Text
        // that is not hex throws NumberFormatException out of this method.
        long wwnn = Long.parseLong( sn, 16 );
        pos += 17;
        String state = data.extractString( offset + pos, 17 );
        pos += 17;
        // Non-compact records carry two extra bytes before the capacity int, so capacity sits at
        // 378 in a compact record and at 380 otherwise.
        if ( !compact ) {
            pos += 2;
        }
        int totalCapacity = data.extractInt( offset + pos );
        pos += 4;
        pos += 4; // useCapacity
        pos += 4; // freeCapacity
        // All seven 9-byte slots are always stepped over, so the table takes 63 bytes in both
        // layouts. In compact mode only slot 0 is read and its value is copied into the other six.
        String[] wwpns = new String[7];
        for ( int i = 0; i < 7; ++i ) {
            if ( ( i > 0 ) && compact ) {
                wwpns[i] = wwpns[0];
            } else {
                wwpns[i] = data.extractString( offset + pos, 9 );
            }
            pos += 9;
        }
        String[] secwwpns = new String[7];
        for ( int i = 0; i < 7; ++i ) {
            if ( ( i > 0 ) && compact ) {
                secwwpns[i] = secwwpns[0];
            } else {
                secwwpns[i] = data.extractString( offset + pos, 9 );
            }
            pos += 9;
        }
        // This second pad in non-compact records aligns the keep-flash word that follows the two
        // port tables.
        if ( !compact ) {
            pos += 2; // misaligned bytes
        }
        boolean keepFlash = data.extractBooleanZeroFalse( offset + pos );
        pos += 4;
        NISFPowerControlMode powerControlMode = NIOptionConverter.toNISFPowerControlMode( data
                .extractInt( offset + pos ) );
        pos += 4;
        NISFPowerControlMode secPowerControlMode = NIOptionConverter.toNISFPowerControlMode( data
                .extractInt( offset + pos ) );
        pos += 4;
        int extraPowerControlFlags = data.extractInt( offset + pos );
        pos += 4;
        // These skipped counts, part data, licence data and a one-byte flag take 36 bytes
        // together.
        pos += 4; // rank group
        pos += 4; // how many ranks*
        pos += 4; // how many exps*
        pos += 4; // how many cps*
        pos += 11; // perm part
        pos += 8; // lic info
        pos += 1; // stores byte boolean
        data.extractInt( offset + pos );
        pos += 4;

        // Values that the record does not carry are passed as zero, empty, null or -1 defaults.
        nifac = new NIStorageFacilityImpl( 
                new NIStorageFacilityID( input, wwnn ), 
                model, 
                location, 
                description, 
                totalCapacity, 
                powerControlMode, 
                secPowerControlMode, 
                extraPowerControlFlags, 
                wwpns, 
                secwwpns, 
                keepFlash, 
                state, 
                0,
                "", 
                null, 
                null, 
                0, 
                0, 
                0L, 
                null, 
                0, 
                -1 );
        
        return nifac;
    }
}
