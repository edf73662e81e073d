/*
 * Base for storage server events. It adds the storage server listener type to the list inherited
 * from NIEventImpl and provides the decoder that the subclasses' setData methods use to turn one
 * fixed-layout server record in an NIByteArray into an NIStorageServerImpl. Each listener list is
 * built once on the first request and cached in a static field shared by all instances of the
 * class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerEventListener;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.resource.NIStorageServerImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIStorageServerEventImpl 
    extends NIEventImpl
    implements NIStorageServerEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;

    private static Class[] listenerTypes = null;

    /**
     * Gets the list of event listener types for this event.
     *
     * @return the list of event listener types for this event.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }

    private void buildListenerTypes() {
        // This returns NIEventImpl's list; this class's listener goes at index 0 and the inherited
        // entries follow in their order, so subclasses repeating the pattern list the most
        // specific type first.
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NIStorageServerEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }

    /**
     * Fields are read relative to offset: two 18-byte ESS ID strings at 0 and 18, the slot int at
     * 36, the 18-byte name and host at 40 and 58, then the core count, host count and failover
     * state ints at 76, 80 and 84.
     */
    protected NIStorageServer extractNIStorageServer(NIByteArray byteArray, 
                                                     int offset, 
                                                     boolean hasExtendedFields) {
        int index = 0;

        String essIDString = byteArray.extractString(offset + index, 18);
        index += 18;

        String secondESSIDString = byteArray.extractString(offset + index, 18);
        index += 18;

        new NIESSID(secondESSIDString);

        int slot = byteArray.extractInt(offset + index);
        index += 4;

        String name  = byteArray.extractString(offset + index, 18);
        index += 18;

        String host = byteArray.extractString(offset + index, 18);
        index += 18;

        int numberOfCores = byteArray.extractInt(offset + index);
        index += 4;

        int numberOfHosts = byteArray.extractInt(offset + index);
        index += 4;

        int failoverState = byteArray.extractInt(offset + index);
        index += 4;

        // Remaining fields of the record are skipped.
        index += 4;
        index += 16;
        index += 16;
        index += 16;
        index += 16;
        index += 28;

        // The server ID is built from the first ESS ID string together with the slot.
        NIESSID essID = new NIESSID(essIDString);

        NIStorageServerID id = new NIStorageServerID(essID, slot);

        return 
            new NIStorageServerImpl(
                id, slot, name, host, failoverState, numberOfCores, numberOfHosts, null);
    }
}
