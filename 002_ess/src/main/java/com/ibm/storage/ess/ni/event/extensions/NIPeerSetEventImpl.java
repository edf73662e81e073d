/*
 * Carries one peer configuration element as a kind of initial-configuration event and names the
 * listener interfaces that should receive it. getListenerTypes builds a single array for the class
 * on first use, placing the peer-set listener ahead of every type the parent event reports.
 * toString appends the carried element to the parent's text.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIPeerSetEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIPeerSetEventListener;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;

public class NIPeerSetEventImpl
extends NIInitialConfigurationEventImpl
implements NIPeerSetEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every instance of this class; it stays null until the first getListenerTypes call
	 * fills it, and the same array object is returned after that.
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;
	
	private NIPeerConfigurationElement info;

	
	public NIPeerSetEventImpl() {
		super();
	}
	
	/**
	 * 
	 * @param info
	 */
	public NIPeerSetEventImpl(NIPeerConfigurationElement info) {
		this();
		this.info = info;
	}

	
	@SuppressWarnings("nls")
	public NIPeerConfigurationElement getPeerConfiguration() {
		return info;
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		// The class's own listener goes at index 0 and the parent's types are copied after it, so
		// a parent result of [A, B] becomes [NIPeerSetEventListener, A, B].
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIPeerSetEventListener.class;
		System.arraycopy(
				superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length
		);
	}	

	public String toString() {
		// If the element is null, the text ends in "[ null ]".
		StringBuffer b = new StringBuffer(super.toString()+" [ ");
		b.append(info+" ]");
		return b.toString();
	}

}
