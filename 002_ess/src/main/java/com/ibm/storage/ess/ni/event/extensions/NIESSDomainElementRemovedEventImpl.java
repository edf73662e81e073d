/*
 * Event recording that an ESS domain element was removed. It carries the removed element and adds
 * its own listener type ahead of the listener types of the initial-configuration event.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementRemovedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIESSDomainElementRemovedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

public class NIESSDomainElementRemovedEventImpl extends NIInitialConfigurationEventImpl implements
		NIESSDomainElementRemovedEvent {

	/**
	 * Package-private. Stays null after the no-argument constructor, and toString then shows it as
	 * null.
	 */
	NIESSDomainElement removedESSDE;
	
	private static final long serialVersionUID = 1L;

    private static Class[] listenerTypes = null;
	
	public NIESSDomainElementRemovedEventImpl() {
		super();
	}
	
	public NIESSDomainElementRemovedEventImpl(NIESSDomainElement removedESSDE) {
		super();
		this.removedESSDE = removedESSDE;
	}
	
	public NIESSDomainElement getRemovedESSDomainElement() {
		return removedESSDE;
	}

	public Class[] getListenerTypes() {
        if (listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
	
	/**
	 * Puts the removal listener first and copies the superclass's types after it, so two inherited
	 * types give a three-entry array. The array is built once and kept in the static field.
	 */
	private void buildListenerTypes() {
		Class[] superTypes = super.getListenerTypes();
		listenerTypes = new Class[superTypes.length+1];
		listenerTypes[0] = NIESSDomainElementRemovedEventListener.class;
		System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
	}
	
	public String toString() {
		StringBuffer sBuff = new StringBuffer(super.toString()+" [ ");
		sBuff.append("removedESSDE: " + removedESSDE + " ]");
		return sBuff.toString();
	}
	
}
