/*
 * Represents a newly created volume, either passed to the constructor or decoded by setData from a
 * raw payload. In that payload a single volume record starts at offset 20, after a byte-order flag
 * at offset 0 and a flag at 12, both of which are read before the record. getListenerTypes
 * prepends the created-volume listener to the parent's list and caches the result in a class-wide
 * field.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This is an implementation class for storing Volume created event
 * 
 */
public class NIVolumeCreatedEventImpl extends NIVolumeEventImpl implements
        NIVolumeCreatedEvent {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long   serialVersionUID = 1L;

    private NIVolume            resource;

    private static Class[]      listenerTypes    = null;

    public NIVolumeCreatedEventImpl() {
    }

    public NIVolumeCreatedEventImpl(NIVolume resource) {
        this.resource = resource;
        // Stamps the construction time; setData leaves the timestamp untouched.
        date = Calendar.getInstance().getTime();
    }

    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);
        boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
        // Byte order must be set before any multi-byte field is read, and that includes every
        // field of the volume record.
        byteArray.setBigEndian(isBigEndian);
        boolean isLifeVolumeIDValid = byteArray.extractBooleanZeroTrue(12);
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
        // The most specific listener goes at index 0, with the parent's list copied in behind it.
        listenerTypes[0] = NIVolumeCreatedEventListener.class;
        System
                .arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
    }
}
