/*
 * Read-only view of an address group resource: its device type, a base logical volume number, and
 * counts of logical volume numbers, subsystems and configured volumes.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;

public interface NIAddressGroup extends NIResource {
	
    @Override
	public NIResourceID getID();
	
    public NIDeviceType getDeviceType();
	public int          getBaseLogicalVolumeNumber();
	public int          getNumLogicalVolumeNumbers();
	public int          getNumLogicalSubsystem();
	public int          getNumConfiguredVolumes();

}
