package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;

/**
 * Models the event that is sent when a peer is deleted.
 */
public class NIPeerDeletedEventImpl extends NIInitialConfigurationEventImpl implements NIPeerDeletedEvent {

    private static final long           serialVersionUID = 1L;

    /**
     * List of listeners defined for this type of event
     */
    private static Class[]              listenerTypes    = null;

    /**
     * Information about peer element that has been deleted.
     */
    private NIPeerConfigurationElement  info;


    /**
     * Public constructor.
     */
    public NIPeerDeletedEventImpl() {
        super();
    }


    /**
     * Public constructor with data.
     */
    public NIPeerDeletedEventImpl(NIPeerConfigurationElement pInfo) {
        // Stored as given; null is accepted and shows as "null" in toString.
        super();
        info = pInfo;
    }


    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.event.extensions.NIPeerDeletedEvent#getPeerConfiguration()
     */
    public NIPeerConfigurationElement getPeerConfiguration() {
        return info;
    }


    /**
     * Lazily built and cached statically across all instances.
     */
    public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }

        return listenerTypes;
    }


    /**
     * The peer-deleted listener comes first, followed by all parent listener types, so parent
     * listeners also receive this event.
     */
    private void buildListenerTypes() {
        Class[] parentListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[parentListenerTypes.length + 1];

        listenerTypes[0] = NIPeerDeletedEventListener.class;
        System.arraycopy(parentListenerTypes, 0, listenerTypes, 1, parentListenerTypes.length);
    }


    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString() + " [ ");
        sb.append(info + " ]");

        return sb.toString();
    }
}
