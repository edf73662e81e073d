package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAuxVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVirtualRankConverter;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53Result;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseDetailedInfoVer2;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseSummaryInfo;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NISpaceEfficientVolumeQueryBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIFbIoctlLunHard;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIVolumeHARDResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryAuxVolResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageVRResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryExtentPoolRepositoryAllocResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryExtentPoolRepositoryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsAuxVolResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Agent for the logical configuration service: auxiliary volumes, virtual ranks, HARD extents,
 * space efficient volume queries and extent pool repository queries.
 */
public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements NILogicalConfigurationService {

    private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);

    /**
     * One shared interface instance; every request this agent sends goes through it.
     */
    private NICpssddInterface ci = NICpssddInterface.getInstance();

    /**
     * One shared table; replies are matched to their waiting escrow through the request IDs stored
     * here.
     */
    private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();

    /**
     * This method applies the given extents to a series of volumes.
     * All volumes share one request and one result.
     * @param hardData HARD data array
     * @return HARD result array
     */
	@Override
	public NIConfigResult[] applyVolumeHARD(NIVolumeHARDData[] hardData)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
		// build the result array
		NIVolumeHARDResultBuilder builder = new NIVolumeHARDResultBuilder(hardData);
		// One request ID tags every ioctl in this call, so all volumes report back to the same
		// outstanding request.
		Integer key = ort.getNIRequestID().generateRequestID();
		NIFbIoctlLunHard hardIoctl = new NIFbIoctlLunHard();
		// The same ioctl object is reused for every volume; each pass overwrites the LSS, volume
		// and extent fields before sending.
		hardIoctl.extentFormat = 1;
		hardIoctl.extentSpecificationLen = 24;
		hardIoctl.essniTagID = key;
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		
		// The request is stored before anything is sent, so a reply that arrives quickly still
		// finds its escrow and builder, which has 60000 ms to complete.
		ort.storeOutstandingRequest(key, escrow, builder, 60000L);
		for (int i = 0; i < hardData.length; i++) {
    		NIVolumeID volID = (NIVolumeID)hardData[i].getID();
    		// Only the low 8 bits of the LSS and volume numbers fit the byte fields; for example
    		// an LSS number of 0x1A3 is sent as 0xA3.
    		hardIoctl.lssNum = (byte)(volID.getLSS().getLSSNumber() & 0x0FF);
   			hardIoctl.volNum = (byte)(volID.getVolNumber() & 0x0FF);
   			Vector hard = (Vector)hardData[i].getHARDList();
   			int numExt = (int)hard.size();
   			// cap out at 32 extents
   			if (numExt > 32) {
   			    // The extent array is filled with at most 32 entries, so extents past the 32nd are
   			    // never copied.
   			    numExt = 32;
   			}
   			for (int xtntIdx = 0; xtntIdx < numExt; xtntIdx++) {
   				hardIoctl.hardExtents[xtntIdx] = (NIFbHARDExtent)hard.get(xtntIdx);
   			}
   			hardIoctl.numExtents = (short)hard.size();
   			// Each extent takes extentSpecificationLen bytes; for example 5 extents give 5 * 24 =
   			// 120 bytes of extent data.
   			hardIoctl.extentDataLen = hardIoctl.numExtents * hardIoctl.extentSpecificationLen;
            // Sent synchronously, so the volumes go out one after another in array order.
            ci.sendSyncRequest(2, hardIoctl);
		}   	
        
        // A single IOU is returned for the whole batch, not one per volume.
        return  new NIConfigResult[] { (NIConfigResult)escrow.issueIou() };

    }

    @Override
    public NIConfigCreatedResult[] createAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        // Results line up with the input by index; each volume is created with its own call.
        NIConfigCreatedResult[] auxVolumeResults = new NIConfigCreatedResult[auxVolumes.length];
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();

        for (int index = 0; index < auxVolumes.length; index++) {
            auxVolumeResults[index] = (NIConfigCreatedResult) executeCreate("IBM.EssAuxiliaryVolume", auxVolumes[index], 
                                       converter);
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigResult[] deleteAuxVolumes(NIAuxVolumeID[] auxVolumeIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIConfigResult[] auxVolumeResults = new NIConfigResult[auxVolumeIDs.length];

        for (int index = 0; index < auxVolumeIDs.length; index++) {
            // A null ID is not sent to the server.
            if (auxVolumeIDs[index] != null) {
                auxVolumeResults[index] = (NIConfigResult) executeDelete("IBM.EssAuxiliaryVolume", auxVolumeIDs[index],
                                                                         new NIAuxVolumeConverter());
            }
            else {
  		// A null ID gets a successful result with code 0, so the result array has no null slots.
  		auxVolumeResults[index] = new NIConfigResultImpl(auxVolumeIDs[index], true, 0L);
            }
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIESSID storageSystemID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // A null query string asks for every auxiliary volume.
        return executeQuery("IBM.EssAuxiliaryVolume", null, new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIAuxVolumeID[] auxVolumeIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssAuxiliaryVolume", 
                            createIdQueryString(auxVolumeIDs, new NIAuxVolumeConverter()),
                            new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIExtentPoolID[] extentPoolIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssAuxiliaryVolume",
                            createIdQueryString(extentPoolIDs, new NIExtentPoolConverter()),
                            new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigResult[] modifyAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIConfigResult[] auxVolumeResults = new NIConfigResult[auxVolumes.length];

        for (int index = 0; index < auxVolumes.length; index++) {
            auxVolumeResults[index] = (NIConfigResult) executeModify("IBM.EssAuxiliaryVolume", auxVolumes[index],
                                                                     new NIAuxVolumeConverter());
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigQueryResult getVirtualRanks(NIESSID storageSystemID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssVirtualRank", null, new NIVirtualRankConverter());
    }

    @Override
    public NIConfigQueryResult getVirtualRanks(NIVirtualRankID[] vrIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssVirtualRank", createIdQueryString(vrIDs, new NIVirtualRankConverter()), 
                             new NIVirtualRankConverter());
    }

    @Override
    public NIConfigQueryResult queryAuxVolumes(NIRankID rankID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIRankConverter converter = new NIRankConverter();
        return (NIConfigQueryResult)executeQueryAction("IBM.EssRank", 
                                                       rankID, 
                                                       converter,
                                                       "queryAuxiliaryVolumes",
                                                       converter.toQueryAuxVolumesAction(),
                                                       NIConfigQueryResultImpl.class);
    }

    @Override
    public NIConfigQueryResult queryVolumes(NIVirtualRankID vrID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVirtualRankConverter converter = new NIVirtualRankConverter();
        return (NIConfigQueryResult)executeQueryAction("IBM.EssVirtualRank",
                                                       vrID,
                                                       converter,
                                                       "queryLogicalVolumes",
                                                       converter.toQueryVolumesAction(),
                                                       NIConfigQueryResultImpl.class);
    }

    @Override
    public NIConfigQueryResult queryVolumes(NIVirtualRankID[] vrIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Volumes from all virtual ranks are gathered into one list.
        List allVolumes = new ArrayList();
        for (int index = 0; index < vrIDs.length; index++) {
            NIConfigQueryResult queryResult = queryVolumes(vrIDs[index]);
            if (queryResult.isSuccessful()) {
                allVolumes.addAll(queryResult.getResourceList());
            }
            else {
                // The first failed query is returned as it stands and the volumes already gathered
                // are dropped.
                return queryResult;
            }
        }

        // Only reached when every query succeeded; an empty ID array gives an empty successful
        // result.
        return new NIConfigQueryResultImpl(allVolumes, true, 0L);
    }

    @Override
    public NIQueryRankExtentsAuxVolResult queryRankExtentsAuxVol(NIAuxVolumeID auxvolID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
        return (NIQueryRankExtentsAuxVolResult)executeQueryAction("IBM.EssAuxiliaryVolume",
                                                                  auxvolID,
                                                                  converter,
                                                                  "queryRankExtents",
                                                                  converter.toQueryRankExtentsAction(),
                                                                  NIQueryRankExtentsAuxVolResultImpl.class);
    }


    @Override
    public NIExtentSummaryAuxVolResult[] queryExtentSummaryAuxVol(NIAuxVolumeID[] auxvolIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
        // Results line up with the input by index; one converter is shared by all queries.
        NIExtentSummaryAuxVolResult[] extentSummaryResults = 
            new NIExtentSummaryAuxVolResult[auxvolIDs.length];
        for (int index = 0; index < auxvolIDs.length; index++) {
            extentSummaryResults[index] = 
                (NIExtentSummaryAuxVolResult)executeQueryAction("IBM.EssAuxiliaryVolume",
                                                                auxvolIDs[index],
                                                                converter,
                                                                "queryExtentSummary",
                                                                converter.toQueryExtentSummaryAction(),
                                                                NIExtentSummaryAuxVolResultImpl.class);
        }
        return extentSummaryResults;
    }

    @Override
    public NIExtentUsageVRResult[] queryExtentUsageVR(NIVirtualRankID[] virtualRankIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // One result per virtual rank ID, in input order.
        NIExtentUsageVRResult[] extentSummaryResults = new NIExtentUsageVRResult[virtualRankIDs.length];
        for (int index = 0; index < virtualRankIDs.length; index++) {
            extentSummaryResults[index] = queryExtentUsageVR(virtualRankIDs[index]);
        }
        return extentSummaryResults;
    }

    private NIExtentUsageVRResult queryExtentUsageVR(NIVirtualRankID virtualRankID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVirtualRankConverter converter = new NIVirtualRankConverter();
        return (NIExtentUsageVRResult)executeQueryAction("IBM.EssVirtualRank",
                                                         virtualRankID,
                                                         converter,
                                                         "queryExtentUsage",
                                                         converter.toQueryExtentUsageAction(),
                                                         NIExtentUsageVRResultImpl.class);
    }

    @Override
    public NIQuerySpaceEfficientVolumeResult[] querySpaceEfficientVolume(NIVolumeID[] volIDs) 
             throws NIUnavailableServerException, NIServerException, NIUnsupportedException, 
             NIUnauthorizedServerException {

        // One escrow and one request ID cover every batch sent by this call.
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQuerySpaceEfficientVolumeResult.class);
        
        // get the requestID
        Integer key = ort.getNIRequestID().generateRequestID();
        // initialize the iterator
        int cnt = volIDs.length;
        // Index of the next volume to send; it also becomes the log sequence number of that
        // volume.
        int ccwSeqNum = 0;
        int pabiCount = 0;

        NISpaceEfficientVolumeQueryBuilder nisevqb = new NISpaceEfficientVolumeQueryBuilder(volIDs);

        // Sequence buffer reused for every volume; its first 4 bytes are rewritten before each
        // add.
        byte[] logNum = new byte[16];
        // Stored before the first send so replies can be matched; the builder has 120000 ms to
        // complete.
        ort.storeOutstandingRequest(key, escrow, nisevqb, 120000L);

        // send the volumes in requests of at most 32 entries each
        while (ccwSeqNum < cnt) {
            NIPabsByteOS po = new NIPabsByteOS(247, key.intValue());

            // Batch size is 32 or whatever remains; for example 70 volumes go out as 32, 32 and 6.
            // With no volumes the loop never runs and only the IOU is returned.
            if ((cnt - ccwSeqNum) >= 32) {
                pabiCount = 32;
            }
            else {
                pabiCount = cnt - ccwSeqNum;

            }

            for (int qvNum = 0; qvNum < pabiCount; qvNum++) {

                int lssNum = volIDs[ccwSeqNum].getLSS().getLSSNumber();
                int instance = volIDs[ccwSeqNum].getVolNumber();
                byte[] ccw = createCCWforSpaceEfficientVolumeQuery(volIDs[ccwSeqNum]);

                // create a sequence number for the log
                NIByteArrayServices.storeNumberIntoCCW(logNum, 0, 4, ccwSeqNum);

                // The count argument runs down within a batch, for example 32, 31 … 1, so the last
                // entry added carries 1.
                po.addPabiArray(ccw, pabiCount - qvNum, ccw.length, lssNum, instance, logNum);

                // Advances across batches, so the next batch starts where this one stopped.
                ccwSeqNum++;
            }

            ci.sendRequest(po.toByteArray());
            // Closed only after its bytes were handed to the sender.
            po.closeOS();
        }

        return (new NIQuerySpaceEfficientVolumeResult[] { (NIQuerySpaceEfficientVolumeResult) escrow.issueIou() });

    }

    /**
     * This method issues a Query 53 Summary Info to retrieve the Extent Pool Repository summary information.
     * The call blocks until the Query 53 reply comes back.
     * 
     * @param essID - the ESSID of the system/SFI server you wish to query.
     * @return The Query 53 Summary info for the SFI server you are querying or an error code.
     * @throws NIUnavailableServerException if the wait for the reply is interrupted
     */
    @Override
    public NIQueryExtentPoolRepositoryResult[] queryExtentPoolRepository(NIESSID essID)
                            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        // The query may return either a finished result or an IOU; an IOU is redeemed here, which
        // blocks until the reply comes.
        NIMcLogicalConfigQuery53Result mcResult = null;
        try{
            mcResult = mcQuery53SummaryInfo(essID);
            if(mcResult instanceof NIIou){
                mcResult = (NIMcLogicalConfigQuery53Result)((NIIou) mcResult).redeem();
            }
        }
        catch(InterruptedException ie){
            // An interrupted wait is reported as server unavailable.
            throw new NIUnavailableServerException(6);
        }
        
        NIQueryExtentPoolRepositoryResultImpl[] result = null;
        // On success there is one result per pool in the summary array, each keyed by its extent
        // pool ID.
        if(mcResult.isSuccessful()){
            NIMcQuery53ResponseSummaryInfo[] summaryInfoArray = mcResult.getSummaryInfoArray();
            NIESSID essid = (NIESSID) mcResult.getResourceID();
            result = new NIQueryExtentPoolRepositoryResultImpl[summaryInfoArray.length];
            // Zero pools gives an empty result array, not null.
            if(summaryInfoArray.length > 0){
                for(int summaryInfoIndex=0; summaryInfoIndex<summaryInfoArray.length; summaryInfoIndex++){
                    NIExtentPoolID exPoolID = new NIExtentPoolID(essid, summaryInfoArray[summaryInfoIndex].getExtentPoolID());
                    result[summaryInfoIndex] = new NIQueryExtentPoolRepositoryResultImpl(
                                                           exPoolID,true, 0L, 
                                                           exPoolID,
                                                           summaryInfoArray[summaryInfoIndex].getRepCapAvailableWarningPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].getRealExtThresholdPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].repositoryConfigured(),
                                                           !summaryInfoArray[summaryInfoIndex].isPoolOfFBType(),
                                                           summaryInfoArray[summaryInfoIndex].eseVolsConfigured(),
                                                           summaryInfoArray[summaryInfoIndex].isRealCapAtWarningPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].noAvailableRealCap()
                    );
                    logger.debug_general("Adding result: " + result[summaryInfoIndex].toString());
                }
            }else{
                // no pools to process
                logger.debug_general("Config >>> Extent pool Repository Query Completed." +
                "No Extent Pool to be processed on this CEC");
            }
        }
        else{
            // On failure a single failed result keyed by the ESS ID carries the query's error
            // code.
            result = new NIQueryExtentPoolRepositoryResultImpl[1];
            NIQueryExtentPoolRepositoryResultImpl repoResult = new NIQueryExtentPoolRepositoryResultImpl(essID, false, mcResult.getCode());
            result[0] = repoResult;
        }
        return result;
    }
    
    /**
     * This method issues Query 53 Detailed Info requests to retrieve repository specific information.
     * The query response information is used to satisfy the repository and allocation information for a given extent pool if Query 53
     * was successfully executed against the extent pool in question.
     * 
     * @param specifiedExtentPoolID - the array of ExtentPools for which you want information about.
     * @return NIQueryExtentPoolRepositoryAllocResult[] containing the result about specific extent pools.
     * @throws NIUnavailableServerException if the wait for the reply is interrupted
     */
    @Override
    public NIQueryExtentPoolRepositoryAllocResult[] queryExtentPoolRepositoryAlloc(NIExtentPoolID[] specifiedExtentPoolID)
    throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIMcLogicalConfigQuery53Result[] mcResultArray = null;
        try{
            // The IOU check below looks only at the first element; when it is an IOU the redeemed
            // array replaces the whole array.
            mcResultArray = mcQuery53DetailedInfo(specifiedExtentPoolID, 2);
            
            //TODO Figure out the best way to determine/wait for the correct response if multiple MCQ53 are performed.
            if((mcResultArray.length > 0) && mcResultArray[0] instanceof NIIou){
                mcResultArray = (NIMcLogicalConfigQuery53Result[])((NIIou) mcResultArray[0]).redeem();
            }
        }
        catch(InterruptedException ie){
            // An interrupted wait is reported as server unavailable.
            throw new NIUnavailableServerException(6);
        }

        NIQueryExtentPoolRepositoryAllocResult[] result = null;
        if(mcResultArray.length > 0){
            result = new NIQueryExtentPoolRepositoryAllocResult[mcResultArray.length];
            for(int mcResultIndex = 0; mcResultIndex < mcResultArray.length; mcResultIndex++){
                
                NIMcQuery53ResponseSummaryInfo correctSummaryInfo = null;
                NIMcQuery53ResponseDetailedInfoVer2 correctDetailedInfo = null;
                
                correctDetailedInfo = (NIMcQuery53ResponseDetailedInfoVer2) mcResultArray[mcResultIndex].getDetailedInfo();
                NIESSID essid = (NIESSID) mcResultArray[mcResultIndex].getResourceID();
                // The pool ID is built before the success check so both success and failure
                // results are keyed by the pool in the reply.
                NIExtentPoolID responseEPID = new NIExtentPoolID(essid, correctDetailedInfo.getExtentPoolID());

                if(mcResultArray[mcResultIndex].isSuccessful()){

                    NIMcQuery53ResponseSummaryInfo[] summaryInfoArray = mcResultArray[mcResultIndex].getSummaryInfoArray();
                    for(int summaryInfoIndex = 0; summaryInfoIndex < summaryInfoArray.length; summaryInfoIndex++){
                        // The summary entry is matched to the detailed reply by extent pool
                        // number; the first match wins.
                        if (summaryInfoArray[summaryInfoIndex].getExtentPoolID() == correctDetailedInfo.getExtentPoolID()){
                            correctSummaryInfo = summaryInfoArray[summaryInfoIndex];
                            break;
                        }
                    }

                    if(correctSummaryInfo != null){
                        // Sizes and capacities are narrowed from the detailed info to int for the
                        // result.
                        result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, 
                                               true, mcResultArray[mcResultIndex].getCode(), responseEPID,
                                               correctSummaryInfo.getRepCapAvailableWarningPercentage(),
                                               correctSummaryInfo.getRealExtThresholdPercentage(),
                                               correctSummaryInfo.repositoryConfigured(),
                                               !correctSummaryInfo.isPoolOfFBType(),
                                               correctSummaryInfo.eseVolsConfigured(),
                                               correctSummaryInfo.isRepAtWarningPercentage(),
                                               correctSummaryInfo.noAvailableRealCap(),
                                               (int)correctDetailedInfo.getSizeOfExtentPool(), 
                                               (int)correctDetailedInfo.getSpaceAllocatedInExtentPool(), 
                                               (int)correctDetailedInfo.getSizeOfRepository(), 
                                               (int)correctDetailedInfo.getSpaceAllocatedInRepository(), 
                                               (int)correctDetailedInfo.getGuaranteedSpaceInRepository(),
                                               (int)correctDetailedInfo.getRealCapConsumedForESE(),
                                               (int)correctDetailedInfo.getEseVolsVirCapConfigured(),
                                               (int)correctDetailedInfo.getTseVolsVirCapConfigured(),
                                               (int)correctDetailedInfo.getRealCapConsumedForVR(),
                                               correctDetailedInfo.IsRepCapNotAvailable(),
                                               correctDetailedInfo.IsRepAtWarningPercentage(),
                                               correctDetailedInfo.noAvailableRepCap());

                        logger.debug_general(result[mcResultIndex].toString());
                    }else{
                        logger.error("Config >>> No Summary Info found on local Lpar for pool: " + responseEPID.toString());
                        // A successful reply with no matching summary entry still yields a failed
                        // result for that pool, with a fixed error code.
                        result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, false, 
                                               -1099694075L);
                    }
                }
                else{
                    // A failed reply passes its own code through.
                    result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, false, mcResultArray[mcResultIndex].getCode());
                }
            }
        }else{
            // no pools to process
            logger.debug_general("Config >>> Extent pool Repository Alloc Query Completed." +
            "No Extent Pool to be processed on this CEC");
            // No replies gives an empty array, not null.
            result = new NIQueryExtentPoolRepositoryAllocResultImpl[0];
        }
        return result;
    }

    /**
     * Keeps only the pools this CEC owns, judged by the parity of the extent pool number: even
     * pools when even resources are owned, odd pools when odd ones are. For example pools 0, 1, 2
     * and 3 give 0 and 2 on the even side and 1 and 3 on the odd side.
     */
    public NIExtentPoolID[] getExtentPoolsToQuery(NIExtentPoolID[] specifiedExtentPoolIDs){
        
        NIExtentPoolID[] extentPoolIDs = null;
        Vector poolsToQuery = new Vector(0);
        
        boolean areEvenResourcesOwned = NIAgentCache.CACHE.areEvenResourcesOwned();
        boolean areOddResourcesOwned = NIAgentCache.CACHE.areOddResourcesOwned();

        // Owning both parities means every pool is kept; the input array itself is returned.
        if(areEvenResourcesOwned && areOddResourcesOwned){
            // this cec has both even and odd resources so it owns all of them
            extentPoolIDs = specifiedExtentPoolIDs;
        }else if(areEvenResourcesOwned){
            // add all even extent pool ids
            for(int poolCount=0; poolCount<specifiedExtentPoolIDs.length; poolCount++){
                // check if it is an even extent pool
                if(specifiedExtentPoolIDs[poolCount].getExtentPoolNumber()%2 == 0){
                    poolsToQuery.add(specifiedExtentPoolIDs[poolCount]);
                }
            }
            // Input order is kept among the pools that pass the filter.
            extentPoolIDs = (NIExtentPoolID[])poolsToQuery.toArray(new NIExtentPoolID[poolsToQuery.size()]);
        }else if(areOddResourcesOwned){
            // add all odd extent pool ids
            for(int poolCount=0; poolCount<specifiedExtentPoolIDs.length; poolCount++){
                // check if it is an odd extent pool
                if(specifiedExtentPoolIDs[poolCount].getExtentPoolNumber()%2 != 0){
                    poolsToQuery.add(specifiedExtentPoolIDs[poolCount]);
                }
            }
            extentPoolIDs = (NIExtentPoolID[])poolsToQuery.toArray(new NIExtentPoolID[poolsToQuery.size()]);
        }else{
            // Owning neither parity gives an empty array, not null.
            extentPoolIDs = new NIExtentPoolID[0];
        }
        return extentPoolIDs;
    }

}
