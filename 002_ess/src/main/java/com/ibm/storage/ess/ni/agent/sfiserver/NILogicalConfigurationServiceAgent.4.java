package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.NIQueryVolSerAgent;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeGroupConverter;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53Result;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseDetailedInfoVer3;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIQueryVolumeHostAccessResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIFbIoctlLunHard;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIQueryVolumeHARDResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIQueryVolumeHARDResultRangeBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVolumeMapQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentAvailabilityResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentDescriptorsResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryLICFeatureKeysResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeGroupResultImpl;
import com.ibm.storage.ess.ni.results.NIVolumeMapQueryResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import java.util.Vector;

/**
 * NILogicalConfigurationService.
 */

public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements NILogicalConfigurationService {

    // for class debugging
    private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);

    private NICpssddInterface ci = NICpssddInterface.getInstance();

    private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();

    /**
     * modifyExtentPool.
     * @param extentPools NIExtentPool[]
     * @return result NIConfigResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIConfigResult[] modifyExtentPool(NIExtentPool[] extentPools) throws NIServerException {
        // One result slot per input pool, filled in input order; an empty array yields an empty
        // result.
        NIConfigResult[] configResults = new NIConfigResult[extentPools.length];
        NIExtentPoolConverter poolCon = null;
        for (int i = 0; i < extentPools.length; i++) {

            NIExtentPoolImpl eplp = (NIExtentPoolImpl) extentPools[i];
            // Only a pool whose extent limit was explicitly set and whose ESE max and min limits
            // differ takes the two-step path; every other pool is sent as a single modify.
            if (eplp.getSetMethods().contains("setExtentLimit")
                && eplp.getEseMaxLimit() != eplp.getEseMinLimit()) {
                // When the new extent limit is lower, the ESE max limit is lowered first in its
                // own modify, and the extent limit is removed from the set methods so that request
                // carries only the max limit change.
                if (eplp.getExtentLimit() < eplp.getEseMaxLimit()) {
                    eplp.setEseMaxLimit(eplp.getExtentLimit());
                    eplp.getSetMethods().remove("setExtentLimit");
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                    if (configResults[i].isSuccessful()) {
                        NIConfigQueryResult queryResult = null;
                        NIExtentPoolID[] epIDs = new NIExtentPoolID[] {(NIExtentPoolID) extentPools[i].getID()};
                        // After the first step succeeds, the pool is read back so the second
                        // modify starts from its current state rather than from the caller's
                        // object.
                        queryResult = this.getExtentPools(epIDs);
                        // If the read-back fails or returns no pool, the first step's successful
                        // result is kept and the extent limit is left unchanged.
                        if (queryResult.isSuccessful()
                            && queryResult.getResourceList().size() != 0) {
                            NIExtentPoolImpl eplp2 = (NIExtentPoolImpl) queryResult.getResourceList().get(0);
                            // The second step sets the extent limit equal to the ESE max limit
                            // just applied, so both values end up matching the requested limit.
                            eplp2.setExtentLimit(eplp2.getEseMaxLimit());
                            poolCon = new NIExtentPoolConverter();
                            configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                                  eplp2, poolCon);
                        }
                    } else {
                        logger.debug_general("modify extent pool failed, due to error code: "
                            + Integer.toHexString(configResults[i].getCode()));
                        // On the lowering path, a failure with this code is reported to the caller
                        // as a different code; any other failure code is returned unchanged.
                        if (configResults[i].getCode() == -1101901001) {
                            logger.debug_general("Convert error code: "
                                + Integer.toHexString(configResults[i].getCode()) + " to "
                                    + Integer.toHexString(-1099688123));
                            configResults[i] = new NIConfigResultImpl(configResults[i].getResourceID(), false,
                                                                      -1099688123L);
                        }
                    }
                } else if (eplp.getExtentLimit() > eplp.getEseMaxLimit()) {
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                    if (configResults[i].isSuccessful()) {
                        NIConfigQueryResult queryResult = null;
                        NIExtentPoolID[] epIDs = new NIExtentPoolID[] {(NIExtentPoolID) extentPools[i].getID()};
                        queryResult = this.getExtentPools(epIDs);
                        if (queryResult.isSuccessful()
                            && queryResult.getResourceList().size() != 0) {
                            NIExtentPoolImpl eplp2 = (NIExtentPoolImpl) queryResult.getResourceList().get(0);
                            // The ESE max limit is raised to the extent limit read back from the
                            // pool, keeping the two values equal after a raise.
                            eplp2.setEseMaxLimit(eplp2.getExtentLimit());
                            poolCon = new NIExtentPoolConverter();
                            configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                                  eplp2, poolCon);
                        }
                    }
                } else {
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                }
            } else {
                poolCon = new NIExtentPoolConverter();
                configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                      extentPools[i], poolCon);
                if (!configResults[i].isSuccessful()) {
                    logger.debug_general("modify extent pool failed, due to error code: "
                        + Integer.toHexString(configResults[i].getCode()));
                    // On the single modify path, a failure with this code is returned as a
                    // different code; other failures pass through as received.
                    if (configResults[i].getCode() == -1101901003) {
                        logger.debug_general("Convert error code: "
                            + Integer.toHexString(configResults[i].getCode()) + " to "
                                + Integer.toHexString(-1101901017));
                        configResults[i] = new NIConfigResultImpl(configResults[i].getResourceID(), false,
                                                                  -1101901017L);
                    }
                }
            }
        }
        return configResults;
    }

    /**
     * queryExtentAvailability.
     * @param id NIExtentPoolID
     * @return result NIExtentAvailabilityResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentAvailabilityResult queryExtentAvailability(NIExtentPoolID id) throws NIServerException {
        NIExtentPoolConverter cv = new NIExtentPoolConverter();
        return (NIExtentAvailabilityResult) this.executeQueryAction("IBM.EssSegmentPool",
                                                                    id, cv,
                                                                    "queryExtentAvailability",
                                                                    cv.toQueryExtentAvailabilityAction(),
                                                                    NIExtentAvailabilityResultImpl.class);
    }


    /**
     * queryExtentAvailability.
     * @param ids NIExtentPoolID[]
     * @return result NIExtentAvailabilityResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentAvailabilityResult[] queryExtentAvailability(NIExtentPoolID[] ids) throws NIServerException {
        // Each pool is queried separately, so results keep the order of the input IDs.
        NIExtentAvailabilityResult[] result = new NIExtentAvailabilityResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = this.queryExtentAvailability(ids[i]);
        }
        return result;
    }

    /**
     * queryExtentDescriptors.
     * @param ids NIExtentPoolID[]
     * @return result NIExtentDescriptorsResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentDescriptorsResult[] queryExtentDescriptors(NIExtentPoolID[] ids) throws NIServerException {
        NIMcLogicalConfigQuery53Result[] mcquery53result = null;
        try {
            // The detailed info is requested with version 3; the cast of each detail to the Ver3
            // response type below depends on this argument.
            mcquery53result = this.mcQuery53DetailedInfo(ids, 3);
            // The query may return a promise in its first slot; when it does, the whole array is
            // replaced by what it redeems to, which can block.
            if (mcquery53result.length > 0) {
                if (mcquery53result[0] instanceof NIIou) {
                    mcquery53result = (NIMcLogicalConfigQuery53Result[]) ((NIIou) mcquery53result[0]).redeem();
                }
            }
        } catch (InterruptedException ie) {
            // An interrupt while waiting on the promise becomes an unavailable server error
            // instead of returning partial data.
            throw new NIUnavailableServerException(6);
        }
        // Results follow the length of the query answer, which may differ from the number of IDs
        // passed in.
        NIExtentDescriptorsResultImpl[] extentResults = new NIExtentDescriptorsResultImpl[mcquery53result.length];
        for (int i = 0; i < mcquery53result.length; i++) {
            if (mcquery53result[i].isSuccessful()) {
                logger.debug_detailed("query53Result[" + i + "] == {" + mcquery53result[i] + "}.");
                NIRealExtentDescriptor red = null;
                NIVirtualExtentDescriptor ved = null;
                NIMcQuery53ResponseDetailedInfoVer3 detail53 = (NIMcQuery53ResponseDetailedInfoVer3) mcquery53result[i]
                        .getDetailedInfo();
                // The pool ID is rebuilt from the storage image ID of the answer and the pool
                // number it reports, not taken from the caller's IDs.
                NIExtentPoolID epID = new NIExtentPoolID((NIESSID) mcquery53result[i].getResourceID(),
                                                          detail53.getExtentPoolID());
                red = new NIRealExtentDescriptor(epID,
                                                 detail53.getSizeOfExtentPool(),
                                                 detail53.getAvailableRealCapacity(),
                                                 detail53.getAllocatedRealCap(),
                                                 detail53.getStdVolsCapConfigured(),
                                                 detail53.getRealCapConsumedForESE(),
                                                 detail53.getAllocatedRealCapacityForRepostory(),
                                                 detail53.getRealCapConsumedForVR(),
                                                 detail53.getSizeOfRepository(),
                                                 detail53.getRealCapInPreparationPhase(),
                                                 detail53.getAllocatedRealCapForSrcDer(),
                                                 detail53.getAllocatedRealCapForTgtDer(),
                                                 detail53.getSpaceAllocatedInRepository(),
                                                 detail53.getRestrictedRealCapacity(),
                                                 detail53.getReservedRealCapacity());
                ved = new NIVirtualExtentDescriptor(epID,
                                                    detail53.getSizeOfVirCap(),
                                                    detail53.getEseVolsVirCapConfigured(),
                                                    detail53.getTseVolsVirCapConfigured(),
                                                    detail53.getVirCapInPreparationPhase(),
                                                    detail53.getAllocatedVirtualCapacity(),
                                                    detail53.getReservedVirtualCapacity(),
                                                    detail53.getAvailableVirtualCapacity());
                // A successful entry carries code 0 and both descriptors; a failed entry keeps the
                // server's code and has null pool ID and descriptors.
                extentResults[i] = new NIExtentDescriptorsResultImpl(true, 0L,
                                                                     epID, red, ved);
            } else {
                extentResults[i] = new NIExtentDescriptorsResultImpl(false, mcquery53result[i].getCode(),
                                                                     null, null, null);
            }
        }
        return extentResults;
    }

    /**
     * queryRankExtents.
     * @param id NIVolumeID
     * @return result NIQueryRankExtentsResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryRankExtentsResult queryRankExtents(NIVolumeID id) throws NIServerException {
        NIVolumeConverter cv = new NIVolumeConverter();
        return (NIQueryRankExtentsResult) this.executeQueryAction("IBM.EssLogicalVolume", id, cv,
                                                                  "queryRankExtents", cv.toQueryRankExtentsAction(),
                                                                  NIQueryRankExtentsResultImpl.class);
    }

    /**
     * queryRankExtents.
     * @param ids NIVolumeID[]
     * @return result NIQueryRankExtentsResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryRankExtentsResult[] queryRankExtents(NIVolumeID[] ids) throws NIServerException {
        NIQueryRankExtentsResult[] result = new NIQueryRankExtentsResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A fresh converter is built for every volume, unlike the extent summary query which
            // reuses one converter for all volumes.
            NIVolumeConverter cv = new NIVolumeConverter();
            result[i] = (NIQueryRankExtentsResult) this.executeQueryAction("IBM.EssLogicalVolume", ids[i], cv,
                                                                           "queryRankExtents",
                                                                           cv.toQueryRankExtentsAction(),
                                                                           NIQueryRankExtentsResultImpl.class);
        }
        return result;
    }

    /**
     * queryExtentSummary.
     * @param ids NIVolumeID[]
     * @return result NIExtentSummaryResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentSummaryResult[] queryExtentSummary(NIVolumeID[] ids) throws NIServerException {
        NIVolumeConverter cv = new NIVolumeConverter();
        NIExtentSummaryResult[] result = new NIExtentSummaryResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = (NIExtentSummaryResult) this.executeQueryAction("IBM.EssLogicalVolume", ids[i], cv,
                                                                        "queryExtentSummary",
                                                                        cv.toQueryExtentSummaryAction(),
                                                                        NIExtentSummaryResultImpl.class);
        }
        return result;
    }

    /**
     * getFBVolumeFormatStatus.
     * @param id NIESSID
     * @return result NIConfigResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIConfigResult getFBVolumeFormatStatus(NIESSID id) throws NIUnavailableServerException,
                      NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Method not supported in 2105.");
    }

    /**
     * getVolumeMap.
     * @param id NIVolumeGroupID
     * @return result NIVolumeMapQueryResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIVolumeMapQueryResult getVolumeMap(NIVolumeGroupID id) throws NIUnavailableServerException,
                                                                          NIServerException,
                                                                          NIUnsupportedException,
                                                                          NIUnauthorizedServerException {
        NIVolumeGroupConverter cv = new NIVolumeGroupConverter();
        return (NIVolumeMapQueryResult) this.executeQueryAction("IBM.EssVolumeGroup", id, cv,
                                                                "getVolumeMap", cv.toQueryVolumeMapAction(),
                                                                NIVolumeMapQueryResultImpl.class);
    }

    /**
     * installFeatureKey.
     * @param id NIESSID
     * @param featurekey String
     * @return result NIConfigResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIConfigResult installFeatureKey(NIESSID id, String featurekey) throws NIServerException {
        NIESSConverter cv = new NIESSConverter();
        return this.executeAction("IBM.EssStorageFacilityImage", id, cv, "installLICFeatureKey",
                                  cv.toInstallLICFeatureKeyAction(featurekey));
    }

    /**
     * queryFeatureKeys.
     * @param id NIESSID
     * @return result NIQueryLICFeatureKeysResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryLICFeatureKeysResult queryFeatureKeys(NIESSID id) throws NIServerException {
        NIESSConverter cv = new NIESSConverter();
        return (NIQueryLICFeatureKeysResult) this.executeQueryAction("IBM.EssStorageFacilityImage", id, cv,
                                                                     "queryLICFeatureKeys",
                                                                     cv.toQueryLICFeatureKeysAction(),
                                                                     NIQueryLICFeatureKeysResultImpl.class);
    }

    /**
     * getVolumeGroups.
     * @param id NIVolumeID
     * @return result NIConfigQueryResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIConfigQueryResult getVolumeGroups(NIVolumeID id) throws NIUnavailableServerException, NIServerException,
                                                                     NIUnsupportedException,
                                                                     NIUnauthorizedServerException {
        NIVolumeGroupConverter cv = new NIVolumeGroupConverter();
        NIQueryVolumeGroupResult volResult = (NIQueryVolumeGroupResult) this.executeQueryClassAction(
                                                                "IBM.EssVolumeGroup",
                                                                id.getESS(), cv, "queryVolumeGroups",
                                                                cv.toQueryVolumeGroupsVolumes(id),
                                                                NIQueryVolumeGroupResultImpl.class);
        // Any nonzero code ends the call with a failed result and no resource list.
        if (volResult.getCode() != 0) {
            return new NIConfigQueryResultImpl(null, false, volResult.getCode());
        }
        if (volResult.getVolumeGroupIDs().length == 0) {
            // A volume in no group is a success with an empty list rather than a failure.
            return new NIConfigQueryResultImpl(new Vector<>(), true, volResult.getCode());
        }
        // The group IDs found are then fetched in full through the array overload.
        return this.getVolumeGroups(volResult.getVolumeGroupIDs());
    }

    /**
     * queryVolumeHostAccessInfo.
     * @param ids NIVolumeID[]
     * @return result NIQueryVolumeHostAccessResult[]
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHostAccessResult[] queryVolumeHostAccessInfo(NIVolumeID[] ids)
                                        throws NIUnavailableServerException, NIServerException,
                                        NIUnsupportedException, NIUnauthorizedServerException {
        // Callers get a promise at once; the result is filled in later as replies for this request
        // ID reach the builder through the outstanding request table.
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHostAccessResult.class);
        NIQueryVolumeHostAccessResultBuilder niqh = new NIQueryVolumeHostAccessResultBuilder(ids);
        Integer reqId = ort.getNIRequestID().generateRequestID();
        int count = 0;
        int max = ids.length;
        int ccwCount = 0;
        byte[] tokenIndex = new byte[16];
        byte[] ccwData;
        // The request is registered, with a 120000 ms timeout, before any request is sent, so no
        // reply can arrive for an unknown ID.
        ort.storeOutstandingRequest(reqId, escrow, niqh, 120000L);
        // Volumes go out in batches of up to 32; for example 70 IDs are sent as 32, 32 and 6.
        while (count < max) {
            NIPabsByteOS pabs = new NIPabsByteOS(247, reqId.intValue());
            // at most 32 volumes are sent per request
            if ((max - count) >= 32) {
                ccwCount = 32;
            } else {
                ccwCount = max - count;
            }
            for (int i = 0; i < ccwCount; i++) {
               int lss = ids[count].getLSS().getLSSNumber();
               int lun = ids[count].getVolNumber();
               ccwData = this.createCCWforVolumeHostAccessQuery(ids[count]);
               // The first 4 bytes of the token hold the volume's position in the input array, so
               // each reply can be matched to its slot.
               NIByteArrayServices.storeNumberIntoCCW(tokenIndex, 0, 4, count);
               // The second count argument runs down from the batch size to 1, so the last entry
               // in a batch is sent with 1.
               pabs.addPabiArray(ccwData, (ccwCount - i), ccwData.length, lss, lun, tokenIndex);
               count++;
            }
            // Each batch is sent as one request and its stream closed before the next batch is
            // built.
            ci.sendRequest(pabs.toByteArray());
            pabs.closeOS();
        }
        // The array always holds a single promise, whatever the number of volumes.
        return new NIQueryVolumeHostAccessResult[] {(NIQueryVolumeHostAccessResult) escrow.issueIou() };
    }

    /**
     * queryVolumeSerial.
     * @param lssID NILSSID
     * @return result NIQueryVolumeSerialResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeSerialResult queryVolumeSerial(NILSSID lssID) throws NIUnavailableServerException,
                                                                             NIServerException,
                                                                             NIUnsupportedException,
                                                                             NIUnauthorizedServerException {
        return NIQueryVolSerAgent.queryVolumeSerial(lssID);
    }

    /**
     * queryVolumeHARD.
     * @param ids NIVolumeID[]
     * @return result NIQueryVolumeHARDResult[]
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID[] ids) throws NIUnavailableServerException,
                                                                              NIServerException,
                                                                              NIUnsupportedException,
                                                                              NIUnauthorizedServerException {
        NIQueryVolumeHARDResultBuilder builder = new NIQueryVolumeHARDResultBuilder(ids);
        Integer reqID = ort.getNIRequestID().generateRequestID();
        NIFbIoctlLunHard ciRequest = new NIFbIoctlLunHard();
        // All volumes share one request ID and one request object; only the LSS and volume numbers
        // change between sends.
        ciRequest.essniTagID = reqID;
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHARDResult.class);
        // The request is registered with a 60000 ms timeout before the first send so replies can
        // be routed to the builder.
        ort.storeOutstandingRequest(reqID, escrow, builder, 60000L);

        for (int i = 0; i < ids.length; i++) {
            // LSS and volume numbers are cut to their low 8 bits; for example 0x1A3 is sent as
            // 0xA3.
            ciRequest.lssNum = (byte) (ids[i].getLSS().getLSSNumber() & 0xff);
            ciRequest.volNum = (byte) (ids[i].getVolNumber() & 0xff);
            this.ci.sendSyncRequest(3, ciRequest);
        }
        // One promise is returned for all the volumes queried.
        return new NIQueryVolumeHARDResult[] {(NIQueryVolumeHARDResult) escrow.issueIou() };
    }

    /**
     *
     * @param lssBegin NIVolumeID
     * @param lssEnd NIVolumeID
     * @return NIQueryVolumeHARDResult[], or null when no volume in the range is locally owned
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID lssBegin, NIVolumeID lssEnd)
                    throws NIUnavailableServerException, NIServerException,
                           NIUnsupportedException, NIUnauthorizedServerException {
        NILSSID beginLSSID = lssBegin.getLSS();
        NILSSID endLSSID = lssEnd.getLSS();
        int begLSSNum = beginLSSID.getLSSNumber();
        int endLSSNum = endLSSID.getLSSNumber();
        Vector vec = new Vector();
        // Within one LSS the range runs from the begin volume to the end volume; across LSSs the
        // first LSS runs to its last cached volume, middle LSSs are taken whole, and the last LSS
        // runs from its first cached volume to the end volume.
        if (begLSSNum == endLSSNum) {
            buildVolRangeForLss(begLSSNum, lssBegin.getVolNumber(), lssEnd.getVolNumber(), vec);
        } else {
            buildVolRangeForLss(begLSSNum, lssBegin.getVolNumber(), NIAgentCache.CACHE.getLastVolNum(begLSSNum), vec);
            // Middle LSSs are those strictly between the begin and end LSS numbers; when the end
            // LSS is lower than the begin LSS this loop does not run.
            for (int i = begLSSNum + 1; i < endLSSNum; i++) {
                buildVolRangeForLss(i, NIAgentCache.CACHE.getFirstVolNum(i),
                                             NIAgentCache.CACHE.getLastVolNum(i), vec);
            }
            buildVolRangeForLss(endLSSNum, NIAgentCache.CACHE.getFirstVolNum(endLSSNum),
                                             lssEnd.getVolNumber(), vec);
        }
        int vecSize = vec.size();
        NIQueryVolumeHARDResult[] result = null;
        // Requests are only registered and sent when at least one volume matched; otherwise the
        // method returns null instead of an empty array.
        if (vecSize > 0) {
            NIQueryVolumeHARDResultRangeBuilder builder
                              = new NIQueryVolumeHARDResultRangeBuilder(lssBegin, lssEnd, vecSize);
            Integer reqID = ort.getNIRequestID().generateRequestID();
            NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHARDResult.class);
            ort.storeOutstandingRequest(reqID, escrow, builder, 60000L);
            NIFbIoctlLunHard ciRequest = new NIFbIoctlLunHard();
            ciRequest.essniTagID = reqID;
            for (int i = 0; i < vecSize; i++) {
                byte[] lssVol = (byte[]) vec.get(i);
                // Each entry holds the LSS number in byte 0 and the volume number in byte 1, as
                // stored by buildVolRangeForLss.
                ciRequest.lssNum = lssVol[0];
                ciRequest.volNum = lssVol[1];
                this.ci.sendSyncRequest(3, ciRequest);
            }
            result = new NIQueryVolumeHARDResult[] {(NIQueryVolumeHARDResult) escrow.issueIou()};
        } else {
            logger.debug_general("no volumes for this cluster");
        }
        return result;
    }

    // adds an {lss, volume} pair for each existing volume of a locally owned LSS
    private void buildVolRangeForLss(int lssNum, int beginVolNum, int endVolNum, Vector vec) {
        // LSSs not in the cache or owned by the other cluster add nothing, so a range may yield no
        // volumes at all.
        if (NIAgentCache.CACHE.exists(lssNum) && NIAgentCache.CACHE.isLocallyOwned(lssNum)) {
            for (int j = beginVolNum; j <= endVolNum; j++) {
                // Volume numbers without a cached volume are skipped, so gaps in the range are
                // allowed.
                if (NIAgentCache.CACHE.exists(lssNum, j)) {
                    byte[] lssVolume = new byte[2];
                    // Both numbers are stored in single bytes, keeping only their low 8 bits.
                    lssVolume[0] = (byte) lssNum;
                    lssVolume[1] = (byte) j;
                    vec.add(lssVolume);
                }
            }
        }

    }

}
