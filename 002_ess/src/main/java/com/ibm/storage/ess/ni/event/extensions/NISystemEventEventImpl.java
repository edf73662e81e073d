/*
 * Base for notifications about a single system event, holding only that event's ID, which
 * subclasses set through the one-argument constructor. Its listener list adds the system-event
 * listener in front of NIEventImpl's types. The list is built once and then cached in a static
 * field shared across instances.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

public class NISystemEventEventImpl 
    extends    NIEventImpl 
    implements NISystemEventEvent {

    private static final long serialVersionUID = 1L;

    private static Class[] listenerTypes = null;

    private NISystemEventID id;

    public NISystemEventEventImpl() {
    }

    public NISystemEventEventImpl(NISystemEventID id) {
        this.id = id;
    }

    public NISystemEventID getSystemEventID() {
        return id;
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

    /**
     * Subclasses call this class's getListenerTypes through super, so their lists end with these
     * entries in this order.
     */
    private void buildListenerTypes() {
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NISystemEventEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
