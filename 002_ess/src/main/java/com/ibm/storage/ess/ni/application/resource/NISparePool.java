package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * Representation of a spare pool disk.
 *
 */
public interface NISparePool extends NIResource {
	
	/**
	 * @return Capacity
	 * This field provides the capacity in either in GB for
	 * FB drives or cylinders for CKD drives.
	 */
	public String getCapacity();
	
	/**
	 * @return DA Pair
	 * This field identifies the device adapter pair which provides
	 * connectivity for the drive.
	 */
	public int getDaPair();
	
	/**
	 * Identifier of the storage unit holding this spare disk.
	 */
	public NIESSID getEssID();
	
	/**
	 * @return Interface ID
	 * This field provides the interface ID to which the drive is attached.
	 * For deconfigured drives, this field is -1.
	 */
	public int getInterfaceID();
	
	/**
	 * @return Interface type
	 * This field provides information about the interface type.
	 */
	public String getInterfaceType();
	
	/**
	 * @return RPM
	 * This field provides information about the disk's rotations
	 * per minute.
	 */
	public int getRpm();
	
	/**
	 * @return Capacity
	 * This field provides the capacity in either in GB for
	 * FB drives or cylinders for CKD drives.
	 */
	public String getSpareCapacity();

	/**
	 * @return Loc Code
	 * This field provides the disk location code.
	 */
	public String getSpareLocCode();
	
	/**
	 * @return Part Number
	 * This field provides the disk part number.
	 */
	public int getSparePartNumber();
	
	/**
	 * @return Serial
	 * This field provides the disk serial number.
	 */
	public String getSpareSerial();
}
