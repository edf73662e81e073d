package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementAddedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementAddedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

/**
 * Event that signals that an object reference to a new ESSDomainElement has 
 * been created.  Not represent new hardware.  Listeners are notified in the 
 * order in which they are added.  the NIESSDomainElementAddedEventListener 
 * interface provides the method for the listener to be notified via a 
 * NIESSDomainElementAddedEvent.
 * <p>
 * To remove the listener from the set of object's listeners, call the
 * object's remove<NIEventSubinterface>Listener method.
 * <p>
 * Note that within a specific listener list (server, element, resource)
 * listeners are guaranteed to be notified in the order in which they register
 * for events.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementAddedEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementAddedEventListener
 * @see com.ibm.storage.ess.ni.event.NIBaseEvent
 */
public class NIESSDomainElementAddedEventImpl extends NIInitialConfigurationEventImpl 
            implements NIESSDomainElementAddedEvent {

    /** Associated ESSDomainElement to this event. */
    NIESSDomainElement addedESSDE;
    
	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;

    /** Stores listeners associated with this event. */
    private static Class[] listenerTypes = null;

    /**
     * Constructor.
     *
     */
    public NIESSDomainElementAddedEventImpl() {
    }
    
    /**
     * Convenience constructor that specifies the new ESSDomainElement that was
     * added.
     * @param addedESSDE the NIESSDomainElement that was added
     */
    public NIESSDomainElementAddedEventImpl(NIESSDomainElement addedESSDE) {
    	// Stored as given and may be null; toString then shows "addedESSDE: null".
    	this.addedESSDE = addedESSDE;
    }

    /** The ESSDomainElement that was added.
     * @return the added NIESSDomainElement
     */
	public NIESSDomainElement getAddedESSDomainElement() {
		return addedESSDE;
	}
	
    /**
     * Returns the Class[] of interfaces of additional listeners
     * that listen to this event.
     * This method first calls super.getListenerTypes(). then it adds
     * NIESSDomainElementAddedEventListener.class to the list of listeners
     * that listen to this event. 
     *
     * @return the Class[] of listeners that listen to this event.
     * @see com.ibm.storage.ess.ni.application.resource.NIResource#getListenerTypes
     */
    public Class[] getListenerTypes() {
        // The list is built lazily on first call and cached statically, so every instance returns
        // the same array.
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    /**
     * Helper function for the getListenerTypes method.
     * Sets the super.getListenerTypes() as the listener types.  Overrides and
     * adds its listeners. 
     * @see #getListenerTypes()
     */
    private void buildListenerTypes() {
        // The superclass list already holds the initial-configuration listeners, and this event's
        // listener is put in front of them.
        Class[] superListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[superListenerTypes.length+1];
        // Index 0 is reserved for this class's own listener, the one registered most specifically
        // for this event.
        listenerTypes[0] = NIESSDomainElementAddedEventListener.class;
        System.arraycopy(superListenerTypes, 0, 
                         listenerTypes, 1, superListenerTypes.length);
    }

    /** Returns NIESSDomainElementAddedEventImpl as a String.
     */
    public String toString() {
        // Keeps the base description and appends the added element in brackets.
        StringBuffer ret = new StringBuffer(super.toString() + " [ ");
        ret.append("addedESSDE: " + addedESSDE + " ]");
        return ret.toString();
    }

}
