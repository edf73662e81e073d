package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;

/**
 * Representation of an iSCSI host on a storage facility. This represents the
 * iSCSI hosts in a subsystem.
 *
 */
public interface NISCSIHost extends NIHost
{

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIHost#getID()
	 */
	public NIResourceID getID();
	
	/**
	 * Sets the volume group for the host.
	 * 
	 * @param volGroup NIVolumeGroupID.
	 */
	public void setVolGroup(NIVolumeGroupID volGroup);
    
	/**
	 * Gets the volume group ID for the host.
	 * 
	 * @return The volume group ID.
	 */
	public NIVolumeGroupID getVolGroup();
	
	/**
	 * This method is used to associate a host with a port group.
	 * 
	 * @param portGroup
	 *            The port group number associated with this host.
	 */
	public void setPortGroup(int portGroup);

	/**
	 * This method returns the port group associated with this host.
	 * 
	 * @return The port group number associated with this host.
	 */
	public int getPortGroup();

}
