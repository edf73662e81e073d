/*
 * Carries out configuration of SEFC storage for extent pools: creating, modifying, deleting and
 * querying the repository and virtual aux volumes, and the ese repository, which lives only as ese
 * limits on the extent pool. Every operation is a static method that takes the
 * NILogicalConfigurationServiceAgent and calls back into it for each query, create, modify and
 * delete, then wraps the outcome in a NISefcStorageConfigResultImpl whose success flag is true
 * exactly when its code is 0. Capacity changes go through queryConfigActions, which returns Create
 * and Expand actions that are run in order. Queries merge aux volumes, extent pool ese limits and
 * repository allocation results into NISefcStorage objects. configureVRAV grows virtual capacity
 * ahead of volume changes and polls with sleeps under a shared ten-minute budget.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryConfigAction;
import com.ibm.storage.ess.ni.results.NIQueryConfigActionsResultImpl;
import com.ibm.storage.ess.ni.results.NISefcStorageConfigResultImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is an internal class that implements the SEFC Storage type of device resource configuration
 * operations.  This is called from the NILogicalConfigurationServiceAgent to actually perform
 * the operations.
 */
public class NISefcStorageAgent {

    private static final Logger logger = NILoggerFactory.getLogger(NISefcStorageAgent.class);

    /**
     * Code that queryConfigActions can return when it has nothing to do; the create and modify
     * paths turn a result with this code into a success with code 0, while configureSefcStorage
     * itself still reports it as a failure.
     */
    private static final long RAS_ERROR_NO_ACTION_RECOMMENDED = -1101896905L;

    private static final long RESOURCE_NOT_FOUND = -1L;
    
    /**
     * Marker that getVircapToExpand returns instead of a size; it is negative, so it can never
     * clash with a real size, and configureVRAV reads it as "no expansion, just wait for the
     * extents in preparation to clear".
     */
    private static final long NEED_TO_WAIT_FOR_DIRTY_CLEANED = -123456789L;
    
    // prevent instantiation
    private NISefcStorageAgent() {
    }

