package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconETControlQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconTargetTier;

/**
 * Beacon commands that take an array act on each element and return result arrays. The EasyTier
 * suspend, resume and reset commands are overloaded twice. One overload takes extent pool IDs and
 * acts per pool. The other takes volume IDs and acts per volume. Extent-level commands take a
 * single volume plus an int array of extent numbers, so one call only covers extents of that
 * volume. Every method can throw the same four exceptions: server unavailable, server error,
 * unsupported command, and unauthorized caller. Callers must handle each of them. The timeout on
 * the suspend commands sets how long the suspension lasts. The query commands only report state.
 * The assign, unassign, reset and suspend commands change tier placement or EasyTier behaviour.
 * queryTierConfiguartion keeps its spelling as declared, so callers must use that exact name.
 */
public interface NIBeaconService {
    /**
     * Assign and pin all the extents of the volume to Tier.
     * 
     * @param volumeID
     * @param beaconOption
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] assignVolumes(NIVolumeID[] volumeID,
            NIBeaconOption[] beaconOption)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Assign and pin the extents of the volume to Tier
     * 
     * @param volumeID
     * @param extents list of volume extents
     * @param beaconOption
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] assignExtents(NIVolumeID volumeID,
            int[] extents,
            NIBeaconOption[] beaconOption)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command unassign the specified volumes.
     * 
     * @param volumeID
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] unassignVolumes(
            NIVolumeID[] volumeID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command unassign a set of extents of the volume.
     * 
     * @param volumeID
     * @param extents list of extents 
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] unassignExtents(
            NIVolumeID volumeID, int[] extents)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command query the status of actively running Beacon assign request.
     * 
     * @param volumeIDs
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconStatusQueryResult[] queryVolumeAssignStatus(NIVolumeID[] volumeIDs)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command query the status of actively running extent assign request.
     * 
     * @param volumeID
     * @param extents
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconStatusQueryResult[] queryExtentAssignStatus(NIVolumeID volumeID, int[] extents)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * This command query the status the tier construction
     * @param extentPoolIDs
     * @return NIBeaconTierDefinitionQueryResult
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconTierDefinitionQueryResult[] queryTierDefinition(NIExtentPoolID[] extentPoolIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * This command query the status of tier thresholds and number of used
     *  extents in the Extent Pool.
     * @param extentPoolID
     * @param targetTier
     * @return NIBeaconTierConfigQueryResult
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconTierConfigQueryResult[] queryTierConfiguartion(NIExtentPoolID extentPoolID, NIBeaconTargetTier[] targetTier)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This command query an extent distribution of the specified volume.
     * @param volumeIDs
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconExtentDistQueryResult[] queryExtentDistribution(NIVolumeID[] volumeIDs)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * This command unassign all the ranks from specified extent pools.
     * 
     * @param extentPoolID
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] resetAssignStatus(NIExtentPoolID[] extentPoolID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    //============= EasyTier 2 =====================
    /**
     * 
     * @param extentPoolIDs
     * @param options
     * @param timeout   Time to continue the suspending learning.
     * @return         NIBeaconConfigResult[] 
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] suspendEasyTierLearning(NIExtentPoolID[] extentPoolIDs,
                                                     NIBeaconOption[] options,
                                                     int timeout)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param extentPoolIDs
     * @param options
     * @return        NIBeaconConfigResult[]  
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] resumeEasyTierLearning(NIExtentPoolID[] extentPoolIDs,
            NIBeaconOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param extentPoolIDs
     * @return NIBeaconConfigResult[]
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] resetEasyTierLearning(NIExtentPoolID[] extentPoolIDs)
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param extentPoolIDs
     * @param options
     * @param timeout
     * @return NIBeaconConfigResult[]
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] suspendEasyTierMigration(NIExtentPoolID[] extentPoolIDs,
                                                     NIBeaconOption[] options,
                                                     int timeout)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param extentPoolIDs
     * @param options
     * @return NIBeaconConfigResult[]
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] resumeEasyTierMigration(NIExtentPoolID[] extentPoolIDs,
            NIBeaconOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
 //   Volume commands
    /**
     * 
     * @param volumeIDs
     * @param options
     * @param timeout   Time to continue the suspending learning.
     * @return NIBeaconConfigResult []
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] suspendEasyTierLearning(NIVolumeID[] volumeIDs,
                                                     NIBeaconOption[] options,
                                                     int timeout)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param volumeIDs
     * @param options
     * @return NIBeaconConfigResult []
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult[] resumeEasyTierLearning(NIVolumeID[] volumeIDs,
            NIBeaconOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
    
    /**
     * 
     * @param volumeIDs
     * @return NIBeaconConfigResult []
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconConfigResult [] resetEasyTierLearning(NIVolumeID[] volumeIDs)
    throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException;
	
    /**
     * This command returns whether EasyTier learning and/or data 
     * migration is suspended or resumed for each extent pool. 
     * @param extentPoolIDs
     * @return NIBeaconETControlQueryResult[]
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconETControlQueryResult[] queryEasyTierControl(NIExtentPoolID[] extentPoolIDs)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
 
    /**
     * This command returns whether EasyTier learning and/or data 
     * migration is suspended or resumed for volumes. 
     * 
     * @param volumeIDs
     * @return NIBeaconETControlQueryResult[]
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIBeaconETControlQueryResult[] queryEasyTierControl(NIVolumeID[] volumeIDs)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    //============= EasyTier 2 - END =====================
    
  }
