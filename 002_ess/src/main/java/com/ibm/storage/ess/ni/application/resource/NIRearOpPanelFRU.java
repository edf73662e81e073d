package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

/**
 * FRU for a rear operator panel; its enclosure is available both as an ID and as an int number.
 */
public interface NIRearOpPanelFRU extends NIFRU {

	public NIEnclosureID getEnclosureId();
	
	/**
	 * An int here, while NIProblemFRU and NISlotBaffleFRU return the enclosure number as a String.
	 */
	public int getEnclosureNumber();
	
	/** 
	 * Returns a Logical FRU name. The following are valid names for Rear Panel FRUs.
     *      <p>
     *      -- 7747291 R0-B1-C1-T1  7747291, Rear Operator Panel - FC LED CEC 0/Loop 0, SAN
     *      <br>-- 7747291 R0-B1-C1-T1  7747291, Rear Operator Panel - FC LED CEC 1/Loop 0, SAN
     *      <p>
     * @return The logical FRU name.
	 */
	public String getLogicalName();
	
	/**
	 * Returns a part number
	 * @return The FRU part number.
	 */
	public String getPartNumber();
	
	/**
	 * Returns a FRU EC Level
	 * @return The FRU EC Level
	 */
	public String getECLevel();
	
	/**
	 * Returns a Serial Number
	 * @return The FRU serial number.
	 */
	public String getSerialNumber();
	
	/**
	 * Returns a Firmware level
	 * @return The FRU firmware level.
	 */
	public String getFirmwareLevel();	
}
