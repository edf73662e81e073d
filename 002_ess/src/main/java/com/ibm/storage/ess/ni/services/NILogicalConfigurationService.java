/*
 * Declares the contract for reading and changing a storage system's logical configuration: array
 * sites, arrays, ranks, extent pools, volumes, logical subsystems, address groups, volume groups,
 * aux volumes, virtual ranks, encryption groups, SEFC storage, performance groups and resource
 * groups. Most resource kinds follow one pattern: a get that takes an NIESSID to cover a whole
 * storage system, a get that takes an ID array to narrow the list, and create, delete and modify
 * calls that take resource objects or IDs. Plain queries return NIConfigQueryResult, and
 * specialized queries return their own result types. Creates mostly return NIConfigCreatedResult,
 * and deletes and modifies mostly return NIConfigResult, with an array form for the calls that
 * take arrays. Every method declares the same four exception types, so a caller handles
 * unavailable, failing, unsupported and unauthorized outcomes the same way on every call. The
 * interface holds no state beyond the rank-group and LSS-group constants.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankVolumesResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeTritonStatusResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeGroupUsageResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeMapQueryResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupOption;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIDeleteRankOption;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIReserveRankOption;
import com.ibm.storage.ess.ni.option.config.NIUnassignRankOption;
import com.ibm.storage.ess.ni.option.config.NIVolumeDelete;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;

/**
 * Fields in an interface are implicitly public, static and final, so the group constants below are
 * shared by every implementation and caller without an instance. Methods are implicitly public and
 * abstract. Overloads often differ only in parameter type, for example NIESSID, NILSSID or
 * NIVolumeID[] for getVolumes, so Java chooses the overload at compile time from the argument's
 * static type.
 */
public interface NILogicalConfigurationService {

    // Rank Groups
    int RANK_GROUP_0 = 0;
    /**
     * Only two rank groups are named, numbered 0 and 1, so any rank-group value taken from these
     * constants falls in the range 0 to 1.
     */
    int RANK_GROUP_1 = 1;
    /**
     * Lists both rank-group numbers in ascending order so a caller can loop over every group
     * without naming each constant. For example, index 0 yields RANK_GROUP_0 (0) and index 1
     * yields RANK_GROUP_1 (1).
     */
    int[] RANK_GROUPS = { RANK_GROUP_0, RANK_GROUP_1 };

    // LSS Groups
    int LSS_GROUP_0 = 0;
    /**
     * LSS groups use the same two numbers, 0 and 1, as rank groups, but they are separate
     * constants, so code that reads the value alone cannot tell whether it is an LSS group or a
     * rank group.
     */
    int LSS_GROUP_1 = 1;
    /**
     * Holds both LSS-group numbers in ascending order, mirroring RANK_GROUPS, so a loop over it
     * visits group 0 first and then group 1.
     */
    int[] LSS_GROUPS = { LSS_GROUP_0, LSS_GROUP_1 };

