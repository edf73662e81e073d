package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCTerminateEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCTerminateEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIPPRCPairDeletedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/**
 * Default implementation of {@link NIPPRCTerminateEvent}
 */
public class NIPPRCTerminateEventImpl extends NIPPRCEventImpl
		implements NIPPRCTerminateEvent, Serializable  {

	/** Serial Version ID (for Serializable) */
	private static final long serialVersionUID = 1L;

	/** Logger for this class */
	private static final Logger logger = NILoggerFactory.getLogger(NIPPRCTerminateEventImpl.class);

	/** List of {@link NIEventListener} types that this class calls @see NIEventListener */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;

	
	/**
	 * Constructor required for serialization
	 */
	public NIPPRCTerminateEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Creates a new NIPPRCTerminateEvent with the date and NIRelationship specified.
	 * @param date Date of the event
	 * @param relationship NIRelationship involved in this event 
	 */
	public NIPPRCTerminateEventImpl(Date date, NIRelationship relationship) {
		// The relationship is stored in the parent; this class keeps no state of its own besides
		// the listener cache.
		super(date, relationship);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// Built lazily and cached in a static field shared by all instances; a concurrent first
		// call may rebuild it, with the same result.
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
		// Room for the parent's types plus one for the terminate listener.
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIPPRCTerminateEventListener.class;
		// The terminate listener sits at index 0, ahead of every inherited type.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.event.NIEvent#convertTo2107()
	 */
	@Override
	public NIEvent convertTo2107() {
		// Only the date and relationship carry over to the pair-deleted event.
		return new NIPPRCPairDeletedEventImpl(
				this.date,
				this.getRelationship()
			);
	}
}
