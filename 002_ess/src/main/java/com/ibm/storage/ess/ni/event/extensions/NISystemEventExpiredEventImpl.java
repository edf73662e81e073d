/*
 * Signals that a system event expired. It carries nothing beyond the ID held by
 * NISystemEventEventImpl and only extends the listener list.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventExpiredEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventExpiredEventListener;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

public class NISystemEventExpiredEventImpl 
    extends    NISystemEventEventImpl
    implements NISystemEventExpiredEvent {

    private static final long serialVersionUID = 1L;

    private static Class[] listenerTypes = null;

    public NISystemEventExpiredEventImpl() {
    }

    public NISystemEventExpiredEventImpl(NISystemEventID id) {
        super(id);
    }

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
        // The expired listener takes index 0, followed by the inherited list, which is the
        // system-event listener and then NIEventImpl's types, so the result is one entry longer
        // than the parent's. It is built only on the first getListenerTypes call and then reused
        // by every instance.
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NISystemEventExpiredEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1,
            superListenerTypes.length);
    }
}
