/*
 * Represents a newly created volume group, set by the constructor or decoded by setData. The
 * payload carries a byte-order flag at offset 0, a flag at offset 12, and a single record at 20
 * that is handed to the inherited extractNIVolumeGroup. getListenerTypes returns the created-group
 * listener followed by the parent's listeners, built once into a class-wide array.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This is an implementation class for storing Volume Group created event
 * 
 */
public class NIVolumeGroupCreatedEventImpl extends NIVolumeGroupEventImpl 
		implements NIVolumeGroupCreatedEvent {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long serialVersionUID = 1L;

    private NIVolumeGroup resource;

    private static Class[] listenerTypes = null;

    public NIVolumeGroupCreatedEventImpl() {
    }

    public NIVolumeGroupCreatedEventImpl(NIVolumeGroup resource) {
        this.resource = resource;
        // Stamps the current time; objects built with the no-arg constructor get no date here.
        date = Calendar.getInstance().getTime();
    }

    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);
        boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
        // Byte order is fixed on the array before the record is handed over, so the extractor
        // reads with that order.
        byteArray.setBigEndian(isBigEndian);
        boolean isLifeVolumeGroupIDValid = byteArray.extractBooleanZeroTrue(12);
        resource = extractNIVolumeGroup(byteArray, 20,
                isLifeVolumeGroupIDValid);
    }

    public NIVolumeGroup getResourceID() {
        return resource;
    }

    public Class[] getListenerTypes() {

        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    private void buildListenerTypes() {

        Class[] listeners = super.getListenerTypes();
        listenerTypes = new Class[listeners.length + 1];
        // The most specific listener sits at index 0, ahead of the parent's list.
        listenerTypes[0] = NIVolumeGroupCreatedEventListener.class;
        System
                .arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
    }
}
