package com.ibm.storage.ess.ni.application.resource;

import java.util.Date;

/**
 * Interface for returning information about a storage device location
 * which is a disk slot in an enclosure
 *
 */
public interface NIStorageDeviceLocation extends NIResource {
	
	/**
	 * the physical location of this storage device site.
	 * @return the physical location information.
	 */
	public String getLocationCode();
	
	/**
	 * The replacement state of the location
	 * @return the replacement state of the location.
	 */
	public int getState();
	
	/**
	 * Get the state change time.
	 * @return a Date of the last time a state change occurred.
	 */
	public Date getStateChangeTime();

}
