/*
 * Base for volume events that supplies the volume listener type and decodes one fixed-layout
 * volume record from an NIByteArray into an NIVolumeImpl. Subclasses call extractNIVolume from
 * setData once per record, after setting the array's byte order, and their own getListenerTypes
 * build on this class's list. A record spans 154 bytes from its start offset, with fields read in
 * order, each advancing a local cursor, and reserved gaps skipped by plain increments.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDCrossCUAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDMap;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDSingleCuAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * This is an implementation class for the Volume events It contains the
 * implementation for common functionality
 * 
 */
public class NIVolumeEventImpl extends NIEventImpl implements NIVolumeEvent,
        NIEventExtractionConstants {
    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long   serialVersionUID       = 1L;

    private static final Logger logger               = NILoggerFactory
            .getLogger(NIVolumeEventImpl.class);

    /**
     * Cached on first call, this holds NIVolumeEventListener followed by whatever NIEventImpl
     * reports, and the same array is returned to every caller.
     */
    private static Class[]      listenerTypes        = null;

    /** Constructs a new NIVolumeEventImpl object */
    public NIVolumeEventImpl() {
        super();
    }

    public Class[] getListenerTypes() {

        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    /**
     * This builder is private, so a subclass calling super.getListenerTypes reaches this builder
     * and this class's cache, never its own.
     */
    private void buildListenerTypes() {
        Class[] extListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[extListenerTypes.length + 1];
        listenerTypes[0] = NIVolumeEventListener.class;
        System.arraycopy(extListenerTypes, 0, listenerTypes, 1,
                extListenerTypes.length);
    }

    /**
     * Reads run from offset to offset + 154, and multi-byte fields follow the byte order already
     * set on byteArray; the method returns null when the volume or alias number is not hex.
     */
    protected NIVolume extractNIVolume(NIByteArray byteArray, int offset,
            boolean isLifeVolumeIDValid) {

        NILSSID retLssID = null;
        NIESSID essID = null;
        String strVolID = null;
        NIVolumeID aliasVolID = null;
        NIVolumeType volType = null;

        ////
        //// ESS ID
        ////
        String essIDString = byteArray.extractString(offset, 18);
        offset += 18;
        essID = new NIESSID(essIDString);

        ////
        //// VOLUME TYPE
        ////
        int volTypeValue = byteArray.extractInt(offset);
        offset += 4;
        // The converted type decides below whether the volume is marked as an alias.
        volType = NIOptionConverter.toNIVolumeType(volTypeValue);

        ////
        //// VOLUME ID
        ////
        strVolID = byteArray.extractString(offset, 5);
        offset += 5;

        ////
        //// LSS ID
        ////
        String strLssID = byteArray.extractString(offset, 3);
        // This hex parse sits outside the try block, so a bad LSS string throws
        // NumberFormatException to the caller instead of returning null.
        retLssID = new NILSSID(essID, Integer.parseInt(strLssID, 16));
        offset += 3;

        ////
        //// Skip reserved
        ////
        offset += 1; // skip
        offset += 3; // skip

        ////
        //// ADDRESS GROUP ID
        ////
        String addrGrpIDNum = byteArray.extractString(offset, 2);
        // Also hex, so "0F" gives address group 15; this parse is likewise outside the try.
        NIAddressGroupID addrGrpID = new NIAddressGroupID(essID, Integer
                .parseInt(addrGrpIDNum, 16));
        offset += 2;

        int intVolGroupID = byteArray.extractInt(offset);
        NIVolumeGroupID volGrpID = new NIVolumeGroupID(essID, intVolGroupID);
        offset += 4;

        // Alias volume number, parsed below: LSS in the high byte,
        // volume in the low byte.
        String aliasVolIDString = byteArray.extractString(offset, 5);
        offset += 5;

        // The volume name is the only field read with an explicit charset.
        String volName = byteArray.extractString(offset, 17, "utf-8");
        offset += 17;

        ////
        //// EXTENT POOL ID (NIExtentPoolID)
        ////
        int intExtentPoolID = byteArray.extractInt(offset);
        offset += 4;
        NIExtentPoolID extPoolID = new NIExtentPoolID(essID, intExtentPoolID);

        ////
        //// VOLUME DATA TYPE (NIDataType)
        ////
        NIDataType volDataType = NIOptionConverter
                .toNIDataType(byteArray.extractInt(offset));
        offset += 4;

        ////
        //// CAPACITY
        ////
        int mbCapacity = byteArray.extractInt(offset);
        offset += 4;

        // Two flags are read but not kept; only their 4-byte widths matter for the cursor.
        byteArray.extractBooleanZeroFalse(offset);
        offset += 4;
        byteArray.extractBooleanZeroFalse(offset);
        offset += 4;

        ////
        //// Skip unused fields
        ////
        offset += 4;
        offset += 4;
        offset += 8;

        ////
        //// EXTENDED VOLUME CAPACITY
        ////
        long extendedCapacity = byteArray.extractLong(offset);
        offset += 8;

        ////
        //// VOLUME ATTRIBUTE_1
        ////
        int volumeAttribute_1 = byteArray.extractInt(offset);
        offset += 4;
        // Seven bytes follow attribute 1, which is why the later ints sit at odd distances from
        // the record start.
        offset += 7;

        ////
        //// VOLUME ATTRIBUTE_2
        ////
        int volumeAttribute_2 = byteArray.extractInt(offset);
        offset += 4;

        ////
        //// REPOSITORY_ATTRIBUTE_3
        ////
        int rep_attribute_3 = byteArray.extractInt(offset);
        offset += 4;

        ////
        //// REPOSITORY_ATTRIBUTE_4
        ////
        int rep_attribute_4 = byteArray.extractInt(offset);
        offset += 4;

        ////
        //// Skip 9
        ////
        offset += 9;

        ////
        //// Skip RESERVED
        ////
        offset += 4;

        ////
        //// EXTENDED_VOLUME_ATTRIBUTE_1
        ////
        int ext_vol_attribute_1 = byteArray.extractInt(offset);
        offset += 4;

        ////
        //// VOLUME PERFORMANCE GROUP ID
        ////
        int volPerfGrpID = byteArray.extractInt(offset);
        offset += 4;

        // Only the two CKD alias types mark the volume as an alias, and isAlias is passed to
        // NIVolumeImpl.
        boolean isAlias = false;
        if (volType instanceof NIVolumeTypeCKDSingleCuAlias
                || volType instanceof NIVolumeTypeCKDCrossCUAlias) {
            isAlias = true;
        }

        boolean isFixedBlockMap = false;
        if (volType instanceof NIVolumeTypeCKDMap
                || volType instanceof NIVolumeTypeFixedBlockMap) {
            isFixedBlockMap = true;
        }

        NIVolumeID volID = null;
        try {
            // Only the low byte of the volume number is kept: "1234" parses to 0x1234 and masks to
            // 0x34, which is 52.
            int intVal = Integer.parseInt(strVolID, 16);
            intVal = intVal & 0xff;
            // parse the alias portion when present
            if (!aliasVolIDString.equals("")) {
                int luData = Integer.parseInt(aliasVolIDString, 16);
                volID = new NIVolumeID(retLssID, intVal, luData & 0xff);
                NILSSID aliasLssID = new NILSSID(essID,
                        (luData & 0xff00) >> 8);
                aliasVolID = new NIVolumeID(aliasLssID, luData
                        & 0xff);
            } else {
                // With no alias text, aliasVolID stays null and the volume ID carries no alias
                // part.
                volID = new NIVolumeID(retLssID, intVal);
            }
        } catch (NumberFormatException nfe) {
            // Because null is returned here, setData callers store a null resource instead of
            // failing.
            logger.error("number format exception when extracting volume number... returning null resource");
            logger.throwable(nfe);
            return null;
        }
        ////
        //// Read the resource group id.
        ////
        int resourceGroupIDNum = byteArray.extractInt(offset);
        offset += 4;
        // The performance group takes its ESS from the parsed volume ID, while the other groups
        // use essID directly.
        return new NIVolumeImpl(volID, volName, aliasVolID, addrGrpID,
                volGrpID, extPoolID, isAlias, volType, volDataType, mbCapacity,
                extendedCapacity, volumeAttribute_1, volumeAttribute_2,
                rep_attribute_3, rep_attribute_4, ext_vol_attribute_1,
                new NIPerformanceGroupID(volID.getESS(), volPerfGrpID),
                new NIResourceGroupID(essID, resourceGroupIDNum));
    }
}
