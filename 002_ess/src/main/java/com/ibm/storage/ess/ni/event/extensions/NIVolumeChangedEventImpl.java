/*
 * Holds the before and after states of a changed volume. The states are either given to the
 * constructor or decoded from a raw event payload by setData, which reads a header and then two
 * volume records through the inherited extractNIVolume. getListenerTypes reports this event's
 * listener interface ahead of those of the parent volume event, caching the array in a class-wide
 * field on first use.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * This is an implementation class for storing Volume change event
 * 
 */
public class NIVolumeChangedEventImpl extends NIVolumeEventImpl implements
        NIVolumeChangedEvent, NIEventExtractionConstants {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long   serialVersionUID = 1L;

    private NIVolume            oldResource;

    private NIVolume            newResource;

    /**
     * Built once per class on the first getListenerTypes call and then shared by every instance.
     */
    private static Class[]      listenerTypes    = null;

    public NIVolumeChangedEventImpl() {
    }

    public NIVolumeChangedEventImpl(NIVolume oldResource, NIVolume newResource) {
        this.oldResource = oldResource;
        this.newResource = newResource;
        // Stamps the event with the current time; setData does not set it.
        date = Calendar.getInstance().getTime();
    }

    public void setData(byte[] data) {
        NIByteArray byteArray = new NIByteArray(data);
        boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
        byteArray.setBigEndian(isBigEndian);
        // The record length at offset 4 is read with an explicit flag of true rather than with the
        // byte order taken from offset 0.
        int volumeSize = byteArray.extractInt(4, true);
        byteArray.extractInt(8, true);
        boolean isLifeVolumeIDValid = byteArray.extractBooleanZeroTrue(12);

        oldResource = extractNIVolume(byteArray, 20,
                isLifeVolumeIDValid);
        // The new record follows the old one directly: if the header reports a size of 154, the
        // old record starts at 20 and the new one at 174.
        newResource = extractNIVolume(byteArray, 20
                + volumeSize, isLifeVolumeIDValid);
    }

    public NIVolume getOldResource() {
        return oldResource;
    }

    public NIVolume getNewResource() {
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
        listenerTypes[0] = NIVolumeChangedEventListener.class;
        System
                .arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
    }
}
