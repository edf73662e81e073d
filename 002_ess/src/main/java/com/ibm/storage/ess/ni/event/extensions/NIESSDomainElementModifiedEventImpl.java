package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementModifiedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementModifiedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

/**
 * Event that signals that an object reference to a ESSDomainElement has been 
 * modified.  Represents a change in configuration of the ESSDomainElement
 * (client, user, partition, pool, or ESS).  Listeners are notified in the order
 * in which they are added.  the NIESSDomainElementModifiedEventListener
 * interface provides the method for the listener to be notified via a 
 * NIESSDomainElementModifiedEvent.
 * <p>
 * To remove the listener from the set of object's listeners, call the
 * object's remove<NIEventSubinterface>Listener method.
 * <p>
 * Note that within a specific listener list (server, element, resource)
 * listeners are guaranteed to be notified in the order in which they register
 * for events.
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementModifiedEvent
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementModifiedEventListener
 * @see com.ibm.storage.ess.ni.event.NIBaseEvent
 */
public class NIESSDomainElementModifiedEventImpl extends NIInitialConfigurationEventImpl
            implements NIESSDomainElementModifiedEvent {
    
    /** New ESSDomainElement configuration. */
    NIESSDomainElement newEssDE;
    /** Old ESSDomainElement configuration. */
    NIESSDomainElement oldEssDE;
    
    
	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;
    /** Stores listeners associated with this event. */
    private static Class[] listenerTypes = null;

    /**
     * Constructor.
     *
     */
    public NIESSDomainElementModifiedEventImpl() {
    }
    
    /**
     * @param oldEssDE the <code>NIESSDomainElement</code> corresponding
     * to the old configuration
     * @param newEssDE the <code>NIESSDomainElement</code> corresponding 
     * to the new configuration
     */
    public NIESSDomainElementModifiedEventImpl(NIESSDomainElement oldEssDE,
                                      NIESSDomainElement newEssDE) {
        // Both references are stored as given, with no copy or null check, so either one may be
        // null.
        this.oldEssDE = oldEssDE;
        this.newEssDE = newEssDE;
    }
    
    
    /** Current configuration of the essDE.
     * @return NIESSDomainElement which is the new configuration of the essDE
     * (which is also "changed.")
     */
    public NIESSDomainElement getNewESSDomainElement() {
        return newEssDE;
    }

   
    /** Former configuration of the essDE.
     * @return NIESSDomainElement which is the old configuration of the essDE
     * (i.e "before.")
     */
    public NIESSDomainElement getOldESSDomainElement() {
        return oldEssDE;
    }
    
    /**
     * Returns the Class[] of interfaces of additional listeners
     * that listen to this event.
     * This method first calls super.getListenerTypes(). then it adds
     * NIESSDomainElementModifiedEventListener.class to the list of listeners
     * that listen to this event. 
     *
     * @return the Class[] of listeners that listen to this event.
     * @see com.ibm.storage.ess.ni.application.resource.NIResource#getListenerTypes
     */
    public Class[] getListenerTypes() {
        // Built on first use into the static field and shared across all instances of this class.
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
        // The array is the superclass list plus one slot at the front for this event's own
        // listener.
        Class[] superListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[superListenerTypes.length+1];
        // The modified-event listener comes before the inherited initial-configuration listener
        // types.
        listenerTypes[0] = NIESSDomainElementModifiedEventListener.class;
        System.arraycopy(superListenerTypes, 0, 
                         listenerTypes, 1, superListenerTypes.length);
    }

    /** Returns NIESSDomainElementModifiedEventImpl as a String.
     */
    public String toString() {
        // The old configuration is printed before the new one, matching the constructor's argument
        // order.
        StringBuffer ret = new StringBuffer(super.toString() + " [ ");
        ret.append("Old Ess DE: " + oldEssDE + ", ");
        ret.append("New Ess DE: " + newEssDE + " ]");
        return ret.toString();
    }

}