    // Array Sites
    NIConfigQueryResult getArraySites(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * This overload narrows the query to the listed array-site IDs, while the NIESSID form covers
     * one whole storage system. Both forms return a single NIConfigQueryResult, not one result per
     * ID.
     */
    NIConfigQueryResult getArraySites(NIArraySiteID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Arrays
    NIConfigQueryResult getArrays(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes array IDs instead of an NIESSID. Both overloads return one NIConfigQueryResult for the
     * whole request.
     */
    NIConfigQueryResult getArrays(NIArrayID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Returns the created-result type, while deleteArray below returns the plain NIConfigResult.
     * Create and delete therefore give back different result types even for the same resource
     * kind.
     */
    NIConfigCreatedResult createArray(NIArray array) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes a single array ID and returns a single result, unlike deleteRank and deleteExtentPool,
     * which take ID arrays and return result arrays.
     */
    NIConfigResult deleteArray(NIArrayID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Ranks
    NIConfigQueryResult getRanks(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the rank query to the given rank IDs. It returns one NIConfigQueryResult for the
     * whole array.
     */
    NIConfigQueryResult getRanks(NIRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Creates a rank from the rank object alone. The two-argument overload below also takes an
     * extent pool.
     */
    NIConfigCreatedResult createRank(NIRank rank) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Passes an NIExtentPool object together with the new rank, so rank creation and pool choice
     * go out in one call. Compare assignRanks, which takes rank IDs that already exist instead of
     * a rank object.
     */
    NIConfigCreatedResult createRank(NIRank rank, NIExtentPool extentPool)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Batch delete that returns an array of results instead of a single one. This form takes no
     * NIDeleteRankOption.
     */
    NIConfigResult[] deleteRank(NIRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Same batch delete with one NIDeleteRankOption. A single option object is passed for the
     * whole ID array, not one option per rank.
     */
    NIConfigResult[] deleteRank(NIRankID[] ids, NIDeleteRankOption option)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Single-rank form of the volume query. It returns the general NIConfigQueryResult, not the
     * NIQueryRankVolumesResult used by queryRankVolumes.
     */
    NIConfigQueryResult queryVolumes(NIRankID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes many ranks but still returns one NIConfigQueryResult. A caller who needs a separate
     * result object per rank has queryRankVolumes, which returns an array.
     */
    NIConfigQueryResult queryVolumes(NIRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Returns an array of NIQueryRankVolumesResult for the given ranks, where queryVolumes returns
     * one combined query result.
     */
    NIQueryRankVolumesResult[] queryRankVolumes(NIRankID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * The single-ID form returns one NIExtentUsageResult. The array overload below returns an
     * array of them.
     */
    NIExtentUsageResult queryExtentUsage(NIRankID rankId) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Array form of the extent-usage query. Its return type is NIExtentUsageResult[], so results
     * come back as separate objects rather than one combined result.
     */
    NIExtentUsageResult[] queryExtentUsage(NIRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Reserve ranks
    NIConfigResult reserveRank(NIRankID key) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Batch reservation that also takes NIReserveRankOption. The single-rank overload has no
     * options parameter, so options are only available in batch form.
     */
    NIConfigResult[] reserveRank(NIRankID[] keys, NIReserveRankOption options)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Release ranks - release the reservation
    NIConfigResult releaseRank(NIRankID key) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Extent Pools
    NIConfigQueryResult getExtentPools(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the extent-pool query to the given pool IDs. The NIESSID overload covers a whole
     * storage system.
     */
    NIConfigQueryResult getExtentPools(NIExtentPoolID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes a full extent-pool object and returns the created-result type.
     */
    NIConfigCreatedResult createExtentPool(NIExtentPool extentPool)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Deletes by ID array and returns a result array.
     */
    NIConfigResult[] deleteExtentPool(NIExtentPoolID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Modification takes whole NIExtentPool objects, not IDs, so the caller supplies pool objects
     * rather than bare keys. The parameter name stands as declared.
     */
    NIConfigResult[] modifyExtentPool(NIExtentPool[] ExtentPools)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Single-pool form of the availability query, returning one NIExtentAvailabilityResult.
     */
    NIExtentAvailabilityResult queryExtentAvailability(NIExtentPoolID id)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Array form of queryExtentAvailability. It returns NIExtentAvailabilityResult[] rather than
     * one combined result.
     */
    NIExtentAvailabilityResult[] queryExtentAvailability(NIExtentPoolID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Only an array form is declared for extent descriptors. A caller with one pool passes a
     * one-element array.
     */
    NIExtentDescriptorsResult[] queryExtentDescriptors(NIExtentPoolID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * The target pool is passed as an NIExtentPool object, while the ranks are passed as IDs. That
     * differs from unassignRanks, which needs only rank IDs and no pool.
     */
    NIConfigResult[] assignRanks(NIExtentPool extentPool, NIRankID[] rankIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Unassigns by rank ID alone and names no pool. This form has no NIUnassignRankOption.
     */
    NIConfigResult[] unassignRanks(NIRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Same unassignment with one NIUnassignRankOption for the whole ID array.
     */
    NIConfigResult[] unassignRanks(NIRankID[] ids, NIUnassignRankOption option)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Volumes
    NIConfigQueryResult getVolumes(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the system-wide volume list by an NIDeviceType. The one-argument overload takes no
     * device type.
     */
    NIConfigQueryResult getVolumes(NIESSID essID, NIDeviceType deviceType)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Lists volumes of one logical subsystem rather than a whole system. A literal null argument
     * would not compile here, because getVolumes(NIESSID), getVolumes(NILSSID) and
     * getVolumes(NIVolumeID[]) all accept null, so the call is ambiguous without a cast.
     */
    NIConfigQueryResult getVolumes(NILSSID lssID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Combines the LSS scope with a device-type filter, mirroring the NIESSID and NIDeviceType
     * overload.
     */
    NIConfigQueryResult getVolumes(NILSSID lssID, NIDeviceType deviceType)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Queries specific volumes by ID and returns one NIConfigQueryResult for all of them.
     */
    NIConfigQueryResult getVolumes(NIVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Batch create that returns one NIConfigCreatedResult array for the volume array passed in.
     */
    NIConfigCreatedResult[] createVolumes(NIVolume[] volumes) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes the same NIVolume[] parameter type as createVolumes but is a separate method. The
     * caller chooses alias creation by which method it calls, not by argument type.
     */
    NIConfigCreatedResult[] createAliasVolumes(NIVolume[] volumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Returns extent summaries as an array of NIExtentSummaryResult, one array for the requested
     * volume IDs.
     */
    NIExtentSummaryResult[] queryExtentSummary(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Batch delete with no delete options.
     */
    NIConfigResult[] deleteVolumes(NIVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Passes one NIVolumeDelete object alongside the ID array.
     */
    NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete options)
    		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
    		
    /**
     * Passes an NIVolumeDelete array instead of one object. Passing a literal null as the second
     * argument would be ambiguous between this overload and the single-option one, so a cast is
     * needed.
     */
    NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete[] options)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Modifies volumes given as full NIVolume objects and returns a result array.
     */
    NIConfigResult[] modifyVolumes(NIVolume[] Volumes) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // LSS
    NIConfigQueryResult getLogicalSubsystems(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Filters the logical-subsystem list of one system by device type, in the same way getVolumes
     * does.
     */
    NIConfigQueryResult getLogicalSubsystems(NIESSID essID, NIDeviceType deviceType)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Queries listed LSS IDs and returns one combined query result.
     */
    NIConfigQueryResult getLogicalSubsystems(NILSSID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Creates one LSS per call and returns a single created result, while volumes are created in
     * batches.
     */
    NIConfigCreatedResult createLogicalSubsystem(NILSS lss) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Batch delete of logical subsystems, returning a result array.
     */
    NIConfigResult[] deleteLogicalSubsystems(NILSSID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Batch modify that takes full NILSS objects.
     */
    NIConfigResult[] modifyLogicalSubsystems(NILSS[] lsss) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Address Groups
    NIConfigQueryResult getAddressGroups(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Address groups have only these two queries in this interface. No create, delete or modify is
     * declared for them.
     */
    NIConfigQueryResult getAddressGroups(NIAddressGroupID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Volume Map
    NIVolumeMapQueryResult getVolumeMap(NIVolumeGroupID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Volume Groups
    NIConfigQueryResult getVolumeGroups(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Looks up volume groups by a single volume ID rather than by group IDs.
     */
    NIConfigQueryResult getVolumeGroups(NIVolumeID vid) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Queries the listed volume-group IDs and returns one combined result.
     */
    NIConfigQueryResult getVolumeGroups(NIVolumeGroupID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Returns an array of NIQueryVolumeTritonStatusResult for the given volume-group IDs.
     */
    NIQueryVolumeTritonStatusResult[] queryVolumesWithTritonStatus(NIVolumeGroupID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Creates one volume group from an object and returns the created-result type.
     */
    NIConfigCreatedResult createVolumeGroup(NIVolumeGroup volumeGroup)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Deletes a single volume group by ID, unlike the batch deletes used for volumes and LSSs.
     */
    NIConfigResult deleteVolumeGroup(NIVolumeGroupID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Modifies a volume group from the object alone. Another overload near the end adds an
     * NIVolumeGroupOption array.
     */
    NIConfigResult modifyVolumeGroup(NIVolumeGroup vg) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Besides the group ID it takes two ints, start and limit, so the usage query is bounded by a
     * starting point and a count. Their valid ranges are not fixed by this declaration.
     */
    NIVolumeGroupUsageResult queryVolumeGroupUsage(NIVolumeGroupID id, int start, int limit)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Miscellaneous
    NIConfigResult getFBVolumeFormatStatus(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * The feature key is passed as a plain String together with the target system's NIESSID.
     */
    NIConfigResult installFeatureKey(NIESSID essID, String featureKey)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Reads the installed feature keys of one system and returns a single
     * NIQueryLICFeatureKeysResult.
     */
    NIQueryLICFeatureKeysResult queryFeatureKeys(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Batch host-access query that returns NIQueryVolumeHostAccessResult[].
     */
    NIQueryVolumeHostAccessResult[] queryVolumeHostAccessInfo(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Keyed by an LSS ID rather than a volume ID, and returns one NIQueryVolumeSerialResult.
     */
    NIQueryVolumeSerialResult queryVolumeSerial(NILSSID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Single-volume form returning one NIQueryRankExtentsResult.
     */
    NIQueryRankExtentsResult queryRankExtents(NIVolumeID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Array form of queryRankExtents, returning one result object per array slot in an
     * NIQueryRankExtentsResult[].
     */
    NIQueryRankExtentsResult[] queryRankExtents(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // HARD data
    NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Range form of the HARD query. It takes a first and a last volume ID instead of an explicit
     * list, so the caller can cover consecutive volumes without building an array.
     */
    NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID firstID, NIVolumeID lastID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Applies HARD settings from NIVolumeHARDData objects rather than from volume IDs, and returns
     * a result array.
     */
    NIConfigResult[] applyVolumeHARD(NIVolumeHARDData[] infos) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Aux Volumes
    NIConfigCreatedResult[] createAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Batch delete of aux volumes by NIAuxVolumeID.
     */
    NIConfigResult[] deleteAuxVolumes(NIAuxVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Lists every aux volume of one storage system.
     */
    NIConfigQueryResult getAuxVolumes(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the aux-volume query to given aux-volume IDs.
     */
    NIConfigQueryResult getAuxVolumes(NIAuxVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the aux-volume query to given extent pools. A literal null argument is ambiguous
     * here, because both array overloads and the NIESSID form accept it.
     */
    NIConfigQueryResult getAuxVolumes(NIExtentPoolID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Modifies aux volumes given as full objects and returns a result array.
     */
    NIConfigResult[] modifyAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Virtual Ranks
    NIConfigQueryResult getVirtualRanks(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the virtual-rank query to the given virtual-rank IDs.
     */
    NIConfigQueryResult getVirtualRanks(NIVirtualRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Lists the aux volumes of one real rank, keyed by NIRankID.
     */
    NIConfigQueryResult queryAuxVolumes(NIRankID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Overloads queryVolumes on NIVirtualRankID, so the same method name serves both real and
     * virtual ranks depending on the argument type.
     */
    NIConfigQueryResult queryVolumes(NIVirtualRankID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Array form for virtual ranks. Like the NIRankID[] form, it returns one combined
     * NIConfigQueryResult.
     */
    NIConfigQueryResult queryVolumes(NIVirtualRankID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    // Extent Usage
    NIQueryRankExtentsAuxVolResult queryRankExtentsAuxVol(NIAuxVolumeID id)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Aux-volume counterpart of queryExtentSummary, returning NIExtentSummaryAuxVolResult[].
     */
    NIExtentSummaryAuxVolResult[] queryExtentSummaryAuxVol(NIAuxVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Extent usage for virtual ranks, returned as an NIExtentUsageVRResult array.
     */
    NIExtentUsageVRResult[] queryExtentUsageVR(NIVirtualRankID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Space efficient volumes
    NIQuerySpaceEfficientVolumeResult[] querySpaceEfficientVolume(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Takes one system ID but returns an array of NIQueryExtentPoolRepositoryResult, so a single
     * call can yield several repository entries.
     */
    NIQueryExtentPoolRepositoryResult[] queryExtentPoolRepository(NIESSID essID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Queries repository allocation per extent-pool ID and returns an array.
     */
    NIQueryExtentPoolRepositoryAllocResult[] queryExtentPoolRepositoryAlloc(NIExtentPoolID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Acts on volume IDs and returns one NIConfigResult array for the batch.
     */
    NIConfigResult[] releaseAllocatedSpace(NIVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * List form of the init-status query.
     */
    NIQueryVolInitStatus[] queryVolInitStatus(NIVolumeID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Range form of queryVolInitStatus, taking a first and a last volume ID like the HARD range
     * query.
     */
    NIQueryVolInitStatus[] queryVolInitStatus(NIVolumeID firstID, NIVolumeID lastID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Takes one LSS ID but returns an array of soft-fence status results.
     */
    NIQueryVolSfStatusResult[] queryVolSoftFenceStatus(NILSSID id)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * The reset acts on volume IDs, while the matching query above is keyed by LSS ID.
     */
    NIConfigResult[] resetVolSoftFenceStatus(NIVolumeID[] ids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Obtains the capacity for a new aux volume from an extent pool based on the
     * minimum capacity requested
     * 
     * @param type
     *            - the aux volume type, see {@link NIAuxVolumeType}
     * @param epID
     *            - the ID of the extent pool of interest
     * @param minCapacity
     *            - the minimum capacity requested in bytes
     * @return {@link NIAuxVolumeCapacityResult} containing the capacity in bytes
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIAuxVolumeCapacityResult queryAuxVolumeCapacity(NIAuxVolumeType type, NIExtentPoolID epID,
            long minCapacity) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Applies an NIFilter to the volumes of the given LSSs and returns an NIFilteredQueryResult
     * rather than the plain query result.
     */
    NIFilteredQueryResult filterQueryVolumes(NILSSID[] ids, NIFilter filter)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Adds a volume-group ID to the filtered query.
     */
    NIFilteredQueryResult filterQueryVolumes(NILSSID[] ids, NIFilter filter,
            NIVolumeGroupID volumeGroup) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Obtains whether the specified extent pool and capacity range (in bytes) is
     * valid
     * 
     * @param extentPoolId
     *            - the ID of the extent pool of interest
     * @param capacityMin
     *            - the minimum capacity in bytes
     * @param capacityMax
     *            - the maximum capacity in bytes
     * @return {@link NIResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIResult validateAuxVolumeCapacities(NIExtentPoolID extentPoolId, long capacityMin,
            long capacityMax) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Obtains Encryption Groups query results
     * 
     * @param essID
     *            - the ESSID of the storage system of interest.
     * @return {@link NIQueryEncryptionGroupsResult} containing the Encryption Group
     *         information.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIQueryEncryptionGroupsResult getEncryptionGroupsAll(NIESSID essID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Queries the encryption groups in a system.
     * 
     * @param essID
     *            - the ESSID of the storage system of interest.
     * @return {@link NIQueryEncryptionGroupsResult} containing the Encryption Group
     *         information.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIQueryEncryptionGroupsResult getEncryptionGroups(NIESSID essID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Queries Encryption Groups
     * 
     * @param ids
     *            - array of Encryption Group IDs to be queried
     * @return {@link NIQueryEncryptionGroupsResult} containing the Encryption Group
     *         information.
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIQueryEncryptionGroupsResult getEncryptionGroups(NIEncryptionGroupID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Sends a create encryption group request
     * 
     * @param encryptionGroup
     *            - the {@link NIEncryptionGroup} to be created
     * @return {@link NIConfigResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult createEncryptionGroup(NIEncryptionGroup encryptionGroup)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Sends a delete encryption group request
     * 
     * @param id
     *            - the encryption group ID to be deleted
     * @return {@link NIConfigResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult deleteEncryptionGroup(NIEncryptionGroupID id)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Sends a relabel encryption group request
     * 
     * @param id
     *            - the encryption group ID to be modified
     * @param encryptionGroupOption
     *            - a collection of
     *            {@link com.ibm.storage.ess.ni.option.NIEncryptionGroupOption} for
     *            a relabel encryption group request
     * @return {@link NIConfigResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID id, String name, String description,
            NIEncryptionGroupOption[] encryptionGroupOption) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Overload without the NIEncryptionGroupOption array, taking only the group ID, name and
     * description.
     */
    NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID id, String name, String description)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /*
     * The following methods handle the 'SEFC storage object', which allows the
     * creation of space efficient objects in an extent pool.
     */
    NIConfigQueryResult getSefcStorage(NIESSID essID, boolean bSummary)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Adds an int filter to the system-wide SEFC query. Its meaning is not defined by this
     * declaration.
     */
    NIConfigQueryResult getSefcStorage(NIESSID essID, boolean bSummary, int filter)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Scopes the SEFC query to extent-pool IDs instead of a whole system, and keeps the summary
     * flag.
     */
    NIConfigQueryResult getSefcStorage(NIExtentPoolID[] extentPoolIDs, boolean bSummary)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Pool-scoped SEFC query with both the summary flag and the int filter.
     */
    NIConfigQueryResult getSefcStorage(NIExtentPoolID[] extentPoolIDs, boolean bSummary, int filter)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Batch create that returns NISefcStorageConfigResult[] rather than the created-result type
     * used elsewhere.
     */
    NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] NISefcStorage)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Same parameter and return types as createSefcStorage. It is chosen by method name only.
     */
    NISefcStorageConfigResult[] createSefcStorageWithReptype(NISefcStorage[] NISefcStorage)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Deletes SEFC storage given as objects.
     */
    NISefcStorageConfigResult[] deleteSefcStorage(NISefcStorage[] nisefcStorages)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Deletes SEFC storage by extent-pool ID instead of by object.
     */
    NISefcStorageConfigResult[] deleteSefcStorage(NIExtentPoolID[] extentPoolIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Batch modify of SEFC storage objects, returning the SEFC-specific result array.
     */
    NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] NISefcStorage)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /*
     * Merge two Extent pools
     */
    NIConfigResult mergeExtentPool(NIExtentPoolID ID1, NIExtentPoolID ID2)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    // Performance Groups
    NIConfigQueryResult getPerformanceGroups(NIESSID essID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the performance-group query to the given IDs. Performance groups have only queries
     * in this interface.
     */
    NIConfigQueryResult getPerformanceGroups(NIPerformanceGroupID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * pause migration for a list of volume IDs
     * 
     * @param idArray
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult[] pauseMigration(NIVolumeID[] idArray) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * resume migration for a list of volume IDs
     * 
     * @param idArray
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult[] resumeMigration(NIVolumeID[] idArray) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Cancel migration for a list of volume Ids.
     * 
     * @param volumeID
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigResult[] cancelMigration(NIVolumeID[] volumeID) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Resource Groups
     * 
     * @param id
     *            - the ESSID of interest
     * @return the {@link NIConfigQueryResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigQueryResult getResourceGroups(NIESSID id) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Narrows the resource-group query to the given resource-group IDs.
     */
    NIConfigQueryResult getResourceGroups(NIResourceGroupID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Create a resource group
     * 
     * @param resourceGroup
     *            - {@link NIResourceGroup} to be created
     * @return {@link NIConfigCreatedResult}
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    NIConfigCreatedResult createResourceGroup(NIResourceGroup resourceGroup)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Resource groups are created one at a time but deleted in batches, returning a result array.
     */
    NIConfigResult[] deleteResourceGroups(NIResourceGroupID[] ids)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Modifies a single resource group and returns one result.
     */
    NIConfigResult modifyResourceGroup(NIResourceGroup rg) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Adds an NIVolumeGroupOption array to the volume-group modify. The one-argument overload
     * declared earlier has no options.
     */
    NIConfigResult modifyVolumeGroup(NIVolumeGroup volumeGroup, NIVolumeGroupOption[] volGrpOption)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException;

    /**
     * Returns the general NIResult rather than NIConfigResult, and takes an encryption-group ID as
     * its only input.
     */
    NIResult testKeyRetrieval(NIEncryptionGroupID nieg) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
}
