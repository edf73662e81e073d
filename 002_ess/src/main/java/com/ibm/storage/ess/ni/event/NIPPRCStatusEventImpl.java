package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCStatusEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCStatusEventListener;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIPPRCPairChangedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/**
 * Default implementation of {@link NIPPRCStatusEvent}.
 */
public class NIPPRCStatusEventImpl extends NIPPRCEventImpl implements
		NIPPRCStatusEvent, Serializable {

	/** Serial Version ID (for Serializable) */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger for this class
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIPPRCStatusEventImpl.class);
	
	/** Old NIRelationship describing the source and target of the relationship */
	private NIRelationship oldStatusRelationship;
	/**
	 * List of {@link NIEventListener} types that this class calls
	 * @see NIEventListener
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;
	
	/**
	 * Constructor required for serialization
	 */
	public NIPPRCStatusEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Creates a new NIPPRCStatusEvent with the date and NIRelationships specified.
	 * @param date Date of the event
	 * @param oldRelationship Old NIRelationship involved in this event 
	 * @param newRelationship New NIRelationship involved in this event 
	 */
	public NIPPRCStatusEventImpl(Date date, NIRelationship oldRelationship, NIRelationship newRelationship) {
		// The new relationship goes to the parent, so getRelationship() returns the state after
		// the change; only the old one is kept here.
		super(date, newRelationship);
		// May be null; convertTo2107 dereferences it without a check.
		this.oldStatusRelationship = oldRelationship;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// Filled on first call and then shared by every instance; two threads racing here each
		// build an equal array and the last write wins.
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
		// One slot longer than the parent's list, so this class's own listener type can go first.
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIPPRCStatusEventListener.class;
		// Parent types follow from index 1 in their original order, so the most specific listener
		// is always at index 0.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}

	/**
	 * Returns the old NIRelationship involved in this event.
	 * @return the old NIRelationship involved in this event
	 */
	public NIRelationship getOldRelationship() {
		return oldStatusRelationship;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.event.NIEvent#convertTo2107()
	 */
	@Override
	public NIEvent convertTo2107() {
		// The pair-changed event takes the new relationship, but its attributes come from the old
		// relationship. A cast failure is possible if those attributes are not an NIPPRCAttribute,
		// and a null old relationship throws here.
		return new NIPPRCPairChangedEventImpl(
				this.date,
				this.getRelationship(),
				(NIPPRCAttribute)this.getOldRelationship().getAttributes()
			);
	}
	
	
}
