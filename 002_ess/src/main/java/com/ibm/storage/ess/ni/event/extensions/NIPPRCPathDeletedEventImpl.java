/*
 * Turns a raw buffer into the payload of a path-deleted event. setData decodes the LSS pair and
 * then the per-path ports and statuses without change data, and stores them as one logical path
 * that getPPRCPathEventData returns. Listener types are cached statically, this class's listener
 * first.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathDeletedEventListener;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathImpl;

/**
 * Models the event that is sent when a PPRC path is deleted.
 */
public class NIPPRCPathDeletedEventImpl extends NIPPRCPathEventImpl implements NIPPRCPathDeletedEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Handed to the helpers as the offset, though they read their fields from fixed positions.
     */
    public static int OFFSET = 48;
    /**
     * Event resource
     */
    private NILogicalPPRCPath resource;

    /**
     * List of listeners defined for this type of event
     */
    private static Class[] listenerTypes = null;


    /**
     * Builds the shared static array on first call and returns that same array afterwards.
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

        listenerTypes[0] = NIPPRCPathDeletedEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    public void setData(byte[] data) {
        // False selects plain path data, which never triggers a summary trap.
        boolean includeChanges = false;

        // Create return.
        NILogicalPPRCPathData[] tmpa_pprcPaths = null;
        // This call stores the pair and both MTMS strings on the instance; extractPPRCPathData
        // below depends on them, so the order must stay.
        NIResourceIDPair tmp_idPair = extractPPRCResourcePair(data, OFFSET);

        // Extract path info
        tmpa_pprcPaths = extractPPRCPathData(tmp_idPair.getSource().getESS(), tmp_idPair
        							.getTarget().getESS(), data,OFFSET, includeChanges);
        
        
        resource = new NILogicalPPRCPathImpl(tmp_idPair, tmpa_pprcPaths);
     }


    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathDeletedEvent#getPPRCPathEventData()
     */
    public NILogicalPPRCPath getPPRCPathEventData() {
        return resource;
    }


    /**
     * resource prints as "null" if setData has not yet run.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString() + " [ ");
        sb.append(resource + " ]");

        return sb.toString();
    }
}
