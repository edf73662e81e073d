/*
 * Converts the responses to an assign status query into status results for either a list of
 * extents on one volume or a list of volumes. The query type given to the constructor chooses
 * between the two. buildResults walks the responses in an NIResponseData, builds failure results
 * itself and passes successful ones to convertRawData. convertRawData decodes assign status,
 * failure reason, target tier, completion, assign order and lease duration from the output bytes.
 * Results are appended in arrival order, and resultsComplete compares the handled response count
 * with the number of extents or volumes expected.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIBeaconStatusQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Vector;

/**
 * Handles response data for the Beacon Manager's queryStatus command
 */
public class NIBeaconStatusQueryResultBuilder implements NIResultsBuilder {

    /**
     * numResponses stays 0 for a query type other than the two known codes, so resultsComplete is
     * then true at once.
     */
    private int numResponses = 0;
    private int receivedResponses = 0;
    private int senseData = 0;
    private boolean isSuccessful = false;
    private NIVolumeID[] volumes;
    private int[] extents;
    private int commandType;

    /**
     * NONE_EXTENT marks volume results. UNKNOWN is the default extent number and assign order when
     * the response's object type does not supply them.
     */
    private static final int NONE_EXTENT = -1;
    /**
     * Query type codes compared with the constructor's queryType.
     */
    private static final int QUERY_FOR_EXTENT = 0;
    private static final int QUERY_FOR_VOLUME = 1;
    private static final int UNKNOWN = -1;
    
    /**
     * Object type byte values in the response; they decide whether an extent number or an assign
     * order is read.
     */
    private static final int ASSIGN_OBJECT_TYPE_VOLUME = 100;
    private static final int ASSIGN_OBJECT_TYPE_EXTENT = 101;
    
    /**
     * Offsets from the output data start. Most fields are single bytes, while the extent number (8
     * to 11) and the lease duration (20 to 23) are four bytes each.
     */
    private static final int INDEX_LSS_NUMBER = 4;
    private static final int INDEX_VOL_NUMBER = 5;
    private static final int INDEX_BYTE_6 = 6;
    private static final int INDEX_EXTENT_NUMBER = 8;
    private static final int INDEX_ASSIGN_STATUS = 12;
    private static final int INDEX_FAILURE_REASON = 13;
    private static final int INDEX_OBJECT_TYPE = 14;
    private static final int INDEX_TGT_TIER = 15;
    private static final int INDEX_COMPLETION_PERCENT = 16;
    private static final int INDEX_ASSIGN_ORDER = 17;
    private static final int INDEX_LEASE_DURATION = 20;
    
    private Vector results = new Vector();
    
    private static final Logger logger = NILoggerFactory.getLogger(NIBeaconStatusQueryResultBuilder.class);
    
    public NIBeaconStatusQueryResultBuilder(NIVolumeID[] volumes, int[] extents, int queryType ) {
        this.volumes = volumes;
        this.extents = extents;
        this.commandType = queryType;
        
        // Extent queries expect one response per extent and volume queries one response per
        // volume.
        if (queryType == QUERY_FOR_EXTENT) {
            numResponses = extents.length;
        } else if (queryType == QUERY_FOR_VOLUME) {
            numResponses = volumes.length;
        }
    }

    /**
     * Builds Results Based on ResponseData
     * @param rspnsData NIResponseData
     */
    public void buildResults(NIResponseData rspnsData) {
        int responseId = 1;
        // One-byte request count; the do-while always handles at least one response.
        int numberOfRequests = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToNumberOfRequests(), 1);

        do {
            NIPathingReturnCodes pathingRetVal = new NIPathingReturnCodes(rspnsData.getPaIoctlReturnCode());
            // Zero-based index into extents for extent queries, or into volumes for volume
            // queries.
            int resourceIndex = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToEssniData(), 4); // 4 bytes

            // Error code precedence: a command failure, then a pathing failure with sense data
            // (response error code), then a pathing failure without it (pathing code).
            if (rspnsData.wasCommandSuccessful() == false) {
                senseData = rspnsData.getErrorCode();
                isSuccessful = false;
            } else if (pathingRetVal.isResponseSuccessful() == false) {
                if (pathingRetVal.doesErrorHaveSenseData()) {
                    senseData = rspnsData.getErrorCode();
                } else {
                    senseData = pathingRetVal.getErrorCode();
                }
                isSuccessful = false;
            } else {
                isSuccessful = true;
            }

            NIBeaconStatusQueryResultImpl indvlResult = null;;

            if (isSuccessful == false) {
                // Extent queries pair volumes[0] with the indexed extent; volume queries use the
                // indexed volume with NONE_EXTENT.
                if (commandType == QUERY_FOR_EXTENT) {
                    // querying extents
                    indvlResult = new NIBeaconStatusQueryResultImpl(volumes[0],
                                            extents[resourceIndex], isSuccessful, senseData);
                } else if (commandType == QUERY_FOR_VOLUME) {
                    indvlResult = new NIBeaconStatusQueryResultImpl(volumes[resourceIndex], NONE_EXTENT,
                            isSuccessful, senseData);
                }

                results.add(indvlResult);
            } else {
                // /////////////////////////////
                // Valid data
                // //////////////////////////////

                int outputDataIndex = rspnsData.getIndexToOutputData();

                // Extent queries always decode against volumes[0]; the extent number itself is
                // read from the response bytes.
                if (commandType == QUERY_FOR_EXTENT) {
                    convertRawData(rspnsData, volumes[0], outputDataIndex);
                } else {
                    convertRawData(rspnsData, volumes[resourceIndex], outputDataIndex);
                }
            }
            // Counted whether or not the response succeeded.
            receivedResponses++;
            responseId++;

