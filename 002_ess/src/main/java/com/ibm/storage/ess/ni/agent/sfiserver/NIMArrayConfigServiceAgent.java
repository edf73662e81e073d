/*
 * Builds mArray views and configures mArrays by combining RAS array-site, array, rank and DDM
 * queries with the calls of the shared logicalServiceAgent. getMArray and the getMArrays overloads
 * gather one array site with its array, rank and DDMs and hand them to convertMArrayAttributes,
 * which derives the config state that later checks rely on. Single-pool assign passes one mutable
 * mArray list through array creation, rank creation, waiting, an optional reserve or release, and
 * pool assignment; each step removes the mArrays it fails. Two-pool assign and predictAssignment
 * predict spares and capacity, then split the mArrays into two rank groups. RAS codes are remapped
 * through a properties table loaded once.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIArraySiteConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.resource.NIArraySiteConfiguration;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIMArray;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIPoolCapacityPredictionResult;
import com.ibm.storage.ess.ni.application.results.NIQueryMArrayVolumesResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIMArrayQueryException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIDeviceAdapterPairID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIMArrayAllowMultiDiskTypeAssign;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignOption;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignRelease;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignReserved;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.option.config.NIReserveWithDepopStop;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;
import com.ibm.storage.ess.ni.resource.NIMArrayImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIMArrayExtentUsageResultImpl;
import com.ibm.storage.ess.ni.results.NIPoolCapacityPredictionResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryMArrayVolumesResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryPredictedCapacityResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryPredictedSparingResultImpl;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.services.NIMArrayConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The <code>NIMArrayConfigServiceAgent</code> class is the agent of the
 * native interface config MArray service API. It calls one or more functions
 * in the RAS component to implement its functionality such as converting the
 * field values in the Java value objects to those required by the RAS
 * component.
 */
