package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * The Class NIPowerSupplyFRUImpl.
 */
public class NIPowerSupplyFRUImpl extends NIFRUImpl implements NIPowerSupplyFRU {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The rack ID. */
	protected int rackID;

	/** The requested state. */
	protected int requestedState;

	/**
	 * Instantiates a new NI power supply FRU impl.
	 * 
	 * @param id
	 *            the id
	 * @param location
	 *            the location
	 * @param rackNumber
	 *            the rack number
	 * @param state
	 *            the state
	 * @param rackID
	 *            the rack ID
	 * @param requestedState
	 *            the requested state
	 */
	public NIPowerSupplyFRUImpl(NIFRUID id, String location, int rackNumber, int state, int rackID, int requestedState) {
		// The superclass constructor must run first because it stores the identifier whose type is
		// set below.
		super(id, location, rackNumber, state);
		this.rackID = rackID;
		this.requestedState = requestedState;
		// The identifier is tagged with the power supply interface type; a null id fails here with
		// a NullPointerException.
		id.setType(com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU.class);
	}

	/**
	 * Instantiates a new NI power supply FRU impl.
	 */
	public NIPowerSupplyFRUImpl() {
		// This relies on the inherited id field already holding an object; if the superclass
		// leaves it null, construction throws.
		id.setType(com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU.class);
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU#getRackID()
	 */
	@Override
	public int getRackID() {
		return this.rackID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIPowerSupplyFRU#getRequestedState()
	 */
	@Override
	public int getRequestedState() {
		return this.requestedState;
	}

	public void setRackID(int rackID) {
		// Recording the setter name lets the change tracking in the base resource report which
		// fields were modified.
		this.addChangedMethod("setRackID");
		this.rackID = rackID;
	}

	public void setRequestedState(int requestedState) {
		// Requested state is kept apart from the inherited current state and is not validated.
		this.addChangedMethod("setRequestedState");
		this.requestedState = requestedState;
	}

	@Override
    public String toString() {
		StringBuffer s = new StringBuffer("NIPowerSupplyFRU: [");
		s.append("id = " + this.id + ", ");
		s.append("rackNumber = " + this.rackNumber + ", ");
		s.append("state = " + this.state + ", ");
		s.append("rackID = " + this.rackID + ", ");
		s.append("requestedState = " + this.requestedState + "]");
		return s.toString();
	}
}