            // Cleared so the next pass starts from the failure defaults.
            senseData = 0;
            isSuccessful = false;
        } while ((responseId <= numberOfRequests) && rspnsData.getNextResponse());
    }

    /**
     * Decodes one successful response that starts at outputDataIndex and appends exactly one
     * result: either a not-available result or a full assign status.
     */
    private void convertRawData(NIResponseData rspnsData, NIVolumeID volume, int outputDataIndex) {
        
        byte[] rawData = rspnsData.getRawData();

        NIByteArray nByteArray = new NIByteArray(rawData);
        
		int lssNumber = nByteArray.getByteAsInt(outputDataIndex + INDEX_LSS_NUMBER);
		int volNumber = nByteArray.getByteAsInt(outputDataIndex + INDEX_VOL_NUMBER);
		
		// The object type is read before the availability check because it decides which optional
		// field is decoded.
		int objectType = nByteArray.getByteAsInt(outputDataIndex + INDEX_OBJECT_TYPE);
		
		int extentNumber = UNKNOWN;
		int assignOrder = UNKNOWN;
		
		// Only extent responses supply an extent number, and only volume responses supply an
		// assign order byte at 17. The other field stays -1.
		if (objectType == ASSIGN_OBJECT_TYPE_EXTENT) {
		    extentNumber = nByteArray.getIntValueFromBytes(outputDataIndex + INDEX_EXTENT_NUMBER, 
		                                                     outputDataIndex + INDEX_EXTENT_NUMBER + 3);
        }
		else if (objectType == ASSIGN_OBJECT_TYPE_VOLUME) {
            assignOrder = nByteArray.getByteAsInt(outputDataIndex + INDEX_ASSIGN_ORDER);
        }
		// Any object type other than the volume code is labelled as an extent in this log line.
		logger.debug_general("Query Assign Status for " + (objectType==ASSIGN_OBJECT_TYPE_VOLUME ? "Volume " : "Extent ")+
																       " lss.vol = " + lssNumber + "."+ volNumber +
																       " extent = " + extentNumber);
		// If bit 0 of byte 6 is set, a failure result with the fixed code 0xBE740100 is added and
		// decoding stops. That result carries the extent number read above, or -1.
		if (nByteArray.bitIsSet(outputDataIndex + INDEX_BYTE_6, 0)) {
		    logger.debug_general("Volume or Extent assign status is not available");
            NIBeaconStatusQueryResultImpl indvlResult = 
                           new NIBeaconStatusQueryResultImpl(volume, 
                                                  extentNumber,
                                                  false, 
                                                  0xBE740100);
            results.add(indvlResult);  
            return;
		}

        // Status, failure reason, target tier and completion percent are each one byte; the lease
        // duration is read as four bytes.
        int assignStatus = nByteArray.getByteAsInt(outputDataIndex + INDEX_ASSIGN_STATUS);
        int failureReason = nByteArray.getByteAsInt(outputDataIndex + INDEX_FAILURE_REASON);
        
        int tgtTier = nByteArray.getByteAsInt(outputDataIndex + INDEX_TGT_TIER);
        int completePercent = nByteArray.getByteAsInt(outputDataIndex + INDEX_COMPLETION_PERCENT);
        int leaseDuration = nByteArray.getIntValueFromBytes(outputDataIndex + INDEX_LEASE_DURATION,
                                                                  outputDataIndex + INDEX_LEASE_DURATION + 3);
            
        logger.debug_general(
            "Status Data: Assign Status =  " + assignStatus + ", Fail Reason = " + failureReason + 
                                 ", Target Tier = " + tgtTier + ", Complete Percent = " + completePercent +
                                 ", Assign Order = " + assignOrder + 
                                 ", Lease Duration = " + leaseDuration);

        // Here isSuccessful is true and senseData is 0, because only successful responses reach
        // this method.
        NIBeaconStatusQueryResultImpl indvlResult = 
                                        new NIBeaconStatusQueryResultImpl(volume, 
                                                                          extentNumber,
                                                                          assignStatus, 
                                                                          failureReason, 
                                                                          tgtTier, 
                                                                          completePercent, 
                                                                          assignOrder, 
                                                                          leaseDuration,
                                                                          isSuccessful, 
                                                                          senseData);
        results.add(indvlResult);
    }
    
    public Object getResults() {
        // Copies the accumulated results into a typed array in arrival order.
        return results.toArray(new NIBeaconStatusQueryResultImpl[results.size()]);
    }
    
    public boolean resultsComplete() {
        // True once the handled count reaches the expected count across all buildResults calls.
        return receivedResponses >= numResponses;
    }

}