public class NIMArrayConfigServiceAgent extends NIConfigServiceAgent implements
        NIMArrayConfigService {
    private static final SmartLogger logger = new SmartLogger(
            NIMArrayConfigServiceAgent.class, false);

    /**
     * Upper bound in seconds for waitForRankReady; it is multiplied by 1000 before being compared
     * with differences of System.currentTimeMillis, so the limit is 300000 ms.
     */
    private static final int WAITING_RANK_READY_TIME_OUT = 60 * 5; // seconds

    /**
     * Length of every per-rank-group array in the two-group spreadHomogeneousArrays, so a rank
     * group index must be 0 or 1.
     */
    private static final int TOTAL_RANK_GROUP_NUMBER = 2;
    /**
     * Row count of the DA-pair capacity table in spreadHomogeneousArrays, so a DA pair number must
     * lie in 0..31 or the table lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_DA_PAIRS = 32;

    /**
     * Agent that performs the array, rank, array-site and extent-pool queries and changes; a
     * constructor sets it once and every configuration method uses it.
     */
    private NILogicalConfigurationServiceAgent logicalServiceAgent;
    /**
     * Resolved through Class.getResourceAsStream, so a name without a leading slash is looked up
     * in this class's package on the class path.
     */
    private static final String BECODE_CONVERTER_FILE_NAME = 
        "NIMArrayErrorCodeConverter.properties";

    /**
     * Keys are uppercase hex forms of RAS error codes and values are the hex codes to report
     * instead; only the static block fills it and only transferToMArrayCode reads it.
     */
    private static Properties beCodeConverter = new Properties();
    static {
        InputStream inputStream = null;
        try {
            inputStream = NIMArrayConfigServiceAgent.class.
                getResourceAsStream(BECODE_CONVERTER_FILE_NAME);

            // A missing resource yields null and leaves the table empty, in which case
            // transferToMArrayCode returns every code unchanged.
            if ( inputStream != null ) {
                beCodeConverter.load(inputStream);
            }
        } catch (Exception e ) {
            // A load failure is logged but not rethrown, so class initialization still completes,
            // with the table possibly empty or partly filled.
            logger.error("loading BECode Converter file " + BECODE_CONVERTER_FILE_NAME +
                         " fail.");
            logger.throwable(e);
        } finally {
            // Closing in finally releases the stream whether or not load threw.
            if ( inputStream != null ) {
                try {
                    inputStream.close();
                } catch ( IOException e ) {
                    logger.throwable(e);
                }
            }
        }
        
    }

    /**
     * Constructor.
     *
     * @param logicalServiceAgent The logical configuration service agent used
     *          to query and configure arrays, ranks and pools.
     */
    public NIMArrayConfigServiceAgent( NILogicalConfigurationServiceAgent logicalServiceAgent ) {
        this.logicalServiceAgent = logicalServiceAgent;
    }

    /**
     * Constructor for a command agent's service list, with its own logical configuration agent.
     */
    public NIMArrayConfigServiceAgent() {
        this(new NILogicalConfigurationServiceAgent());
    }
    
    public NIConfigResult [] assign( NIExtentPoolID poolID, NIMArrayID[] ids )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Delegates with a null raid type, so createArrays picks a raid type per disk class
        // through determinRaidType, and with no options array.
        return assign(poolID, ids, null, null);
    }

    /**
     * Assign these NIMArray resources to the NIExtentPool resource.
     *
     * @param id The extent pool ID.
     * @param ids  The NIMArray identifiers.
     * @param raidType The raid type, or null to choose it from the disk class.
     * @param options The assignment options.
     *
     * @return The operation results for all the resources in the input array.
     *
     * @exception NIUnavailableServerException Thrown if the server is
     *          unavailable to serve the request or is shutting down in an
     *          orderly manner.
     * @exception NIServerException Thrown on every possible exception such as
     *          server internal error, request invalid error, resource not found
     *          error, resource contention error, etc.
     * @exception NIUnsupportedException Thrown if the corresponding server
     *          function is not implemented.
     * @exception NIUnauthorizedServerException An exception is thrown if the
     *          client does not have the authority to implement the service
     *          method.
     */
    public NIConfigResult [] assign( NIExtentPoolID id, NIMArrayID[] ids,
            NIRaidType raidType, NIMArrayAssignOption[] options )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Collects the failure results returned by each step, followed by a success entry for
        // every mArray still in mArrays at the end.
        List list = new ArrayList();

        // query mArrays
        NIConfigQueryResult queryResult = getMArrays(ids);
        // A failed lookup fails every requested ID with the query's code; failWithError builds one
        // result per ID.
        if (!queryResult.isSuccessful()) {
            logger.error("Failed to query mArray: " + queryResult);
            return (NIConfigResult[]) failWithError(ids, queryResult.getCode(),
                    NIConfigResultImpl.class, NIConfigResult.class);
        }
        // This list is shared by all later steps and shrinks as they remove failed mArrays, so
        // each step sees only the survivors of the one before.
        List mArrays = queryResult.getResourceList();

        // query target pool
        NIConfigQueryResult extentPoolResult = logicalServiceAgent
                .getExtentPools(new NIExtentPoolID[] { id });
        if (!extentPoolResult.isSuccessful()) {
            logger.error("Failed to query target extent pool. "
                    + extentPoolResult);
            return (NIConfigResult[]) failWithError(ids, extentPoolResult
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }
        // A successful query that returns no pool means the ID does not exist; no mArray is
        // touched in that case.
        if (extentPoolResult.getResourceList().size() == 0) {
            logger.error("The pool " + id + " does not exist.");
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_TARGET_POOL_NOT_EXISTS, NIConfigResultImpl.class,
                    NIConfigResult.class);
        }
        // The first pool returned is the target; its extent type, encryption group and ID drive
        // rank creation and assignment.
        NIExtentPool dedicatedPool = (NIExtentPool) extentPoolResult
                .getResourceList().get(0);

        // check for FB/CKD type compatibility, failed to meet the prerequsite
        list.addAll(checkBeforeAssign(mArrays, dedicatedPool));

        // checkBeforeAssign has already removed mArrays with a bad config state or a mismatched
        // extent type. Unless mixed disk types are allowed, the types already in the pool plus the
        // types of the remaining mArrays must number fewer than two; a pool that already holds two
        // or more types skips the test.
        if ( !NIOption.isOptionPresent(options, NIMArrayAllowMultiDiskTypeAssign.Option) ) {
            // existing mArrays in the pool
            NIConfigQueryResult existingMArrays = getMArrays(id);
            if (!existingMArrays.isSuccessful()) {
                logger.error("Failed to query mArrays in the target pool.");
                return (NIConfigResult[]) failWithError(ids, existingMArrays
                        .getCode(), NIConfigResultImpl.class,
                        NIConfigResult.class);
            }
            // Example: a pool holding only type A plus requested mArrays of types A and B gives
            // {A, B}, size 2, so the whole request fails; failures already gathered in list are
            // dropped and every requested ID gets the multitier code.
            Set existTypes = getDiskTypes(existingMArrays.getResourceList());
            if (existTypes.size() < 2) {
                existTypes.addAll(getDiskTypes(mArrays));
                if (existTypes.size() >= 2) {
                    logger
                            .error("The assign request will result in a multitiers pool and option NIMArrayAllowMultiDiskTypeAssign is not specified");
                    return (NIConfigResult[]) failWithError(ids,
                            NIConfigResult.MARRAY_FAILED_TO_ASSIGN_WILL_CREATE_MULTITIERS_POOL,
                            NIConfigResultImpl.class, NIConfigResult.class);
                }
            }
        }

        // create arrays on the mArrays
        list.addAll(createArrays(mArrays, raidType));

        // create ranks on the mArrays
        List pendingList = new ArrayList();
        // createArrays has run, so every remaining mArray has an array ID. createRanks appends
        // each mArray whose rank it creates to pendingList, which waitForRankReady then polls;
        // mArrays that already had a rank are not waited for.
        list.addAll(createRanks(mArrays, dedicatedPool, pendingList));

        // wait for the rank configurated
        list.addAll(waitForRankReady(mArrays, pendingList));

        // reserve or release
        if ( NIOption.isOptionPresent(options, NIMArrayAssignReserved.Option) ) {
            // Reserved takes precedence: when both options are present only reserveRanks runs.
            logger.debug_general("NIMArrayAssignReserved option specified, "
                    + "reserve ranks");
            list.addAll(reserveRanks(mArrays));
        } else if ( NIOption.isOptionPresent(options, NIMArrayAssignRelease.Option) ) {
            logger.debug_general("NIMArrayAssignRelease option specified, "
                    + "release ranks");
            list.addAll(releaseRanks(mArrays));
        }

        // assign the ranks to the pool
        list.addAll(assignRanks(dedicatedPool, mArrays));

        // Every mArray that survived all steps gets a success entry with code 0, so each mArray
        // returned by the first query ends with exactly one result.
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl element = (NIMArrayImpl) iter.next();
            list.add(new NIConfigResultImpl(element.getID(), true, 0));
        }

        // The array's runtime type is NIConfigResultImpl[], which the cast to NIConfigResult[]
        // accepts because Java arrays are covariant.
        return (NIConfigResult[]) list.toArray(new NIConfigResultImpl[list
                .size()]);

    }

    /**
     * Filters mArrays in place before any configuration is done and returns one failure per
     * removed mArray. Only config states 2, 56, 0 and 3 pass; an mArray that already has an extent
     * type must match the pool's, FB with FB or CKD with CKD, while one with no extent type passes
     * unchecked.
     */
    private List checkBeforeAssign(List mArrays, NIExtentPool dedicatedPool) {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();

            // only mArrays in these config states can be assigned
            if ((mArray.getConfigState() != 2)
                    && (mArray.getConfigState() != 56)
                    && (mArray.getConfigState() != 0)
                    && (mArray.getConfigState() != 3)) {
                // Removing through the iterator keeps the loop valid and keeps every later step
                // from seeing this mArray.
                logger.error("The state of mArray " + mArray.getID()
                        + "is not valid:[" + mArray.getConfigState() + "]");
                failList.add(new NIConfigResultImpl(mArray.getID(), false,
                        -1101762536L));
                iter.remove();
                continue;
            }

            if (mArray.getExtentType() != null) {
                if (((dedicatedPool.getExtentType() instanceof NIExtentTypeFB) && (mArray
                        .getExtentType() instanceof NIExtentTypeFB))
                        || ((dedicatedPool.getExtentType() instanceof NIExtentTypeCKD) && (mArray
                                .getExtentType() instanceof NIExtentTypeCKD))) {
                    // Matching kinds keep the mArray; any other pairing, including an extent type
                    // that is neither FB nor CKD, falls to the failure branch.
                    continue;
                } else {
                    logger.error("The extent type of existing rank on mArray "
                            + mArray.getID()
                            + " does not match the extent type of target pool");
                    failList.add(new NIConfigResultImpl(mArray.getID(), false,
                            -1101762539L));
                    iter.remove();
                    continue;
                }
            }
        }

        return failList;
    }

    /*
     * Returns the raid type option with the most appropriate raid type for this
     * mArray.
     */
    private NIRaidType determinRaidType(NIMArray mArray) {
        // Maps the disk class to a default raid type: classes 1, 4, 6 and 10 give RAID 5, classes
        // 2, 5 and 7 give RAID 6, and any other class logs a warning and returns null. In
        // createArrays a null result leaves an existing array unchanged.
        switch (mArray.getDiskClass()) {
        case 1:
        case 4:
        case 6:
        case 10:
            return NIRaidType5.Option;
        case 2:
        case 5:
        case 7:
            return NIRaidType6.Option;
        default:
            logger.warning("unsupported diskClass: " + mArray.getDiskClass());
            return null;
        }
    }

    /**
     * Makes sure each mArray has an array of the requested raid type, or of the default raid type
     * when raidType is null and a default exists; otherwise an existing array is kept. A
     * mismatched array is deleted and recreated only while its status is
     * 1. Successful mArrays get their array ID updated in place.
     */
    private List createArrays(List mArrays, NIRaidType raidType)
            throws NIServerException {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();
            NIRaidType rt;
            // With no raid type given, each mArray gets its own default from its disk class, so
            // one request can create RAID 5 and RAID 6 arrays side by side.
            if (raidType == null) { // auto determine raid type
                rt = determinRaidType(mArray);
            } else { // assign raid type specified
                rt = raidType;
            }

            // No array yet: create one on the array site and record the new ID on the mArray,
            // which createRanks needs next.
            if (mArray.getArrayID() == null) {
                logger.debug_general("Trying to create array on : " + mArray);
                NIArray array = NIResourceFactory.newArray(mArray
                        .getArraySiteID(), rt);
                NIConfigCreatedResult cmeResult = logicalServiceAgent
                        .createArray(array);
                if (!cmeResult.isSuccessful()) {
                    logger.error("Failed to create array on : " + mArray.getID());
                    failList.add(new NIConfigResultImpl(mArray.getID(), false,
                            transferToMArrayCode(cmeResult.getCode())));
                    iter.remove();
                    continue;
                }
                logger.debug_general("Array " + cmeResult.getResourceID()
                        + " created on " + mArray.getID());
                mArray.setArrayID((NIArrayID) cmeResult.getResourceID());
            } else {
                NIArray existArray = mArray.getArray();
                // A requested or default raid type that differs from the existing array's triggers
                // delete-and-recreate; a null rt keeps the array as it is.
                if (rt != null && !existArray.getRaidType().equals(rt)) {
                    logger.debug_general("The raid type[" + existArray.getRaidType()
                            + "] of existing array on mArray " + mArray.getID()
                            + " does not match the raid type requested[" + rt
                            + "]");

                    // delete the original array and create a new one
                    if (existArray.getArrayStatus() != 1) {
                        // Only an array with status 1 is deleted and recreated; any other status
                        // fails this mArray with a fixed code and leaves its array untouched.
                        logger.error("The status of " + existArray.getID()
                                + " is not STATUS_UNASSIGNED, "
                                + "but raid type not match, fail.");
                        failList.add(new NIConfigResultImpl(mArray.getID(),
                                false, -1101762540L));
                        iter.remove();
                        continue;
                    }

                    logger.debug_general("The status of " + existArray.getID()
                            + " is STATUS_UNASSIGNED, "
                            + "will recreate the array.");

                    // Deletion comes first because the new array is created on the same array
                    // site; when deletion fails nothing is recreated.
                    NIConfigResult delResult = logicalServiceAgent
                            .deleteArray(mArray.getArrayID());
                    if (!delResult.isSuccessful()) {
                        logger.error("Failed to delete array on "
                                + mArray.getID());
                        failList.add(new NIConfigResultImpl(mArray.getID(),
                                false, transferToMArrayCode(delResult.getCode())));
                        iter.remove();
                        continue;
                    }

                    NIArray array = NIResourceFactory.newArray(mArray
                            .getArraySiteID(), rt);
                    NIConfigCreatedResult cmeResult = logicalServiceAgent
                            .createArray(array);
                    if (!cmeResult.isSuccessful()) {
                        logger.error("Failed to recreate array on "
                                + mArray.getID());
                        failList.add(new NIConfigResultImpl(mArray.getID(),
                                false, transferToMArrayCode(cmeResult.getCode())));
                        iter.remove();
                        continue;
                    }
                    logger.debug_general("Array " + cmeResult.getResourceID()
                            + " re-created on " + mArray.getID());
                    // The mArray now carries the new array ID; the continue skips the
                    // already-exists log below.
                    mArray.setArrayID((NIArrayID) cmeResult.getResourceID());
                    continue;
                }

                logger.debug_general("Array " + existArray.getID()
                        + " already exists on : " + mArray);
            }
        }
        return failList;
    }

    /**
     * Creates a rank on each mArray that has none, using the target pool's extent type and
     * encryption group. Successes get their rank ID set on the mArray and are appended to
     * pendingList; failures are removed from mArrays and returned. An mArray that already has a
     * rank is left alone and not added to pendingList.
     */
    private List createRanks(List mArrays, NIExtentPool dedicatedPool,
            List pendingList) throws NIServerException {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();
            if (mArray.getRankID() == null) {
                logger.debug_general("Trying to create rank on : " + mArray);
                // The rank is built on this mArray's array alone, and
                // dedicatedPool.getEncryptionGroupID() must be non-null since getID is called on
                // it.
                NIRank rank = NIResourceFactory.newRank(
                        new NIArrayID[] { mArray.getArrayID() }, dedicatedPool
                                .getExtentType(), dedicatedPool
                                .getEncryptionGroupID().getID());
                NIConfigCreatedResult cmeResult = logicalServiceAgent
                        .createRank(rank);
                if (!cmeResult.isSuccessful()) {
                    logger.error("Failed to create rank on : " + mArray.getID());
                    failList.add(new NIConfigResultImpl(mArray.getID(), false,
                            transferToMArrayCode(cmeResult.getCode())));
                    iter.remove();
                    continue;
                }
                logger.debug_general("Rank " + cmeResult.getResourceID()
                        + " created on " + mArray.getID());
                mArray.setRankID((NIRankID) cmeResult.getResourceID());
                pendingList.add(mArray);
            } else {
                logger.debug_general("Rank " + mArray.getRankID()
                        + " already exists on : " + mArray);
            }
        }
        return failList;
    }

    /**
     * Polls RAS until every rank in pendingList has left configuration states 1 and 9, or the
     * five-minute limit passes. Sleeps start at 10 s and double each round, capped at the time
     * left: 10, 20, 40 and 80 s reach 150 s, the next 160 s is cut to 150 s, one more query runs
     * at 300 s, then the loop breaks. A rank settling in state 2 succeeds; any other settled
     * state, and any rank still pending at the deadline, yields a failure, and failed mArrays are
     * removed from mArrays.
     */
    private List waitForRankReady(List mArrays, List pendingList)
            throws NIServerException {
        List failList = new ArrayList();
        long timeStart = System.currentTimeMillis();
        long internal = 10 * 1000; // milliseconds
        while (!pendingList.isEmpty()) {
            if ((System.currentTimeMillis() - timeStart) < (WAITING_RANK_READY_TIME_OUT * 1000)) {
                // An InterruptedException only cuts the current sleep short; it is ignored and
                // polling continues.
                try {
                    long curTime = System.currentTimeMillis();
                    long waitLeft = WAITING_RANK_READY_TIME_OUT * 1000
                            - (curTime - timeStart);
                    logger.debug_general("Waiting for rank ready. Time elapsed:"
                                    + (curTime - timeStart));
                    // Sleeping no longer than waitLeft keeps the last round from running past the
                    // deadline.
                    Thread.sleep(internal > waitLeft ? waitLeft : internal);
                    // Doubling happens after each sleep, so the intervals run 10, 20, 40, 80 s and
                    // so on until the cap applies.
                    internal = internal * 2;
                } catch (InterruptedException e) {
                    // ignore
                }
            } else {
                break;
            }

            // Only the ranks still pending are queried, so each request is smaller as ranks
            // settle.
            List ranks = new ArrayList();
            for (Iterator iter = pendingList.iterator(); iter.hasNext();) {
                NIMArrayImpl mArray = (NIMArrayImpl) iter.next();
                ranks.add(mArray.getRankID());
            }
            logger.debug_general("Querying " + ranks);
            NIConfigQueryResult rankQueryRet = logicalServiceAgent
                    .getRanks((NIRankID[]) ranks
                            .toArray(new NIRankID[ranks.size()]));
            
            // A failed query is logged and the loop goes back to sleep; in that case only the
            // deadline ends the waiting.
            if (!rankQueryRet.isSuccessful()) {
                logger.warning("Failed to query rank state while "
                                + "waiting for rank to ready: " + rankQueryRet
                                + ". Just ignore and continue waiting");
                continue;
            }
            List rankList = rankQueryRet.getResourceList();
            for (Iterator rankIter = rankList.iterator(); rankIter.hasNext();) {
                NIRank rank = (NIRank) rankIter.next();
                // States 1 and 9 count as still pending; any other state ends the wait for the
                // matching mArray.
                if ((rank.getConfigurationState() != 1)
                        && (rank.getConfigurationState() != 9)) {
                    for (Iterator pendingIter = pendingList.iterator(); pendingIter
                            .hasNext();) {
                        NIMArrayImpl mArray = (NIMArrayImpl) pendingIter.next();
                        // Ranks are matched to mArrays by rank ID, so the order of the query
                        // result does not matter.
                        if (mArray.getRankID().equals(rank.getID())) {
                            pendingIter.remove();
                            // State 2 is the expected settled state and adds no entry; the mArray
                            // stays in mArrays and goes on to the next steps.
                            if (rank.getConfigurationState() != 2) {
                                logger
                                        .error("configuration state ["
                                                + rank
                                                        .getConfigurationState()
                                                + "] is neither UNASSIGNED "
                                                + "nor CONFIGURING, some error happened in RAS, "
                                                + "will not waiting for "
                                                + rank.getID() + " anymore.");
                                failList
                                        .add(new NIConfigResultImpl(mArray
                                                .getID(), false,
                                                -1101762538L));
                            }
                        }
                    }
                }
            }
        }

        // Whatever is still pending here ran out of time and gets a timeout failure.
        for (Iterator iter = pendingList.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();
            logger.error("Timed out waiting for rank " + mArray.getRankID()
                    + " ready in " + mArray);
            failList.add(new NIConfigResultImpl(mArray.getID(), false,
                    -1101762537L));
        }

        // Drops from mArrays every mArray whose ID has an entry in failList, so the reserve,
        // release and assign steps skip them.
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArray mArray = (NIMArray) iter.next();
            for (Iterator failListIter = failList.iterator(); failListIter
                    .hasNext();) {
                NIConfigResult configResult = (NIConfigResult) failListIter
                        .next();
                if (mArray.getID().equals(configResult.getResourceID())) {
                    iter.remove();
                }
            }
        }

        return failList;
    }

    /**
     * Reserves each mArray's rank one at a time with the NIReserveWithDepopStop option; each call
     * passes a one-element array, so only element 0 of the reply is read. Failures are removed
     * from mArrays and returned.
     */
    private List reserveRanks(List mArrays) throws NIServerException {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();

            logger.debug_general("reserving rank " + mArray.getRankID());
            NIConfigResult reserveResult = logicalServiceAgent.reserveRank(
                    new NIRankID[] { mArray.getRankID() },
                    NIReserveWithDepopStop.option)[0];
            if (!reserveResult.isSuccessful()) {
                logger.error("failed to reserve " + mArray.getRankID() + ". "
                        + reserveResult);
                failList.add(new NIConfigResultImpl(mArray.getID(), false,
                        transferToMArrayCode(reserveResult.getCode())));
                iter.remove();
                continue;
            }
        }
        return failList;
    }

    /**
     * Releases each mArray's rank one at a time; failures are removed from mArrays and returned
     * with their codes mapped by transferToMArrayCode.
     */
    private List releaseRanks(List mArrays) throws NIServerException {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();

            logger.debug_general("releasing rank " + mArray.getRankID());
            NIConfigResult releaseResult = logicalServiceAgent.releaseRank(mArray
                    .getRankID());
            if (!releaseResult.isSuccessful()) {
                logger.error("failed to release " + mArray.getRankID() + ". "
                        + releaseResult);
                failList.add(new NIConfigResultImpl(mArray.getID(), false,
                        transferToMArrayCode(releaseResult.getCode())));
                iter.remove();
                continue;
            }
        }
        return failList;

    }

    /**
     * Assigns to the target pool each rank not yet in any pool. A rank already in this pool is
     * left as it is and counts as success; one in another pool fails with a fixed code and is
     * removed from mArrays.
     */
    private List assignRanks(NIExtentPool dedicatedPool, List mArrays)
            throws NIServerException {
        List failList = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();

            // convertMArrayAttributes gives a null pool ID when there is no rank or the rank is in
            // state 2 or 7; mArrays whose rank was created in this call still carry the pool ID
            // from the initial query.
            if (mArray.getExtentPoolID() == null) {
                logger.debug_general("assigning rank " + mArray.getRankID()
                        + " to " + dedicatedPool.getID());
                NIConfigResult assignResult = logicalServiceAgent
                        .assignRanks(dedicatedPool,
                                new NIRankID[] { mArray.getRankID() })[0];
                if (!assignResult.isSuccessful()) {
                    logger.error("failed to assign " + mArray.getRankID()
                            + ". " + assignResult);
                    failList.add(new NIConfigResultImpl(mArray.getID(), false,
                            transferToMArrayCode(assignResult.getCode())));
                    iter.remove();
                }
            } else {
                if (mArray.getExtentPoolID().equals(dedicatedPool.getID())) {
                    logger.debug_general("Rank " + mArray.getRankID()
                            + " is already assigned to " + dedicatedPool.getID() + 
                            ". will do nothing");
                    continue;
                } else {
                    logger.error("Rank " + mArray.getRankID()
                            + " is already assigned to some other pool:"
                            + mArray.getExtentPoolID() + ". will fail.");
                    failList.add(new NIConfigResultImpl(mArray.getID(), false,
                            -1101762535L));
                    iter.remove();
                    continue;
                }
            }
        }
        return failList;
    }

    /**
     * Volume redistribution is not supported; this method always throws.
     *
     * @param id
     *            The extent pool identifier.
     *
     * @return Never returns normally.
     *
     * @exception NIServerException
     *                Always thrown as NIUnsupportedException.
     */
    public NIConfigResult redistributeVolumes( NIExtentPoolID id )
            throws NIServerException {
        throw new NIUnsupportedException("Method not yet supported.");
    }

    /*
     * Utility functions start from here.
     */

    /*
     * Utility method to convert an array site ID to an MArray ID.
     */
    private static NIMArrayID toMArrayID(NIArraySiteID asID) {
        // An mArray number equals its array site number within the same ESS, and toArraySiteID is
        // the exact inverse: site 5 of an ESS maps to mArray 5 of that ESS and back.
        return new NIMArrayID(asID.getESS(), asID.getArraySiteNumber());
    }

    /*
     * Utility method to convert an MArray ID to an array site ID.
     */
    private static NIArraySiteID toArraySiteID(NIMArrayID mArrayID) {
        return new NIArraySiteID(mArrayID.getESS(), mArrayID.getMArrayNumber());
    }

    /**
     * Builds an array of resultClass holding one failed result per ID, created by reflection
     * through implClass's (NIResourceID, boolean, long) constructor; the int code is widened to
     * long. Returns null when that constructor cannot be found; on a construction error it logs
     * and returns the array with the remaining slots null.
     */
    private NIResult[] failWithError( NIResourceID[] ids, int errorCode,
            Class implClass, Class resultClass ) {
        // Array.newInstance gives the array the runtime type resultClass[], so callers can cast
        // the result to that array type.
        NIResult[] results = (NIResult[]) Array.newInstance(resultClass,
                ids.length);
        Constructor constructor = null;
        
        try {
            constructor = implClass.getConstructor(new Class[] {
                    NIResourceID.class, boolean.class, long.class });
        } catch (Exception e) {
            logger.error("Failed to get constructor of result class");
            logger.throwable(e);
            return null;
        }
        
        try {
            for (int i = 0; i < ids.length; i++) {
                results[i] = (NIConfigResult) constructor 
                    .newInstance(new Object[] { ids[i], Boolean.FALSE,
                                new Long(errorCode) });
            }
        } catch (Exception e) {
            logger.error("Failed to construct result object of " + implClass);
            logger.throwable(e);
        }

        return results;
    }

    /**
     * Spreads the mArrays across two pools that must share an extent type and sit in different
     * rank groups, then assigns each group through the single-pool assign. The whole request is
     * rejected if a pool is missing, the mArrays mix disk types without the option, prediction
     * fails, an mArray is already in a third pool, or the spread would make a pool multitier.
     * mArrays already in either target pool are reported as successes and not reassigned.
     */
    public NIConfigResult[] assign( NIExtentPoolID[] poolIDs, NIMArrayID[] ids,
            NIMArrayAssignOption[] options ) throws NIServerException {
        List list = new ArrayList();
        // verify pools
        if (poolIDs.length != 2) {
            // Exactly two pool IDs are required; any other count fails every mArray.
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_INVALID_NUMBER_OF_TARGET_POOLS, NIConfigResultImpl.class,
                    NIConfigResult.class);
        }
        // Filled below by rank group rather than by argument order.
        NIExtentPool[] pools = new NIExtentPool[2];
        NIConfigQueryResult extentPoolResult = logicalServiceAgent
                .getExtentPools(new NIExtentPoolID[] { poolIDs[0] });
        if (!extentPoolResult.isSuccessful()) {
            logger.error("Failed to query extent pool." + extentPoolResult);
            return (NIConfigResult[]) failWithError(ids, extentPoolResult
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }
        if (extentPoolResult.getResourceList().size() == 0) {
            logger.error("The extent pool" + poolIDs[0] + " does not exist");
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_TARGET_POOL_NOT_EXISTS, NIConfigResultImpl.class,
                    NIConfigResult.class);
        }
        NIExtentPool pool = (NIExtentPool) extentPoolResult.getResourceList()
                .get(0);

        extentPoolResult = logicalServiceAgent
                .getExtentPools(new NIExtentPoolID[] { poolIDs[1] });
        if (!extentPoolResult.isSuccessful()) {
            logger.error("Failed to query extent pool." + extentPoolResult);
            return (NIConfigResult[]) failWithError(ids, extentPoolResult
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }
        if (extentPoolResult.getResourceList().size() == 0) {
            logger.error("The extent pool" + poolIDs[1] + " does not exist");
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_TARGET_POOL_NOT_EXISTS, NIConfigResultImpl.class,
                    NIConfigResult.class);
        }
        NIExtentPool pool2 = (NIExtentPool) extentPoolResult.getResourceList()
                .get(0);

        // extent type consistent?
        if (!pool.getExtentType().equals(pool2.getExtentType())) {
            logger.error("The extent type of Extent pools do not match.");
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_EXTENT_TYPE_NOT_MATCH,
                    NIConfigResultImpl.class, NIConfigResult.class);
        }
        // The shared extent type drives the capacity prediction for every mArray.
        NIExtentType extenType = pool.getExtentType();

        // rank group 0 and 1?
        if (pool.getRankGroup() == pool2.getRankGroup()) {
            // Equal rank groups are rejected; together with the indexing below, this requires one
            // pool in group 0 and the other in group 1.
            logger.error("Extent pools do not belong to differing rank groups.");
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_EXTENT_POOL_NOT_BELONG_TO_DIFFERING_RANK_GROUP, NIConfigResultImpl.class,
                    NIConfigResult.class);
        }

        // initialize mArraysOnRankGroups
        pools[pool.getRankGroup()] = pool;
        // pools[g] is the pool of rank group g, so a rank group outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        pools[pool2.getRankGroup()] = pool2;
        // mArraysOnRankGroups[g] receives the mArrays already in pools[g]; spreadHomogeneousArrays
        // counts their capacity but does not return them.
        List[] mArraysOnRankGroups = new ArrayList[2];
        for (int i = 0; i < mArraysOnRankGroups.length; i++) {
            mArraysOnRankGroups[i] = new ArrayList();
        }

        // get the mArrays on the specified mArrays and the mArrays to be
        // spreaded
        NIConfigQueryResult mArrayRet = getMArrays(ids);
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return (NIConfigResult[]) failWithError(ids, mArrayRet.getCode(),
                    NIConfigResultImpl.class, NIConfigResult.class);
        }
        List mArrays = mArrayRet.getResourceList();

        // mutli diskType consistent?
        if (!NIOption.isOptionPresent(options,
                NIMArrayAllowMultiDiskTypeAssign.Option)) {
            // Without the option, the requested mArrays must share one disk type; the pools'
            // contents are checked later, after spreading.
            if (getDiskTypes(mArrays).size() > 1) {
                logger
                        .error("There are mArrays of differing disk types and the NIMArrayAllowMultiDiskTypeAssign option has not been specified");
                return (NIConfigResult[]) failWithError(ids,
                        NIConfigResult.MARRAY_FAILED_TO_ASSIGN_WILL_CREATE_MULTITIERS_POOL,
                        NIConfigResultImpl.class, NIConfigResult.class);
            }
        }

        // query predicted sparing and capacity
        Map spares = new HashMap();
        Map predictedCaps = new HashMap();
        // May delete arrays whose raid type differs from the default, as
        // queryPredictedSparingAndCapacity describes; on success both maps hold an entry for every
        // mArray, keyed by mArray ID.
        NIResult queryPredictRet = queryPredictedSparingAndCapacity(mArrays,
                extenType, spares, predictedCaps);
        if (!queryPredictRet.isSuccessful()) {
            return (NIConfigResult[]) failWithError(ids, queryPredictRet
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }

        List mArraysToSpread = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl _mArray = (NIMArrayImpl) iter.next();
            NIMArrayID _id = (NIMArrayID) _mArray.getID();

            // The unboxing relies on both maps having an entry for this mArray, which a successful
            // queryPredictedSparingAndCapacity provides.
            NIMArrayForSpread _afsArray = NIMArrayForSpread.fromNIMArray(
                    _mArray, ((Integer) spares.get(_id)).intValue(),
                    ((Integer) predictedCaps.get(_id)).intValue(),
                    determinRaidType(_mArray));
            // mArrays outside every pool are the ones to spread.
            if (_mArray.getExtentPoolID() == null) {
                mArraysToSpread.add(_afsArray);
                continue;
            }

            // Already in one of the target pools: reported as success and left out of the spread.
            if (_mArray.getExtentPoolID().equals(pools[0].getID())
                    || _mArray.getExtentPoolID().equals(pools[1].getID())) {
                list.add(new NIConfigResultImpl(_mArray.getID(), true, 0));
                continue;
            }

            // An mArray in a third pool aborts the whole request, and the successes already in
            // list are discarded.
            logger.error("The mArray" + _mArray.getID()
                    + " already assigned to pool "
                    + _mArray.getExtentPoolID());
            return (NIConfigResult[]) failWithError(ids,
                    NIConfigResult.MARRAY_FAILED_TO_ASSIGN_RANK_IN_ANOTHER_POOL_ALREADY,
                    NIConfigResultImpl.class, NIConfigResult.class);
        }

        // get the mArrays already in the pool
        Set[] typesInPool = new Set[2];
        // For each target pool, its current mArrays go into the list of that pool's rank group,
        // with spares from the first array-site configuration and capacity from the rank's extent
        // count; the pool's disk types are kept for the multitier check.
        for (int i = 0; i < 2; i++) {
            NIConfigQueryResult mArraysInPoolRet = getMArrays((NIExtentPoolID) pools[i]
                    .getID());
            if (!mArraysInPoolRet.isSuccessful()) {
                logger.error("Failed to query mArrays in the target pool.");
                return (NIConfigResult[]) failWithError(ids, mArraysInPoolRet
                        .getCode(), NIConfigResultImpl.class,
                        NIConfigResult.class);
            }
            for (Iterator iter = mArraysInPoolRet.getResourceList().iterator(); iter
                    .hasNext();) {
                NIMArrayImpl _mArray = (NIMArrayImpl) iter.next();
                NIMArrayForSpread _afsArray = NIMArrayForSpread.fromNIMArray(
                        _mArray, _mArray.getArray().getArraySiteConfiguration()[0]
                                .getNumSpares(),
                        (int)_mArray.getRank().getNumExtents(), determinRaidType(_mArray));
                if (_mArray.getExtentPoolID().equals(pools[0].getID())) {
                    mArraysOnRankGroups[pools[0].getRankGroup()]
                            .add(_afsArray);
                } else if (_mArray.getExtentPoolID().equals(pools[1].getID())) {
                    mArraysOnRankGroups[pools[1].getRankGroup()]
                            .add(_afsArray);
                }
            }
            typesInPool[i] = getDiskTypes(mArraysInPoolRet.getResourceList());
        }

        // spread
        logger.debug_general("send mArrays to spreadHomogeneousArrays(). "
                + "mArraysOnRankGroups :"
                + Arrays.asList(mArraysOnRankGroups));
        logger.debug_general("The mArrays to be spreaded:" + mArraysToSpread);
        // spreadRet[g] holds only the newly placed mArrays for rank group g, whose pool is
        // pools[g].
        List[] spreadRet = spreadHomogeneousArrays(mArraysOnRankGroups,
                mArraysToSpread);
        logger
                .debug_general("result of spreadHomogeneousArrays():"
                        + Arrays.asList(spreadRet));

        if (!NIOption.isOptionPresent(options,
                NIMArrayAllowMultiDiskTypeAssign.Option)) {
            logger.debug_general(NIMArrayAllowMultiDiskTypeAssign.Option
                    + " not specified, "
                    + "will check if will result in multitiers pool");
            logger.debug_general("typesInPool : " + Arrays.asList(typesInPool));
            // Index i is a rank group here, matching pools[i] and typesInPool[i]; the same
            // two-type rule as in single-pool assign is applied per pool.
            for (int i = 0; i < spreadRet.length; i++) {
                List group = spreadRet[i];
                // if will result in multi tiers pool?
                if (typesInPool[i].size() < 2) {
                    typesInPool[i].addAll(getDiskTypes(group));
                    if (typesInPool[i].size() >= 2) {
                        logger
                            .error("The assign request will result in a multitiers pool "
                                            + "and option NIMArrayAllowMultiDiskTypeAssign is not specified");
                        return (NIConfigResult[]) failWithError(ids,
                                                                NIConfigResult.MARRAY_FAILED_TO_ASSIGN_WILL_CREATE_MULTITIERS_POOL,
                                                                NIConfigResultImpl.class,
                                                                NIConfigResult.class);
                    }
                }
            }
        }

        // assign
        for (int i = 0; i < spreadRet.length; i++) {
            List group = spreadRet[i];
            // An empty group makes no assign call.
            if (group.size() > 0) {
                List groupMArrays = new ArrayList();
                for (Iterator iter = group.iterator(); iter.hasNext();) {
                    NIMArrayForSpread _afsArray = (NIMArrayForSpread) iter
                            .next();
                    groupMArrays.add(_afsArray.getID());
                }
                NIExtentPoolID _poolID = (NIExtentPoolID) pools[i].getID();
                logger.debug_general("Assigning " + groupMArrays + " into "
                        + _poolID);
                // Recurses into the single-pool assign with a null raid type, so arrays get their
                // disk-class default; options pass through, so reserve, release and the multi-type
                // allowance apply per group.
                NIConfigResult[] assignResult = assign(_poolID,
                        (NIMArrayID[]) groupMArrays
                                .toArray(new NIMArrayID[groupMArrays.size()]),
                        null, options);
                for (int j = 0; j < assignResult.length; j++) {
                    list.add(assignResult[j]);
                }
            }
        }

        return (NIConfigResult[]) list.toArray(new NIConfigResultImpl[list
                .size()]);
    }

    /**
     * Fills spares and predictedCaps for every mArray, keyed by mArray ID. An mArray whose array
     * has its default raid type takes its spares from the array's first site configuration; an
     * array with another raid type is deleted, when its status is 1, and the mArray is predicted
     * as unconfigured, like an mArray with no array. Returns a failed result with a fixed or
     * mapped code at the first problem; arrays deleted before that stay deleted.
     */
    private NIResult queryPredictedSparingAndCapacity(List mArrays,
            NIExtentType extentType, Map spares, Map predictedCaps)
            throws NIServerException {
        List mArraysToPredict = new ArrayList();
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl _mArray = (NIMArrayImpl) iter.next();
            NIRaidType rt = determinRaidType(_mArray);
            if (_mArray.getArray() != null) {
                if (!_mArray.getArray().getRaidType().equals(rt)) {
                    // A non-default array can be deleted only at status 1; any other status stops
                    // the whole prediction.
                    if (_mArray.getArray().getArrayStatus() != 1) {
                        logger
                                .error("The status of "
                                        + _mArray.getID()
                                        + "is not STATUS_UNASSIGNED, "
                                        + "and the raid type is not default raid type.");
                        return new NIResultImpl(false,
                                -1101762530L);
                    }
                    logger.debug_general("The raid type on " + _mArray.getArrayID()
                            + " is not default raid type, "
                            + "will delete the array.");

                    NIConfigResult delResult = logicalServiceAgent
                            .deleteArray(_mArray.getArrayID());
                    if (!delResult.isSuccessful()) {
                        logger.error("Failed to delete array on "
                                + _mArray.getID());
                        return new NIResultImpl(false, transferToMArrayCode(delResult
                                .getCode()));
                    }
                    // Clearing the array ID makes queryPredictedCapacity use the default raid type
                    // for this mArray.
                    _mArray.setArrayID(null);
                    _mArray.setSerialNumber(null);
                    mArraysToPredict.add(_mArray);
                    continue;
                }

                // The array already has its default raid type: the spare count configured on the
                // site is reused and no sparing prediction is requested.
                spares.put(_mArray.getID(), new Integer(_mArray.getArray()
                        .getArraySiteConfiguration()[0].getNumSpares()));
                continue;
            }

            mArraysToPredict.add(_mArray);
        }

        // Sparing is predicted in one RAS call for the collected mArrays; the capacity query below
        // then covers every mArray, including those whose spares came from an existing array.
        if (mArraysToPredict.size() > 0) {
            // query predicted sparing
            if (!queryPredictedSparing(mArraysToPredict, spares)) {
                logger.error("Failed to query predicted sparing.");
                return new NIResultImpl(false,
                        -1101762529L);
            }
        }

        // query predicted capacity
        if (!queryPredictedCapacity(mArrays, extentType, spares, predictedCaps)) {
            logger.error("Failed to query predicted capacity.");
            return new NIResultImpl(false,
                    -1101762528L);
        }
        return new NIResultImpl(true, 0);
    }

    /**
     * Predicts two-group splits; beyond the array deletions queryPredictedSparingAndCapacity may
     * perform, it only queries RAS. Every mArray must be in config state 2 or 56, and when
     * extentType and the mArray's extent type are both set they must be of the same class. Without
     * the multi-disk-type option each disk type is spread on its own, yielding two results per
     * type with group indexes 0 and 1; with it, one spread covers all.
     */
    public NIPoolCapacityPredictionResult[] predictAssignment(
            NIMArrayID[] mArrayIDs, NIExtentType extentType,
            NIMArrayAssignOption[] options) throws NIServerException {
        // retrieve the information from RAS
        NIConfigQueryResult mArraysRet = getMArrays(mArrayIDs);
        if (!mArraysRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArraysRet);
            return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                    mArraysRet.getCode(),
                    NIPoolCapacityPredictionResultImpl.class,
                    NIPoolCapacityPredictionResult.class);
        }
        List mArrays = mArraysRet.getResourceList();

        // check if all mArrays are unconfigured
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl mArray = (NIMArrayImpl) iter.next();
            if ((mArray.getConfigState() != 2)
                    && (mArray.getConfigState() != 56)) {
                logger.error("The config state of " + mArray.getID()
                        + " is not unassigned.");
                return (NIPoolCapacityPredictionResult[]) failWithError(
                        mArrayIDs,
                        NIConfigResult.MARRAY_ARRAY_INVALID_CONFIG_STATE_FOR_PREDICT_ASSIGNMENT,
                        NIPoolCapacityPredictionResultImpl.class,
                        NIPoolCapacityPredictionResult.class);
            } else if ((mArray.getConfigState() == 56)
                    && extentType != null
                    && (mArray.getExtentType() != null)
                    && (!extentType.getClass().getName().equals(
                            mArray.getExtentType().getClass().getName()))) {
                // Class names are compared, so any two extent type objects of the same class count
                // as consistent.
                return (NIPoolCapacityPredictionResult[]) failWithError(
                        mArrayIDs,
                        NIConfigResult.MARRAY_FAILED_INCONSISTENT_EXTENT_TYPE,
                        NIPoolCapacityPredictionResultImpl.class,
                        NIPoolCapacityPredictionResult.class);

            }
        }

        Map spares = new HashMap();
        Map predictCaps = new HashMap();
        NIResult queryPredictRet = queryPredictedSparingAndCapacity(mArrays,
                extentType, spares, predictCaps);
        if (!queryPredictRet.isSuccessful()) {
            return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                    queryPredictRet.getCode(),
                    NIPoolCapacityPredictionResultImpl.class,
                    NIPoolCapacityPredictionResult.class);
        }

        // separate the MArray based on disk type if necessary
        List toBeSpread = new ArrayList();
        // Each entry carries the predicted spares and capacity and the disk-class default raid
        // type.
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl _mArray = (NIMArrayImpl) iter.next();
            NIMArrayID _id = (NIMArrayID) _mArray.getID();

            toBeSpread.add(NIMArrayForSpread.fromNIMArray(_mArray,
                    ((Integer) spares.get(_id)).intValue(), ((Integer) predictCaps
                            .get(_id)).intValue(), determinRaidType(_mArray)));
        }
        // as is a list of lists: either one list with all mArrays, or one list per distinct disk
        // type in first-seen order.
        List as = null;
        if (NIOption.isOptionPresent(options,
                NIMArrayAllowMultiDiskTypeAssign.Option)) {
            logger.debug_general("The "
                    + NIMArrayAllowMultiDiskTypeAssign.Option
                    + "is specified, there will be only one pair of result.");
            as = new ArrayList();
            as.add(toBeSpread);
        } else {
            logger
                    .debug_general("The "
                            + NIMArrayAllowMultiDiskTypeAssign.Option
                            + "is not specified, there will be one pair result for each disk type.");
            as = assortMArraysByDiskType(toBeSpread);
        }
        // Both group lists stay empty, so every spread starts from zero existing capacity;
        // spreadHomogeneousArrays only reads them.
        List[] t = new ArrayList[2];
        for (int i = 0; i < t.length; i++) {
            t[i] = new ArrayList();
        }

        List result = new ArrayList();
        for (Iterator iter = as.iterator(); iter.hasNext();) {
            List afsArrays = (List) iter.next();

            logger.debug_general("send mArrays to spreadHomogeneousArrays(). "
                    + "mArraysOnRankGroups :" + Arrays.asList(t));
            logger.debug_general("The mArrays to be spreaded:" + afsArrays);
            // convertMArrayAttributes passes -1 as the rank group for both states 2 and 56, so no
            // entry here is pinned to a group by the first step of the spread.
            List[] r = spreadHomogeneousArrays(t, afsArrays);
            logger
                    .debug_general("result of spreadHomogeneousArrays():"
                            + Arrays.asList(r));

            // determin NIArraySiteConfiguration for each group
            for (int i = 0; i < r.length; i++) {
                // groupIndex is the rank group, 0 or 1, and groupCap sums the predicted extent
                // counts of the group's mArrays; the per-mArray lists share one order.
                int groupIndex = i;
                int groupCap = 0;
                List group = r[i];
                List groupIDs = new ArrayList();
                List capacities = new ArrayList();
                List raidTypes = new ArrayList();
                List configs = new ArrayList();
                for (Iterator iter3 = group.iterator(); iter3.hasNext();) {
                    NIMArrayForSpread _afsArray = (NIMArrayForSpread) iter3
                            .next();
                    groupCap += _afsArray.getLogicalCapacity();
                    groupIDs.add(_afsArray.getID());
                    capacities.add(new Integer(_afsArray.getLogicalCapacity()));
                    raidTypes.add(_afsArray.getRaidType());
                    configs.add(determinASConfig(_afsArray));
                }

                result.add(new NIPoolCapacityPredictionResultImpl(groupCap,
                        groupIDs, groupIndex, extentType, capacities,
                        raidTypes, configs, true, 0));
            }
        }
        return (NIPoolCapacityPredictionResult[]) result
                .toArray(new NIPoolCapacityPredictionResultImpl[result.size()]);
    }

    /**
     * Asks RAS in one class action for the predicted spare count of each mArray's array site,
     * using the ESS of the first site for all of them. A non-zero code, a null reply or a reply
     * whose length differs from the request returns false; otherwise the i-th value is stored
     * under the i-th mArray's ID. mArrays must be non-empty, since element 0 is read.
     */
    private boolean queryPredictedSparing(List mArrays, Map spares)
            throws NIServerException {
        NIArraySiteID[] arraySiteIDs = new NIArraySiteID[mArrays.size()];
        for (int i = 0; i < mArrays.size(); i++) {
            arraySiteIDs[i] = ((NIMArray) mArrays.get(i)).getArraySiteID();
        }

        logger.debug_general("Sending to RAS to predict sparing: "
                + Arrays.asList(arraySiteIDs));
        NIArraySiteConverter converter = new NIArraySiteConverter();
        NIQueryPredictedSparingResultImpl result = (NIQueryPredictedSparingResultImpl) executeQueryClassAction(
                "IBM.EssArraySite", arraySiteIDs[0].getESS(),
                converter, "queryPredictedSparing", converter
                        .toQueryPredictedSparingArraySites(arraySiteIDs),
                NIQueryPredictedSparingResultImpl.class);
        
        if (result.getCode() != 0) {
            logger
                    .error("Failed to query predicted sparing result from RAS:"
                            + result);
            return false;
        }
        if ((result.getPredictResult() == null)
                || (result.getPredictResult().length != arraySiteIDs.length)) {
            logger
                    .error("Invalid query predicted sparing result from RAS:"
                            + result);
            return false;
        }
        
        StringBuffer buff = new StringBuffer();
        buff.append("Returned from ");
        buff.append("queryPredictedSparing");
        buff.append(". Result:[");

        // Position i of the reply is taken to belong to position i of the request.
        for (int i = 0; i < result.getPredictResult().length; i++) {
            buff.append(result.getPredictResult()[i] + ",");
            spares.put(((NIMArray) mArrays.get(i)).getID(), new Integer(result
                    .getPredictResult()[i]));
        }
        
        buff.append("].");
        logger.debug_general(buff.toString());

        return true;
    }

    /**
     * Runs one RAS action per mArray to predict its extent count from the extent type, raid type
     * and spare count; the first failure returns false and leaves the entries already stored in
     * predictedCaps.
     */
    private boolean queryPredictedCapacity(List mArrays, NIExtentType extentType, 
            Map spares, Map predictedCaps) throws NIServerException {
        for (Iterator iter = mArrays.iterator(); iter.hasNext();) {
            NIMArrayImpl _mArray = (NIMArrayImpl) iter.next();

            NIMArrayID _id = (NIMArrayID) _mArray.getID();
            NIRaidType rt = null;
            // An mArray with no array uses its disk-class default raid type; otherwise the
            // existing array's raid type is used.
            if (_mArray.getArrayID() == null) {
                rt = determinRaidType(_mArray);
            } else {
                rt = _mArray.getArray().getRaidType();
            }

            NIArraySiteID _asID = toArraySiteID(_id);
            // Every mArray needs a spares entry by now, or the unboxing throws
            // NullPointerException.
            int spare = ((Integer) spares.get(_id)).intValue();

            logger.debug_general("Sending to RAS to predict capacity, "
                            + "NIArraySiteID:" + _asID + ", extentType:"
                            + extentType + ", raidType:" + rt + ", spare:"
                            + spare);

            NIArraySiteConverter converter = new NIArraySiteConverter();
            NIQueryPredictedCapacityResultImpl result = (NIQueryPredictedCapacityResultImpl)
                executeQueryAction(
                    "IBM.EssArraySite",
                    _asID,
                    converter,
                    "queryPredictedCapacity",
                    converter.toQueryPredictedCapacityArraySites(extentType, rt, spare),
                    NIQueryPredictedCapacityResultImpl.class);
            
            if (!result.isSuccessful()) {
                logger.error("Failed to query predicted capacity for "
                        + _id);
                return false;
            }

            int _logicalCap =  result.getNumExtents();
            logger.debug_general("Returned from queryPredictedCapacity. Result:" + _logicalCap);
            predictedCaps.put(_id, new Integer(_logicalCap));
        }
        return true;
    }

    /**
     * Derives the array-site configuration reported in a prediction: DDM count and spares come
     * from the spread entry, raidDP is 1 for RAID 5 or RAID 6, and raidQP is 1 only for RAID 6. A
     * RAID 6 entry with 8 DDMs and 1 spare gives (8, 1, 1, 1), a RAID 5 one gives (8, 1, 1, 0),
     * and a null raid type gives 0 for both flags.
     */
    private NIArraySiteConfiguration determinASConfig(NIMArrayForSpread mArray) {
        int ddms = mArray.getDDMs();
        int spares = mArray.getSpare();
        int raidDP = 0;
        int raidQP = 0;
        if (NIRaidType6.Option.equals(mArray.getRaidType())) {
            raidQP = 1;
        }
        if (NIRaidType6.Option.equals(mArray.getRaidType())
                || NIRaidType5.Option.equals(mArray.getRaidType())) {
            raidDP = 1;
        }

        return new NIArraySiteConfiguration(ddms, spares, raidDP, raidQP);
    }

    /**
     * Splits mArraysNeedToSpread between rank groups 0 and 1 and returns the two lists of placed
     * mArrays; the entries of mArraysOnRankGroups only add their capacity. Entries already bound
     * to a rank group are removed from mArraysNeedToSpread. In order: bound entries go to their
     * group, step 0 narrows a capacity gap, step 1 splits same-DA-pair twins, step 2 balances
     * per-DA-pair capacity, step 3 evens disk-type counts, and step 4 sends the rest to the
     * lighter group.
     */
    private List[] spreadHomogeneousArrays(List[] mArraysOnRankGroups,
            List mArraysNeedToSpread) {
        List[] resultMArrays = new ArrayList[TOTAL_RANK_GROUP_NUMBER];
        for (int i = 0; i < resultMArrays.length; i++) {
            resultMArrays[i] = new ArrayList();
        }

        // rankGroupLogicalCapacity[g] is the running extent total of group g and
        // rankGroupDAPairLogicalCapacity[d][g] the total of DA pair d in group g; both include
        // existing mArrays and the placements below.
        int[] rankGroupLogicalCapacity = new int[TOTAL_RANK_GROUP_NUMBER];
        int[][] rankGroupDAPairLogicalCapacity = new int[MAX_DA_PAIRS][TOTAL_RANK_GROUP_NUMBER];
        for (int i = 0; i < resultMArrays.length; i++) {
            for (Iterator iter = mArraysOnRankGroups[i].iterator(); iter
                    .hasNext();) {
                NIMArrayForSpread _afsArray = (NIMArrayForSpread) iter.next();

                // capacity already present in each rank group, per DA pair
                rankGroupLogicalCapacity[i] += _afsArray.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[_afsArray.getDAPair()][i] += _afsArray
                        .getLogicalCapacity();
            }
        }

        // Metric to sort the given mArrays on logical capacity decreasing
        // order.
        Comparator ct = new Comparator() {
            // Orders by logical capacity, largest first, with nulls first. Arrays.sort on objects
            // is stable, so equal capacities keep their list order.
            public int compare(Object o1, Object o2) {
                NIMArrayForSpread a1 = (NIMArrayForSpread) o1;
                NIMArrayForSpread a2 = (NIMArrayForSpread) o2;

                if (o1 == null && o2 == null) {
                    return 0;
                }

                if (o1 == null) {
                    return -1;
                }

                if (o2 == null) {
                    return 1;
                }

                // a2 minus a1 is negative when a1 is larger, which puts larger capacities first.
                return a2.getLogicalCapacity() - a1.getLogicalCapacity();
            }
        };

        // mArrays already bound to a rank group go straight into that group
        for (Iterator iter = mArraysNeedToSpread.iterator(); iter.hasNext();) {
            NIMArrayForSpread _afsArray = (NIMArrayForSpread) iter.next();
            // Rank group -1 marks an unbound entry; any other value places the entry directly and
            // counts its capacity.
            if (_afsArray.getRankGroup() != -1) {
                int rankGroup = _afsArray.getRankGroup();
                resultMArrays[rankGroup].add(_afsArray);
                rankGroupLogicalCapacity[rankGroup] += _afsArray.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[_afsArray.getDAPair()][rankGroup] += _afsArray
                        .getLogicalCapacity();
                iter.remove();
            }
        }

        NIMArrayForSpread[] afsSorted = (NIMArrayForSpread[]) mArraysNeedToSpread
                .toArray(new NIMArrayForSpread[mArraysNeedToSpread.size()]);
        Arrays.sort(afsSorted, ct);
        List innerList = new ArrayList(Arrays.asList(afsSorted));

        logger.debug_general("Existing capacity in the pool on rank group 0:"
                + rankGroupLogicalCapacity[0]);
        logger.debug_general("Existing capacity in the pool on rank group 1:"
                + rankGroupLogicalCapacity[1]);

        // step 0: fill the smaller rank group with mArrays that fit into the
        // capacity gap
        List balanceList = new ArrayList();
        // smallerGroup stays 0 when the totals are equal; balanceList then stays empty and adding
        // it to group 0 at the end changes nothing.
        int smallerGroup = 0;
        if (rankGroupLogicalCapacity[0] != rankGroupLogicalCapacity[1]) {
            logger.debug_general("Existing mArrays on the two pool are not balanced, try to balance first.");
            if (rankGroupLogicalCapacity[0] < rankGroupLogicalCapacity[1]) {
                smallerGroup = 0;
            } else {
                smallerGroup = 1;
            }
            // Greedy fill from the largest down: each entry that fits the remaining gap goes to
            // the smaller group. Example with group 0 at 100, group 1 at 300 and candidates 150,
            // 120, 40: 150 fits the gap of 200 and leaves 50, 120 does not fit, and 40 fits and
            // leaves 10.
            for (Iterator iter = innerList.iterator(); iter.hasNext();) {
                NIMArrayForSpread _afsArray = (NIMArrayForSpread) iter.next();
                int gap = rankGroupLogicalCapacity[1 - smallerGroup]
                        - rankGroupLogicalCapacity[smallerGroup];
                // The gap is recomputed on every pass, so once the smaller group catches up the
                // loop stops.
                if (gap <= 0) {
                    break;
                }
                if (_afsArray.getLogicalCapacity() <= gap) {
                    logger.debug_general("placing " + _afsArray
                            + " into rank group " + smallerGroup + " in step 0");
                    // Step-0 placements are held in balanceList and added to the group only at the
                    // end, so step 3's disk-type counts do not see them, though the capacity
                    // totals do.
                    balanceList.add(_afsArray);
                    rankGroupLogicalCapacity[smallerGroup] += _afsArray.getLogicalCapacity();
                    rankGroupDAPairLogicalCapacity[_afsArray.getDAPair()][smallerGroup] += _afsArray
                            .getLogicalCapacity();
                    iter.remove();
                }
            }
        }

        // step 1: split pairs with the same DA pair, disk type and spares
        // between the two rank groups
        afsSorted = (NIMArrayForSpread[]) innerList
                .toArray(new NIMArrayForSpread[innerList.size()]);
        Arrays.sort(afsSorted, ct);
        innerList = new ArrayList(Arrays.asList(afsSorted));
        List leftOver = new ArrayList();
        // Each pass takes the largest remaining entry plus all entries sharing its DA pair, disk
        // type and spare count, and hands them out alternately, first to group 0 then to group 1.
        // With three such twins, the first goes to 0, the second to 1 and the third is left over.
        while (!innerList.isEmpty()) {
            NIMArrayForSpread afsArray1 = (NIMArrayForSpread) innerList.get(0);
            int daPair = afsArray1.getDAPair();
            DiskType diskType = afsArray1.getType();
            int spare = afsArray1.getSpare();
            List sameList = new ArrayList();
            sameList.add(afsArray1);
            for (int j = 1; j < innerList.size(); j++) {
                NIMArrayForSpread afsArray2 = (NIMArrayForSpread) innerList.get(j);
                if (daPair == afsArray2.getDAPair()
                        && diskType.equals(afsArray2.getType())
                        && spare == afsArray2.getSpare()) {
                    sameList.add(afsArray2);
                }
            }
            // removeAll matches by ID through NIMArrayForSpread.equals, so the whole set leaves
            // innerList in one call and the loop always progresses.
            innerList.removeAll(sameList);
            while (sameList.size() >= 2) {
                NIMArrayForSpread a1 = (NIMArrayForSpread) sameList.remove(0);
                logger.debug_general("placing " + a1 + " into rank group 0 in step 1");
                resultMArrays[0].add(a1);
                rankGroupLogicalCapacity[0] += a1.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[a1.getDAPair()][0] += a1.getLogicalCapacity();

                NIMArrayForSpread a2 = (NIMArrayForSpread) sameList.remove(0);
                logger.debug_general("placing " + a2 + " into rank group 1 in step 1");
                resultMArrays[1].add(a2);
                rankGroupLogicalCapacity[1] += a2.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[a2.getDAPair()][1] += a2.getLogicalCapacity();
            }
            leftOver.addAll(sameList);
        }

        // step 2: mArrays with the same disk type and spares are split so
        // that the DA pair capacity of the rank groups is balanced
        afsSorted = (NIMArrayForSpread[]) leftOver
                .toArray(new NIMArrayForSpread[leftOver.size()]);
        Arrays.sort(afsSorted, ct);
        innerList = new ArrayList(Arrays.asList(afsSorted));
        leftOver = new ArrayList();
        // Like step 1 but without the DA-pair test: the leftovers are grouped by disk type and
        // spare count only.
        while (!innerList.isEmpty()) {
            NIMArrayForSpread afsArray1 = (NIMArrayForSpread) innerList.get(0);
            DiskType diskType = afsArray1.getType();
            int spare = afsArray1.getSpare();
            List sameList = new ArrayList();
            sameList.add(afsArray1);
            for (int j = 1; j < innerList.size(); j++) {
                NIMArrayForSpread afsArray2 = (NIMArrayForSpread) innerList.get(j);
                if (diskType.equals(afsArray2.getType())
                        && spare == afsArray2.getSpare()) {
                    sameList.add(afsArray2);
                }
            }
            innerList.removeAll(sameList);
            int sameCount = sameList.size();
            int[] placed = new int[TOTAL_RANK_GROUP_NUMBER];
            // Each round places the candidate whose DA pair is most out of balance; when every
            // candidate's pair is balanced the first, largest candidate is taken.
            while (sameList.size() >= 2) {
                int maxImbalance = 0;
                NIMArrayForSpread chosen = (NIMArrayForSpread) sameList.get(0);
                for (Iterator iter = sameList.iterator(); iter.hasNext();) {
                    NIMArrayForSpread candidate = (NIMArrayForSpread) iter.next();
                    int imbalance = Math.abs(rankGroupDAPairLogicalCapacity[candidate.getDAPair()][0]
                            - rankGroupDAPairLogicalCapacity[candidate.getDAPair()][1]);
                    if (imbalance > maxImbalance) {
                        chosen = candidate;
                        maxImbalance = imbalance;
                    }
                }
                // The chosen entry goes to the group with less capacity on its DA pair, group 0 on
                // a tie. Example: DA pair 3 holding 200 in group 0 and 100 in group 1 sends it to
                // group 1.
                int target = rankGroupDAPairLogicalCapacity[chosen.getDAPair()][0]
                        - rankGroupDAPairLogicalCapacity[chosen.getDAPair()][1] > 0 ? 1 : 0;
                logger.debug_general("placing " + chosen + " into rank group "
                        + target + " in step 2");
                resultMArrays[target].add(chosen);
                rankGroupLogicalCapacity[target] += chosen.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[chosen.getDAPair()][target] += chosen
                        .getLogicalCapacity();
                placed[target]++;
                sameList.remove(chosen);

                int fillGroup;
                // Once one group has received half the set, rounded down, the other group is
                // topped up to the same count and the set is closed; anything left in sameList
                // becomes a leftover. With five entries half is 2: when group 1 reaches 2 while
                // group 0 has 0, two more go to group 0 and the fifth is left over.
                if (placed[0] >= sameCount / 2) {
                    fillGroup = 1;
                } else if (placed[1] >= sameCount / 2) {
                    fillGroup = 0;
                } else {
                    continue;
                }
                logger.debug_general("1/2 of the arrays are placed into" + fillGroup
                        + ". Others will go to the other rank group");
                // Top-up entries are taken from the front of sameList, in decreasing capacity
                // order, without the DA-pair test.
                while (placed[fillGroup] < placed[1 - fillGroup]) {
                    NIMArrayForSpread a2 = (NIMArrayForSpread) sameList.remove(0);
                    logger.debug_general("placing " + a2 + " into rank group "
                            + fillGroup + " in step 2");
                    resultMArrays[fillGroup].add(a2);
                    rankGroupLogicalCapacity[fillGroup] += a2.getLogicalCapacity();
                    rankGroupDAPairLogicalCapacity[a2.getDAPair()][fillGroup] += a2
                            .getLogicalCapacity();
                    placed[fillGroup]++;
                }
                break;
            }
            leftOver.addAll(sameList);
        }

        // step 3: place into the rank group holding fewer mArrays of the same
        // disk type
        afsSorted = (NIMArrayForSpread[]) leftOver
                .toArray(new NIMArrayForSpread[leftOver.size()]);
        Arrays.sort(afsSorted, ct);
        leftOver = new ArrayList();
        // Each leftover goes to the group whose resultMArrays holds fewer entries of its disk
        // type; a tie defers it to step 4. Counts include entries placed earlier in this step.
        for (int j = 0; j < afsSorted.length; j++) {
            NIMArrayForSpread afsArray1 = afsSorted[j];
            int[] sameTypeCount = new int[TOTAL_RANK_GROUP_NUMBER];
            for (int g = 0; g < TOTAL_RANK_GROUP_NUMBER; g++) {
                for (Iterator iter = resultMArrays[g].iterator(); iter.hasNext();) {
                    NIMArrayForSpread afsArray2 = (NIMArrayForSpread) iter.next();
                    if (afsArray1.getType().equals(afsArray2.getType())) {
                        sameTypeCount[g]++;
                    }
                }
            }
            if (sameTypeCount[0] != sameTypeCount[1]) {
                int target = sameTypeCount[0] > sameTypeCount[1] ? 1 : 0;
                logger.debug_general("placing " + afsArray1 + " into rank group "
                        + target + " in step 3");
                resultMArrays[target].add(afsArray1);
                rankGroupLogicalCapacity[target] += afsArray1.getLogicalCapacity();
                rankGroupDAPairLogicalCapacity[afsArray1.getDAPair()][target] += afsArray1
                        .getLogicalCapacity();
            } else {
                leftOver.add(afsArray1);
            }
        }

        // step 4: the rest goes to the rank group with less capacity
        afsSorted = (NIMArrayForSpread[]) leftOver
                .toArray(new NIMArrayForSpread[leftOver.size()]);
        Arrays.sort(afsSorted, ct);
        innerList = new ArrayList(Arrays.asList(afsSorted));
        // Each remaining entry, largest first, goes to the group with the smaller capacity total,
        // group 0 on a tie; only the total is updated since no later step reads the DA-pair table.
        while (!innerList.isEmpty()) {
            NIMArrayForSpread afsArray1 = (NIMArrayForSpread) innerList.remove(0);
            int target = rankGroupLogicalCapacity[0] > rankGroupLogicalCapacity[1] ? 1 : 0;
            logger.debug_general("placing " + afsArray1 + " into rank group "
                    + target + " in step 4");
            resultMArrays[target].add(afsArray1);
            rankGroupLogicalCapacity[target] += afsArray1.getLogicalCapacity();
        }

        // Step-0 entries join the smaller group last, after every other placement.
        resultMArrays[smallerGroup].addAll(balanceList);
        return resultMArrays;
    }

    /**
     * Chooses the next mArray to pair. If the spares placed in both groups fall below raw times
     * spareRatio, the first candidate with spares is preferred, otherwise the first without
     * spares; if none fits, the first candidate is returned, so the list must be non-empty. With
     * nothing placed, 0 < 0 is false and a spare-less candidate comes first; with 16 DDMs, no
     * spares placed and a ratio of 0.125, 0 < 2 holds and a candidate with spares is chosen.
     */
    private NIMArrayForSpread pickOneMArray(List mArraysNeedToSpread,
            List rankGropupOnePeer, List rankGropupTwoPeer, double spareRatio) {
        int spare = 0;
        int raw = 0;

        for (Iterator iter = rankGropupOnePeer.iterator(); iter.hasNext();) {
            NIMArrayForSpread afsArray = (NIMArrayForSpread) iter.next();
            raw += afsArray.getDDMs();
            spare += afsArray.getSpare();
        }
        for (Iterator iter = rankGropupTwoPeer.iterator(); iter.hasNext();) {
            NIMArrayForSpread afsArray = (NIMArrayForSpread) iter.next();
            raw += afsArray.getDDMs();
            spare += afsArray.getSpare();
        }

        // If the number of spares is short...
        boolean favorSpareArrays = false;
        if (spare < raw * spareRatio) {
            // prefer to add an MArray with spares to the extent pool
            favorSpareArrays = true;
        }

        Iterator iter = mArraysNeedToSpread.iterator();
        while (iter.hasNext()) {
            NIMArrayForSpread afsArray = (NIMArrayForSpread) iter.next();

            if ((favorSpareArrays && (afsArray.getSpare() > 0))
                    || (!favorSpareArrays && (afsArray.getSpare() == 0))) {
                return afsArray;
            }
        }
        // return the first found one in the list
        return (NIMArrayForSpread) mArraysNeedToSpread.get(0);
    }

    /**
     * Returns the first entry the comparator reports as 0 against mArray1, or null when there is
     * none.
     */
    private static NIMArrayForSpread findSameMArray(List mArraysForSpread,
            NIMArrayForSpread mArray1, Comparator tComparator) {
        // compare the mArray with each of the mArrays in the mArraysNeedToSpread list 
        for (Iterator iter = mArraysForSpread.iterator(); iter.hasNext();) {
            NIMArrayForSpread a2 = (NIMArrayForSpread) iter.next();

            // bingo!
            if (tComparator.compare(mArray1, a2) == 0) {
                return a2;
            }
        }

        // no match found
        return null;
    }

    /**
     * Collects the distinct disk types of a list holding NIMArrayImpl or NIMArrayForSpread
     * entries; other entries are skipped and an empty list gives an empty set. The multitier
     * checks compare the size of this set with 2.
     */
    private Set getDiskTypes( List mArrays )
            throws NIServerException {
        Set result = new HashSet();
        for ( Iterator iter = mArrays.iterator(); iter.hasNext(); ) {
            Object arrayBase = iter.next();
            if ( arrayBase instanceof NIMArrayImpl ) {
                NIMArrayImpl mArray = (NIMArrayImpl)arrayBase;
                DiskType diskType = DiskType.fromArraySite(mArray.getArraySite());
                result.add(diskType);
            } else if ( arrayBase instanceof NIMArrayForSpread ) {
                NIMArrayForSpread mArray = 
                    (NIMArrayForSpread)arrayBase;
                result.add(mArray.getType());
            }
        }
        return result;
    }

    /**
     * static class to hold information of a mArray regarding spreading the
     * mArays.
     *
     */
    private static class NIMArrayForSpread {
        private NIMArrayID id;

        /**
         * Rank group of the source mArray; -1 marks an entry the two-group spread may place
         * freely.
         */
        private int rankGroup;

        private int daPair;

        private DiskType type;

        /**
         * DDM count used by pickOneMArray's spare sums and by determinASConfig.
         */
        private int ddms;

        /**
         * Spare count, either configured on an existing array or predicted by RAS.
         */
        private int spare;

        /**
         * Extent count from the rank or from the capacity prediction; all capacity sorting and
         * balancing use it.
         */
        private int logicalCapacity;

        /**
         * Disk-class default raid type, which may be null.
         */
        private NIRaidType raidType;

        private NIMArrayForSpread(NIMArrayID id, int rankGroup,
                                  int daPair, DiskType type,
                                  int ddms, int spare, int logicalCapacity,
                                  NIRaidType raidType) {
            this.id = id;
            this.rankGroup = rankGroup;
            this.daPair = daPair;
            this.type = type;
            this.ddms = ddms;
            this.spare = spare;
            this.logicalCapacity = logicalCapacity;
            this.raidType = raidType;
        }

        public static NIMArrayForSpread fromNIMArray( NIMArrayImpl mArray,
                int spares, int logicalCapacity, NIRaidType raidType ) {
            // The DA pair comes from the device adapter pair ID, and the DDM count from the array
            // site's disk serial numbers, defaulting to 8 when that array is null.
            return new NIMArrayForSpread((NIMArrayID)mArray
                    .getID(), mArray.getRankGroup(), mArray.getDeviceAdapterPairID()
                    .getDaPair(), DiskType.fromArraySite(mArray.getArraySite()),
                    mArray.getArraySite().getDiskSerialNumbers() == null ? 8 : mArray.getArraySite()
                            .getDiskSerialNumbers().length, spares,
                    logicalCapacity, raidType);
        }

        /**
         * @return Returns the id.
         */
        public NIMArrayID getID() {
            return id;
        }

        /**
         * @return Returns the rankGroup.
         */
        public int getRankGroup() {
            return rankGroup;
        }

        /**
         * @return Returns the daPair.
         */
        public int getDAPair() {
            return daPair;
        }

        /**
         * @return Returns the type.
         */
        public DiskType getType() {
            return type;
        }

        /**
         * @return Returns the ddms.
         */
        public int getDDMs() {
            return ddms;
        }

        /**
         * @return Returns the spare.
         */
        public int getSpare() {
            return spare;
        }

        /**
         * @return Returns the logicalCapacity.
         */
        public int getLogicalCapacity() {
            return logicalCapacity;
        }

        /**
         * @return Returns the raidType.
         */
        public NIRaidType getRaidType() {
            return raidType;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            final int PRIME = 31;
            int result = 1;
            // Hash and equality use only the ID, so remove, removeAll and contains on lists treat
            // two entries for the same mArray as one.
            result = PRIME * result + ((id == null) ? 0 : id.hashCode());
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof NIMArrayForSpread)) {
                return false;
            }
            final NIMArrayForSpread other = (NIMArrayForSpread) obj;
            if (id == null) {
                if (other.id != null) {
                    return false;
                }
            } else if (!id.equals(other.id)) {
                return false;
            }
            return true;
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();

            buffer.append("NIMArrayForSpread[");
            buffer.append("ID: " + this.id);
            buffer.append(",daPair: " + this.daPair);
            buffer.append(",type: " + this.type);
            buffer.append(",ddms: " + this.ddms);
            buffer.append(",spare: " + this.spare);
            buffer.append(",logicalCapacity: " + this.logicalCapacity);
            buffer.append(",raidType: " + this.raidType);
            buffer.append("]");

            return buffer.toString();
        }
    }

    /**
     * static class to identify the type of given disks. The type is defined by
     * the characteristic of disks and will not change.
     *
     */
    private static class DiskType {
        /**
         * These five attributes together define a disk type; equals and hashCode use all five, so
         * a DiskType can key a HashSet or HashMap.
         */
        private int diskClass;

        private int diskRPM;

        private int diskCapacity;

        private String diskInterfaceType;

        private long diskInterfaceRate;

        public static DiskType fromArraySite(NIArraySite as) {
            DiskType dt = new DiskType();
            dt.diskClass = as.getDiskClass();
            dt.diskRPM = as.getDiskRPM();
            dt.diskCapacity = as.getDiskCapacity();
            dt.diskInterfaceType = as.getDiskInterfaceType();
            dt.diskInterfaceRate = as.getDiskInterfaceRate();

            return dt;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#hashCode()
         */
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + diskCapacity;
            result = prime * result + diskClass;
            // Folds the long rate into an int by XOR of its two halves, the same way Long.hashCode
            // does.
            result = prime
                    * result
                    + (int) (diskInterfaceRate ^ (diskInterfaceRate >>> 32));
            result = prime
                    * result
                    + ((diskInterfaceType == null) ? 0 : diskInterfaceType
                            .hashCode());
            result = prime * result + diskRPM;
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DiskType)) {
                return false;
            }
            final DiskType other = (DiskType) obj;
            if (diskCapacity != other.diskCapacity) {
                return false;
            }
            if (diskClass != other.diskClass) {
                return false;
            }
            if (diskInterfaceRate != other.diskInterfaceRate) {
                return false;
            }
            if (diskInterfaceType == null) {
                if (other.diskInterfaceType != null) {
                    return false;
                }
            } else if (!diskInterfaceType.equals(other.diskInterfaceType)) {
                return false;
            }
            if (diskRPM != other.diskRPM) {
                return false;
            }
            return true;
        }

        /**
         * @return Returns the diskClass.
         */
        public int getDiskClass() {
            return diskClass;
        }

        /**
         * @return Returns the diskRPM.
         */
        public int getDiskRPM() {
            return diskRPM;
        }

        /**
         * @return Returns the diskCapacity.
         */
        public int getDiskCapacity() {
            return diskCapacity;
        }

        /**
         * @return Returns the diskInterfaceType.
         */
        public String getDiskInterfaceType() {
            return diskInterfaceType;
        }

        /**
         * @return Returns the diskInterfaceRate.
         */
        public long getDiskInterfaceRate() {
            return diskInterfaceRate;
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();

            buffer.append("DiskType[");
            buffer.append("diskClass: " + this.diskClass);
            buffer.append(",diskRPM: " + this.diskRPM);
            buffer.append(",diskCapacity: " + this.diskCapacity);
            buffer.append(",diskInterfaceType: " + this.diskInterfaceType);
            buffer.append(",diskInterfaceRate: " + this.diskInterfaceRate);
            buffer.append("]");

            return buffer.toString();
        }
    }
    
    /**
     * Queries every array site with no filter, converts each site ID to an mArray ID and builds
     * the mArrays through getMArrays(NIMArrayID[]); a failed site query returns a failed result
     * with the RAS code unmapped.
     */
    public NIConfigQueryResult getMArrays( NIESSID id )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // retrieve all the array sites, i.e. the mArray IDs
        NIArraySiteConverter converter = new NIArraySiteConverter();
        NIConfigQueryResult queryResult = executeQuery(
            "IBM.EssArraySite", null, converter);

        if ( !queryResult.isSuccessful() ) {
            logger.error("Failed to query array site: " + queryResult);
            return new NIConfigQueryResultImpl(null, false, queryResult.getCode());
        }
        
        // covert array site to mArray IDs
        int index = 0;
        NIMArrayID[] mArrayIDs = new NIMArrayID[queryResult.getResourceList().size()];
        for ( Iterator iter = queryResult.getResourceList().iterator(); iter.hasNext(); ) {
            NIArraySiteImpl as = (NIArraySiteImpl)iter.next();
            mArrayIDs[index++] = toMArrayID((NIArraySiteID)as.getID());
        }
               
        return getMArrays(mArrayIDs);
    }

    public NIMArray getMArray( NIResource resource )
        throws NIMArrayQueryException, NIServerException {
        return getMArray(resource, false);
    }

    /**
     * Builds one mArray from a rank, an array site or an array, fetching the missing parts: a rank
     * yields its first array, an array yields its first array site, and an array whose rank number
     * is not -1 yields its rank. Null or any other resource type returns null. Each failed or
     * empty sub-query throws NIMArrayQueryException carrying the raw and the mapped code. With
     * isKeepQueryID the rank or array passed in is dropped before conversion.
     */
    public NIMArray getMArray( NIResource res, boolean isKeepQueryID )
            throws NIMArrayQueryException, NIServerException {
        NIArraySite as = null;
        NIArray array = null;
        NIRank rank = null;
        boolean isClearRank = false;
        boolean isClearArray = false;
        
        if ( res == null ) {
            return null;
        }

        if ( res instanceof NIRank ) {
            rank = (NIRank)res;
            
            NIConfigQueryResult arrayResult = logicalServiceAgent.getArrays(rank.getArrayIDs());
            if ( !arrayResult.isSuccessful() || arrayResult.getResourceList().size() == 0 ) {              
                throw new NIMArrayQueryException(arrayResult.getCode(),
                                                 transferToMArrayCode(arrayResult.getCode()),
                                                 "failed to query NIArray for "
                                                     + rank.getArrayIDs()[0] + ". " + arrayResult);
            }
            array = (NIArray)arrayResult.getResourceList().get(0);
            
            if (isKeepQueryID) {
                isClearRank = true;
            }
        } else if ( res instanceof NIArraySite ) {
            as = (NIArraySite)res;
            
            // An array site without an array is converted alone; no array or rank query is made.
            if ( as.getArrayID() != null ) {
                NIArrayID[] fakeArrayIDs = new NIArrayID[1];
                fakeArrayIDs[0] = as.getArrayID();
                
                NIConfigQueryResult arrayResult = logicalServiceAgent.getArrays(fakeArrayIDs);
                if ( !arrayResult.isSuccessful() || arrayResult.getResourceList().size() == 0 ) {              
                    throw new NIMArrayQueryException(arrayResult.getCode(),
                                                     transferToMArrayCode(arrayResult.getCode()),
                                                     "failed to query NIArray for "
                                                     + fakeArrayIDs[0] + ". " + arrayResult);
                }
                array = (NIArray)arrayResult.getResourceList().get(0);
            }
        } else if ( res instanceof NIArray ) {
            array = (NIArray)res;
            
            if (isKeepQueryID) {
                isClearArray = true;
            }
        } else {
            return null;
        }
        
        // as is still null here only when the input was a rank or an array.
        if ( array != null && as == null ) {
            NIConfigQueryResult asResult = logicalServiceAgent.getArraySites(array.getArraySites());
            if ( !asResult.isSuccessful() || asResult.getResourceList().size() == 0 ) {  
                throw new NIMArrayQueryException(asResult.getCode(),
                                                 transferToMArrayCode(asResult.getCode()),
                                                 "failed to query NIArraySite for "
                                                     + array.getArraySites()[0] + ". " + asResult);   
            }
            as = (NIArraySite)asResult.getResourceList().get(0);
        }
        
        // A rank number of -1 is treated as no rank.
        if ( array != null && rank == null && 
             array.getRankID() != null && array.getRankID().getRankNumber() != -1) {
            NIRankID[] fakeRankIDs = new NIRankID[1];
            fakeRankIDs[0] = array.getRankID();
            
            NIConfigQueryResult rankResult = logicalServiceAgent.getRanks(fakeRankIDs);
            if ( !rankResult.isSuccessful() || rankResult.getResourceList().size() == 0 ) {
                throw new NIMArrayQueryException(rankResult.getCode(),
                                           transferToMArrayCode(rankResult.getCode()),
                                           "failed to query NIRank for "
                                               + fakeRankIDs[0] + ". " + rankResult);                
            }
            rank = (NIRank)rankResult.getResourceList().get(0);
        }
        
        List ddms = null;
        // Only query DDMs when there are disks on the arraySite
        if ( array != null && array.getArrayStatus() == 2 ) {
            // DDMs are read only for array status 2, the one case where convertMArrayAttributes
            // iterates them; the filter selects DDMs by array site number.
            StringBuffer whereStr = new StringBuffer();
            whereStr.append("arraySite==");
            whereStr.append(((NIArraySiteID)as.getID()).getArraySiteNumber());
            NIConfigQueryResult ddmResult = executeQuery(
                "IBM.EssDDM", whereStr.toString(), new NIDDMConverter());
            
            // A failed or empty DDM query stops the conversion with an exception.
            if ( !ddmResult.isSuccessful() || ddmResult.getResourceList().size() == 0 ) {
                throw new NIMArrayQueryException(ddmResult.getCode(),
                                           transferToMArrayCode(ddmResult.getCode()),
                                           "failed to query DDMs for " 
                                               + as.getID() + ". " + ddmResult);   
            }
            ddms = ddmResult.getResourceList();
        }
        
        // only keep the query ID of mArray
        if ( isClearRank ) {
            rank = null;
        } else if ( isClearArray ){
            array = null;
        }

        // Clearing the rank sends convertMArrayAttributes to its array branch; clearing the array
        // leaves the rank branch when a rank was found, otherwise the array-site branch.
        return convertMArrayAttributes(as, array, rank, ddms);  
    }

    /**
     * Converts each mArray ID to its array site ID, fetches those sites in one query and builds an
     * mArray per returned site through getMArray; the first conversion error fails the whole
     * result with a mapped code. The list follows the order of the site query's result.
     */
    public NIConfigQueryResult getMArrays( NIMArrayID[] ids )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        List resultList = new ArrayList();
        
        // get array site ID according to mArray ID
        NIArraySiteID[] asIDs = new NIArraySiteID[ids.length];
        for ( int i = 0; i < ids.length; i++ ) {
            asIDs[i] = toArraySiteID(ids[i]);
        }
        
        // get the array site based on the given IDs
        NIConfigQueryResult asQueryResult = executeQuery(
            "IBM.EssArraySite", createIdQueryString(asIDs, new NIArraySiteConverter()),
            new NIArraySiteConverter());
        
        if ( !asQueryResult.isSuccessful() ) {
            logger.error("Failed to query array site:" + asQueryResult);
            return new NIConfigQueryResultImpl(null, false, transferToMArrayCode(asQueryResult.getCode()));
        }

        for (Iterator iter = asQueryResult.getResourceList().iterator(); iter.hasNext();) {
            NIArraySite site = (NIArraySite)iter.next();
            try {
                resultList.add(getMArray(site));
            } catch ( NIMArrayQueryException e ) {
                logger.throwable(e);
                return new NIConfigQueryResultImpl(null, false, transferToMArrayCode(e.getErrorCode()));
            }
        }
        return new NIConfigQueryResultImpl(resultList, true, 0);
    }

    /**
     * Lists the mArrays whose rank is in the pool: queries the ranks filtered by pool, then for
     * each rank its first array, that array's first site and, at array status 2, its DDMs. Any
     * failed step aborts the whole result with a mapped code; an empty DDM result is accepted
     * here, unlike in getMArray.
     */
    public NIConfigQueryResult getMArrays( NIExtentPoolID id )
        throws NIServerException {
        List mArrays = new ArrayList();

        try {
            // Get all the ranks in the pool
            NIRankConverter rc = new NIRankConverter();
            NIConfigQueryResult rankRet = executeQuery(
                "IBM.EssRank", rc.toSelectStringExtentPoolID(id), rc);

            if (!rankRet.isSuccessful() ) {
                logger.error("Failed to query ranks for " + id);
                throw new NIMArrayQueryException(rankRet.getCode(),
                                                 transferToMArrayCode(rankRet.getCode()),
                                                 "Failed to query ranks for " + id);
            }

            for (Iterator iter = rankRet.getResourceList().iterator(); iter
                    .hasNext();) {
                NIRank rank = (NIRank) iter.next();

                NIArraySite as = null;
                List ddmList = null;
                
                NIArrayID[] arrayID = new NIArrayID[1];
                arrayID[0] = rank.getArrayIDs()[0]; // only use the first one returned from RAS for ID

                NIConfigQueryResult queryResult = logicalServiceAgent.getArrays(arrayID);
                if (!queryResult.isSuccessful() || queryResult.getResourceList().size() == 0) {
                    logger.error("Failed to query array under " + rank.getID());
                    throw new NIMArrayQueryException(queryResult.getCode(),
                                                     transferToMArrayCode(queryResult.getCode()),
                                                     "Failed to query array under "
                                                         + rank.getID());
                }

                NIArray array = (NIArray)queryResult.getResourceList().get(0);
                
                NIArraySiteID[] asID = new NIArraySiteID[1];
                asID[0] = array.getArraySites()[0]; // only use the first one returned from RAS for ID
                
                NIConfigQueryResult queryResult1 = executeQuery(
                    "IBM.EssArraySite", 
                    createIdQueryString(asID, new NIArraySiteConverter()),
                    new NIArraySiteConverter());

                if (!queryResult1.isSuccessful() || queryResult1.getResourceList().size() == 0) {
                    logger.error("Failed to query array site under "
                                    + array.getID());
                    throw new NIMArrayQueryException(queryResult1.getCode(),
                                                     transferToMArrayCode(queryResult1.getCode()),
                                                     "Failed to query array site under "
                                                         + array.getID());
                }
                as = (NIArraySite)queryResult1.getResourceList().get(0);

                // Only query DDMs when there are disks on the arraySite
                if ( array.getArrayStatus() == 2) {
                    StringBuffer whereStr = new StringBuffer();
                    whereStr.append("arraySite==");
                    whereStr.append(((NIArraySiteID)as.getID()).getArraySiteNumber());
                    NIConfigQueryResult ddmResult = executeQuery(
                        "IBM.EssDDM", whereStr.toString(), new NIDDMConverter());

                    if (!ddmResult.isSuccessful()) {
                        logger.error("Failed to query resource DDMs under "
                                        + as.getID());
                        throw new NIMArrayQueryException(ddmResult.getCode(),
                                                         transferToMArrayCode(ddmResult.getCode()),
                                                         "Failed to query resource DDMs under "
                                                             + as.getID());
                    }
                    ddmList = ddmResult.getResourceList();
                }

                mArrays.add(convertMArrayAttributes(as, array, rank, ddmList));
                
            }
        } catch (NIMArrayQueryException e) {
            return new NIConfigQueryResultImpl(null, false, transferToMArrayCode(e.getErrorCode()));
        }

        return new NIConfigQueryResultImpl(mArrays, true, 0);
    }

    /**
     * Derives the mArray config state and packs site, array, rank and DDM data into an
     * NIMArrayImpl. A rank's state decides when a rank is present, then the array's status, then
     * the array site's status; unmapped values are logged and become 0, except unknown pending
     * actions, which become 56. ddms must be non-null when there is no rank and the array status
     * is 2.
     */
    public NIMArray convertMArrayAttributes(NIArraySite as, NIArray array,
            NIRank rank, List ddms) {
        logger.debug_detailed("mapping attributes to NIMArray object");
        logger.debug_detailed("arraySite: " + as);
        logger.debug_detailed("array: " + array);
        logger.debug_detailed("rank: " + rank);
        logger.debug_detailed("ddms: " + ddms);
        
        // map the rank, array or array site state onto an mArray config state
        int configState;
        if ( rank != null ) {
            switch ( rank.getConfigurationState() ) {
            case 0:
                configState = 0;
                break;
            case 1:
            case 9:
                configState = 1;
                break;
            case 2:
            case 7:
                // check the rank info
                switch ( rank.getPendingAction() ) {
                // Rank states 2 and 7 are refined by the pending action: 0 gives 56, 1 and 2 give
                // 1, and 3 gives 5.
                case 0:
                    configState = 56;
                    break;
                case 1:
                case 2:
                    configState = 1;
                    break;
                case 3:
                    configState = 5;
                    break;
                default:
                    logger.debug_general("Can not map configuration state of " + rank +
                                         ". The configuration state will be set to CONFIG_STATE_UNASSIGNED_CONFIGURED");
                    configState = 56;
                }
                break;
            case 3:
                configState = 3;
                break;
            case 4:
                configState = 4;
                break;
            case 5:
                configState = 5;
                break;
            case 6:
            case 12:
            case 16:
            case 56:
                configState = 6;
                break;
            case 8:
                configState = 8;
                break;
            default:
                logger.debug_general("Can not map configuration state of " + rank +
                                     ". The configuration state will be set to CONFIG_STATE_NORMAL");
                configState = 0;
            }
        } else if ( array != null ) {
            // Array status 1 maps to config state 2.
            if ( array.getArrayStatus() == 1 ) {
                configState = 2;
            } else if ( array.getArrayStatus() == 2 ) {
                // check the state of the disks in this mArray
                configState = 22;
                // Starting from 22, a DDM list whose non-zero FRU states are all in 2..5, with at
                // least one such DDM, lowers the state to 21. Example: states 0, 0, 3 give 21;
                // states 0, 3, 7 stop at 7 and keep 22; all zeros keep 22.
                boolean noOtherFailure = true;
                int degradedDDMs = 0;
                for ( Iterator iter = ddms.iterator(); iter.hasNext(); ) {
                    NIStorageDeviceFRU ddm = (NIStorageDeviceFRU)iter.next();
                    if ( ddm.getFRUState() == 2 ||
                         ddm.getFRUState() == 3 ||
                         ddm.getFRUState() == 4 ||
                         ddm.getFRUState() == 5 ) {
                        degradedDDMs++;
                        continue;
                    }
                    if ( ddm.getFRUState() != 0 ) {
                        noOtherFailure = false;
                        break;
                    }
                }
                if ( noOtherFailure && degradedDDMs > 0 ) {
                    configState = 21;
                }
            } else {
                logger.debug_general("Can not map configuration state of " + array 
                                     + ". The configuration state will be set to CONFIG_STATE_NORMAL");
                configState = 0;
            }
        } else {
            // With no array, site status 1, 2 and 3 map to 2, 21 and 22.
            switch ( as.getArraySiteStatus() ) {
            case 1:
                configState = 2;
                break;
            case 2:
                configState = 21;
                break;
            case 3:
                configState = 22;
                break;
            default:
                logger.debug_general("Can not map configuration state of " + as 
                                     + ". The configuration state will be set to CONFIG_STATE_NORMAL");
                configState = 0;
            }
        }

        int dataState = 0;
        if ( array != null ) {
            dataState = array.getDataState();
        }
        
        // Rank states 2 and 7 are treated like no rank for pool, rank group, extent count and
        // encryption group, which become null, -1, -1 and null.
        boolean shouldClearRank = rank == null
            || rank.getConfigurationState() == 2 || rank.getConfigurationState() == 7;

        // Raid type and site configuration are set only when both array and rank exist; extent
        // type, error code, pending action and target pool need only the rank.
        return new NIMArrayImpl(as, array, rank, toMArrayID((NIArraySiteID)as.getID()),
                                (NIArraySiteID)as.getID(), 
                                array == null ? null : (NIArrayID)array.getID(),
                                rank == null ? null : (NIRankID)rank.getID(), 
                                as.getDiskSerialNumbers(),
                                new NIDeviceAdapterPairID(as.getID().getESS(), as.getDeviceAdapterPair()),
                                 as.getDiskCapacity(), as.getDiskRPM(), 
                                 as.getDiskInterfaceType(), as.getDiskInterfaceRate(),
                                 as.getDiskClass(), configState, as.isDiskEncryptionSupported(), 
                                 array == null ? null : array.getSerialNumber(), 
                                 array == null || rank == null ? 
                                         null : array.getRaidType(), 
                                         array == null || rank == null ? 
                                                 null : array.getArraySiteConfiguration()[0],
                                                 dataState,
                                                 shouldClearRank ? 
                                                         null : rank.getExtentPoolID(), 
                                                         shouldClearRank ? 
                                                                 -1 : rank.getRankGroup(),
                                                                 rank == null ? null : rank.getExtentType(),
                                                                 shouldClearRank ? -1L : rank.getNumExtents(), 
                                                                 rank == null ? 0L : rank.getErrorCode(), 
                                                                 shouldClearRank ? 
                                                                         null : rank.getEncryptionGroupID(),
                                                                 as.getDiskFormFactor(), 
                                                                 rank == null ? 0 : rank.getPendingAction(),
                                                                 rank == null ? null : rank.getTargetExtentPool());      
    }

    /**
     * Reports one mArray's extent usage by querying its rank. States 2, 21 and 22, which
     * convertMArrayAttributes gives only from its array or site branches, fail with a fixed code;
     * otherwise a missing rank ID fails with a generic fixed code and a failed rank query with its
     * mapped code.
     */
    public NIMArrayExtentUsageResult queryExtentUsage( NIMArrayID mArrayID )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIMArrayExtentUsageResultImpl(mArrayID, false, mArrayRet
                    .getCode());
        }

        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIMArrayExtentUsageResultImpl(mArrayID, false,
                    -1101762553L);
        }
        // Only the first mArray returned is used.
        NIMArray mArray = (NIMArray) mArrayRet.getResourceList().get(0);

        logger.debug_general("mArray: " + mArray);

        // mArrays in these config states carry no rank
        if (mArray.getConfigState() != 2
                && mArray.getConfigState() != 21
                && mArray.getConfigState() != 22) {
            NIExtentUsageResult queryRet = null;
            if (mArray.getRankID() != null) {
                queryRet = logicalServiceAgent.queryExtentUsage(mArray.getRankID());
            }
            if (queryRet != null && queryRet.isSuccessful()) {
                return new NIMArrayExtentUsageResultImpl(true, 0, 
                        queryRet.getConfigurationSate(),
                        queryRet.getDataState(), 
                        queryRet.getNumExtents(),
                        queryRet.getPool(), (NIMArrayID)mArray.getID(),
                        queryRet.getType(), 
                        queryRet.getNumExtentsAllocated(), 
                        queryRet.getNumExtentsMigratingSource(),
                        queryRet.getNumExtentsMigratingTarget());
            } else {
                logger.error("Failed to query extent usage for rank "
                                + mArray.getRankID());
                if (queryRet != null) {
                    return new NIMArrayExtentUsageResultImpl(mArrayID, false, 
                                                             transferToMArrayCode(queryRet.getCode()));
                } else {
                    return new NIMArrayExtentUsageResultImpl(mArrayID, false,
                            -1101004799L);
                }
            }

        } else {
            logger.error("The config state of " + mArray.getID()
                    + " is invalid for query extent usage: "
                    + mArray.getConfigState());
            return new NIMArrayExtentUsageResultImpl(mArrayID, false,
                    -1101762556L);
        }
    }
    
    /**
     * Queries each ID independently; results keep the input order and one failure does not stop
     * the rest.
     */
    public NIMArrayExtentUsageResult[] queryExtentUsage( NIMArrayID[] mArrayIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIMArrayExtentUsageResult[] ret = new NIMArrayExtentUsageResult[mArrayIDs.length];
        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = queryExtentUsage(mArrayIDs[i]);
        }
        return ret;
    }

    /**
     * Lists the volumes on an mArray's rank, behind the same config-state gate as
     * queryExtentUsage.
     */
    public NIQueryMArrayVolumesResult queryVolumes( NIMArrayID mArrayID )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIQueryMArrayVolumesResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIQueryMArrayVolumesResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArray mArray = (NIMArray) mArrayRet.getResourceList().get(0);

        // mArrays in these config states carry no rank
        if (mArray.getConfigState() != 2
                && mArray.getConfigState() != 21
                && mArray.getConfigState() != 22) {
            NIConfigQueryResult queryRet = logicalServiceAgent.queryVolumes(mArray.getRankID());
            if (queryRet.isSuccessful()) {
                return new NIQueryMArrayVolumesResultImpl((NIMArrayID)mArray.getID(), 
                                                          queryRet.getResourceList(), true, 0);
            } else {
                logger.error("Failed to query volumes for rank "
                        + mArray.getRankID());
                return new NIQueryMArrayVolumesResultImpl(mArrayID, false,
                                                          transferToMArrayCode(queryRet.getCode()));
            }
        } else {
            logger.error("The config state of " + mArray.getID()
                    + " is invalid for query volumes: "
                    + mArray.getConfigState());
            return new NIQueryMArrayVolumesResultImpl(mArrayID, false,
                    -1101762556L);
        }
    }
    
    /**
     * One queryVolumes call per ID, with results in input order.
     */
    public NIQueryMArrayVolumesResult[] queryVolumes( NIMArrayID[] mArrayIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIQueryMArrayVolumesResult[] ret = new NIQueryMArrayVolumesResult[mArrayIDs.length];
        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = queryVolumes(mArrayIDs[i]);
        }
        return ret;
    }

    /**
     * Releases an mArray's rank after the same state gate; states 2, 21 and 22 are reported as
     * having no rank.
     */
    public NIConfigResult release( NIMArrayID mArrayID )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIConfigResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArray mArray = (NIMArray) mArrayRet.getResourceList().get(0);
        if (mArray.getConfigState() != 2
                && mArray.getConfigState() != 21
                && mArray.getConfigState() != 22) {
            NIConfigResult queryRet = logicalServiceAgent.releaseRank(mArray.getRankID());
            if (queryRet.isSuccessful()) {
                return new NIConfigResultImpl(mArrayID, true, 0);
            } else {
                logger.error("Failed to release rank " + mArray.getRankID());
                return new NIConfigResultImpl(mArrayID, false, transferToMArrayCode(queryRet
                        .getCode()));
            }
        } else {
            logger.error("There is no rank in the " + mArray.getID());
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762556L);
        }
    }
    
    public NIConfigResult[] release( NIMArrayID[] mArrayIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigResult[] ret = new NIConfigResult[mArrayIDs.length];
        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = release(mArrayIDs[i]);
        }
        return ret;
    }

    /**
     * Reserves an mArray's rank with the NIReserveWithDepopStop option; a null reply or a null
     * first element gives a generic fixed failure code.
     */
    public NIConfigResult reserve( NIMArrayID mArrayID )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIConfigResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArray mArray = (NIMArray) mArrayRet.getResourceList().get(0);
        if (mArray.getConfigState() != 2
                && mArray.getConfigState() != 21
                && mArray.getConfigState() != 22) {
            NIConfigResult[] queryRet = logicalServiceAgent
                    .reserveRank(
                            new NIRankID[] { mArray
                                    .getRankID() },
                            NIReserveWithDepopStop.option);
            if (queryRet != null && queryRet[0] != null) {
                if (queryRet[0].isSuccessful()) {
                    return new NIConfigResultImpl(mArrayID, true, 0);
                } else {
                    logger
                            .error("Failed to reserve rank "
                                    + mArray.getRankID());
                    return new NIConfigResultImpl(mArrayID, false, transferToMArrayCode(queryRet[0]
                            .getCode()));
                }
            } else {
                logger.error("Failed to reserve rank " + mArray.getRankID());
                return new NIConfigResultImpl(mArrayID, false,
                        -1101004799L);
            }

        } else {
            logger.error("There is no rank in the " + mArray.getID());
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762556L);
        }
    }

    public NIConfigResult[] reserve( NIMArrayID[] mArrayIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigResult[] ret = new NIConfigResult[mArrayIDs.length];
        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = reserve(mArrayIDs[i]);
        }
        return ret;
    }

    /**
     * Removes the rank from an mArray; an mArray with no rank is already a success. States 0, 3
     * and 8 go to RAS as a depopAndDelete class action on the rank; states 56 and 6 delete the
     * rank through logicalServiceAgent; any other state fails with a fixed code.
     */
    public NIConfigResult unassign( NIMArrayID mArrayID )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIConfigResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArray mArray = (NIMArray) mArrayRet.getResourceList().get(0);

        if (mArray.getRankID() == null) {
            logger.debug_general("There is no rank in the " + mArray.getID());

            return new NIConfigResultImpl(mArrayID, true, 0);
        }

        if (mArray.getConfigState() == 0
                || mArray.getConfigState() == 3
                || mArray.getConfigState() == 8) {
            logger.debug_general("Sending "
                            + mArray.getRankID()
                            + " to RAS to depopAndDelete, config state of mArray: "
                            + mArray.getConfigState());

            NIRankConverter converter = new NIRankConverter();
            NIConfigResult depopResult = executeClassAction(
                "IBM.EssRank", mArray.getRankID(), converter, 
                "depopAndDelete", converter.toDepopAndDelete(mArray.getRankID()));

            // The RAS result's success flag is kept and its code mapped, successful or not.
            return new NIConfigResultImpl(mArrayID, depopResult.isSuccessful(), transferToMArrayCode(depopResult.getCode()));

        } else if (mArray.getConfigState() == 56
                || mArray.getConfigState() == 6) {
            logger.debug_general("Delete rank " + mArray.getRankID());
            NIConfigResult[] delRet = logicalServiceAgent
                    .deleteRank(new NIRankID[] { mArray
                            .getRankID() });

            if (!delRet[0].isSuccessful()) {
                logger.error("Failed to delete rank on "
                        + mArray.getID());
                return new NIConfigResultImpl(mArrayID, false, transferToMArrayCode(delRet[0]
                        .getCode()));
            }

            return new NIConfigResultImpl(mArrayID, true, 0);
        } else {
            logger.error("The mArray is not in valid state for delete: "
                            + mArray);

            return new NIConfigResultImpl(mArrayID, false,
                    -1101762517L);
        }
    }

    public NIConfigResult[] unassign( NIMArrayID[] mArrayIDs )
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigResult[] ret = new NIConfigResult[mArrayIDs.length];

        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = unassign(mArrayIDs[i]);
        }

        return ret;
    }

    /**
     * Delegates with no options array.
     */
    public NIConfigResult[] reassign( NIExtentPoolID poolID, NIMArrayID[] ids )
            throws NIServerException {
        return reassign(poolID, ids, null);
    }

    /**
     * Moves each mArray's rank to another pool through a per-rank RAS reassign action, after
     * checking that the pool exists and, unless mixed disk types are allowed, that the move would
     * not make it multitier. Each mArray gets one result: states 2, 21 and 22 fail as rankless, an
     * extent type different from the pool's fails, and otherwise the action's result is reported
     * with a mapped code.
     */
    public NIConfigResult[] reassign( NIExtentPoolID poolID,
            NIMArrayID[] mArrayID, NIMArrayAssignOption[] options )
            throws NIServerException {
        List list = new ArrayList();
        NIConfigResultImpl[] results = new NIConfigResultImpl[mArrayID.length];

        // query target pool
        NIConfigQueryResult extentPoolResult = logicalServiceAgent
                .getExtentPools(new NIExtentPoolID[] { poolID });
        if (!extentPoolResult.isSuccessful()) {
            logger.error("Failed to query target extent pool. "
                    + extentPoolResult);
            return (NIConfigResult[]) failWithError(mArrayID, extentPoolResult
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }
        if (extentPoolResult.getResourceList().size() == 0) {
            logger.error("The pool " + poolID + " does not exist.");
            return (NIConfigResult[]) failWithError(mArrayID,
                    NIConfigResult.MARRAY_FAILED_TO_REASSIGN_TARGET_POOL_NOT_EXISTS,
                    NIConfigResultImpl.class, NIConfigResult.class);
        }
        NIExtentPool dedicatedPool = (NIExtentPool) extentPoolResult
                .getResourceList().get(0);

        NIConfigQueryResult mArrayRet = getMArrays(mArrayID);
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return (NIConfigResult[]) failWithError(mArrayID, mArrayRet
                    .getCode(), NIConfigResultImpl.class, NIConfigResult.class);
        }

        // Same two-type rule as in assign, applied to the pool's current mArrays plus the mArrays
        // being moved.
        if ( !NIOption.isOptionPresent(options, NIMArrayAllowMultiDiskTypeAssign.Option) ) {
            NIConfigQueryResult existingMArrays = getMArrays(poolID);
            if (!existingMArrays.isSuccessful()) {
                logger.error("Failed to query mArrays in the target pool.");
                return (NIConfigResult[]) failWithError(mArrayID,
                        existingMArrays.getCode(), NIConfigResultImpl.class,
                        NIConfigResult.class);
            }
            Set existTypes = getDiskTypes(existingMArrays.getResourceList());
            if (existTypes.size() < 2) {
                existTypes.addAll(getDiskTypes(mArrayRet.getResourceList()));
                if (existTypes.size() >= 2) {
                    logger
                            .error("The reassign request will result in a multitiers pool and option NIMArrayAllowMultiDiskTypeAssign is not specified");
                    return (NIConfigResult[]) failWithError(mArrayID,
                            NIConfigResult.MARRAY_FAILED_TO_REASSIGN_WILL_CREATE_MULTITIERS_POOL,
                            NIConfigResultImpl.class, NIConfigResult.class);
                }
            }
        }

        NIRankConverter converter = new NIRankConverter();
        // reassign one by one
        for (Iterator iter = mArrayRet.getResourceList().iterator(); iter.hasNext();) {
            NIMArray mArray = (NIMArray) iter.next();

            if (mArray.getConfigState() != 2
                    && mArray.getConfigState() != 21
                    && mArray.getConfigState() != 22) {
                // equals on the pool's extent type object decides the match here, unlike the
                // class-name comparison in predictAssignment.
                if (!dedicatedPool.getExtentType().equals(mArray.getExtentType())) {
                        logger.error("The extent type of  " + mArray.getID() + " and " + dedicatedPool.getID() + " does not match.");
                        list.add(new NIConfigResultImpl((NIMArrayID)mArray.getID(),
                                                        false,
                                                        -1101762518L));
                    continue;
                }

                // reassign the rank to the target pool
                NIConfigResult reassignResult = executeAction(
                    "IBM.EssRank", 
                    mArray.getRankID(),
                    converter,
                    "reassign", 
                    converter.toReAssignAction(poolID, options));

                list.add(new NIConfigResultImpl((NIMArrayID)mArray.getID(), 
                                                reassignResult.isSuccessful(), 
                                                transferToMArrayCode(reassignResult.getCode())));
            } else {
                logger.error("There is no rank in the " + mArray.getID());
                list.add(new NIConfigResultImpl((NIMArrayID)mArray.getID(),
                                                false,
                                                -1101762556L));
            }
        }
        return (NIConfigResult[]) list.toArray(new NIConfigResultImpl[list.size()]);
    }
    
    /**
     * Looks up the mArray for an array site and throws a plain Exception when the query fails or
     * finds nothing.
     */
    public NIMArray getMArray( NIArraySiteID id ) throws Exception {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { toMArrayID(id) });
        if ( mArrayRet.isSuccessful() && mArrayRet.getResourceList().size() != 0 ) {
            return (NIMArray)mArrayRet.getResourceList().get(0);
        } else {
            throw new Exception("failed to query NIMArray for "
                                    + id + ". " + mArrayRet);
        }
    } 

    /**
     * Resolves an array to its first array site and continues through getMArray(NIArraySiteID).
     */
    public NIMArray getMArray( NIArrayID id ) throws Exception {
        NIArrayID[] fakeArrayIDs = { id };
        NIConfigQueryResult arrayResult = logicalServiceAgent.getArrays(fakeArrayIDs);
        if ( arrayResult.isSuccessful() && arrayResult.getResourceList().size() != 0 ) {            
            return getMArray(((NIArray)arrayResult.getResourceList().get(0)).getArraySites()[0]);
        } else {
            throw new Exception("failed to query NIArray for "
                                + id + ". " + arrayResult);   
        }
    }

    /**
     * Resolves a rank to its first array, then through getMArray(NIArrayID) to that array's site.
     */
    public NIMArray getMArray( NIRankID id ) throws Exception {
        NIRankID[] fakeRankIDs = { id };
        NIConfigQueryResult rankResult = logicalServiceAgent.getRanks(fakeRankIDs);
        if ( rankResult.isSuccessful() && rankResult.getResourceList().size() != 0 ) {
            return getMArray(((NIRank)rankResult.getResourceList().get(0)).getArrayIDs()[0]);
        } else {
            throw new Exception("failed to query NIRank for "
                                + id + ". " + rankResult);               
        }
    }

    /**
     * Gives an mArray a rank of the requested extent type. An existing rank succeeds only when its
     * extent type equals the request and is left unchanged; an array with no rank gets a new rank;
     * an mArray with no array fails with a fixed code.
     */
    public NIConfigResult modifyExtentType( NIMArrayID mArrayID, 
                                            NIExtentType extentType )
        throws NIServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIConfigResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArrayImpl mArray = (NIMArrayImpl) mArrayRet.getResourceList().get(0);

        if (mArray.getRankID() != null) {
            if (!mArray.getRank().getExtentType().equals(extentType)) {
                logger.error("There is a rank in the " + mArray.getID()
                        + " with different extent type:"
                        + mArray.getRank().getExtentType());

                return new NIConfigResultImpl((NIMArrayID)mArray.getID(), false,
                        -1101762550L);
            } else {
                return new NIConfigResultImpl(mArray.getID(), true,
                        0);
            }

        } else if (mArray.getArrayID() != null) {
            // This factory call passes no encryption group, unlike the one in createRanks.
            NIRank rank = NIResourceFactory.newRank(
                    new NIArrayID[] { mArray.getArrayID() }, extentType);

            NIConfigResult createRankRet = logicalServiceAgent.createRank(rank);

            if (createRankRet.isSuccessful()) {
                return new NIConfigResultImpl(mArray.getID(), true, 0);
            } else {
                logger.error("Failed to create rank on "
                        + mArray.getArray().getID());
                return new NIConfigResultImpl(mArray.getID(), false,  
                                              transferToMArrayCode(createRankRet.getCode()));
            }
        } else {
            logger.error("There is no array in " + mArray.getID()
                    + ". Could not create rank.");
            return new NIConfigResultImpl(mArray.getID(), false,
                    -1101762549L);
        }
    }

    public NIConfigResult[] modifyExtentType( NIMArrayID[] mArrayIDs, 
                                              NIExtentType extentType )
        throws NIServerException {
        NIConfigResult[] ret = new NIConfigResult[mArrayIDs.length];

        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = modifyExtentType(mArrayIDs[i], extentType);
        }

        return ret;
    }


    /**
     * Same pattern for raid type: an existing array must already match, otherwise an array of the
     * requested type is created on the array site.
     */
    public NIConfigResult modifyRaidType( NIMArrayID mArrayID, NIRaidType raidType )
            throws NIServerException {
        NIConfigQueryResult mArrayRet = getMArrays(new NIMArrayID[] { mArrayID });
        if (!mArrayRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArrayRet);
            return new NIConfigResultImpl(mArrayID, false, mArrayRet.getCode());
        }
        if (mArrayRet.getResourceList().size() == 0) {
            logger.error("There is no mArray " + mArrayID);
            return new NIConfigResultImpl(mArrayID, false,
                    -1101762553L);
        }
        NIMArrayImpl mArray = (NIMArrayImpl) mArrayRet.getResourceList().get(0);

        if (mArray.getArray() != null) {
            if (!mArray.getArray().getRaidType().equals(raidType)) {
                logger.error("There is a array in the " + mArray.getID()
                        + " with different raid type:"
                        + mArray.getArray().getRaidType());

                return new NIConfigResultImpl((NIMArrayID)mArray.getID(),
                                              false,
                                              -1101762547L);
            } else {
                return new NIConfigResultImpl(mArray.getID(), true, 0);
            }

        } else {
            NIArray array = NIResourceFactory.newArray(mArray.getArraySiteID(),
                                                       raidType);
            
            NIConfigResult createArrayResult = logicalServiceAgent.createArray(array);
            if (createArrayResult.isSuccessful()) {
                return new NIConfigResultImpl(mArray.getID(), true, 0);
            } else {
                logger.error("Failed to create array on "
                        + mArray.getID());
                return new NIConfigResultImpl(mArray.getID(), false,
                        transferToMArrayCode(createArrayResult.getCode()));
            }
        }
    }

    public NIConfigResult[] modifyRaidType( NIMArrayID[] mArrayIDs, 
                                            NIRaidType raidType )
            throws NIServerException {
        NIConfigResult[] ret = new NIConfigResult[mArrayIDs.length];

        for (int i = 0; i < mArrayIDs.length; i++) {
            ret[i] = modifyRaidType(mArrayIDs[i], raidType);
        }

        return ret;
    }

    /**
     * Predicts a pairwise split with the list-based spreadHomogeneousArrays, which adds mArrays in
     * pairs until numExistingPools is reached or passed; the state and extent-type checks and the
     * prediction step match the other predictAssignment. The result always has two entries, with
     * group indexes 0 and 1.
     */
    public NIPoolCapacityPredictionResult[] predictAssignment( 
            NIMArrayID[] mArrayIDs, int numExistingPools, 
            NIExtentType extentType, NIMArrayAssignOption[] options ) 
            throws NIServerException {    
        // retrieve the information from RAS
        NIConfigQueryResult mArraysRet = getMArrays(mArrayIDs);
        if (!mArraysRet.isSuccessful()) {
            logger.error("Failed to query mArray: " + mArraysRet);
            return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                    mArraysRet.getCode(),
                    NIPoolCapacityPredictionResultImpl.class,
                    NIPoolCapacityPredictionResult.class);
        }
        List mArrays = mArraysRet.getResourceList();
        
        // check if all mArrays are unconfigured
        for ( Iterator iter = mArrays.iterator(); iter.hasNext(); ) {
            NIMArrayImpl mArray = (NIMArrayImpl)iter.next();
            if ((mArray.getConfigState() != 2)
                    && (mArray.getConfigState() != 56)) {
                logger.error("The config state of " + mArray.getID() 
                    + " is not unassigned.");
                return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                        NIConfigResult.MARRAY_ARRAY_INVALID_CONFIG_STATE_FOR_PREDICT_ASSIGNMENT,
                        NIPoolCapacityPredictionResultImpl.class,
                        NIPoolCapacityPredictionResult.class);    
            } else if ( mArray.getConfigState() == 56 &&
                        extentType != null && mArray.getExtentType() != null &&
                        !extentType.getClass().getName().equals(mArray.getExtentType().getClass().getName())) {
                return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                        NIConfigResult.MARRAY_FAILED_INCONSISTENT_EXTENT_TYPE,
                        NIPoolCapacityPredictionResultImpl.class,
                        NIPoolCapacityPredictionResult.class);         
            }
        } 
        
        Map spares = new HashMap();
        Map predictCaps = new HashMap();
        // query predicted sparing and capacity
        NIResult queryPredictRet = queryPredictedSparingAndCapacity(mArrays, extentType, spares, predictCaps);
        if ( !queryPredictRet.isSuccessful() ) {
            return (NIPoolCapacityPredictionResult[]) failWithError(mArrayIDs,
                queryPredictRet.getCode(),
                NIPoolCapacityPredictionResultImpl.class,
                NIPoolCapacityPredictionResult.class);
        }

        // put them into NIMArrayForSpread form
        List toBeSpread = new ArrayList();
        for ( Iterator iter = mArrays.iterator(); iter.hasNext(); ) {
            NIMArrayImpl _mArray = (NIMArrayImpl)iter.next();
            NIMArrayID _id = (NIMArrayID)_mArray.getID();
            
            toBeSpread.add(NIMArrayForSpread.fromNIMArray(_mArray,
                ((Integer)spares.get(_id)).intValue(),
                ((Integer)predictCaps.get(_id)).intValue(),
                determinRaidType(_mArray)));
        }
        
        List result = new ArrayList();
        // do the spreading
        logger.debug_general("send mArrays to spreadHomogeneousArrays(). " +
                             "The mArrays to be spreaded:" + toBeSpread);
        // Throws NIParameterInvalidServerException when numExistingPools exceeds the number of
        // mArrays.
        List r = spreadHomogeneousArrays(toBeSpread, numExistingPools);
        logger.debug_general("result of spreadHomogeneousArrays():" + r);
        
        // determin NIArraySiteConfiguration for each group
        for ( int i = 0; i < r.size(); i++ ) {
            // Builds the same per-group summary as the other predictAssignment; an empty group
            // yields capacity 0 and empty lists.
            int groupIndex = i;
            int groupCap = 0;
            List group = (List)r.get(i);
            List groupIDs = new ArrayList();
            List capacities = new ArrayList();
            List raidTypes = new ArrayList();
            List configs = new ArrayList();
            for ( Iterator iter3 = group.iterator(); iter3.hasNext(); ) {
                NIMArrayForSpread _afsArray = (NIMArrayForSpread)iter3.next();
                groupCap += _afsArray.getLogicalCapacity();
                groupIDs.add(_afsArray.getID());
                capacities.add(new Integer(_afsArray.getLogicalCapacity()));
                raidTypes.add(_afsArray.getRaidType());
                configs.add(determinASConfig(_afsArray));
            }

            result.add(new NIPoolCapacityPredictionResultImpl(groupCap,
                groupIDs, groupIndex, extentType, capacities, raidTypes,
                configs, true, 0));
        }

        return (NIPoolCapacityPredictionResult[]) result.toArray(
                new NIPoolCapacityPredictionResultImpl[result.size()]);
    }

    /**
     * Pairs mArrays into two lists, one member of each pair per list, until poolnum entries are
     * reached. Matching is tried with four comparators from strict to loose: same capacity, DA
     * pair and spares; same capacity and DA pair; same capacity; anything. Entries left without a
     * partner under one comparator are retried under the next, and if the target is still unmet
     * one more entry goes to the first list alone.
     */
    private List spreadHomogeneousArrays(List mArraysNeedToSpread, int poolnum) throws NIParameterInvalidServerException {  
        if (poolnum > mArraysNeedToSpread.size()) {
            throw new NIParameterInvalidServerException(2,
                                                        null,
                                                        "Number of arrays in parameter mArrays is smaller than num." );
        }

        Comparator[] attributesComparators = null;
        
        // perfectMetrics
        List perfectT = new ArrayList(){{
            // identical metric
            add(new Comparator(){
                // Returns 0 only for a match and 1 otherwise, so it serves only as an equality
                // test in findSameMArray, not for sorting.
                public int compare(Object o1, Object o2) {
                    NIMArrayForSpread a1 = (NIMArrayForSpread) o1;
                    NIMArrayForSpread a2 = (NIMArrayForSpread) o2;

                    // capacity, DA pair and the number of spares have to be the same
                    if ( (a1.getLogicalCapacity() == a2.getLogicalCapacity()) &&
                            (a1.getDAPair() == a2.getDAPair()) &&
                            (a1.getSpare() == a2.getSpare()) ) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });

            // good metric
            add(new Comparator(){
                public int compare(Object o1, Object o2) {
                    NIMArrayForSpread a1 = (NIMArrayForSpread) o1;
                    NIMArrayForSpread a2 = (NIMArrayForSpread) o2;

                    // capacity and DA pair have to be the same
                    if ( (a1.getLogicalCapacity() == a2.getLogicalCapacity()) &&
                            (a1.getDAPair() == a2.getDAPair()))
                    {
                        return 0;
                    } else {
                        return 1;
                    }            
                }
            });

            // OK metric
            add(new Comparator(){

                public int compare(Object o1, Object o2) {
                    NIMArrayForSpread a1 = (NIMArrayForSpread) o1;
                    NIMArrayForSpread a2 = (NIMArrayForSpread) o2;

                    // capacity has to be the same
                    if (a1.getLogicalCapacity() == a2.getLogicalCapacity()) {
                        return 0;
                    } else {
                        return 1;
                    }            
                }
            });

            // Try any metric
            add(new Comparator(){
                // Accepts any pair, so in this last pass every candidate except a final odd one
                // finds a partner.
                public int compare(Object o1, Object o2) {
                    return 0;
                }
            });
        }};

        int totalDDMS = 0;
        int totalSpare = 0;

        for (int i = 0; i < mArraysNeedToSpread.size(); i++) {
            NIMArrayForSpread _afsArray = (NIMArrayForSpread) mArraysNeedToSpread
                    .get(i);
            totalDDMS += _afsArray.getDDMs();
            totalSpare += _afsArray.getSpare();
        }

        // Ratio of spares to DDMs over all candidates, which pickOneMArray compares the placed
        // groups against. Example: four arrays of 8 DDMs with one spare in total give 1/32 =
        // 0.03125.
        double _sDDMS = (double) totalSpare / totalDDMS;

        attributesComparators = (Comparator[]) perfectT
                .toArray(new Comparator[perfectT.size()]);

        // matching mArrays are added pairwise, one to each group
        List rankGropupOnePeer = new ArrayList();
        List rankGropupTwoPeer = new ArrayList();

        List innerList = new ArrayList(mArraysNeedToSpread);
        int toAddTotal = poolnum;

        // Passes stop once toAddTotal reaches zero or below; each pair subtracts 2, so an odd
        // target overshoots by one. Example: poolnum 3 takes two pairs, four mArrays, when enough
        // are available.
        for (int t = 0; t < attributesComparators.length
                && toAddTotal > 0; t++) {
            List tempList = new ArrayList();
            Comparator tComparator = attributesComparators[t];

            while (innerList.size() > 0 && toAddTotal > 0) {
                NIMArrayForSpread afsArray1 = pickOneMArray(innerList,
                        rankGropupOnePeer, rankGropupTwoPeer, _sDDMS);
                innerList.remove(afsArray1);

                // The partner is searched only among the entries not yet taken in this pass.
                NIMArrayForSpread afsArray2 = findSameMArray(innerList,
                        afsArray1, tComparator);
                if (afsArray2 != null) {
                    innerList.remove(afsArray2);
                    rankGropupOnePeer.add(afsArray1);
                    rankGropupTwoPeer.add(afsArray2);
                    toAddTotal -= 2;
                } else {
                    // add to a mArrays list to be re-fitted for further
                    // consideration
                    tempList.add(afsArray1);
                }
            }
            // add mArrays that failed to be fitted to the list for further
            // processing
            innerList = tempList;
        }

        // An odd target that ran out of pairs gets one extra entry in the first list.
        if (toAddTotal > 0 && innerList.size() > 0) {
            rankGropupOnePeer.add(pickOneMArray(innerList, rankGropupOnePeer,
                    rankGropupTwoPeer, _sDDMS));
        }

        List result = new ArrayList();

        result.add(rankGropupOnePeer);
        result.add(rankGropupTwoPeer);

        return result;
    }
    
    /**
     * Groups spread entries by disk type, keeping first-seen order of the types and of the entries
     * within each type; null entries are skipped.
     */
    private List assortMArraysByDiskType(List mArraysForSpread) {
        Map lists = new HashMap();
        List result = new ArrayList();
        for ( int i = 0; i < mArraysForSpread.size(); i++ ) {
            NIMArrayForSpread _afsArray = (NIMArrayForSpread)mArraysForSpread.get(i);
            if ( _afsArray != null ) {
                DiskType dt = _afsArray.getType();
                List l = (List)lists.get(dt);
                if ( l == null ) {
                    l = new ArrayList();
                    result.add(l);
                    lists.put(dt, l);
                }
                l.add(_afsArray);
            }
        }
        return result;
    }

    /**
     * Maps a RAS code through the properties table: the code's uppercase hex string is the key and
     * the value is parsed as hex. Negative codes use their two's-complement form, so -1 looks up
     * FFFFFFFF. The value is parsed as a long and narrowed to int, so an eight-digit value above
     * 7FFFFFFF comes back negative. Unknown codes and parse errors return the input unchanged.
     */
    public static int transferToMArrayCode(int rasErrorCode) {
        int nimErrorCode = rasErrorCode;
        
        try {
            String hexRasCode = Integer.toHexString(rasErrorCode).toUpperCase();
            String nimCodeStr = beCodeConverter.getProperty(hexRasCode);
            if ( nimCodeStr != null ) {
                nimErrorCode = (int)Long.parseLong(nimCodeStr, 16);
                logger.debug_general("convert BEcode from " +rasErrorCode + " to "
                                     + nimErrorCode + " to compatible with MArray.");
            }
        } catch (Exception e) {
            logger.error("convert BE Code With error.");
            logger.throwable(e);
        }
        
        return nimErrorCode;
    }

}
