/*
 * Records a change in a system event's severity, keeping the old and new values alongside the
 * event ID held by NISystemEventEventImpl. The four-argument constructor also records who changed
 * it. Values are set only at construction and exposed through plain getters. The listener list
 * places the severity-changed listener before the inherited system-event and NIEventImpl types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventSeverityChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventSeverityChangedEventListener;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;

public class NISystemEventSeverityChangedEventImpl 
    extends    NISystemEventEventImpl 
    implements NISystemEventSeverityChangedEvent, NIEventExtractionConstants {

    private static final long serialVersionUID = 1L;

    private int oldSeverity;
    private int newSeverity;
    private int changedBy;

    private static Class[] listenerTypes = null;

    public NISystemEventSeverityChangedEventImpl() {
    }

    /**
     * This constructor leaves changedBy at the int default of 0, so getChangedBy cannot tell it
     * apart from an explicit 0 passed to the other constructor.
     */
    public NISystemEventSeverityChangedEventImpl(NISystemEventID id, 
                                          int oldSeverity, 
                                          int newSeverity) {
        super(id);

        this.oldSeverity = oldSeverity;
        this.newSeverity = newSeverity;
    }

    public NISystemEventSeverityChangedEventImpl(NISystemEventID id, 
                                          int oldSeverity, 
                                          int newSeverity,
                                          int changedBy) {
        super(id);

        this.oldSeverity = oldSeverity;
        this.newSeverity = newSeverity;
        this.changedBy   = changedBy;
    }

    public int getNewSeverity() {
        return newSeverity;
    }

    public int getOldSeverity() {
        return oldSeverity;
    }

    public int getChangedBy() {
        return changedBy;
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
     * The list is built on the first getListenerTypes call and stored in a static field, so every
     * instance returns the same array.
     */
    private void buildListenerTypes() {
        Class[] superListenerTypes = super.getListenerTypes();

        listenerTypes = new Class[superListenerTypes.length + 1];

        listenerTypes[0] = NISystemEventSeverityChangedEventListener.class;

        System.arraycopy(
            superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
    }    
}
