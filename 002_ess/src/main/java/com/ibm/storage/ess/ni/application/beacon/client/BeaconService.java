package com.ibm.storage.ess.ni.application.beacon.client;

import com.ibm.storage.ess.ni.application.beacon.exception.BeaconException;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconConfigResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierConfigurationQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.constants.BeaconConstants;

/**
 * Solution Interface to achieve disk tiering.
 * <p> Below are the expected workflow for using this API : <p>
 *	    First connect into the devices : BeaconService api = BeaconServiceManager.connect(serverIP, "local_ip", userName, 
 *		    password);<p>
 *	    Then assign volumes :  api.assignVolumes("serial", new String[]{"ID1","ID2"}, tier, order); 
 *	    or unassign volumes :  api.unassignVolumes("serial", new String[]{"ID3"});<p>
 *	    And get results from the return value BeaconConfigResult[].<p>
 *	    After all done with the workflow : BeaconServiceManager.disconnect(api).<p>
 */
public interface BeaconService extends BeaconConstants{
	/**
	 * To set the Tier type and assignment order for volumes
	 * @param essID
	 * @param volumeIDs A list of volumeIDs to be assigned
	 * @param tier   The assignment tier type
	 * @param order  The assignment order type
	 * @return An array of BeaconConfigResult that contains individual volume success or fail.
	 * @throws BeaconException indicates an invalid format string in volumeIDs, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconConfigResult[] assignVolumes(String essID, String[] volumeIDs, int tier, int order) throws BeaconException;
    
	/**
	 * To set the Tier type for extents in a volume
	 * @param essID
	 * @param volumeID The volume containing the extents
	 * @param extents The extents to be assigned
	 * @param tier   The assignment tier type
	 * @return An array of BeaconConfigResult that contains individual volume success or fail.
	 * @throws BeaconException indicates an invalid format string in volumeID, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconConfigResult[] assignExtents(String essID, String volumeID, int[] extents, int tier) throws BeaconException;
    
	/**
	 * To unset the assignments for volumes
	 * @param essID
	 * @param volumeIDs A list of volumeIDs to be unassigned
	 * @return An array of BeaconConfigResult that contains individual volume success or fail.
	 * @throws BeaconException indicates an invalid format string in volumeIDs, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconConfigResult[] unassignVolumes(String essID, String[] volumeIDs) throws BeaconException;
    
	/**
	 * To unset the assignments for extents in a volume
	 * @param essID
	 * @param volumeID The volume containing the extents
	 * @param extents The extents to be unassigned
	 * @return An array of BeaconConfigResult that contains individual volume success or fail.
	 * @throws BeaconException indicates an invalid format string in volumeID, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconConfigResult[] unassignExtents(String essID, String volumeID, int[] extents) throws BeaconException;
    
	/**
	 * To query the assignment tier type and assignment order for volumes
	 * @param essID
	 * @param volumeIDs A list of volumeIDs to be queried
	 * @return An array of BeaconStatusQueryResult that contains individual volume assignment information
	 * @throws BeaconException indicates an invalid format string in volumeIDs, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconStatusQueryResult[] queryVolumeAssignStatus(String essID, String[] volumeIDs) throws BeaconException;
    
	/**
	 * To query the assignment for extents in a volume
	 * @param essID
	 * @param volumeID
	 * @param extents The extents to be queried
	 * @return An array of BeaconStatusQueryResult that contains individual volume assignment information
	 * @throws BeaconException indicates an invalid format string in volumeID, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconStatusQueryResult[] queryExtentAssignStatus(String essID, String volumeID, int[] extents) throws BeaconException;

	/**
	 * To query the tier types defined in a set of extent pools.
	 * @param essID
	 * @param extentPoolIDs
	 * @return An array of BeaconTierDefinitionQueryResult that contains individual extent pool tier information
	 * @throws BeaconException indicates an invalid format string in extentPoolIDs, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconTierDefinitionQueryResult[] queryTierDefinitionInPools(String essID, String[] extentPoolIDs) throws BeaconException;
    

    /**
	 * To query the assignment tier configuration in a particular extent pool for tier types.
	 * @param essID
	 * @param extentPoolID
	 * @param tiers The Tier to examine
	 * @return An array of BeaconTierConfigurationQueryResult that contains individual extent pool tier information
	 * @throws BeaconException indicates an invalid format string in extentPoolID or tiers, the function is not supported on current devices, or the connection is already closed
     */
    public BeaconTierConfigurationQueryResult[] queryTierConfiguartion(String essID, String extentPoolID, int[] tiers) throws BeaconException;
    
	/** 
	 * Query the extent distribution in the volumes.
	 * It is used to get the percentage of possible Tiers for extents in the volume
	 * @param essID
	 * @param volumeIDs
	 * @return An array of BeaconExtentDistQueryResult that contains individual volume statistical information
	 * @throws BeaconException indicates an invalid format string in volumeIDs, the function is not supported on current devices, or the connection is already closed
     */
    public BeaconExtentDistQueryResult[] queryExtentDistribution(String essID, String[] volumeIDs) throws BeaconException;
    
	/**
	 * To reset the assignments for all volumes in the specified extent pools
	 * @param essID
	 * @param extentPoolIDs
	 * @return An array of BeaconConfigResult.
	 * @throws BeaconException indicates an invalid format string in extentPoolIDs, the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconConfigResult[] resetAssignStatus(String essID, String[] extentPoolIDs) throws BeaconException;
    
	/**
	 * To get the ESS systems
	 * @return An array of BeaconResult containing the individual success or fail results.
	 * @throws BeaconException indicates the function is not supported on current devices, or the connection is already closed
	 */
    public BeaconResult[] getESSs() throws BeaconException;
}