    /**
     * Handles each request on its own and in order, so one request failing does not stop the
     * others; a checked exception from any request ends the loop and discards the results gathered
     * so far.
     */
    protected static NISefcStorageConfigResult[] createSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stgs[]) throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {

        NISefcStorageConfigResult results[] = new NISefcStorageConfigResult[stgs.length];

        for (int i = 0; i < stgs.length; ++i) {
            results[i] = createSefcStorage(logicalConfigServiceAgent, stgs[i]);
        }

        return results;
    }

    /**
     * Sets up the capacity through configureSefcStorage first and, for reptype 2, then adds the
     * ese repository on top; the ese step runs only when the capacity step succeeded or had
     * nothing to do.
     */
    protected static NISefcStorageConfigResult createSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stg) throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {

        NISefcStorageConfigResult ret = null;

        NISefcStorage configStg;
        
        // reptype 2 is the ese repository
        if (stg.getReptype() == 2 ) {
            // For an ese request only the pool and virtual capacity are copied into a fresh
            // object, so queryConfigActions sees the virtual capacity and not the repository
            // capacity that the ese step uses afterwards.
            configStg = new NISefcStorage(stg.getExtentPoolId(), stg.getVirtualCapacityRequested());
        } else {
            configStg = stg;
        }
        // Runs the config actions for the chosen object; for reptype 2 this is the reduced copy,
        // so the result's rav and vrav IDs come from that copy.
        ret = configureSefcStorage(logicalConfigServiceAgent, configStg);

        if (!ret.isSuccessful()) {
            // "No action recommended" means the pool already has the requested capacity, so it
            // becomes a success with code 0 and the ese step below can still run.
            if (ret.getCode() == RAS_ERROR_NO_ACTION_RECOMMENDED) {
                ret = new NISefcStorageConfigResultImpl(true, 0L, configStg
                        .getExtentPoolId(), configStg.getRavId(), configStg.getVravIds());
            } else {
                logger.debug_general("Failed to config the capacity for pool ("
                        + configStg.getExtentPoolId() + ") "
                        + " repcap = " + configStg.getRepositoryCapacityRequested() + " vircap = "
                        + configStg.getVirtualCapacityRequested() + ".");
            }
        }
        // The ese step gets the original request, because configureEseRepository needs its
        // repository capacity, threshold and modify flags.
        if (ret.isSuccessful() && stg.getReptype() == 2) {
            ret = createEseRepository(logicalConfigServiceAgent, stg);
        }
        return ret;
    }

    /**
     * Create ese repository.
     * 
     * @param logicalConfigServiceAgent
     * @param stg
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    private static NISefcStorageConfigResult createEseRepository(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stg) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Reads the extent pool fresh, so the decision below and the limit changes in
        // configureEseRepository start from its current ese limits.
        NISefcStorageConfigResult ret;

        NIExtentPoolID expoolId = stg.getExtentPoolId();

        NIConfigQueryResult expoolQueryResult = logicalConfigServiceAgent
                .getExtentPools(new NIExtentPoolID[] {
                        expoolId
                });

        // A failed query, or a successful one that returned no pool, both end in a failed result
        // that carries the query's code.
        if (expoolQueryResult.isSuccessful()
            && !expoolQueryResult.getResourceList().isEmpty()) {

            NIExtentPool expool = (NIExtentPool) expoolQueryResult.getResourceList().get(0);

            
            // create ese repository
            if (expool.getEseMaxLimit() != expool.getEseMinLimit()) {

                // Unequal max and min limits mean the pool has no ese repository yet, so one is
                // created by bringing both limits to the same percentage.
                ret = configureEseRepository(logicalConfigServiceAgent, stg, expool);

            } else {

                // Equal limits mean an ese repository already exists on the pool, so creation is
                // refused with a fixed code and no change is made.
                ret = new NISefcStorageConfigResultImpl(false,
                        -1099688127L, expoolId, stg.getRavId(), stg
                                .getVravIds());
            }
        } else {
            logger.warning("Failed to get the extent pool object (" + expoolId + ")");

            ret = new NISefcStorageConfigResultImpl(false, expoolQueryResult.getCode(),
                    expoolId, stg.getRavId(), stg.getVravIds());
        }

        return ret;
    }

    /**
     * Configure ese repository.
     * 
     * @param logicalConfigServiceAgent
     * @param stg
     * @param expool
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    private static NISefcStorageConfigResult configureEseRepository(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stg,
            NIExtentPool expool) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Only the code matters in the end; ret holds the latest agent result and its code is
        // copied into errorCode wherever a step fails.
        NIConfigResult   ret;

        long errorCode = 0L;
        
        NIExtentPoolID expoolId = (NIExtentPoolID) expool.getID();
        
        // The original limits are saved before any change, because if the second modification
        // fails the first changed limit is set back to its saved value.
        float oldESEMaxLimit = expool.getEseMaxLimit();
        float oldESEMinLimit = expool.getEseMinLimit();
        
        // get the available extent for expool
        NIExtentAvailabilityResult availRes = logicalConfigServiceAgent
            .queryExtentAvailability(expoolId);
        
        // A null availability result gets the local code 2; an unsuccessful one passes its own
        // code on. In both cases the pool is left unchanged.
        if (availRes == null) {
            logger.warning("Failed to get the extent availability for pool ID (" + expoolId + "), result is null");
            errorCode = 2L;

        } else if (!availRes.isSuccessful()) {
            
            logger.warning("Failed to get the extent availability for pool ID (" + expoolId + ")");
            errorCode = availRes.getCode();

        } else {
            long repsize = 0;
            // The available extent count is turned into the units the request uses: CKD pools use
            // 1113 per extent, as the conversion below states, and other pools use
            // convertGBToBlocks.
            int numberOfExtents = availRes.getNumExtents();

            if (expool.getExtentType() == NIExtentTypeCKD.Option) {

                //convert extent to cylinder
                repsize = numberOfExtents * 1113;

            } else {
                
                //convert extent to number of blocks
                repsize = convertGBToBlocks(numberOfExtents);
                
            }
            
            logger.debug_general("query from extentpoolavailablity: numberOfExtents=" + numberOfExtents + " , converted to cyl or blocks :" + repsize);
            
            // A request larger than the pool's converted available space fails at once with a
            // fixed code, before any limit is touched.
            if (stg.getRepositoryCapacityRequested() > repsize) {
                // repository size too big
                errorCode = -1099688128L;
            } else {
                
                // round up, means two digits after float point
                float percentageForUpdate = (float) (Math.ceil((float) (stg
                        .getRepositoryCapacityRequested())
                        / repsize * 100f)) / 100f;

                // The request becomes a fraction of the available space, rounded up to two
                // decimals. For example 500 requested from 2226 gives 22.46 percent, ceil gives
                // 23, and the stored value is 0.23. When both limits already equal that value,
                // nothing is modified and the result is success.
                if(percentageForUpdate == expool.getEseMaxLimit() && percentageForUpdate == expool.getEseMinLimit()) {
                    // no need do extend, just return
                    errorCode = 0L;
                } else {

                    // The limit that moves first is chosen so that min never rises above max
                    // between the two modifications: a rising percentage lifts max first, and a
                    // falling one lowers min first, provided min was not above max to begin with.
                    boolean isUpdateESEMax = true;
                    if (percentageForUpdate > expool.getEseMaxLimit()) {
                        expool.setEseMaxLimit(percentageForUpdate);
                    } else {
                        expool.setEseMinLimit(percentageForUpdate);
                        isUpdateESEMax = false;
                    }

                    logger.debug_general("ese repository changed as percent :" + percentageForUpdate);
                    
                    // modify extent pool.
                    NIConfigResult[] resultArray = logicalConfigServiceAgent.modifyExtentPool(new NIExtentPool[] {expool});

                    // Only the first element of the returned array is read, because exactly one
                    // pool was passed in.
                    ret = resultArray[0];
                    if (ret.isSuccessful()) {
                        logger.debug_general("Successfully updated the extpool " + expoolId + " with attributes "
                                + (isUpdateESEMax ? "esemax" : "esemin") + "  with value " + percentageForUpdate );
                        // set the other limit to the same value
                        NIConfigQueryResult queryResult = logicalConfigServiceAgent
                                .getExtentPools(new NIExtentPoolID[]{stg.getExtentPoolId()});
                        // The pool is read again rather than reusing expool, so the second
                        // modification starts from the state left by the first; it then sets the
                        // other limit to the same percentage.
                        if (queryResult.isSuccessful()
                                && !queryResult.getResourceList().isEmpty()) {
                            NIExtentPool expool2 = (NIExtentPool) queryResult
                                    .getResourceList().get(0);
                            if (isUpdateESEMax) {
                                expool2.setEseMinLimit(percentageForUpdate);
                            } else {
                                expool2.setEseMaxLimit(percentageForUpdate);
                            }
                            
                            // The threshold flag is modify map entry 0. The request gives the
                            // threshold as a percentage, and it is stored on the pool divided by
                            // 100, so 80 becomes 0.8.
                            if(stg.getModifyMap()[0]) {  // modify threshold as well
                                expool2.setEseThreshold(stg.getRepositoryThreshold() / 100f);
                            }

                            NIConfigResult[] resultArray1 = logicalConfigServiceAgent
                            .modifyExtentPool(new NIExtentPool[] { expool2 });

                            ret = resultArray1[0];
                            if (ret.isSuccessful()) {
                                logger.debug_general("Successfully updated the extpool " + expoolId + " with attributes "
                                        + (isUpdateESEMax ? "esemin" : "esemax") + "  with value " + percentageForUpdate );
                                
                            } else {
                                logger.warning("Failed to modify the extent pool  (" + expoolId + " with attributes "
                                        + (isUpdateESEMax ? "esemin" : "esemax") + "  with value " + percentageForUpdate );
                                // The failed second modification's code is kept as the result even
                                // when the revert below succeeds, so the caller still sees a
                                // failure.
                                errorCode = ret.getCode();
                                //The following code for reverting the changes
                                queryResult = logicalConfigServiceAgent
                                    .getExtentPools(new NIExtentPoolID[]{stg.getExtentPoolId()});
                                if (queryResult.isSuccessful()
                                    && !queryResult.getResourceList().isEmpty()) {
                                    expool2 = (NIExtentPool) queryResult
                                        .getResourceList().get(0);
                                    // Only the limit changed by the first modification is set
                                    // back; the revert fetches the pool again so it works on
                                    // current data.
                                    if (isUpdateESEMax) {
                                        expool2.setEseMaxLimit(oldESEMaxLimit);
                                    } else {
                                        expool2.setEseMinLimit(oldESEMinLimit);
                                    }

                                    resultArray1 = logicalConfigServiceAgent
                                        .modifyExtentPool(new NIExtentPool[] { expool2 });

                                    ret = resultArray1[0];
                                    if (ret.isSuccessful()) {
                                        logger.debug_general("Successfully revert the extpool " + expoolId + " with attributes "
                                            + (isUpdateESEMax ? "esemax" : "esemin") + "  with value " 
                                            + (isUpdateESEMax ? oldESEMaxLimit : oldESEMinLimit));
                                        
                                    } else {
                                        errorCode = ret.getCode();
                                    }
                                } else {
                                    logger.warning("Failed to get the extent pool  (" + expoolId + ")");
                                }
                                // Two specific codes from the pool modification are mapped to
                                // their SEFC counterparts here; the same mapping is applied in the
                                // first-modification failure branch below.
                                if (errorCode == -1101901002L) {
                                    errorCode = -1099688125L;
                                } else if (errorCode == -1101901001L) {
                                    errorCode = -1099688124L;
                                }
                            }
                        } else {
                            errorCode = queryResult.getCode();
                        }
                    } else {
                        logger.warning("Failed to modify the extent pool  (" + expoolId
                                + ") with the attributes "
                                + (isUpdateESEMax ? "esemax" : "esemin") + " with value "
                                + percentageForUpdate);

                        errorCode = ret.getCode();
                        if (errorCode == -1101901002L) {
                            errorCode = -1099688125L;
                        } else if (errorCode == -1101901001L) {
                            errorCode = -1099688124L;
                        }
                    }
                }
            } // else
        } // else

        // One result covers every branch: success exactly when no step set a non-zero code.
        return new NISefcStorageConfigResultImpl(errorCode == 0L, errorCode, expoolId,
                stg.getRavId(), stg.getVravIds());
    }

    /**
     * Each request is handled separately and in order; a checked exception from any of them stops
     * the loop.
     */
    protected static NISefcStorageConfigResult[] configureSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stgs[]) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {

        NISefcStorageConfigResult results[] = new NISefcStorageConfigResult[stgs.length];

        for (int i = 0; i < stgs.length; ++i) {
            results[i] = configureSefcStorage(logicalConfigServiceAgent, stgs[i]);
        }

        return results;
    }

    /**
     * Asks the agent which actions would bring the pool to the requested repository and virtual
     * capacities, then runs them one by one; no other method in this class changes capacity
     * through config actions.
     */
    protected static NISefcStorageConfigResult configureSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stg) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {

        NISefcStorageConfigResult ret;
        NIQueryConfigAction action;
        NIQueryConfigActionsResultImpl createResult;

        long errorCode = 0L;

        createResult = logicalConfigServiceAgent
                .queryConfigActions(stg.getExtentPoolId(), stg.getRepositoryCapacityRequested(), stg
                        .getVirtualCapacityRequested());

        if (createResult.isSuccessful()) {
            // Actions run in the order returned: Create builds new aux volumes in the returned
            // resource pool, Expand modifies an existing aux volume, and any other action name
            // fails with a fixed code.
            for (int i = 0; i < createResult.getConfigActions().length; ++i) {
                action = createResult.getConfigActions()[i];
                if (action.getRecommendedAction().equals("Create")) {
                    errorCode = executeCreateConfigAction(logicalConfigServiceAgent,
                            (NIExtentPoolID) createResult.getResourceID(), action);
                } else if (action.getRecommendedAction().equals("Expand")) {
                    errorCode = executeExpandConfigAction(logicalConfigServiceAgent, action);
                } else {
                    logger.error("Invalid action given by RMC: " + action.getRecommendedAction());
                    errorCode = -1099694074L;
                }

                // stop at the first failed action
                if (errorCode != 0L) {
                    break;
                }
            }
        } else {
            // A failed query returns its code unchanged, including the "no action recommended"
            // code, which callers then treat as success.
            errorCode = createResult.getCode();
            if (errorCode == RAS_ERROR_NO_ACTION_RECOMMENDED) {
                logger.debug_general("No action recommended from RAS for this SefcStorage config request. Returning 0xBE526337.");
            } else {
                logger.error("Retrieve config actions failed"
                        + "for extent pool ("
                        + stg.getExtentPoolId()
                        + "), "
                        + "repositoryCapacityRequested: "
                        + stg.getRepositoryCapacityRequested()
                        + ", "
                        + "virtualCapacityRequested: "
                        + stg.getVirtualCapacityRequested()
                        + ", "
                        + "error code: " + errorCode);
            }
        }

        // The pool ID comes from the query result rather than from the request, in both the
        // success and the failure case.
        ret = new NISefcStorageConfigResultImpl(errorCode == 0L, errorCode,
                (NIExtentPoolID) createResult.getResourceID(), stg.getRavId(), stg.getVravIds());

        return ret;
    }

    /**
     * Changes only the logical track threshold of the repository aux volume named by the request's
     * rav ID; the vravs are not touched.
     */
    protected static NISefcStorageConfigResult modifySefcStorageThreshold(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stg) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {

        long errorCode = 0L;
        NIConfigResult   ret = null;

        // Without a rav ID there is nothing to update, so the method fails with the same fixed
        // code used when the aux volume query comes back empty.
        if (stg.getRavId() == null) {

            logger.warning("No rav found for sestg (" + stg + ").");

            errorCode = -1101635550L;

        } else {

            NIConfigQueryResult aQResult = logicalConfigServiceAgent
                    .getAuxVolumes(new NIAuxVolumeID[] {stg.getRavId()});

            if (!aQResult.isSuccessful()) {
                logger.error("Failed to get the aux volume for pool ("
                        + stg.getExtentPoolId() + ")");
                errorCode = aQResult.getCode();
            } else {
                if (aQResult.getResourceList().isEmpty()) {
                    logger.warning("No repository aux volume found for pool ("
                            +stg.getExtentPoolId()
                            +")"
                            +", rav "
                            +stg.getRavId());

                    errorCode = -1101635550L;
                } else {
                    NIAuxVolume rav = (NIAuxVolume) aQResult.getResourceList().get(0);
                    // The threshold is set as given, with no division by 100, unlike the ese path,
                    // which stores the threshold on the extent pool as a fraction.
                    rav.setLogicalTrackThreshold(stg.getRepositoryThreshold());
                    ret = logicalConfigServiceAgent.modifyAuxVolumes(new NIAuxVolume[] {
                            rav
                    })[0];
                    // Success is judged by the code alone: 0 means success, and anything else is
                    // logged and returned.
                    errorCode = ret.getCode();
                    if (errorCode != 0L) {
                        logger.error("Failed to modify the threshold for pool ("
                                + stg.getExtentPoolId()
                                +", rav ("
                                + rav.getID()
                                +")");
                    }
                }
            }
        }

        return new NISefcStorageConfigResultImpl(errorCode == 0L,
                errorCode, stg.getExtentPoolId(), stg.getRavId(), stg.getVravIds());
    }

    /**
     * Modify capacity.
     * 
     * @param logicalConfigServiceAgent
     * @param stg
     * @param origStg
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    protected static NISefcStorageConfigResult modifySefcStorageCapacity(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
        NISefcStorage stg, NISefcStorage origStg) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
    
        // Needs both the new request and the current state read from the system (origStg): origStg
        // shows which vravs and rav exist, and it is also what is reapplied if the repository
        // delete fails.
        NISefcStorageConfigResult ret = null;
        
        // Entry 2 of the modify map flags a virtual capacity change; dropping the virtual capacity
        // to 0 is refused with a fixed code while the pool still has vravs.
        if (stg.getModifyMap()[2] // vircap changed     
            && stg.getVirtualCapacityRequested() == 0) {
            if(origStg.getVravIds().size() != 0) {  // vravs still exist on the extent pool, do not delete them
                return new NISefcStorageConfigResultImpl(false, -1101896896L, 
                        stg.getExtentPoolId(), stg.getRavId(), stg.getVravIds());            
            }
        } 

        // Capacity changes go through the same config action path as creation, and "no action
        // recommended" is turned into success just below.
        ret = configureSefcStorage(logicalConfigServiceAgent, stg);

        if (!ret.isSuccessful()) {
            if (ret.getCode() == RAS_ERROR_NO_ACTION_RECOMMENDED) {

                ret = new NISefcStorageConfigResultImpl(true, 0L, stg
                        .getExtentPoolId(), stg.getRavId(), stg.getVravIds());

            } else {
                logger.debug_general("Failed to modify the capacity for pool ("
                        + stg.getExtentPoolId()
                        + ") "
                        + " repcap = "
                        + stg.getRepositoryCapacityRequested()
                        + " vircap = "
                        + stg.getVirtualCapacityRequested() + ".");
            }
        }

        // Entry 1 flags a repository capacity change; a target of 0 with an existing rav means the
        // repository aux volume is deleted after the capacity actions succeed.
        if (ret.isSuccessful() && stg.getModifyMap()[1] // modify repcap
            && stg.getRepositoryCapacityRequested() == 0 
            && origStg.getRavId() != null) {
            // delete repository
            NIConfigResult   delAvRet;
            delAvRet = logicalConfigServiceAgent
                .deleteAuxVolumes(new NIAuxVolumeID[] { origStg.getRavId() })[0];
            int errorcode2 = delAvRet.getCode();
            if (!delAvRet.isSuccessful()) {
                logger.error("Failed to delete the rav for pool ("
                        + origStg.getExtentPoolId()+ ")");
                // When the delete fails, the original capacities are configured again to undo the
                // capacity actions just run; the result of that reconfiguration is not checked.
                if(ret.isSuccessful()) {
                    configureSefcStorage(logicalConfigServiceAgent, origStg);
                }
            }
            // The final result reflects only the delete's code, replacing the success from the
            // capacity step.
            ret = new NISefcStorageConfigResultImpl(errorcode2 == 0, errorcode2,
                    stg.getExtentPoolId(), stg.getRavId(), stg.getVravIds());
        }
        return ret;
    }

    /**
     * Modify SEFC storage.
     * 
     * @param logicalConfigServiceAgent
     * @param stgs
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    protected static NISefcStorageConfigResult[] modifySefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage stgs[]) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // ese requests (reptype 2) are sent to modifyEseRepository; all others are checked against
        // the current SEFC storage of their pool and then have their threshold and capacity
        // changed in that order.
        NISefcStorageConfigResult results[] = new NISefcStorageConfigResult[stgs.length];

        for (int i = 0; i < stgs.length; ++i) {
            NISefcStorage stg = stgs[i];
            
            if (stg.getReptype() == 2) {
                results[i] = modifyEseRepository(logicalConfigServiceAgent, stg);
            } else {
                NISefcStorageConfigResult ret = null;

                long errorCode = 0L;

                // The current state is fetched with forSlave true, so the pool is queried without
                // the agent's pool filter, and with the request's reptype, so only matching
                // entries come back.
                NIConfigQueryResult aQResult = getSefcStorage(logicalConfigServiceAgent,
                        new NIExtentPoolID[] {
                            stg.getExtentPoolId()
                        }, false, true, stg.getReptype());

                if (!aQResult.isSuccessful()) {
                    logger.debug_general("Failed to get the sestg for extent pool ("
                            + stg.getExtentPoolId() + ")");
                    errorCode = aQResult.getCode();
                } else {
                    if (aQResult.getResourceList().isEmpty()) {
                        logger.warning("WARNING: No sestg found for pool ("
                                + stg.getExtentPoolId() + ")");
                        errorCode = -1099694075L;
                    } else {
                        NISefcStorage origStg;
                        origStg = (NISefcStorage) aQResult.getResourceList().get(0);
                        NISefcStorageConfigResult result_2 = null;
                        // Threshold goes first; its result is kept in result_2, because the
                        // finally block below uses it to tell whether a threshold change needs
                        // undoing.
                        if (stg.getModifyMap()[0]) {// modify threshold
                            result_2 = modifySefcStorageThreshold(logicalConfigServiceAgent, stg);
                            errorCode = result_2.getCode();
                        }
                        // Capacity runs only if the threshold step, when it ran, returned code 0,
                        // and only when the repository or virtual capacity flag is set.
                        if (errorCode == 0L
                            && (stg.getModifyMap()[2] || stg.getModifyMap()[1])) { // vircap or repcap changed
                            try {
                                errorCode = modifySefcStorageCapacity(logicalConfigServiceAgent,
                                        stg, origStg).getCode();
                            } catch (NIServerException e) {
                                // The code is set before the rethrow so the finally block restores
                                // the threshold; the exception then leaves the method and drops
                                // the results for the remaining array elements.
                                errorCode = -1099694074L;
                                throw e;
                            } finally {

                                // restore the original threshold if the capacity change failed
                                if (errorCode != 0L && result_2 != null) {
                                    modifySefcStorageThreshold(logicalConfigServiceAgent, origStg);
                                }
                            }
                        }
                    }
                }
                // The result reports the request's own rav and vrav IDs, not the ones read from
                // the system.
                ret = new NISefcStorageConfigResultImpl(errorCode == 0L,
                        errorCode, stg.getExtentPoolId(), stg.getRavId(), stg.getVravIds());
    
                results[i] = ret;
            }
        }

        return results;
    }
    
    /**
     * Modify ese repository.
     * 
     * @param logicalConfigServiceAgent
     * @param stg
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    private static NISefcStorageConfigResult modifyEseRepository(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent, NISefcStorage stg)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        
        // Runs up to two steps: a virtual capacity change through config actions, then a
        // repository capacity or threshold change on the extent pool's ese settings. It returns
        // null when none of the three modify flags is set.
        NISefcStorageConfigResult ret = null;
        
        long errorCode = 0L;
        
        if (stg.getModifyMap()[2]) {  // vircap changed
            if(stg.getVirtualCapacityRequested() == 0) {
                // Only a virtual capacity of 0 needs this check; reptype 0 excludes ese entries,
                // so only aux volume based storage on the pool is looked at for vravs. A
                // successful but empty query passes the check.
                NIConfigQueryResult queryResult = getSefcStorage(logicalConfigServiceAgent,
                        new NIExtentPoolID[]{stg.getExtentPoolId()}, false, true, 0);
                if (!queryResult.isSuccessful()) {
                    logger.debug_general("Failed to get the sestg for extent pool ("
                            + stg.getExtentPoolId() + ")");
                    errorCode = queryResult.getCode();
                } else {
                    if (!queryResult.getResourceList().isEmpty()) {
                        NISefcStorage origStg;
                        origStg = (NISefcStorage) queryResult.getResourceList().get(0);
                        if (origStg.getVravIds() != null && (origStg.getVravIds().size() != 0 )) {
                            //vravs still exist on the extent pool, return error.
                            errorCode = -1101896896L;
                        }

                    }
                }
            }
            if (errorCode != 0L) {
                return new NISefcStorageConfigResultImpl(false,
                        errorCode, stg.getExtentPoolId(), stg.getRavId(), stg.getVravIds());
            }

            // Like the create path, only the pool and virtual capacity are passed to the config
            // action query.
            NISefcStorage stgTmp = new NISefcStorage(stg.getExtentPoolId(), stg
                    .getVirtualCapacityRequested());            
    
            ret = configureSefcStorage(logicalConfigServiceAgent, stgTmp);
    
            if (!ret.isSuccessful()) {
                if (ret.getCode() == RAS_ERROR_NO_ACTION_RECOMMENDED) {
                    ret = new NISefcStorageConfigResultImpl(true,
                            0L, stg.getExtentPoolId(), stg.getRavId(),
                            stg.getVravIds());
                } else {
                    logger.debug_general("Failed to modify the capacity for pool ("
                            + stg.getExtentPoolId()
                            + ") "
                            + " repcap = "
                            + stg.getRepositoryCapacityRequested()
                            + " vircap = "
                            + stg.getVirtualCapacityRequested() + ".");
                }
            }
        }
        
        // A null ret means the virtual capacity step was skipped, so the ese step may still run; a
        // failed virtual capacity step stops here.
        if(ret == null || ret.isSuccessful()) {
            if(stg.getModifyMap()[1] || stg.getModifyMap()[0]) {  // repcap or threshold is modified
                NIExtentPoolID expoolId = stg.getExtentPoolId();
                
                NIConfigQueryResult expoolQueryResult = logicalConfigServiceAgent
                        .getExtentPools(new NIExtentPoolID[] {expoolId});
                if (expoolQueryResult.isSuccessful() && !expoolQueryResult.getResourceList().isEmpty()) {

                    NIExtentPool expool = (NIExtentPool) expoolQueryResult
                        .getResourceList().get(0);

                    // Unequal limits mean there is no ese repository on this pool, so there is
                    // nothing to modify and a fixed code is returned.
                    if(expool.getEseMaxLimit() != expool.getEseMinLimit()) {
                        logger.error("Failed to modify the ese repository, it is not exists");
                        ret = new NISefcStorageConfigResultImpl(false,
                                -1099688126L,
                                expoolId, stg.getRavId(), stg.getVravIds());
                    
                    } else if(stg.getModifyMap()[0] && !stg.getModifyMap()[1]) { // modify threshold only
                          // When only the threshold changes, the pool is modified directly with
                          // the percentage turned into a fraction, and the limits are left alone.
                          expool.setEseThreshold(stg.getRepositoryThreshold() / 100f);
                          // modify extent pool.
                          NIConfigResult[] resultArray = logicalConfigServiceAgent
                              .modifyExtentPool(new NIExtentPool[] { expool });
                          ret = new NISefcStorageConfigResultImpl(resultArray[0].getCode() == 0, resultArray[0].getCode(),
                                  expoolId, stg.getRavId(), stg.getVravIds());
                    } else {
                        // A repository capacity change reuses the create logic, which moves both
                        // limits to the new percentage and, when its flag is set, also updates the
                        // threshold.
                        ret = configureEseRepository(logicalConfigServiceAgent, stg, expool);
                        
                    }
                } else {
                    logger.warning("Failed to get the extent pool object (" + expoolId + ")");
                    ret = new NISefcStorageConfigResultImpl(false, expoolQueryResult.getCode(),
                            expoolId, stg.getRavId(), stg.getVravIds());
                }
                
            }
        }
        
        return ret;
    }

    /**
     * Looks up the aux volume named by the action and modifies it once per requested run,
     * returning the first non-zero code or 0 when every run succeeds.
     */
    private static long executeExpandConfigAction(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIQueryConfigAction action) throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {

        NIAuxVolume tmpAv;
        NIAuxVolume tmpAvArray[];
        NIConfigQueryResult qResult;
        NIConfigResult mResult;

        qResult = logicalConfigServiceAgent
                .getAuxVolumes(new NIAuxVolumeID[] {action.getAuxVolID()});
        if (!qResult.isSuccessful()) {
            return qResult.getCode();
        }
        // The first result entry is taken as the aux volume; a failed query already returned its
        // code above.
        tmpAv = (NIAuxVolume) qResult.getResourceList().get(0);

        // Execute the action the requested number of times.
        for (int i = 0; i < action.getNumTimeToRun(); ++i) {
            // The same requested capacity is set before each run, on the same object each time.
            tmpAv.setCapacityRequested(action.getRequestedCapacity());
            tmpAvArray = new NIAuxVolume[] {
                tmpAv
            };
            mResult = logicalConfigServiceAgent.modifyAuxVolumes(tmpAvArray)[0];
            if (!mResult.isSuccessful()) {
                return mResult.getCode();
            }
        }

        return 0L;
    }

    /**
     * static synchronized holds the class lock, so two threads cannot both choose a free aux
     * volume number from the same snapshot and create volumes with the same ID.
     */
    private static synchronized long executeCreateConfigAction(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID expoolID,
            NIQueryConfigAction action) throws NIUnavailableServerException, NIUnsupportedException,
            NIUnauthorizedServerException, NIServerException {
        NIAuxVolume tmpAv;
        NIConfigCreatedResult cResult;

        // All aux volumes of the whole ESS are read, not just those of the pool, because the
        // volume numbers chosen below must be free across the ESS.
        NIConfigQueryResult qResult = logicalConfigServiceAgent.getAuxVolumes(expoolID.getESS());
        if (!qResult.isSuccessful()) {
            return qResult.getCode();
        }

        // This list is the one returned by the query and is extended below, so the next run in the
        // loop sees the number just used.
        List avList = qResult.getResourceList();

        // execute the action the requested number of times.
        for (int i = 0; i < action.getNumTimeToRun(); ++i) {

            // build the NIAuxVolume object
            if (isRavType(action.getAuxVolType())) {
                tmpAv = buildRav(action.getRequestedCapacity(), expoolID,
                        action.getAuxVolType(), avList);
            } else {
                tmpAv = buildVrav(action.getRequestedCapacity(), expoolID,
                        action.getAuxVolType(), avList);
            }

            cResult = logicalConfigServiceAgent.createAuxVolumes(new NIAuxVolume[] {
                tmpAv
            })[0];
            if (!cResult.isSuccessful()) {
                return cResult.getCode();
            }

            // The new volume is added only after it was created, so each later run picks a higher
            // free number; the first failed create ends the loop with its code.
            avList.add(tmpAv);
        }

        return 0L;
    }

    /**
     * Same as buildRav apart from the label prefix; the aux volume type comes from the action and
     * decides what kind of aux volume the factory makes.
     */
    private static NIAuxVolume buildVrav(long reqCap, NIExtentPoolID extentPoolId,
            NIAuxVolumeType avType, List auxVolList) throws NIServerException {
        NIAuxVolume vrav;
        boolean auxVolIdBitMap[] = getAuxVolIdBitMap(auxVolList);
        // The parity of the pool number picks which 256-number banks may be used: pool 3 gives 1,
        // so only numbers 256 to 511, 768 to 1023 and so on are searched.
        int volNum = getAvailAuxVolIDNum(auxVolIdBitMap, extentPoolId.getExtentPoolNumber() % 2, 0);

        // The label is the prefix plus the number in lowercase hex, so number 261 gives
        // "seStgVRav105".
        String volLabel = "seStgVRav" + Integer.toHexString(volNum);

        // build a new auxiliary volume
        vrav = NIResourceFactory.newAuxVolume(volNum, volLabel, extentPoolId, avType, reqCap);

        return vrav;
    }

    /**
     * Builds the repository aux volume object only; createAuxVolumes in executeCreateConfigAction
     * actually creates it.
     */
    private static NIAuxVolume buildRav(long reqCap, NIExtentPoolID extentPoolId,
            NIAuxVolumeType avType, List auxVolList) throws NIServerException {
        NIAuxVolume rav;
        boolean auxVolIdBitMap[] = getAuxVolIdBitMap(auxVolList);
        int volNum = getAvailAuxVolIDNum(auxVolIdBitMap, extentPoolId.getExtentPoolNumber() % 2, 0);

        // Number 261 gives the label "seStgRav105".
        String volLabel = "seStgRav" + Integer.toHexString(volNum);

        rav = NIResourceFactory.newAuxVolume(volNum, volLabel, extentPoolId, avType, reqCap);

        return rav;
    }

    /**
     * Returns the first unused ID from start on whose bit 8 matches even_odd, or -1 if none.
     */
    private static int getAvailAuxVolIDNum(boolean[] bitMap, int even_odd, int start) {
        int i;

        // Scans upward from start and skips each 256-number bank whose bank parity differs; a free
        // number in a matching bank ends the scan.
        for (i = start; i < bitMap.length; ++i) {
            // i >> 8 is the bank index, so numbers 0 to 255 have parity 0, 256 to 511 parity 1,
            // 512 to 767 parity 0 again.
            if (((i >> 8) % 2) != even_odd) {
                continue; // this ID doesn't have the desired parity
            }

            if (!bitMap[i]) { // ID is available
                break;
            }
        }

        // When no free number is found, i ends at bitMap.length and -1 is returned; buildRav and
        // buildVrav pass that value to the factory as it is.
        return (i < bitMap.length) ? i : -1;
    }

    private static boolean[] getAuxVolIdBitMap(List auxVolList) throws NIServerException {
        // One entry per possible volume number from 0 to 8191; a volume number outside that range
        // would throw ArrayIndexOutOfBoundsException when it is marked.
        boolean[] bitMap = new boolean[0x2000]; // 8192
        Arrays.fill(bitMap, false);

        int id;
        for (int i = 0; i < auxVolList.size(); i++) {
            id = ( (NIAuxVolumeID) ( (NIAuxVolume) auxVolList.get(i)).getID() ).getVolNumber();
            // Duplicate numbers simply set the same entry again.
            bitMap[id] = true;
        }

        return bitMap;
    }

    /**
     * The reptype picks what is removed: 2 removes only the ese repository, 1 removes only the
     * repository aux volume, and any other value removes every aux volume of the pool and then the
     * ese repository.
     */
    protected static NISefcStorageConfigResult deleteSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NISefcStorage sefc) throws NIServerException {
        NISefcStorageConfigResult result;

        if (sefc.getReptype() == 2) {
            result = deleteEseRep(logicalConfigServiceAgent, sefc.getExtentPoolId());
        } else if (sefc.getReptype() == 1) {
            result = deleteSefcStorage(logicalConfigServiceAgent, sefc.getExtentPoolId(), true);
        } else { // other types: delete the aux volumes and the ese repository
            // Aux volume deletion goes first, and a failure there returns before the ese limits
            // are touched.
            result = deleteSefcStorage(logicalConfigServiceAgent, sefc.getExtentPoolId(), false);
            if (!result.isSuccessful()) {
                return result;
            }
            result = deleteEseRep(logicalConfigServiceAgent, sefc.getExtentPoolId());
        }

        return result;

    }

    /**
     * Delete ese repository by resetting the ese limits of the extent pool.
     * 
     * @param logicalConfigServiceAgent
     * @param expoolID
     * @return
     * @throws NIServerException
     */
    private static NISefcStorageConfigResult deleteEseRep(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID expoolID) throws NIServerException {

        // Removing an ese repository means making the two ese limits unequal again: max goes to
        // the pool's extent limit and min goes to 0, in two separate modifications.
        NIConfigQueryResult queryResult = logicalConfigServiceAgent
                .getExtentPools(new NIExtentPoolID[]{expoolID});

        if (!queryResult.isSuccessful()) {
            return new NISefcStorageConfigResultImpl(false, queryResult.getCode(), expoolID,
                    null, null);
        }

        // A missing pool or a pool without an ese repository (unequal limits) counts as already
        // deleted and returns success.
        if(queryResult.getResourceList().isEmpty()) {
            return new NISefcStorageConfigResultImpl(true, 0L, expoolID,
                    null, null);            
        }

        NIExtentPool expool = (NIExtentPool) queryResult.getResourceList().get(0);

        if(expool.getEseMaxLimit() != expool.getEseMinLimit()) {
            return new NISefcStorageConfigResultImpl(true, 0L, expoolID,
                    null, null);            
        }

        // Max is changed first; min stays as it was until this modification has succeeded.
        expool.setEseMaxLimit(expool.getExtentLimit());

        NIConfigResult[] resultArray = logicalConfigServiceAgent
            .modifyExtentPool(new NIExtentPool[] {expool});
        
        int errorcode = 0;
        
        if (!resultArray[0].isSuccessful()) {
            logger.error("delete ese repository failed: "
                    + resultArray[0]);
            
            errorcode = resultArray[0].getCode();
            
        } else {
            logger.debug_general("Successfully delete ese repository setting the extpool " + expoolID +
                " with attributes eseMax as " + expool.getExtentLimit() );
            
            // reset the esemin limit as well
            queryResult = logicalConfigServiceAgent
                .getExtentPools(new NIExtentPoolID[] {expoolID});
            
            // Min is reset on a freshly read pool; a failed read or a failed modification returns
            // its code, leaving max changed and min unchanged.
            if (queryResult.isSuccessful() && !queryResult.getResourceList().isEmpty()) {
                expool = (NIExtentPool) queryResult
                    .getResourceList().get(0);
                
                expool.setEseMinLimit(0.0f);
                
                resultArray = logicalConfigServiceAgent.modifyExtentPool(new NIExtentPool[] { expool });

                if (!resultArray[0].isSuccessful()) {
                    errorcode = resultArray[0].getCode();
                } else {
                    logger.debug_general("Successfully delete ese repository setting the extpool " + expoolID +
                        " with attributes eseMin as 0 ");
                
                }
            } else {
                errorcode = queryResult.getCode();
            }
        }
        
        return new NISefcStorageConfigResultImpl(errorcode == 0, errorcode, expoolID,
                null, null);

    }

    /**
     * With forESS true only the repository aux volume is deleted; with false every aux volume
     * returned for the pool is deleted, whatever its type. The rav and vravs found are returned in
     * the result in both cases.
     */
    private static NISefcStorageConfigResult deleteSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID extentPoolId,
            boolean forESS) throws NIServerException {
        
        NIConfigQueryResult qResult = logicalConfigServiceAgent
                .getAuxVolumes(new NIExtentPoolID[] { extentPoolId });
        
        if (!qResult.isSuccessful()) {
            return new NISefcStorageConfigResultImpl(false, qResult
                    .getCode(), extentPoolId, null, null);
        }

        List av = qResult.getResourceList();
        NIAuxVolumeID rav = null;
        List vravs = new ArrayList();
        List avids = new ArrayList();

        Iterator it = av.iterator();

        while (it.hasNext()) {
            NIAuxVolume aux = (NIAuxVolume) it.next();
            if (isRavType(aux.getAuxVolumeType())) {
                rav = (NIAuxVolumeID) aux.getID();
            } else if (isVravType(aux.getAuxVolumeType())) {
                vravs.add(aux.getID());
            } 
            // Every aux volume ID goes into avids, including those that are neither rav nor vrav,
            // so the non-ESS path deletes those too.
            avids.add(aux.getID());
        }

        // If there is no repository to delete, that counts as success, and the vravs are left
        // alone.
        if (forESS && (rav == null)) {
            //The repository does not exist, return success.
            return new NISefcStorageConfigResultImpl(true, 0L,
                extentPoolId, rav, vravs);
        }

        if (!forESS && avids.isEmpty()) {
            //The repository and vravs do not exist, return success.
            return new NISefcStorageConfigResultImpl(true, 0L, extentPoolId,
                rav, vravs);
        }
        NIAuxVolumeID avidsArray[];
        // If several repository volumes were listed, rav holds the last one seen, and only that
        // one is deleted.
        if (forESS) {
            avidsArray = new NIAuxVolumeID[] {
                rav
            };
        } else {
            avidsArray = (NIAuxVolumeID[]) avids.toArray(new NIAuxVolumeID[0]);
        }

        NIConfigResult[] resultArray = logicalConfigServiceAgent
                .deleteAuxVolumes(avidsArray);

        // The first failed entry decides the returned code; the other entries are checked only
        // until that point.
        for (int i = 0; i < resultArray.length; i++) {
            if (!resultArray[i].isSuccessful()) {
                logger.error("deleteAuxVolumes() failed: " + resultArray[i]);
                return new NISefcStorageConfigResultImpl(resultArray[i].isSuccessful(), resultArray[i].getCode(), extentPoolId, rav, vravs);
            }
        }

        return new NISefcStorageConfigResultImpl(true, 0L, extentPoolId,
                rav, vravs);

    }

    /**
     * Deletes all aux volumes of the pool once a rav or at least one vrav is present; a pool
     * holding only aux volumes of other types is reported as success with nothing deleted.
     */
    protected static NISefcStorageConfigResult deleteSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID extentPoolId) throws NIServerException {
        NIConfigQueryResult qResult;
        NIConfigResult[] resultArray;

        qResult = logicalConfigServiceAgent
                .getAuxVolumes(new NIExtentPoolID[] { extentPoolId });
        if (!qResult.isSuccessful()) {
            return new NISefcStorageConfigResultImpl(false, qResult
                    .getCode(), extentPoolId, null, null);
        }

        List av = qResult.getResourceList();
        NIAuxVolumeID rav = null;
        List vravs = new ArrayList();
        List avids = new ArrayList();

        Iterator it = av.iterator();

        while (it.hasNext()) {
            NIAuxVolume aux = (NIAuxVolume) it.next();
            if (isRavType(aux.getAuxVolumeType())) {
                rav = (NIAuxVolumeID) aux.getID();
            } else if (isVravType(aux.getAuxVolumeType())) {
                vravs.add(aux.getID());
            } 
            avids.add(aux.getID());
        }

        if ((rav == null) && (vravs.isEmpty())) {
            return new NISefcStorageConfigResultImpl(true, 0L, extentPoolId,
                    rav, vravs);
        }
        
        // The same ID array is passed to one delete call, so every aux volume of the pool is
        // deleted in a single request.
        NIAuxVolumeID avidsArray[] = (NIAuxVolumeID[]) avids.toArray(new NIAuxVolumeID[0]);
        resultArray = logicalConfigServiceAgent.deleteAuxVolumes(avidsArray);

        for (int i = 0; i < resultArray.length; i++) {
            if (!resultArray[i].isSuccessful()) {
                logger.error("deleteAuxVolumes() failed: " + resultArray[i]);
                return new NISefcStorageConfigResultImpl(resultArray[i].isSuccessful(), resultArray[i].getCode(), extentPoolId, rav, vravs);
            }
        }

        return new NISefcStorageConfigResultImpl(true, 0L, extentPoolId,
                rav, vravs);

    }

    /**
     * Treats the CKD and FB repository aux volume types as rav; every classifier in this class
     * relies on this test and isVravType.
     */
    private static boolean isRavType(NIAuxVolumeType avt) {
        return (avt instanceof NIAuxVolumeTypeCKDRepos) || (avt instanceof NIAuxVolumeTypeFBRepos);
    }

    private static boolean isVravType(NIAuxVolumeType avt) {
        return (avt instanceof NIAuxVolumeTypeCKDVR) || (avt instanceof NIAuxVolumeTypeFBVR);
    }

    /**
     * reptype -1 means no filtering by repository type in buildSefcStorageObjects.
     */
    protected static NIConfigQueryResult getSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIESSID resourceId,
            boolean onlyConfigured) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        return getSefcStorage(logicalConfigServiceAgent, resourceId, onlyConfigured, -1);
    }
    
    /**
     * Gets the sefc storage of an ESS, filtered by repository type.
     */
    protected static NIConfigQueryResult getSefcStorage(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
        NIESSID resourceId,
        boolean onlyConfigured, int reptype) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult aQResult;
        NIQueryExtentPoolRepositoryAllocResult[] expoolRepositoryResultArray = null;

        Set poolsQuery = new HashSet();
        // Pools with an ese repository are collected first; each of them needs an allocation query
        // even if it has no aux volumes.
        List expoolWithEseRep = getExtpoolWithEseRep(logicalConfigServiceAgent,
                resourceId);
        
        for (int j = 0; j < expoolWithEseRep.size(); j++) {
            poolsQuery.add( ((NIExtentPool) expoolWithEseRep.get(j)).getID());
        }
        
        aQResult = logicalConfigServiceAgent
                .getAuxVolumes(resourceId);
        
        if (!aQResult.isSuccessful()) {
            logger.error("Error with getAuxVolumes() in getSefcStorage(ess, true): " + aQResult);
            return new NIConfigQueryResultImpl(null, false, aQResult.getCode());
        }
        List aQ_auxVolList = aQResult.getResourceList();
        
        // The iterator removes entries from the query's own list, so aux volumes whose pool the
        // agent filters out are dropped before the objects are built.
        Iterator it = aQ_auxVolList.iterator();
        while (it.hasNext()) {
            NIAuxVolume vol = (NIAuxVolume) it.next();

            NIExtentPoolID[] tmpIDs = logicalConfigServiceAgent.getExtentPoolsToQuery(new NIExtentPoolID[]{vol.getExtentPool()});

            if (tmpIDs == null || tmpIDs.length == 0) {
                // pool is filtered out

                it.remove();
                continue;
            }
            // With onlyConfigured set, every pool that still has an aux volume is also added to
            // the allocation query; otherwise only the ese pools are queried.
            if (!poolsQuery.contains(vol.getExtentPool()) && onlyConfigured) {
                poolsQuery.add(vol.getExtentPool());
            }
        }

        // With no pools to query, the allocation array stays null, which buildSefcStorageObjects
        // accepts; the objects then keep their default used and allocated values.
        if (!poolsQuery.isEmpty()) {
            NIExtentPoolID extentPoolIdArray[] = (NIExtentPoolID[]) poolsQuery.toArray(new NIExtentPoolID[poolsQuery.size()]);
    
            // Issue a query Extent Pool allocation size before we return the
            // list of established SefcStorages.
            try {
                expoolRepositoryResultArray = logicalConfigServiceAgent
                        .queryExtentPoolRepositoryAlloc(extentPoolIdArray);
                // When the first element is an NIIou, the real results come from redeem and
                // replace the whole array.
                if (expoolRepositoryResultArray.length > 0 && expoolRepositoryResultArray[0] instanceof NIIou) {
                    NIIou futureResult = (NIIou) expoolRepositoryResultArray[0];
                    expoolRepositoryResultArray = (NIQueryExtentPoolRepositoryAllocResult[])futureResult.redeem();
                }
            } catch (InterruptedException e) {
                // An interrupted redeem is reported as NIUnavailableServerException with code 6.
                throw new NIUnavailableServerException(6);
            }

    
            // Any single failed pool result fails the whole query with that pool's code.
            for (int i = 0; i < expoolRepositoryResultArray.length; ++i) {
                if (!expoolRepositoryResultArray[i].isSuccessful()) {
                    logger.error("Error with queryExtentPoolRepositoryAlloc() in getSefcStorage(ess, true): "
                            + expoolRepositoryResultArray[i]);
                    return new NIConfigQueryResultImpl(null, false,
                            expoolRepositoryResultArray[i].getCode());
                }
            }
        } // end if not poolsQuery.isEmpty()        
        // Now that we have the configuration information and the allocation
        // information, process the data and put together a list of NISefcStorage
        // instances.
        

        return new NIConfigQueryResultImpl(buildSefcStorageObjects(aQ_auxVolList,
                expoolWithEseRep, expoolRepositoryResultArray, onlyConfigured, reptype), true, 0L);
    }

    /**
     * Does not bypass the pool filter (forSlave false).
     */
    protected static NIConfigQueryResult getSefcStorage(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
        NIExtentPoolID resourceIds[],
        boolean onlyConfigured, int reptype) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        return getSefcStorage(logicalConfigServiceAgent, 
                resourceIds, onlyConfigured, false, reptype);
    }

    /**
     * Does not bypass the pool filter and does not filter by reptype.
     */
    protected static NIConfigQueryResult getSefcStorage(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
        NIExtentPoolID resourceIds[],
        boolean onlyConfigured) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        return getSefcStorage(logicalConfigServiceAgent, 
                resourceIds, onlyConfigured, false, -1);
    }
    
    /**
     * Get sefc storage of the given extent pools.
     * If forSlave is true, the given pools are queried without filtering.
     * 
     * @param logicalConfigServiceAgent
     * @param resourceIds
     * @param onlyConfigured
     * @param forSlave
     * @return
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
    protected static NIConfigQueryResult getSefcStorage(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID resourceIds[],
            boolean onlyConfigured,
            boolean forSlave,
            int reptype) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Filled from queryExtentPoolRepositoryAlloc; the NIIou case below replaces it with the
        // redeemed results.
        NIQueryExtentPoolRepositoryAllocResult[] expoolRepositoryResultArray;

        // Check to see if we were passed in a set of Extent Pool IDs.  If none,
        // then there are none and we can get out.
        if (resourceIds == null || resourceIds.length == 0) {
            // Null or empty input gives an empty successful result, not an error.
            return new NIConfigQueryResultImpl(new ArrayList(0), true, 0L);
        }
        
        NIExtentPoolID[] extpoolIDs;
        
        if(forSlave) {
            extpoolIDs = resourceIds;
        } else {
            // Without forSlave, the pools are first narrowed by the agent; if none remain, an
            // empty successful result is returned.
            extpoolIDs = logicalConfigServiceAgent.getExtentPoolsToQuery(resourceIds);
        }
        
        if (extpoolIDs == null || extpoolIDs.length == 0) {
            return new NIConfigQueryResultImpl(new ArrayList(0), true, 0L);
        }
        // This list drives both the ese entries that get built and, when onlyConfigured is false,
        // the set of pools queried for allocation.
        List expoolWithEseRep = getExtpoolWithEseRep(logicalConfigServiceAgent, extpoolIDs);
        StringBuffer sb = new StringBuffer();
        sb.append("print extent pool with ese repository :");
        for (int j = 0; j < expoolWithEseRep.size(); j++) {
            sb.append( ( (NIExtentPool) expoolWithEseRep.get(j)).getID());
            sb.append(" , ");
        }
        logger.debug_general(sb.toString());
        
        NIConfigQueryResult aQResult_1 = logicalConfigServiceAgent
                .getAuxVolumes(extpoolIDs);
        if (!aQResult_1.isSuccessful()) {
            logger.error("Error with getAuxVolumes() in getSefcStorage(ess, true): " + aQResult_1);
            return new NIConfigQueryResultImpl(null, false, aQResult_1.getCode());
        }
        List aQ_auxVolList = aQResult_1.getResourceList();
        sb = new StringBuffer();
        sb.append("print the auxvolumes :");
        for (int j = 0; j < aQ_auxVolList.size(); j++) {
            sb.append( ( (NIAuxVolume) aQ_auxVolList.get(j)).getID());
            sb.append(" , ");
        }
        logger.debug_general(sb.toString());
        NIExtentPoolID[] tempExtpools;
        // onlyConfigured queries allocation for every remaining pool; otherwise only pools with an
        // ese repository are queried, and the aux volume entries then have no allocation data
        // unless their pool also holds an ese repository.
        if(onlyConfigured) {
            tempExtpools = extpoolIDs;
        } else {
            tempExtpools = new NIExtentPoolID[expoolWithEseRep.size()];
            for (int j = 0; j < expoolWithEseRep.size(); j++) {
                tempExtpools[j] = ( (NIExtentPoolID) ( (NIExtentPool) expoolWithEseRep.get(j)).getID());
            }
            
        }
        // Issue a query Extent Pool allocation size before we return the
        // list of established SefcStorages.
        try {
            expoolRepositoryResultArray = logicalConfigServiceAgent
                    .queryExtentPoolRepositoryAlloc(tempExtpools);
            // As in the ESS version, an NIIou in the first element stands for the whole result and
            // is redeemed; interruption becomes NIUnavailableServerException with code 6.
            if (expoolRepositoryResultArray.length > 0 && expoolRepositoryResultArray[0] instanceof NIIou) {
                NIIou futureResult = (NIIou) expoolRepositoryResultArray[0];
                expoolRepositoryResultArray = (NIQueryExtentPoolRepositoryAllocResult[])futureResult.redeem();
            }
        } catch (InterruptedException e) {
            throw new NIUnavailableServerException(6);
        }
        
        // fail if any of the allocation queries failed
        for (int i = 0; i < expoolRepositoryResultArray.length; ++i) {
            // A failed allocation result for any pool fails the whole query.
            if (!expoolRepositoryResultArray[i].isSuccessful()) {
                logger.error("Error with queryExtentPoolRepositoryAlloc() in getSefcStorage(ess, true): "
                        + expoolRepositoryResultArray[i]);
                return new NIConfigQueryResultImpl(null, false,
                        expoolRepositoryResultArray[i].getCode());
            }
        }

        // Now that we have the configuration information and the allocation
        // information, process the data and put together a list of NISefcStorage
        // instances.        
        return new NIConfigQueryResultImpl(buildSefcStorageObjects(aQ_auxVolList,
                expoolWithEseRep, expoolRepositoryResultArray, onlyConfigured, reptype), true, 0L);
    }

    /**
     * Builds ese entries from pools with equal limits and aux volume entries from aux volumes
     * grouped by pool, joins the two where a pool has both, then filters by reptype. filterResults
     * is not read here.
     */
    private static List buildSefcStorageObjects(List aQ_auxVolList,
            List pools, NIQueryExtentPoolRepositoryAllocResult[] expoolRepositoryResultArray, boolean filterResults, int reptype) throws NIServerException {

        int auxVolSize = (aQ_auxVolList == null) ? 0 : aQ_auxVolList.size();
        List sefcStgList = new ArrayList();
        
        // Allocation results are indexed by pool ID so each pool's entry finds its own result; a
        // null array leaves the map empty.
        Map queryResultByExtpool = new HashMap();
        if (expoolRepositoryResultArray != null) {
            for (int j = 0; j < expoolRepositoryResultArray.length; j++) {
                queryResultByExtpool.put(expoolRepositoryResultArray[j].getExtentPoolID(), expoolRepositoryResultArray[j]);
            }
        }
        
        Map eseStgMapByExtpool = new HashMap();
        
        
        // reptype 1 asks only for repository aux volume storage, so no ese entries are built.
        if (reptype != 1 && pools != null && pools.size() > 0) {
            for (int j = 0; j < pools.size(); j++) {
                
                int eseThreshold = -1;
                int eseState = -1;
                
                long vstg_capacity = 0;
                long rstg_capacity = 0;
                long vstg_used = 0;
                long rstg_used = -1;
                
                long vstg_requested = 0;
                long rstg_requested = 0;
                
                int configState = 0;
                int dataState = 0;
                
                long virCapAllocated = 0;
                
                NIExtentPool expool = ((NIExtentPool) pools.get(j));
                // Only pools with equal ese limits hold an ese repository; others are skipped here
                // even if they came in the list.
                if( expool.getEseMaxLimit() != expool.getEseMinLimit() ) {
                    continue;
                }

                // The pool stores the threshold as a fraction, and this turns it back into a whole
                // percentage: 0.8 becomes 80.
                eseThreshold = (int) (expool.getEseThreshold() * 100f);
                eseState = expool.getEseStatus();
                
                NIQueryExtentPoolRepositoryAllocResult queryResult = (NIQueryExtentPoolRepositoryAllocResult) queryResultByExtpool.get(expool.getID());
                
                if (queryResult != null) {
                    long extentPoolSize = 0;
                    // CKD sizes are used as reported; FB sizes are divided by 10 and converted
                    // with convertGBToBlocks, so both end up in the units used for that pool's
                    // capacity.
                    if (expool.getExtentType() == NIExtentTypeCKD.Option) {
                        extentPoolSize = queryResult.getExtentPoolSize();
                        vstg_used = queryResult.getCapcityAllacatedVRAV();
                    } else {
                        extentPoolSize = convertGBToBlocks(queryResult.getExtentPoolSize() / 10 );
                        vstg_used = convertGBToBlocks(queryResult.getCapcityAllacatedVRAV() / 10 );

                    }
                    
                    // The virtual capacity is the pool size times the ese max limit, truncated:
                    // size 10000 with limit 0.25 gives 2500. The requested value is set to the
                    // same figure.
                    vstg_capacity = (long) (extentPoolSize * expool.getEseMaxLimit());
                    vstg_requested = vstg_capacity;
                    
                    rstg_used = queryResult.getAllocatedSpaceForESE();
                    virCapAllocated = queryResult.getVirCapAllocatedForESE();
                }
                NIExtentType type = expool.getExtentType();
                NISefcStorage stg = new NISefcStorage((NIExtentPoolID)expool.getID(), vstg_capacity, rstg_capacity, type,
                        vstg_used, rstg_used, eseThreshold, eseState, dataState, configState, null, null, vstg_requested, rstg_requested, 2, virCapAllocated);
                
                eseStgMapByExtpool.put(expool.getID(), stg);
            }
        }
        
        if (auxVolSize > 0) {        
            // Aux volumes are grouped by pool, so each pool yields at most one aux volume based
            // entry.
            Map avByExtpool = buildAvHashtable(aQ_auxVolList);
            for (Iterator iter = avByExtpool.keySet().iterator(); iter.hasNext();) {
                NIExtentPoolID extentPoolId = (NIExtentPoolID) iter.next();
                
                boolean isFound = false;
                int eseThreshold = -1;
                int eseState = -1;
                
                List vstg_ids = new ArrayList();
                
                long vstg_capacity = 0;
                long rstg_capacity = 0;
                long vstg_used = 0;
                long rstg_used = -1;
                
                long vstg_requested = 0;
                long rstg_requested = 0;
                
                NIAuxVolumeID rstg_id = null;
                
                NIExtentType type = null;
                long virCapAllocated = 0;
                
                List volList = (List) avByExtpool.get(extentPoolId);
    
                for (int i = 0; i < volList.size(); ++i) {
                    NIAuxVolume aux = (NIAuxVolume) volList.get(i);
                    
                    // A repository volume supplies threshold, state, capacity and the TSE
                    // allocation figures, while each vrav adds to the virtual totals; allocated
                    // capacity from both kinds adds to vstg_used.
                    if (isRavType(aux.getAuxVolumeType())) {
                        
                        isFound = true;
                        eseThreshold = aux.getLogicalTrackThreshold();
                        eseState = aux.getLogicalTrackStatus();
                        
                        rstg_id = (NIAuxVolumeID) aux.getID();
                        rstg_capacity = aux.getCapacityUsable();
                        rstg_requested = aux.getCapacityRequested();
                        vstg_used += aux.getCapacityAllocated();

                        NIQueryExtentPoolRepositoryAllocResult queryResult = (NIQueryExtentPoolRepositoryAllocResult) queryResultByExtpool.get(extentPoolId);
                        if (queryResult != null) {
                            rstg_used = queryResult.getAllocatedSpaceForExtentPoolRepository();
                            virCapAllocated = queryResult.getVirCapAllocatedForTSE();
                        }
                    } else if(isVravType(aux.getAuxVolumeType())) {
                        vstg_ids.add(aux.getID());
                        vstg_capacity += aux.getCapacityUsable();
                        vstg_used += aux.getCapacityAllocated();
                        vstg_requested += aux.getCapacityRequested();
                    }
    

                    // The extent type follows the aux volume type, and the last CKD or FB volume
                    // seen decides it; with no such volume it stays null.
                    if (aux.getAuxVolumeType() instanceof NIAuxVolumeTypeCKDVR
                            || aux.getAuxVolumeType() instanceof NIAuxVolumeTypeCKDRepos) {
                        type = NIExtentTypeCKD.Option;
                    } else if (aux.getAuxVolumeType() instanceof NIAuxVolumeTypeFBVR
                               || aux.getAuxVolumeType() instanceof NIAuxVolumeTypeFBRepos) {
                        type = NIExtentTypeFB.Option;
                    }
                    
                }
                
                // A pool with a repository aux volume always gets an aux volume entry (reptype 1);
                // a pool without one gets an entry (reptype 0) only if it has no ese entry, so its
                // vravs are reported once.
                if(isFound || !eseStgMapByExtpool.containsKey(extentPoolId)) {
                    sefcStgList.add(new NISefcStorage(extentPoolId, rstg_capacity, vstg_capacity, type,
                            vstg_used, rstg_used, eseThreshold, eseState, determineDataState(volList), determineConfigState(volList), vstg_ids, rstg_id, rstg_requested, vstg_requested, 
                            isFound ? 1 : 0, virCapAllocated));
                }
                
                // An ese pool's virtual capacity is replaced with the vrav totals counted from its
                // aux volumes, in place of the limit-based figure computed above.
                if(eseStgMapByExtpool.containsKey(extentPoolId)) {
                    NISefcStorage eseStg = (NISefcStorage) eseStgMapByExtpool.get(extentPoolId);
                    eseStg.setVirtualCapacity(vstg_capacity);
                    eseStg.setVirtualCapacityRequested(vstg_requested);
                }
                
            }
        }

        //put the ese repository list to sefc storage list
        for (Iterator iter = eseStgMapByExtpool.keySet().iterator(); iter.hasNext();) {
            // ese entries are appended after all aux volume entries.
            NIExtentPoolID extentPoolId = (NIExtentPoolID) iter.next();
            sefcStgList.add((NISefcStorage) eseStgMapByExtpool.get(extentPoolId));
        }
        
        List retList = new ArrayList();
        
        for (int j = 0; j < sefcStgList.size(); j++) {
            NISefcStorage stg = (NISefcStorage) sefcStgList.get(j);
            
            
            logger.debug_general("sefc stg list :" + stg.toString());
            // -1 keeps everything, 2 keeps only ese entries, and any other value keeps everything
            // except ese entries.
            if (reptype == -1) {
                retList.add(stg);
            } else if (reptype == 2) {
                
                if (stg.getReptype() == 2) {
                    retList.add(stg);
                }
            } else { // expect not to contain ese repository
                if (stg.getReptype() != 2) {
                    retList.add(stg);
                }
            }
        }
        
        return retList;
    }

    /**
     * A failed or empty pool query gives an empty list instead of an error, so the SEFC query goes
     * on with aux volumes only.
     */
    private static List getExtpoolWithEseRep(NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIESSID ess) throws NIServerException {
        List retList = new ArrayList();
        
        NIConfigQueryResult eQResult = logicalConfigServiceAgent
            .getExtentPools(ess);
        if (!eQResult.isSuccessful() || eQResult.getResourceList().isEmpty()) {
            logger.warning("Extent pool query failed with result: " + eQResult.getCode());
            logger.warning("Though extent pool filter failed, but still allow SEFC query to proceed.");
        } else {
            List expoolList = eQResult.getResourceList();
            return getExtpoolWithEseRep(logicalConfigServiceAgent, expoolList);
        }
        
        return retList;     
    }
    
    /**
     * Same handling as the ESS version: a failed or empty query gives an empty list.
     */
    private static List getExtpoolWithEseRep(NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID[] expools) throws NIServerException {
        List retList = new ArrayList();
        NIConfigQueryResult eQResult = logicalConfigServiceAgent
            .getExtentPools(expools);
        if (!eQResult.isSuccessful() || eQResult.getResourceList().isEmpty()) {
            logger.warning("Extent pool query failed with result: " + eQResult.getCode());
            logger.warning("Though extent pool filter failed, but still allow SEFC query to proceed.");
        } else {
            List expoolList = eQResult.getResourceList();
            return getExtpoolWithEseRep(logicalConfigServiceAgent, expoolList);
        }
        
        return retList;     
    }
    
    /**
     * Returns the queried extent pools which have an ese repository.
     * 
     * @param logicalConfigServiceAgent
     * @param expoolList
     * @return
     */
    private static List getExtpoolWithEseRep(NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            List expoolList) {
        List retList = new ArrayList();
        NIExtentPool expool = null;
        if (expoolList != null && expoolList.size() > 0) {
            for (int i = 0; i < expoolList.size(); i++) {
                expool = (NIExtentPool) expoolList.get(i);
                // filter the non ese extent pool
                NIExtentPoolID[] tmpIDs = logicalConfigServiceAgent.getExtentPoolsToQuery(new NIExtentPoolID[]{ ((NIExtentPoolID) expool.getID()) });
                // A pool is kept only if the agent's filter still returns it and its ese max and
                // min limits are equal.
                if(tmpIDs != null && tmpIDs.length > 0 && expool.getEseMaxLimit() == expool.getEseMinLimit()) {
                    retList.add(expool);
                }
            }
        }
        
        return retList;
    }    

    /**
     * The map is keyed by pool ID, and each list keeps the input order of that pool's aux volumes.
     */
    private static Map buildAvHashtable(List list) {
        NIAuxVolume aux;
        int i;

        int size = list.size();
        Map avByExtpool = new HashMap(size);

        for (i = 0; i < size; i++) {
            aux = (NIAuxVolume) list.get(i);
            List auxVolList = (List) avByExtpool.get(aux.getExtentPool());
            if (auxVolList == null) {
                auxVolList = new ArrayList();
                avByExtpool.put(aux.getExtentPool(), auxVolList);
            }
            auxVolList.add(aux);
        }

        return avByExtpool;
    }

    /**
     * Combines the config states of the repository and the vravs; -1 means no state found,
     * 256 is added for a partial state.
     */
    private static int determineConfigState(List volList) {

        NIAuxVolume volume;
        // -1 in these variables means no volume of that kind has been seen; it passes through to
        // the result when no rule below applies.
        int returnState = -1;

        int configStateRepos = -1;
        int configStateVRAVs = -1;

        boolean okVRAV = false;

        int size = volList.size();
        for (int i = 0; i < size; i++) {
            volume = (NIAuxVolume) volList.get(i);
            if (isRavType(volume.getAuxVolumeType())) {
                // We are dealing with a Repository

                if (configStateRepos == -1) {
                    // Only the first repository's state counts; further repositories are logged
                    // and ignored.
                    configStateRepos = volume.getConfigState();
                } else {
                    logger.warning("Additional repository found: " + volume.getID());
                }
            } else {
                // We are dealing with a VRAV
                if (volume.getConfigState() == 0) {
                    okVRAV = true;
                }

                // The vrav state kept is the first one seen, then replaced by any error state, or
                // by an operation state unless an error is already held, so error outranks
                // operation, which outranks normal.
                if (configStateVRAVs == -1
                        || isErrorConfigState(volume.getConfigState())
                        || (isOperationConfigState(volume.getConfigState()) 
                                && !isErrorConfigState(configStateVRAVs))) {
                    configStateVRAVs = volume.getConfigState();
                }
            }
        }

        // The repository's error wins. Otherwise a vrav error is used, plus 256 when the
        // repository state is 0 and at least one vrav is in state 0. For example repository 0 with
        // vravs in states 0 and 6 gives 6 + 256 = 262.
        if (isErrorConfigState(configStateRepos)) {
            returnState = configStateRepos;
        } else if (isErrorConfigState(configStateVRAVs)) {
            returnState = configStateVRAVs;
            if (okVRAV && (configStateRepos == 0)) {
                returnState += 256;
            }
        } else if (isOperationConfigState(configStateRepos)) {
            returnState = configStateRepos;
        } else if (isOperationConfigState(configStateVRAVs)) {
            returnState = configStateVRAVs;
            if (okVRAV && (configStateRepos == 0)) {
                returnState += 256;
            }
        } else if (configStateRepos == 0) {
            if (configStateVRAVs == 0) {
                returnState = 0;
            } else if (configStateVRAVs == -1) {
                // A normal repository with no vravs gives 514; configureVRAV treats 514 as a state
                // that needs no waiting.
                returnState = 514;
            }
        } else if ((configStateVRAVs == 0) && (configStateRepos == -1)) {
            returnState = 0;
        }

        if (returnState == 512) {
            logger.warning("Could not determine config state (reposState="
                    + configStateRepos + ",vravs=" + configStateVRAVs + ",normalVravFound="
                    + okVRAV + ")");
        }

        return returnState;
    }

    /**
     * Combines the data states of the repository and the vravs; -1 means no state found,
     * 256 is added for a partial state.
     */
    private static int determineDataState(List volList) {

        NIAuxVolume volume;
        boolean retVal = false;

        // -1 means no state seen yet; the precedence is the same as in determineConfigState.
        int dataStateRepos = -1;
        int dataStateVRAVs = -1;
        int dataState = -1;

        int avSize = volList.size();
        for (int i = 0; i < avSize; i++) {
            volume = (NIAuxVolume) volList.get(i);
            if (isRavType(volume.getAuxVolumeType())) {
                // We are dealing with a Repository

                if (dataStateRepos == -1) {
                    dataStateRepos = volume.getDataState();
                } else {
                    logger.warning("Additional repository found: " + volume.getID());
                }
            } else {
                // We are dealing with a VRAV
                if (volume.getDataState() == 0) {
                    retVal = true;
                }

                // Any error state replaces the vrav state held, while an operation state replaces
                // it only when the held state is not an error.
                if (dataStateVRAVs == -1
                        || isErrorDataState(volume.getDataState())
                        || (isOperationDataState(volume.getDataState()) 
                                && !isErrorDataState(dataStateVRAVs))) {
                    dataStateVRAVs = volume.getDataState();
                }
            }
        } // for

        // Repository 0 with vravs in states 0 and 9 gives 9 + 256 = 265, because 9 is an error
        // data state and one vrav is normal.
        if (isErrorDataState(dataStateRepos)) {
            dataState = dataStateRepos;
        } else if (isErrorDataState(dataStateVRAVs)) {
            dataState = dataStateVRAVs;
            if (retVal && (dataStateRepos == 0)) {
                dataState += 256;
            }
        } else if (isOperationDataState(dataStateRepos)) {
            dataState = dataStateRepos;
        } else if (isOperationDataState(dataStateVRAVs)) {
            dataState = dataStateVRAVs;
            if (retVal && (dataStateRepos == 0)) {
                dataState += 256;
            }
        } else if ( (dataStateVRAVs == 0 && dataStateRepos == 0)
                || (dataStateVRAVs == 0 && dataStateRepos == -1)
                || (dataStateRepos == 0 && (dataStateVRAVs == 0 || dataStateVRAVs == -1))) {
            // Normal (0) is returned when every state seen is 0 and at least one volume was seen;
            // with no volumes the result stays -1.
            dataState = 0;
        }
        if (dataState == 512) {
            logger.warning("Could not determine data state (reposState="
                    + dataStateRepos + ",vravs=" + dataStateVRAVs + ",normalVravFound="
                    + retVal + ")");
        }
        return dataState;
    }

    /**
     * These config state values rank above all others when the repository and vrav states are
     * combined.
     */
    private static boolean isErrorConfigState(int state) {
        return state == 6
                || state == 7
                || state == 8
                || state == 16
                || state == 12
                || state == 56
                || state == 13;
    }
    
    /**
     * These data state values rank above operation and normal states when the states are combined.
     */
    private static boolean isErrorDataState(int state) {

        return state == 9
                || state == 10
                || state == 3
                || state == 5
                || state == 11
                || state == 1
                || state == 6
                || state == 2
                || state == 4;
    }

    /**
     * These config state values rank below errors and above normal; several also appear among the
     * error data states, but the two sets are never mixed.
     */
    private static boolean isOperationConfigState(int state) {
        return state == 1
                || state == 2
                || state == 5
                || state == 3
                || state == 4
                || state == 9;
    }

    /**
     * Only these two data state values count as operations.
     */
    private static boolean isOperationDataState(int state) {
        return state == 8
                || state == 7;
    }

    /**
     * Keeps the volumes whose presence in the current configuration equals inSet.
     */
    private static NIVolume[] filterVolumes(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
        NIVolume[] volumes, boolean inSet) throws NIServerException {
        
        NIVolume[] retVolumes = null;
        if (volumes != null && volumes.length > 0) {
            List currentVolList = getCurrentVolumeList(logicalConfigServiceAgent, volumes);
            Set currentVolIDSet = new HashSet();
            for (int i = 0; i < currentVolList.size(); i++) {
                currentVolIDSet.add(((NIVolume) currentVolList.get(i)).getID());
            }
            
            List filtedVolumes = new ArrayList();
            for (int j = 0; j < volumes.length; j++) {
                // inSet true keeps volumes that already exist in the current configuration; false
                // keeps only new ones. For example, with inSet false, an ID that the volume query
                // returned is skipped.
                if (inSet ^ currentVolIDSet.contains(volumes[j].getID())) {
                    continue;
                }                
                filtedVolumes.add(volumes[j]);                
            }
            
            // Keeps the input order of the volumes that pass.
            retVolumes = (NIVolume[]) filtedVolumes.toArray(new NIVolume[filtedVolumes.size()]);            
        } else {
            retVolumes = new NIVolume[] {};
        }
        
        return retVolumes;
    }

    /**
     * Configure the Virtual RAS if necessary based upon the volumes passed in.  Returns a Map of
     * ExtentPoolIDs to result codes.
     *
     * @param logicalConfigServiceAgent an agent
     * @param volumes An array of NIVolume to expand
     * @return A Map<NIExtentPoolID, Integer>
     * @throws NIServerException 
     */
    protected static Map configureVRAV(NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIVolume[] volumes, boolean inSet) throws NIServerException {

        // Loop counter shared by all pools and both polling loops; each 3-second sleep uses one
        // unit, so 200 units match the 600000 millisecond limit.
        int maxConfigurationSeconds = 200;
        long startTime = System.currentTimeMillis();

        // Pools that start the expansion loop begin with status 0; a pool's entry is overwritten
        // with a non-zero code when a step fails. Callers read 0 as success.
        Map retStatus = new Hashtable();
        
        // keep only the volumes whose presence in the configuration matches inSet
        volumes = filterVolumes(logicalConfigServiceAgent, volumes, inSet);
        
        // inSet is passed on as the delta flag, so volumes that already exist count only their
        // capacity change or, when migrating, their full new size.
        Map extantsByXpool = getRequestedVARVExtensOnExtpool(logicalConfigServiceAgent, volumes, inSet);
        Set poolSet = extantsByXpool.keySet();

        if (poolSet == null || poolSet.isEmpty() ) { // No volumes require a VRAV
            return retStatus;
        }

        // Let's get the Extent Pools involved so that we can get their types
        NIExtentPoolID[] poolIDs = (NIExtentPoolID[]) poolSet.toArray(new NIExtentPoolID[0]);
        NIConfigQueryResult queryExtentPoolresult = logicalConfigServiceAgent.getExtentPools(poolIDs);
        Map typeByExtentPoolID = new Hashtable();

        if (!queryExtentPoolresult.isSuccessful()
                || queryExtentPoolresult.getResourceList().isEmpty()) {
            logger.warning("Failed to get the extent pool objects.");
            for (int i = 0; i < poolIDs.length; i++) {
                retStatus.put(poolIDs[i], new Integer(queryExtentPoolresult.getCode()));
            }
            return retStatus;
        }

        // 0 marks a CKD pool and 1 any other; the same coding is used for volume device types
        // below.
        for (int i = 0; i < queryExtentPoolresult.getResourceList().size(); i++) {
            // Fill in the type map, initialize the status map to 0, so we can
            // asign failure codes if necessary
            typeByExtentPoolID.put(((NIExtentPool) queryExtentPoolresult.getResourceList().get(i))
                    .getID(), ((NIExtentPool) queryExtentPoolresult.getResourceList().get(i))
                    .getExtentType() instanceof NIExtentTypeCKD ? new Integer(0)
                    : new Integer(1));

            retStatus.put(((NIExtentPool) queryExtentPoolresult.getResourceList().get(i)).getID(),
                    new Integer(0));
        }

        boolean thereWereMismatches = false;
        // make sure all volumes match the type of their pool
        for (int i = 0; i < volumes.length; i++) {

            // A device type that is not CKD counts as 1.
            int volDataType = ((NIVolumeImpl) volumes[i]).getDeviceType() instanceof NIDeviceTypeCKD ? 0
                    : 1;

            // is extet pool type available?
            Integer type = (Integer) typeByExtentPoolID.get(volumes[i].getExtentPool());
            // A volume whose pool was not returned gets status 0 and is not checked for a type
            // mismatch.
            if (type == null) {
                retStatus.put(volumes[i].getExtentPool(),
                        new Integer(0));
            } else {
                // is there a mismatch in volume type and extent pool type?
                if (volDataType != type.intValue()) {
                    // yes. Flip a switch and remember which pools to notify
                    thereWereMismatches = true;
                    retStatus.put(volumes[i].getExtentPool(),
                            new Integer(NIConfigResult.INCOMPATIBLE_EXTENTTYPE_AND_DATATYPE));
                }
            }
        }

        // A single mismatch stops all expansion; matched pools keep status 0 and are returned
        // without any change.
        if (thereWereMismatches) {
            logger.debug_general("The data type of the logical volume is incompatible with the extent type of its extent pool.");
            return retStatus;
        }

        // expand VRAV if necessary
        for (int i = 0; i < queryExtentPoolresult.getResourceList().size(); i++) {
            boolean createSuccessful = false;
            NIExtentPool extPool = (NIExtentPool) queryExtentPoolresult.getResourceList().get(i);
            NIExtentPoolID extPoolID = (NIExtentPoolID) extPool.getID();

            // Only pools that came out of the extent requirement map are queried above, so every
            // queried pool has an entry to unbox here.
            long capToExpand = ((Long) extantsByXpool.get(extPoolID)).longValue();

            NISefcStorageConfigResult createVRAVResult = null;
            // Goes through the agent's public getSefcStorage, so the pool filter applies, with no
            // reptype filter.
            NIConfigQueryResult queryVRAVResult = logicalConfigServiceAgent
                    .getSefcStorage(new NIExtentPoolID[] {extPoolID}, false, -1);

            if (!queryVRAVResult.isSuccessful()) {

                logger.warning("Failed to get the sefc storage for pool [" + extPoolID + "]: "
                        + queryVRAVResult);
                retStatus.put(extPoolID, new Integer(queryVRAVResult.getCode()));

            } else if (queryVRAVResult.getResourceList().isEmpty()) {
                // create VRAV and the virtual size will be calculated during create VRAV
                float virtualExtentLimiate = 1;
                // Without an enabled virtual extent limit the divisor is 1, so the size is the
                // extent count itself times the unit factor.
                if (extPool.isVirtualExtentLimitEnabled()) {
                    virtualExtentLimiate = extPool.getVirtualExtentLimit();
                }
                
                long vravSize;
                if (extPool.getExtentType() instanceof NIExtentTypeCKD) {
                    // The needed extents are divided by the limit, rounded up, then multiplied by
                    // the unit factor. For example 10 extents with limit 1.5 gives ceil(6.67) = 7,
                    // so a CKD pool gets 7 × 1113 = 7791.
                    vravSize = (long) Math.ceil((float) capToExpand / virtualExtentLimiate) * 1113L;
                } else {
                    vravSize = (long) Math.ceil((float) capToExpand / virtualExtentLimiate) * 2097152L;
                }
                NISefcStorage sstg = new NISefcStorage(extPoolID, vravSize);
                NISefcStorageConfigResult[] createResults = logicalConfigServiceAgent
                        .createSefcStorage(new NISefcStorage[] {
                            sstg
                        });

                if (createResults[0].isSuccessful()) {
                    createSuccessful = true;
                    logger.debug_general("Create sefc storage with VRAV size:" + vravSize + ", result: " + createResults[0] + ")");
                } else {
                    createSuccessful = false;
                    createVRAVResult = createResults[0];
                    retStatus.put(extPoolID, new Integer(createVRAVResult.getCode()));
                    logger.debug_general("Failed to create sefc storage with VRAV size:" + vravSize + ", result: " + createResults[0] + ")");
                }


            } else {
                //calculate the virtual size
                // expand VRAV at first
                NIExtentDescriptorsResult[] extentDescriptorResult = logicalConfigServiceAgent.queryExtentDescriptors(new NIExtentPoolID[] {extPoolID});
                // No descriptor at all gives a fixed code for this pool; an unsuccessful
                // descriptor gives its own code in the last branch.
                if (extentDescriptorResult == null || extentDescriptorResult.length == 0) {
                    logger.warning("No extent pool descriptor found for pool ID (" + extPoolID + ")");
                    retStatus.put(extPoolID, new Integer(-1099694075));

                } else if (extentDescriptorResult[0].isSuccessful()) {
                    // check if there is space to expand on extent pool. if not, expand with needed capacity
                    long vravSize = getVircapToExpand(extPool, extentDescriptorResult, capToExpand);

                    // A positive size means expansion is needed; 0 means the current virtual space
                    // is already enough, and the wait marker skips straight to the final wait.
                    if (vravSize > 0) {
                        NISefcStorage sstg = (NISefcStorage) queryVRAVResult.getResourceList().get(0);
                        int configSTate = sstg.getConfigState();

                        // Waits until the storage reaches state 0, 513 or 514 before modifying it;
                        // any other state is polled every three seconds.
                        while (configSTate != 0
                                && configSTate != 514
                                && configSTate != 513) {

                            // startTime is set once per call, so the ten-minute limit covers all
                            // pools together, not each pool.
                            long configSeconds = System.currentTimeMillis() - startTime;
                            if (configSeconds > 600000 // Don't exceed 10 minutes
                                    || maxConfigurationSeconds == 0)// Don't retry an illegal number of times
                            {
                                //Allow 10 minutes for this.  Don't allow a loop to exceed the maximum
                                //allowable loops.
                                break;
                            }
                            try {
                                if (maxConfigurationSeconds % 5 == 0) { // Report progress every 15 seconds
                                    logger.debug_general("Before VRAV modify, Config State: " + configSTate + ". Total seconds:" + (configSeconds / 1000));
                                }
                                Thread.sleep(3000);
                                maxConfigurationSeconds--;
                            } catch (InterruptedException ignore) {
                                Thread.currentThread().interrupt();
                                break;
                            }

                            //Check the config state for changes with each loop
                            queryVRAVResult = logicalConfigServiceAgent.
                                getSefcStorage(new NIExtentPoolID[] {extPoolID}, false, -1);
                            if (queryVRAVResult.isSuccessful() && !queryVRAVResult.getResourceList().isEmpty()) {
                                sstg = (NISefcStorage) queryVRAVResult.getResourceList().get(0);
                                configSTate = sstg.getConfigState();
                            }
                        }

                        // The latest object read from the system is modified with the new virtual
                        // size, and modifySefcStorage then checks it against the current state
                        // again.
                        sstg.setVirtualCapacityRequested(vravSize);

                        NISefcStorageConfigResult[] modifyResults =
                            logicalConfigServiceAgent.modifySefcStorage(new NISefcStorage[] {sstg});

                        if (modifyResults[0].isSuccessful()) {
                            createSuccessful = true;
                            logger.debug_general("Expand sefc storage to new size:" + vravSize + ", result: " + modifyResults[0] + ")");

                            // wait up to ten minutes while the configuration is preparing
                            int newConfigState = 3;
                            // Starts from state 3 so that if the follow-up read fails the loop
                            // polls until it reads a real state or a limit is hit.
                            queryVRAVResult = logicalConfigServiceAgent.
                                getSefcStorage(new NIExtentPoolID[] {extPoolID}, false, -1);
                            if (queryVRAVResult.isSuccessful() && !queryVRAVResult.getResourceList().isEmpty()) {
                                sstg = (NISefcStorage) queryVRAVResult.getResourceList().get(0);
                                newConfigState = sstg.getConfigState();
                            }

                            // Polls while the storage stays in state 3 after the modification; a
                            // failed read keeps the last state seen.
                            while (newConfigState == 3) {

                                long configSeconds = System.currentTimeMillis() - startTime;
                                if (configSeconds > 600000 // Don't exceed 10 minutes
                                        || maxConfigurationSeconds == 0)// Don't retry an illegal number of times
                                {
                                    //Allow 10 minutes for this.
                                    //Don't allow a loop to exceed the maximum allowable loops.
                                    break;
                                }

                                try {
                                    if (maxConfigurationSeconds % 5 == 0) { // Report progress every 15 seconds
                                        logger.debug_general("After VRAV modify, Config State: " + newConfigState + ". Total seconds:" + (configSeconds / 1000));
                                    }
                                    Thread.sleep(3000);
                                    maxConfigurationSeconds--;
                                } catch (InterruptedException ignore) {
                                    Thread.currentThread().interrupt();
                                    break;
                                }

                                queryVRAVResult = logicalConfigServiceAgent.
                                getSefcStorage(new NIExtentPoolID[] {extPoolID}, false, -1);
                                if (queryVRAVResult.isSuccessful() && !queryVRAVResult.getResourceList().isEmpty()) {
                                    sstg = (NISefcStorage) queryVRAVResult.getResourceList().get(0);
                                    newConfigState = sstg.getConfigState();
                                }
                            }
                        } else {
                            createSuccessful = false;
                            createVRAVResult = modifyResults[0];
                            retStatus.put(extPoolID, new Integer(createVRAVResult.getCode()));
                            logger.debug_general("Failed to expand sefc storage to new size:" + vravSize + ", result: " + modifyResults[0] + ")");
                        }
                    } else if (vravSize == NEED_TO_WAIT_FOR_DIRTY_CLEANED) {
                        // Waiting for dirty extents counts as success, so the preparation wait
                        // below still runs.
                        createSuccessful = true;
                    }
                } else {
                    logger.warning("Failed to get the extent descriptors for  pool ID (" + extPoolID + ")");
                    createSuccessful = false;
                    retStatus.put(extPoolID, new Integer(extentDescriptorResult[0].getCode()));
                }
            }
            
            // Waits for virtual extents in preparation to reach 0. The counter is passed by value,
            // so the sleeps inside do not use up the counter for later pools, though the time
            // limit still applies.
            if (createSuccessful) {
                try {
                    int error = sleepForVRAVExtentsPreparation(logicalConfigServiceAgent,
                            extPoolID, startTime, 600000,
                            maxConfigurationSeconds);

                    // 1 means the wait finished; any other value is an error code for this pool.
                    if (error != 1) {
                        retStatus.put(extPoolID, new Integer(error));
                    }

                } catch (InterruptedException ie) {
                    // An interrupt during the wait moves on to the next pool and leaves this
                    // pool's status as it was.
                    continue;
                }
            }

        }

        return retStatus;
    }

    /**
     * get the vircap to expand.
     * 
     * @param extPool
     * @param extentDescriptorResults
     * @param capToExpand
     * @return
     */
    private static long getVircapToExpand(final NIExtentPool extPool, NIExtentDescriptorsResult[] extentDescriptorResults, long capToExpand) {
        long vravSize = 0;
        // Only the first descriptor is read; the caller checked that it exists and succeeded.
        NIVirtualExtentDescriptor virtualExtentDescriptor = extentDescriptorResults[0].getVirtualExtentDescriptor();

        long total_extents, total_used_extents, total_pending_dirty_extents, total_reserved_extents, total_extents_available;
        // calculate the capacity.
        if (extPool.getExtentType() instanceof NIExtentTypeCKD) {

            // CKD descriptor values are turned into extents by the configuration advisor.
            total_extents = NIConfigurationAdvisor
                .convertCylindersToExtents(virtualExtentDescriptor.getTotalVirtualCapOfExtentPool());

            total_used_extents = NIConfigurationAdvisor
                .convertCylindersToExtents(virtualExtentDescriptor.getCapAllocatedVirExts());

            total_pending_dirty_extents = NIConfigurationAdvisor.
                convertCylindersToExtents(virtualExtentDescriptor.getCapVirExtsInPreparationPhase());

            total_reserved_extents = NIConfigurationAdvisor
                .convertCylindersToExtents(virtualExtentDescriptor.getVirtualExtentsReserved());

            total_extents_available = NIConfigurationAdvisor
                .convertCylindersToExtents(virtualExtentDescriptor.getAvailableVirtualCap());

        } else {

            // FB descriptor values are divided by 10 to get extents.
            total_extents = virtualExtentDescriptor.getTotalVirtualCapOfExtentPool()
                / 10L;

            total_used_extents = virtualExtentDescriptor.getCapAllocatedVirExts()
                / 10L;

            total_pending_dirty_extents = virtualExtentDescriptor.getCapVirExtsInPreparationPhase()
                / 10L;

            total_reserved_extents = virtualExtentDescriptor.getVirtualExtentsReserved()
                / 10L;

            total_extents_available = virtualExtentDescriptor.getAvailableVirtualCap()
                / 10L;
        }

        // Allocated and reserved extents together count as used.
        long used_extents = total_used_extents + total_reserved_extents;
        
        // The consumed is calculated as total_extent - (allocated + reserved),
        // but the released extents from dirty VRAV in the preparataion phase
        // should not be count at all.
        long consumed_extents = total_extents - used_extents;
        // Extents still in preparation are counted as free but cannot be used yet, so they are
        // removed only for the second test below.
        long available_extents = consumed_extents - total_pending_dirty_extents;
        
        float virtualExtentLimiate = 1;
        if(extPool.isVirtualExtentLimitEnabled()) {
            virtualExtentLimiate = extPool.getVirtualExtentLimit();
        }
        
        // With limit 1, total 100, used 70 and 5 in preparation: consumed is 30 and available 25.
        // A request of 40 exceeds 30, so the new total is 110, times 1113 for CKD or 2097152
        // otherwise. A request of 28 exceeds only 25 and returns the wait marker, and 20 returns
        // 0.
        if (capToExpand > (long) java.lang.Math.floor(consumed_extents * virtualExtentLimiate)) {
            // the vircap to expand should be greater than(not greate than or
            // equeals) the free capacity + vrav size.
            //
            long new_total_extents = used_extents + capToExpand;
            if (extPool.getExtentType() instanceof NIExtentTypeCKD) {
                vravSize = (long) Math.ceil((float) new_total_extents / virtualExtentLimiate) * 1113L;
            } else {
                vravSize = (long) Math.ceil((float) new_total_extents / virtualExtentLimiate) * 2097152L;
            }
        } else if(capToExpand > (long) java.lang.Math.floor(available_extents * virtualExtentLimiate)){
            // cap to expand does not greater than consumed but greater than available extents,
            // then the migration should wait for the dirty space releasing
            vravSize = NEED_TO_WAIT_FOR_DIRTY_CLEANED;
        }

        logger.debug_general("requested: " + capToExpand + ", " + "new total: " + vravSize + " | sefc storage: ["
                + "total:" + total_extents + ", " + "allocated:" + total_used_extents + ", "
                + "dirty:" + total_pending_dirty_extents + ", " + "reserved:" + total_reserved_extents + ", "
                + "available:" + total_extents_available + "]");
        
        return vravSize;
    }

    /**
     * Get the current volumes for the passed in NIVolumes.  The list of old volumes are returned
     * regardless of search result.
     *
     * @param logicalConfigServiceAgent The Agent to use
     * @param volumes The volumes to query
     * @return The list of old volumes
     * @throws NIServerException 
     */
    private static List getCurrentVolumeList(NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIVolume[] volumes) throws NIServerException {

        // IDs are taken in the same order as the volumes; one query is made for all of them.
        NIVolumeID[] ids = new NIVolumeID[volumes.length];
        for (int i = 0; i < volumes.length; i++) {
            ids[i] = (NIVolumeID) volumes[i].getID();
        }
        NIConfigQueryResult queryVolumeResult = logicalConfigServiceAgent.getVolumes(ids);

        return queryVolumeResult.getResourceList(); // the query result is not checked
    }

    /**
     * Determines if the passed in volume is migrating, either to another pool or within its
     * pool.  volume represents the NEW volume.
     *
     * @param logicalConfigServiceAgent The Agent to use
     * @param volume The new volume
     * @param oldVolumes The current volume
     * @return true if the volume is migrating
     */
    private static boolean isRequestSpaceMigrationVolume(NILogicalConfigurationServiceAgent 
            logicalConfigServiceAgent, NIVolume volume, List oldVolumes) {

        boolean retVal = false;
        for (int i = 0; i < oldVolumes.size(); i++) {
            NIVolume oldVolume = (NIVolume) oldVolumes.get(i);
            // Only an old volume with the same ID counts. A different pool, or the same pool with
            // the allocation method going from 2 to 1, means migration.
            if (volume.getID().compareTo(oldVolume.getID()) == 0) {
                // We have our match to old configuration. A different pool means migration
                if (volume.getExtentPool().compareTo(oldVolume.getExtentPool()) != 0) {
                    return true;
                } else { // this could be migration within a pool
                    if (volume.getExtentPool().compareTo(oldVolume.getExtentPool()) == 0
                            && oldVolume.getExtentAllocationMethod() == 2
                            && volume.getExtentAllocationMethod() == 1) {
                        return true;
                    }
                }
            }
        }

        return retVal;
    }

    /**
     * Returns a map of the number of extents per pool the passed in volumes
     * will require.
     *
     * @param logicalConfigServiceAgent The Agent to use
     * @param volumes The volumes
     * @param delta true if the requirement is a delta from the old value
     * @return A Map<NIExtentPoolID, Long>
     * @throws NIServerException 
     */
    private static Map getRequestedVARVExtensOnExtpool(
            NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIVolume[] volumes, boolean delta) throws NIServerException {

        // Values are Long extent counts keyed by pool ID, added up over all volumes that belong to
        // the same pool.
        Map map = new Hashtable();
        
        List oldVolumes = getCurrentVolumeList(logicalConfigServiceAgent, volumes); // retruns all
                                                                                    // old volumes.
        for (int i = 0; i < volumes.length; i++) {

            int lss = ((NIVolumeID) volumes[i].getID()).getLSS().getLSSNumber();

            // Only volumes with a valid capacity, an LSS owned locally according to the agent
            // cache, and storage allocation method 1 or 2 are counted; all others are left out of
            // the map.
            if ( ((NIVolumeImpl) volumes[i]).isCapacityValid()
                && NIAgentCache.CACHE.isLocallyOwned(lss)
                && (volumes[i].getStorageAllocationMethod() == 1 
                     || volumes[i].getStorageAllocationMethod() == 2)) {

                long newReqCapacity = volumes[i].getRequestedCapacity();
                long oldReqCapacity = volumes[i].getCapacity();
                long capToAllocate = -1;

                // Without delta the volume's current capacity is used. With delta a migrating
                // volume needs its full requested size, and any other volume only the increase; a
                // shrinking volume gives a negative value.
                if (!delta) {
                    capToAllocate = oldReqCapacity;
                } else {
                    // a migrating volume needs its whole requested capacity,
                    // otherwise only the difference is needed
                    if (isRequestSpaceMigrationVolume(logicalConfigServiceAgent, volumes[i],
                            oldVolumes)) {
                        capToAllocate = newReqCapacity;
                    } else {
                        capToAllocate = newReqCapacity - oldReqCapacity;
                    }
                }

                // convert the capacity to extents
                long requestedExtents = 0;

                // FB capacity is taken as blocks and CKD capacity as cylinders; any other device
                // type adds 0 extents but still puts its pool in the map.
                if (((NIVolumeImpl) volumes[i]).getDeviceType() instanceof NIDeviceTypeFB) {
                    requestedExtents = NIConfigurationAdvisor
                        .convertBlocksToExtentsMethod(capToAllocate);
                } else if (((NIVolumeImpl) volumes[i]).getDeviceType() instanceof NIDeviceTypeCKD) {
                    requestedExtents = NIConfigurationAdvisor
                        .convertCylindersToExtents(capToAllocate);
                }

                NIExtentPoolID extPoolID = volumes[i].getExtentPool();
                // Counts add up per pool: volumes needing 3 and 5 extents in the same pool give 8.
                if (map.containsKey(extPoolID)) {
                    requestedExtents += ((Long) map.get(extPoolID)).longValue();
                }
                map.put(extPoolID, new Long(requestedExtents));

            }
        }

        return map;
    }

    /**
     * Waits while virtual extents of the pool are in the preparation phase.  Returns 1 when
     * done waiting, otherwise an error code.
     */
    private static int sleepForVRAVExtentsPreparation(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent,
            NIExtentPoolID extPoolID, long startTime,
            int maxConfigurationMilliSeconds,
            int maxConfigurationSeconds)
        throws InterruptedException, NIServerException
    {
        // 1 is the success value here; configureVRAV overwrites the pool's status only for other
        // values.
        int error = 1;
        NIExtentDescriptorsResult[] eds =
            logicalConfigServiceAgent.queryExtentDescriptors(new NIExtentPoolID[] {extPoolID});
        
        // The first read uses the descriptor directly; later reads go through
        // getDirtyVRAVExtentInfo, which returns -1 on failure.
        if (eds == null || eds.length == 0) {
            error = -1099694075;
            logger.warning("No extent pool descriptor found for pool ID (" + extPoolID + ")");
        } else if (eds[0].isSuccessful()) {

            long capDirty = eds[0].getVirtualExtentDescriptor().getCapVirExtsInPreparationPhase();

            // Sleeps three seconds per round until no extents are in preparation, the time since
            // startTime exceeds the limit, or the local counter reaches 0; running out of time
            // still returns 1.
            while (capDirty != 0) {
                long configSeconds = System.currentTimeMillis() - startTime;

                if (configSeconds > maxConfigurationMilliSeconds // Stop after the time limit
                    || maxConfigurationSeconds == 0) { // Avoid infinite loop
                    break;
                }

                // Only positive amounts are waited on; any negative value other than -1 keeps the
                // loop going without sleeping until the time limit is reached.
                if (capDirty > 0) {
                    if (maxConfigurationSeconds % 5 == 0) { // Report every 15 seconds
                        logger.debug_general("VRAV in preparation phase: " + capDirty + ". Total seconds:"
                                + (configSeconds / 1000));
                    }
                    Thread.sleep(3000);
                    maxConfigurationSeconds--;

                    // check dirty VRAV again
                    capDirty = getDirtyVRAVExtentInfo(logicalConfigServiceAgent, extPoolID);
                } 
                else if (capDirty == -1) {
                    // -1 means the descriptor could not be read again, so waiting stops with a
                    // fixed code.
                    return -1099694075;
                }

            }

        } else {
            error = eds[0].getCode();
            logger.warning("Failed to get extent descriptor for pool ID (" + extPoolID + ")");
        }

        return error;
    }

    /**
     * get the capactity of dirty VRAV.
     * 
     * @param logicalConfigServiceAgent
     * @param extPoolID
     * @return
     * @throws NIServerException
     */
    private static long getDirtyVRAVExtentInfo(NILogicalConfigurationServiceAgent logicalConfigServiceAgent, 
            NIExtentPoolID extPoolID) throws NIServerException {
        // -1 is returned when the descriptor is missing or failed, which
        // sleepForVRAVExtentsPreparation checks for.
        long capToClear = -1;
        NIExtentDescriptorsResult[] eds =
            logicalConfigServiceAgent.queryExtentDescriptors(new NIExtentPoolID[] {extPoolID});
        
        if (eds == null || eds.length == 0) {
            logger.warning("No extent pool descriptor found for pool ID (" + extPoolID + ")");
        } else if (!eds[0].isSuccessful()) {
            logger.warning("Failed to get extent descriptor for pool ID (" + extPoolID + ")");
        } else {
            // Get current VRAV status
             capToClear = eds[0].getVirtualExtentDescriptor().getCapVirExtsInPreparationPhase();
        }

        return capToClear;
    }

    /**
     * Converts a number of GB to 512-byte blocks, rounded up to a multiple of 64 blocks.
     *
     * @param numberOfExtents the amount to convert, in GB
     * @return The equivelant number of blocks
     */
    private static long convertGBToBlocks(final int numberOfExtents) {
        // Blocks per GB come from the binary GB constant divided by the 512-byte block size.
        final long BLOCKS_PER_GB = (long) (NIConfigurationConstants.BYTES_IN_ONE_GB_BIN/512);
        final long gb = (long) numberOfExtents;
        // Adding 63 and then dividing and multiplying by 64 rounds up to a multiple of 64: 130
        // blocks become 192, and 128 stays 128.
        return ((gb * BLOCKS_PER_GB + 64 - 1) 
                / 64)
                * 64;
    }
    
    /**
     * Returns true only when every locally owned volume uses storage allocation method 1 and is
     * migrating; volumes on LSSs owned elsewhere are ignored, and an empty array gives true.
     */
    public static boolean isAllTSEMigration(
        NILogicalConfigurationServiceAgent logicalConfigServiceAgent, NIVolume[] actualVolumes)
        throws NIServerException
    {
        boolean result = true;
        for(int i = 0; i < actualVolumes.length; i++) {
            int lss = ((NIVolumeID)actualVolumes[i].getID()).getLSS().getLSSNumber();
            
            if (NIAgentCache.CACHE.isLocallyOwned(lss)) {
                if(actualVolumes[i].getStorageAllocationMethod() != 1) {
                    return false;
                } else {
                    // The current volumes for the whole array are queried again for each locally
                    // owned volume; a migration test that fails returns false at once.
                    List currentVolList = getCurrentVolumeList(logicalConfigServiceAgent, actualVolumes);
                    if(!isRequestSpaceMigrationVolume(logicalConfigServiceAgent, actualVolumes[i], currentVolList)) {
                        return false;
                    }
                }
            }
        }
        return result;
    }
}
