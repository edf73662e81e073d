package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;

/**
 * iSCSIHostPort.
 */
public interface NISCSIHostPort extends NIHostPort
{

	/**
	 * Codes returned by getLogicalBlockSize: 0 means 512-byte blocks and 1 means 520-byte blocks.
	 */
	public static final int BLOCK_SIZE_512 = 0;
	public static final int BLOCK_SIZE_520 = 1;
	
	/**
	 * Codes for getAddressDiscovery and setAddressDiscovery.
	 */
	public static final int ADDRESS_DISCOVERY_REPORT_LUNS = 0;
	public static final int ADDRESS_DISCOVERY_LUN_POLLING = 1;
	
	/**
	 * Codes for getStatus; when it is STATUS_INCOMPLETE, the user still has to supply host or port
	 * data.
	 */
	public static final int STATUS_COMPLETE = 0;
	public static final int STATUS_INCOMPLETE = 1;
	
	/**
	 * Login state codes for the iSCSI initiator.
	 */
	public static final int STATE_LOGGED_OUT = 0;
	public static final int STATE_LOGGED_IN = 1;
	
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getID()
	 */
	public NIResourceID getID();
	
	
	/**
	 * Gets the user-specified name assigned to the corresponding host. If this value 
	 * is not assigned a value as a blank string. Most implementations limit this to 
	 * between 1-32 characters. This has been adjusted to 0-64 bytes for iSCSI. 
	 * Characters must be UTF8.
	 * 
	 * @return the user-specified host name.
	 */
	public String getUserHostName();

	/**
	 * This is an optional description of the host. Name may loosely follow UNC 
	 * naming rules. If this value is not assigned a value as a blank string. Most 
	 * implementations limit this to between 1-32 characters. This has 
	 * been changed to 0-64 bytes in iSCSI. The character set must be UTF8.
	 * 
	 * @return an optional description of the host.
	 */
	public String getUserHostDescription();

	/**
	 * Identifies the type of host currently attached to the subsystem. Common types
	 * are IBM zSeries, pSeries, iSeries, Intel/MS Windows, Sun, and Hewlett-Packard.
	 *  
	 * @return the type of host attached to the port.
	 */
	public String getHostType();

	/**
	 * Gets the logical block size for the host. Provides the size of the host 
	 * block. The following values are defined:
	 * <ul>
	 * <li> 0 = block size of 512 bytes. </li>
	 * <li> 1 = block size of 520 bytes. </li>
	 * </ul>  
	 * @return logical block size for the host.
	 */	
	public int getLogicalBlockSize();

	/**
	 * Gets reporting mechanism that the host will use to acquire addressing information.
	 * @return 0 = Report LUNS, 1 LUN Polling (LP)
	 */
	public int getAddressDiscovery();
	
	/**
	 * Returns a 64 bit WWPN for this host port 
	 * @return long value for the 64 bit WWPN
	 */
	public long getWWPN();
	
	/** 
	 * Returns the volume group HexID to which this host is mapped.
	 * @return NIVolumeGroupID the volume group to which this host port 
	 * is mapped
	 */
	public NIVolumeGroupID getVolumeGroup();
	
	
	/**
	 * Returns the port profile.
	 * @return A string to identify the port profile
	 */
	public String getPortProfile();
	
	/** 
	 * Returns the Fabric topology with the adjacent port (attaching port)
	 * @return The fabric topology of the attaching port.
	 */
	public NIFabricTopology getAttachingPortTopology();
	
	/**
	 * Returns the portgroup to which this host is assigned
	 * @return An int to identify the port group to which this host port
	 * is assigned
	 */	
	public int getPortGroup();
		
	/**
	 * Returns the port mask for this host port.
	 * @return An NIPortMask for this host port
	 */
	public NIPortMask getPortMask();
	
	
	/** 
	 * @param portMask The port mask for this host port.
	 */
	public void setPortMask(NIPortMask portMask);
	
	/**
	 * Modifies the user-specified name for a host. If this value is not assigned a 
	 * value as a blank string. Most implementations limit this to between 1-32 characters. 
	 * Characters must be UTF8.
	 * @param userHostName The user-specified host name.
	 */
	public void setUserHostName(String userHostName);

	/**
	 * @param userHostDescription The description of the host.
	 */
	public void setUserHostDescription(String userHostDescription);

	/**
	 * @param typedInHostType The type of the host.
	 */
	public void setHostType(String typedInHostType);

	/**
	 * @param logicalBlockSize The logical block size for the host.
	 */
	public void setLogicalBlockSize(int logicalBlockSize);

	/**
	 * @param addDiscovery 0 for Report Luns or 1 for Lun Polling (LP)
	 */
	public void setAddressDiscovery(int addDiscovery);

	/**
	 * @param volGroup The volume group to which this host port is mapped.
	 */
	public void setVolumeGroup(NIVolumeGroupID volGroup);

	/**
	 * @param pProfile The port profile.
	 */
	public void setPortProfile(String pProfile);

	/**
	 * @param attachingTopology The fabric topology of the attaching port.
	 */
	public void setAttachingPortTopology(
			NIFabricTopology attachingTopology);

	/**
	 * @param portGroup The port group number.
	 */
	public void setPortGroup(int portGroup);

	/**
	 * This field indicates the current status of the iSCSI host information.
	 * 0 : Information is complete.
	 * 1 : The iSCSI initiator has logged in but due to missing
	 *     knowledge on the storage unit of user-specified host info or port info, the 
	 *     host/port has been partially defined. 
	 * If current status is incomplete the user needs to set the data.
	 * 
	 * @return the current status of the defined host for this port.
	 */	
	public int getStatus();

	
	/**
	 * Get the speed of the host port
	 * @return a string of the speed of the host port
	 */
	public String getPortSpeedString();
	
	
	/**
	 * Set the speed of the host port from the string sent in.
	 */
	public void setPortSpeedString(String portSpeedString);

}
