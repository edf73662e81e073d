/*
 * Represents a deleted volume, set by the constructor or decoded by setData from a raw payload
 * holding one volume record at offset 20. The header supplies the byte order at offset 0 and a
 * flag at offset 12, which is passed on to extractNIVolume. getListenerTypes returns the
 * deleted-volume listener followed by the parent volume event's listeners, built once into a
 * class-wide array.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This is an implementation class for storing Volume deleted event
 * 
 */
public class NIVolumeDeletedEventImpl extends NIVolumeEventImpl implements
        NIVolumeDeletedEvent {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long   serialVersionUID = 1L;

    private NIVolume            resource;

    private static Class[]      listenerTypes    = null;

    public NIVolumeDeletedEventImpl() {
    }

    public NIVolumeDeletedEventImpl(NIVolume resource) {
        this.resource = resource;
        // Records the construction time; setData does not touch it.
        date = Calendar.getInstance().getTime();
    }

    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);
        boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
        byteArray.setBigEndian(isBigEndian);
        boolean isLifeVolumeIDValid = byteArray.extractBooleanZeroTrue(12);
        // The resource is null if the record's volume or alias number is not valid hex, because
        // extractNIVolume logs that case and returns null.
        resource = extractNIVolume(byteArray, 20,
                isLifeVolumeIDValid);
    }

    public NIVolume getResourceID() {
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
        listenerTypes[0] = NIVolumeDeletedEventListener.class;
        System
                .arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
    }
}
