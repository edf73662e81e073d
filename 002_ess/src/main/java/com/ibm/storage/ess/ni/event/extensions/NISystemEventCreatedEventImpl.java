/*
 * Signals that a system event was created. It carries the full NISystemEvent but passes only its
 * ID up to NISystemEventEventImpl, so getSystemEventID works as it does for the other system event
 * notifications. Listener types list the created listener first, then the inherited ones.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;

public class NISystemEventCreatedEventImpl 
    extends NISystemEventEventImpl 
    implements NISystemEventCreatedEvent {

    private static final long serialVersionUID = 1L;

    private NISystemEvent systemEvent;

    private static Class[] listenerTypes = null;

    public NISystemEventCreatedEventImpl() {
    }

    /**
     * systemEvent must be non-null, since its ID is read before the field is stored; the
     * no-argument constructor leaves both the event and its ID null.
     */
    public NISystemEventCreatedEventImpl(NISystemEvent systemEvent) {
        super(systemEvent.getID());

        this.systemEvent = systemEvent;
    }

    public NISystemEvent getSystemEvent() {
        return systemEvent;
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
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NISystemEventCreatedEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
