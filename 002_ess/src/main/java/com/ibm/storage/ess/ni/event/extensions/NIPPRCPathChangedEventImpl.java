/*
 * Builds the payload of a path-changed event from a raw buffer. setData first decodes the LSS
 * pair, which the base class also stores, and then decodes per-path data with change information,
 * which needs that stored pair. Traps the base-class helper queues during decoding are exposed
 * through getSnmpTraps.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIPPRCPathChangedEventData;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEventListener;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.event.data.cs.NIPPRCPathChangedEventDataImpl;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

import java.util.Vector;

/**
 * Models the event that is sent when a PPRC path is changed.
 */
public class NIPPRCPathChangedEventImpl extends NIPPRCPathEventImpl implements NIPPRCPathChangedEvent {

    private static final long               serialVersionUID = 1L;

    /**
     * Passed to the base-class helpers as the offset; they read fixed positions, so editing this
     * alone does not move what is decoded.
     */
    public static int OFFSET = 48;
    /**
     * Event resource
     */
    private NIPPRCPathChangedEventData      resource         = null;

    /**
     * List of listeners defined for this type of event
     */
    private static Class[]                  listenerTypes    = null;


    /**
     * Cached per class: built once from the parent's list with this class's listener at index 0.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }


    private void buildListenerTypes() {
        Class[] parentListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[parentListenerTypes.length + 1];

        listenerTypes[0] = NIPPRCPathChangedEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    public void setData(byte[] data) {
    	
    	boolean includeChanges = true;
        
        // The cast below holds because, with includeChanges true, the helper returns its
        // NILogicalPPRCPathChangedData array.
        NILogicalPPRCPathChangedData[] logicalPPRCPaths = null;
        // Must come first, because extractPPRCPathData reads the pair and MTMS strings this call
        // stores.
        NIResourceIDPair resIdPair = extractPPRCResourcePair(data, OFFSET);
        
        // Extract PPRC paths            
        logicalPPRCPaths = (NILogicalPPRCPathChangedData[]) extractPPRCPathData(resIdPair
                							.getSource().getESS(), resIdPair.getTarget().getESS(), data,OFFSET,
                							includeChanges);
        resource = new NIPPRCPathChangedEventDataImpl(resIdPair,logicalPPRCPaths);
     }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathChangedEvent#getPPRCPathEventData()
     */
    public NIPPRCPathChangedEventData getPPRCPathEventData() {
        return resource;
    }
    
    /**
     * Returns the base class's live list, so callers see every trap queued so far, including ones
     * added later.
     */
    public Vector getSnmpTraps() {
        return snmpTrapList;
    }


    public String toString() {
        // Before setData runs, resource is null and prints as "null".
        StringBuffer sb = new StringBuffer(super.toString() + " [ ");
        sb.append(resource + " ]");

        return sb.toString();
    }
}
