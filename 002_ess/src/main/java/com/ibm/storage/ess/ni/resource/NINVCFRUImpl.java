/*
 * Records a field-replaceable unit that belongs to a storage server and has a power state. Setters
 * register their own name through addChangedMethod before storing the value. toString prints the
 * inherited id, rack number and state together with these two fields.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NINVCFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;

public class NINVCFRUImpl extends NIFRUImpl implements NINVCFRU {
	
	private static final long serialVersionUID = 1L;
	
	protected NIStorageServerID	serverID;
	protected int				powerState;
	
	public NINVCFRUImpl(NIFRUID id, String partNumber, int rackNumber, int state, NIStorageServerID serverID, int powerState) {
		super(id, partNumber, rackNumber, state);
		this.serverID = serverID;
		this.powerState = powerState;
		// Tags the id with the NINVCFRU interface. This dereferences id, so a null id throws here.
		id.setType(NINVCFRU.class);
	}

	/**
	 * Leaves both fields at their defaults and does not tag the id type.
	 */
	public NINVCFRUImpl() {
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NINVCFRU#getServerID()
	 */
	@Override
	public NIStorageServerID getServerID() {
		return serverID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NINVCFRU#getPowerState()
	 */
	@Override
	public int getPowerState() {
		return powerState;
	}
	
	public void setServerID(NIStorageServerID serverID) {
		// The change is recorded before the field is assigned, and the same order is used in
		// setPowerState.
		addChangedMethod("setServerID");
		this.serverID = serverID;		
	}
	
	public void setPowerState(int power) {
		addChangedMethod("setPowerState");
		this.powerState = power;
	}
	
	@Override
	public String toString()  {
		StringBuffer sb = new StringBuffer();
		sb.append("NINVCFRU: [");
		sb.append("id = " + id + ", ");
		sb.append("rackNumber = " + rackNumber + ", ");
		sb.append("state = " + state + ", ");
		sb.append("serverID = " + serverID + ", ");
		sb.append("powerState = " + powerState + "]");
		return sb.toString();
	}
}
