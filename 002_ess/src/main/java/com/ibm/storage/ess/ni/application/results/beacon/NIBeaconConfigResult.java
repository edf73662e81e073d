/*
 * Outcome of a beacon configuration request: whether it was accepted, and for which resource and
 * extent.
 */
package com.ibm.storage.ess.ni.application.results.beacon;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public interface NIBeaconConfigResult extends NIBeaconResult {

	public boolean isAccepted();
	
	public NIResourceID getResourceID();
	
	public int getExtentNumber();
}
