/*
 * Holds the old and new states of a changed volume group. The states are set by the constructor or
 * decoded by setData from a header followed by two records, each turned into an NIVolumeGroup by
 * the inherited extractNIVolumeGroup. getListenerTypes places the changed-group listener ahead of
 * the parent class's listeners and caches the combined array class-wide on first use.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This is an implementation class for storing Volume Group changed event
 * 
 */
public class NIVolumeGroupChangedEventImpl extends NIVolumeGroupEventImpl
        implements NIVolumeGroupChangedEvent, NIEventExtractionConstants {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long serialVersionUID = 1L;

    private NIVolumeGroup oldResource;

    private NIVolumeGroup newResource;

    /**
     * This per-class cache is shared by all instances and is separate from the parent's own cache.
     */
    private static Class[] listenerTypes = null;

    public NIVolumeGroupChangedEventImpl() {
    }

    public NIVolumeGroupChangedEventImpl(NIVolumeGroup oldResource, NIVolumeGroup newResource) {
        this.oldResource = oldResource;
        this.newResource = newResource;
        // Records the current time at construction; setData does not change it.
        date = Calendar.getInstance().getTime();
    }

    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);
        boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
        byteArray.setBigEndian(isBigEndian);
        // The record length at offset 4 is read with an explicit flag of true instead of the byte
        // order taken from offset 0.
        int volGroupSize = byteArray.extractInt(4, true);
        byteArray.extractInt(8, true);
        boolean isLifeVolumeGroupIDValid = byteArray.extractBooleanZeroTrue(12);

        oldResource = extractNIVolumeGroup(byteArray, 20,
                isLifeVolumeGroupIDValid);
        // The second record starts where the first ends: a reported size of 100 puts the old
        // record at 20 and the new one at 120.
        newResource = extractNIVolumeGroup(byteArray, 20
                + volGroupSize, isLifeVolumeGroupIDValid);
    }

    public NIVolumeGroup getOldResource() {
        return oldResource;
    }

    public NIVolumeGroup getNewResource() {
        return newResource;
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
        listenerTypes[0] = NIVolumeGroupChangedEventListener.class;
        System
                .arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
    }
}
