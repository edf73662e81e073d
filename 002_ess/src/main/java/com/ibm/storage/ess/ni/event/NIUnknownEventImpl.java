package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIUnknownEvent;
import com.ibm.storage.ess.ni.application.event.NIUnknownEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/**
 * The default implementation of the {@link NIUnknownEvent} interface.
 */
public class NIUnknownEventImpl extends NIEventImpl implements NIUnknownEvent,
        Serializable {

	/** Serial Version ID (for Serializable) */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger for this class
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIUnknownEventImpl.class);

	/** List of {@link NIEventListener} types that this class calls @see NIEventListener */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;
	
	/**
	 * Constructor required for serialization
	 */
	public NIUnknownEventImpl() {
		// The date is left to the parent's no-argument constructor.
		super();
	}

	/**
	 * Create a new NIUnknownEvent with the date specified.
	 * @param date Date to use for the NIEvent
	 */
	public NIUnknownEventImpl(Date date) {
		super(date);
	}
	
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// The cache is filled on the first call and then shared by all unknown events; a
		// concurrent first call just builds an equal array.
		if (listenerTypes == null) {
			buildListenerTypes(); 
		}
		return listenerTypes;
	}
	
	/**
	 * Called if the listenerTypes list has not been constructed yet.
	 * Creates the list of listeners that this object can call.
	 */
	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		Class superListenerTypes[] = super.getListenerTypes();
		// With no subclass of its own here, this list is the parent's types with the unknown
		// listener first.
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIUnknownEventListener.class;
		// The parent's types are copied after index 0 in their original order.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
}
