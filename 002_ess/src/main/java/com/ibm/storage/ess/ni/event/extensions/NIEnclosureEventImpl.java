/*
 * Base for enclosure events; it adds the enclosure listener type to the general event's list. The
 * changed, created and deleted subclasses inherit this list unchanged.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEnclosureEventImpl
 */
public class NIEnclosureEventImpl extends NIEventImpl implements NIEnclosureEvent {

	private static final long serialVersionUID = 1L;
	
	private static Class[] listenerTypes = null;
	
	public Class[] getListenerTypes() {
    	if(listenerTypes == null) {
    		buildListenerTypes();
    	}
    	return listenerTypes;
    }

	/**
	 * The result is the enclosure listener followed by the superclass's types in order. It is
	 * computed on the first call and kept in the static field.
	 */
	private void buildListenerTypes() {
		Class[] superTypes = super.getListenerTypes();
    	listenerTypes = new Class[superTypes.length+1];
    	listenerTypes[0] = NIEnclosureEventListener.class;
    	System.arraycopy(superTypes, 0, listenerTypes,1, superTypes.length);
    }

}
