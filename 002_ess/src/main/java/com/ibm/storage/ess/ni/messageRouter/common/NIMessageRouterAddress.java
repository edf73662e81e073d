/*
 * Serializable message destination made of a process channel ID and a server name. The constructor
 * turns a null name into an empty string. setServerName can still store null, which isValid then
 * rejects.
 */
package com.ibm.storage.ess.ni.messageRouter.common;

import java.io.Serializable;

public class NIMessageRouterAddress implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// Processing channel id for the entity
	// at this address
	private Integer processChannelID;
	
	// String representation of the ESS server a node
	// resides on
	private String essServerName;
	
	
	public NIMessageRouterAddress(int _processChannelID, String _essServerName) {
		processChannelID = new Integer(_processChannelID);
		
		if (_essServerName != null)
			essServerName = _essServerName;
		else essServerName = new String();
	}
	
	public String getEssServerName() {
		return essServerName;
	}
	
	public int getProcessChannelID() {
		return processChannelID.intValue();
	}
	
	/**
	 * Only a result of 0 is an ordering-free match, meaning the names and channel IDs are both
	 * equal. Differing names always give -1, whichever sorts first, and differing channel IDs
	 * alone give 1.
	 */
	public int compareTo(NIMessageRouterAddress address) {
		
		if (getEssServerName().compareTo(address.getEssServerName()) != 0)
			return -1;
		else if (getProcessChannelID() != address.getProcessChannelID())
			return 1;
		else return 0;
	}
	
	public String toString() {
		
		StringBuffer strBuf = new StringBuffer();
		// For example, server "MN0" on channel 5 prints as "MN0, 5".
		strBuf.append(getEssServerName()).append(", ").append(processChannelID.toString());
		
		return strBuf.toString();
	}
	
	/**
	 * Either returns true or throws; it never returns false. The channel check runs first, so an
	 * address that fails both checks reports the channel ID.
	 */
	public boolean isValid() throws NIInvalidMessageAddressException {
		
		if (processChannelID.intValue() < 0)
			throw new NIInvalidMessageAddressException("Invalid process channel ID");
		else if (essServerName == null)
			throw new NIInvalidMessageAddressException("Invalid destination server");
			
		return true;
	}
	
	public void setServerName( String addressServerName){
		essServerName = addressServerName;
	}
}
