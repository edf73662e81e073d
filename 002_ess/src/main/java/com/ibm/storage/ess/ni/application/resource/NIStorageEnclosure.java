package com.ibm.storage.ess.ni.application.resource;

/**
 * This interface defines a disk enclosure resource retrieved from the device.
 *
 */
public interface NIStorageEnclosure extends NIEnclosure, NIFRU {
	
	/**
	 * Codes for getState: online, offline, resuming, quiescing, fenced.
	 */
	public final static int STATE_ONLINE = 0;
	public final static int STATE_OFFLINE = 1;
	public final static int STATE_RESUMING = 2;
	public final static int STATE_QUIESCING = 3;
	public final static int STATE_FENCED = 4;

	/**
	 * A number representing the physical enclosure number.
	 * @return The physical enclosure number.
	 */
	public int getEnclosureNumber();
	
	/**
	 * This feature code is taken from the feature code table on the card.
	 * @return A String
	 */
	public String getFeatureCode();

	/**
	 * This is an array of interface ids.
	 * @return An array of interface IDs representing the interface ids.
	 */
	public int[] getInterfaceIDs();
	
	/**
	 * The interface address.
	 * @return The interface address.
	 */
	public int getInterfaceAddress();
	
	/**
	 * The number of storage device slots that are in the enclosure.
	 * @return The number of enclosure slots.
	 */
	public int getNumStorageDeviceSlots();
	
	/**
	 * The number of disks in the enclosure.
	 * @return The number of disks.
	 */
	public int getNumStorageDevices();
	
	/**
     * The binary mask of fru service states in this enclosure.
     * @return The enclosure service state.
     */
	public int getServiceState();
	
	/**
	 * The alert indicator state for the enclosure.
	 * @return the alert indicator state.
	 */
	public int getAlertIndicator();

	/**
	 * The enclosure failure indicator state.
	 * @return the enclosure failure indicator state.
	 */
	public int getExtEnclosureIndicator();
	
	/**
	 * The front LED indicator state for the enclosure.
	 * @return the front LED indicator state for the enclosure.
	 */
	public int getFrontIndicator();
	
	/**
	 * The rear LED indicator state for the enclosure.
	 * @return the rear LED indicator state for the enclosure.
	 */
	public int getRearIndicator();
	
	/** 
	 * A string representation of the enclosure part number. This may
	 * be returned as an empty string if the enclosure has not
	 * yet been accessed by a code release that provides the part
	 * number.
	 * @return The part number of the part (as a String.)
     */
    
	public String getPartNumber();
	
    /**
     * A string representation of the enclosure serial number.  This may
     * be returned as an empty string if the enclosure has not
     * yet been accessed by a code release that provides the serial
     * number.
     * @return The serial number of the part (as a String.)
     */
    
	public String getSerialNumber();
	
	/**
	 * Get the state of the enclosure such as online, fenced, etc.
	 * @return An int representing a state code associated with this device. The codes are:<br>
	 * NIStorageEnclosure.STATE_ONLINE<br>
	 * NIStorageEnclosure.STATE_OFFLINE<br>
	 * NIStorageEnclosure.STATE_RESUMING<br>
	 * NIStorageEnclosure.STATE_QUIESCING<br>
	 * NIStorageEnclosure.STATE_FENCED
	 */
	public int getState();
	
	/**
	 * Returns the DA Pair Type
	 * @return The device adapter pair type.
	 */
	public int getDAPairType();

}
