/*
 * Base event for problem-log changes. Its only behaviour is to report the listener interfaces it
 * targets: the problem-log listener first, then every type the parent event reports.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

public class NIProblemLogEventImpl
extends NIEventImpl
implements NIProblemLogEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Cache for this class only, because the subclasses that override getListenerTypes keep their
	 * own field; it is built on the first call.
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;

	
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		// For example, a parent result of [A] becomes [NIProblemLogEventListener, A].
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIProblemLogEventListener.class;
		System.arraycopy(
				superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length
		);
	}
	
}
