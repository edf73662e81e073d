/*
 * Builds the payload of a path-created event from a raw buffer. It decodes the LSS pair, then the
 * plain per-path data with no change information, and joins them into one logical path. Listener
 * types are cached in a static array, with this class's listener ahead of the parent's.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathCreatedEventListener;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathImpl;

/**
 * Models the event that is sent when a PPRC path is created.
 */
public class NIPPRCPathCreatedEventImpl extends NIPPRCPathEventImpl implements NIPPRCPathCreatedEvent {

    private static final long           serialVersionUID = 1L;

    /**
     * Passed as the record offset to the base-class helpers, which read fixed positions instead.
     */
    public static int 					OFFSET = 48;
    /**
     * Event resource
     */
    private NILogicalPPRCPath  			resource         = null;

    /**
     * List of listeners defined for this type of event
     */
    private static Class[]              listenerTypes    = null;



    /**
     * The array is built once and then shared by every instance of this class.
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

        listenerTypes[0] = NIPPRCPathCreatedEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    public void setData(byte[] data) {
    
    	// With false, the helper returns plain path data. Its recovery and failure flags are only
    	// set for change data, so no trap is queued for this event.
    	boolean includeChanges = false;

        // Create return.
        NILogicalPPRCPathData[] tmpa_pprcPaths = null;
        // Runs before the path extraction, which needs the LSS pair this call stores on the
        // instance.
        NIResourceIDPair tmp_idPair = extractPPRCResourcePair(data, OFFSET);

        // Extract path info
        tmpa_pprcPaths = extractPPRCPathData(tmp_idPair.getSource().getESS(), tmp_idPair
        							.getTarget().getESS(), data,OFFSET, includeChanges);
        
        resource = new NILogicalPPRCPathImpl(tmp_idPair, tmpa_pprcPaths);
     
    }


    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.event.extensions.NIPPRCPathCreatedEvent#getPPRCPathEventData()
     */
    public NILogicalPPRCPath getPPRCPathEventData() {
        return resource;
    }

    /**
     * Shows "null" for the resource until setData has run.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString() + " [ ");
        sb.append(resource + " ]");

        return sb.toString();
    }

  
}
