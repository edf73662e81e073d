package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISessionStateEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISessionStateEventListener;

/**
 * An event for session state events.
 */
public class NISessionStateEventImpl extends NISessionEventImpl
	implements NISessionStateEvent {

	private static final long serialVersionUID = 1L;
	
    /**
     * Cached per class on first use; holds the state listener followed by the parent types.
     */
    private static Class<?> [] listenerTypes = null;

	/**
	 * Default constructor.
	 */
    public NISessionStateEventImpl() { }

    /**
     * Gets the list of event listers this event can have.
     * @return list of event listeners
     */
	public Class[] getListenerTypes() {
		if(listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}
	
	/**
	 * Creates NISessionStateEventListener class type.
	 */
	private void buildListenerTypes() {
		Class<?> [] parents = super.getListenerTypes();
		listenerTypes = new Class[parents.length + 1];
		listenerTypes[0] = NISessionStateEventListener.class;
		System.arraycopy(
			parents, 0, listenerTypes, 1, parents.length);
	}

    /**
     * Sets the data for the event.
     * @param eventData event data
     */    
    public void setData(byte[] eventData) {
    	// A state event carries no fields beyond those of the session event.
    	super.setData(eventData);
     }
   
    /**
     * Returns a string representation of this object.
     * @return String representation of this object
     */
    public String toString() {
    	StringBuffer	sb = new StringBuffer(super.toString()+" [ ");
		// The empty bracket pair keeps the same output format as the member event's toString.
		sb.append(" ]");
    	return sb.toString();
    }
    
}
