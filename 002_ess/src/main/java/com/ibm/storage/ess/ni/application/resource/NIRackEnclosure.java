package com.ibm.storage.ess.ni.application.resource;

/**
 * An enclosure that contains rack and power information.
 *
 * The battery status is defined as follows:
 *
 * Bit 0 rack has battery fault
 * Bit 1 charging
 * Bit 2 batteries have been replaced
 * Bit 3 batteries have been disconnected
 * Bit 4 rack has battery expiration imminent
 * Bit 5 rack has battery expired
 *
 */
public interface NIRackEnclosure extends NIEnclosure 
{
	/**
	 * An int identifying the rack that is powered
	 * @return The ID of the powered rack.
	 */
	public int getRackID();
	
	/**
	 * An int identifying the battery status of the rack.
	 * The format of the battery status is listed
	 * in the NIRackEnclosure interface documentation.
     * @return The bitmapped battery status of the rack. 
	 */
	public int getBatteryStatus();
}
