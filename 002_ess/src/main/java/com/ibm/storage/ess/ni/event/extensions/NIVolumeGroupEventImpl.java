package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * This is an implementation class for the Volume Group events. It contains the
 * implementation for common functionality
 * 
 */
public class NIVolumeGroupEventImpl extends NIEventImpl implements
        NIVolumeGroupEvent, NIEventExtractionConstants {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long serialVersionUID = 1L;

    private static Class[] listenerTypes = null;

    /** Constructs a new NIVolumeGroupEventImpl object */
    public NIVolumeGroupEventImpl() {
        super();
    }

    /**
     * This is shared statically across instances. Subclasses keep their own cache and prepend to
     * this result.
     */
    public Class[] getListenerTypes() {

        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {
        Class[] extListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[extListenerTypes.length + 1];
        listenerTypes[0] = NIVolumeGroupEventListener.class;
        System.arraycopy(extListenerTypes, 0, listenerTypes, 1,
                extListenerTypes.length);
    }

    /**
     * This parses one volume group record starting at offset: the 18-byte ESS ID, the 4-byte
     * volume group number, the 17-byte user name and the 4-byte group type. The volume list is not
     * part of the record, so the group is built without one. The isLifeVolumeGroupIDValid flag is
     * accepted but not read here.
     */
    protected NIVolumeGroup extractNIVolumeGroup(NIByteArray byteArray,
            int offset, boolean isLifeVolumeGroupIDValid) {

        ////
        //// ESS ID
        ////
        String essIDString = byteArray.extractString(offset, 18);
        offset += 18;
        NIESSID essID = new NIESSID(essIDString);

        ////
        //// VOLUME GROUP ID
        ////
        int volGroupNumber = byteArray.extractInt(offset);
        offset += 4;
        NIVolumeGroupID volGroupID = new NIVolumeGroupID(essID, volGroupNumber);

        ////
        //// USER NAME
        ////
        String userName = byteArray.extractString(offset, 17, "utf-8");
        offset += 17;

        ////
        //// VOLUME GROUP TYPE
        ////
        NIVolumeGroupType type = NIOptionConverter.toNIVolumeGroupType(byteArray
                .extractInt(offset));
        offset += 4;

        return new NIVolumeGroupImpl(volGroupID, userName, type, null);
    }
}
