package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOnlineEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOnlineEventListener;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.net.InetAddress;

/**
 * Represents the re-establishment of a connection with a storage unit.
 */
public class NIStorageUnitOnlineEventImpl 
    extends    NIConnectionEventImpl
    implements NIStorageUnitOnlineEvent {

    private static final long serialVersionUID = 1;

    private static Class[] listenerTypes = null;

    private NIESSID  essID;
    private int      cluster;

    public NIStorageUnitOnlineEventImpl() {
    }

    /**
     * Stores the address in the inherited ip field; no timestamp is set here.
     */
    public NIStorageUnitOnlineEventImpl(
        InetAddress ip, NIESSID essID, int cluster) {
        this.ip      = ip;
        this.essID   = essID;
        this.cluster = cluster;
    }

    /**
     * Returns the storage unit's ESS
     */
    public NIESSID getESS() {
        return essID;
    }

    /**
     * Returns the storage unit's Cluster
     */
    public int getCluster() {
        return cluster;
    }
    
    /**
     * Places the online listener first, followed by the inherited listener types, in the static
     * array.
     */
    private void buildListenerTypes() {
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NIStorageUnitOnlineEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1,
            superListenerTypes.length);
    }

    /**
     * Returns the listener types for this event, online listener first.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }

    /**
     * Generates a string representation of this object.
     *
     * @return a string representation of this object.
     */
    public String toString() {
        // Output looks like "<base> [ <ip>, ESSID: <id>, cluster: <n> ]".
        StringBuffer buffer = new StringBuffer(super.toString() + " [ ");

        buffer.append(ip + ", ");
        buffer.append("ESSID: " + essID + ", ");
        buffer.append("cluster: " + cluster + " ]");

        return buffer.toString();
    }
}
