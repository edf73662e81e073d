package com.ibm.storage.ess.ni.application.resource;

/**
 * This is the model of the one-and-only enclosure which represents the
 * Hardware Management Console with top level state and a unique identifier.
 *
 */

public interface NIHMCEnclosure extends NIEnclosure {
	/**
	 * This returns the firmware level of the HMC.
	 */
	String getFirmwareLevel();
	/**
	 * This returns the interface IDs of the HMC enclosure.
	 */
	int[] getInterfaceIDs();
	/**
	 * This returns the enclosure state, one of the STATE constants in NIEnclosure.
	 */
	int getEnclosureState();
	/**
	 * This number identifies which HMC this enclosure represents.
	 */
	int getHardwareManagementConsoleNumber();
}
