/*
 * Converts the responses to an Easy Tier control query into one result per volume or extent pool.
 * Each result carries learning and migration state, the remaining suspension durations and a
 * learning reset time, all decoded from raw output bytes. buildResults classifies each response as
 * failed or successful. On success it stores byte offsets for the resource kind in the shared
 * Index fields and then calls convertRawData, which reads those fields. Results are appended to a
 * Vector in arrival order and returned as an array, and resultsComplete compares the running
 * response count with the number of resource IDs given to the constructor.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconETControlQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIBeaconETControlQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * Handles response data for the Beacon Manager's queryETControl command
 */

public class NIBeaconETControlQueryResultBuilder implements NIResultsBuilder {

    /**
     * The expected count is the number of resource IDs; the received count grows once per response
     * across buildResults calls.
     */
    private int numResponses = 0;
    private int receivedResponses = 0;
    private NIResourceID resourceIds[];
    /**
     * Status and error code of the current response. They are set at the top of each loop pass,
     * read by convertRawData for the result it builds, and reset at the end of the pass.
     */
    private boolean isSuccessful = false;
    private int senseData = 0;
    private Vector results = new Vector();
    /**
     * Byte offsets, relative to the start of the output data, of the fields convertRawData reads.
     * They depend on whether the resource is a volume or an extent pool and are reassigned for
     * each successful response.
     */
    private Index indexAvailableFlag;
    private Index indexControlFlag;
    private Index indexLearningSuspendedDurationRemaining;
    private Index indexMigrationSuspendedDurationRemaining;
    private Index indexLearningResetTimeStamp;

    /**
     * Offsets from the output data start: the LSS and volume number bytes for volumes, and a
     * two-byte pool number for extent pools, which also begins at offset 4.
     */
    private static final int INDEX_LSS_NUMBER = 4;
    private static final int INDEX_VOL_NUMBER = 5;
    private static final int INDEX_EXTENT_POOL_NUMBER = 4;
    
    /**
     * Status codes for learning and migration. UNKNOWN remains only when no migration bit pattern
     * below matches.
     */
    private static final int UNKNOWN = -1;
    private static final int OPERATIONAL = 1;
    private static final int SUSPENDED_ALL = 2;
    private static final int SUSPENDED_EXCEPT_WARM_DEMOTE = 3;
    
    private static final Logger logger = NILoggerFactory.getLogger(NIBeaconETControlQueryResultBuilder.class);
    
    public NIBeaconETControlQueryResultBuilder(NIResourceID[] resourceIds) {
        this.resourceIds = resourceIds;
        numResponses = resourceIds.length;
    }
    
    /**
     * Builds Results Based on ResponseData
     * @param rspnsData NIResponseData
     */
    public void buildResults(NIResponseData rspnsData) {
        int responseId = 1;
        // One-byte request count; the do-while handles at least one response and stops at that
        // count or when getNextResponse returns false.
        int numberOfRequests = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToNumberOfRequests(), 1);

        do {
            NIPathingReturnCodes pathingRetVal = new NIPathingReturnCodes(rspnsData.getPaIoctlReturnCode());
            // Zero-based position in resourceIds of the resource this response answers, taken from
            // the first four bytes of the ESSNI data.
            int resourceIndex = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToEssniData(), 4); // 4 bytes

            // Error code precedence: a command failure first, then a pathing failure with sense
            // data (response error code), then a pathing failure without it (pathing code).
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
            
            NIBeaconETControlQueryResultImpl indvlResult = null;

            // A failed response yields a result holding only the resource, the failure flag and
            // the code.
            if (isSuccessful == false) {
            	indvlResult = new NIBeaconETControlQueryResultImpl(resourceIds[resourceIndex],
            															isSuccessful, senseData);
            	results.add(indvlResult);
            }
            else {
            	int outputDataIndex = rspnsData.getIndexToOutputData();
            	// Both layouts keep the flag bytes at 6 and 7. The volume layout places the two
            	// durations and the timestamp at 24, 28 and 32, while the extent pool layout
            	// places them at 8, 12 and 16.
            	if (resourceIds[resourceIndex] instanceof NIVolumeID) {
            		indexAvailableFlag = new Index(6);
            		indexControlFlag = new Index(7);
            		indexLearningSuspendedDurationRemaining = new Index(24, 27);
            		indexMigrationSuspendedDurationRemaining = new Index(28, 31);
            		indexLearningResetTimeStamp = new Index(32, 35);
            	}
            	else if (resourceIds[resourceIndex] instanceof NIExtentPoolID) {
            		indexAvailableFlag = new Index(6);
            		indexControlFlag = new Index(7);
            		indexLearningSuspendedDurationRemaining = new Index(8, 11);
            		indexMigrationSuspendedDurationRemaining = new Index(12, 15);
            		indexLearningResetTimeStamp = new Index(16, 19);
            	}
            	// Must come after the Index assignments above, because convertRawData reads them.
            	convertRawData(rspnsData, resourceIds[resourceIndex], outputDataIndex);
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
     * Decodes one successful response that starts at outputDataIndex in the raw buffer and appends
     * exactly one result: either a not-available result or a full control status.
     */
    private void convertRawData(NIResponseData rspnsData, NIResourceID id, int outputDataIndex) {        
        byte[] rawData = rspnsData.getRawData();
        NIByteArray nByteArray = new NIByteArray(rawData);
        int learningStatus;
        int migrationStatus;
        int learningSuspensionDurationRemaining;
        int migrationSuspensionDurationRemaining;
        long learningResetTimeStamp;

        if (id instanceof NIVolumeID) {
        	// Resource numbers are read only for debug logging.
        	int lssNumber = nByteArray.getByteAsInt(outputDataIndex + INDEX_LSS_NUMBER);
        	int volNumber = nByteArray.getByteAsInt(outputDataIndex + INDEX_VOL_NUMBER);
        	logger.debug_general("Query Easy Tier Control for  lss.vol = " + lssNumber + "."+ volNumber);
		}
		else if (id instanceof NIExtentPoolID) {
			int extentPool = nByteArray.getIntValueFromBytes(outputDataIndex + INDEX_EXTENT_POOL_NUMBER,
											 			    outputDataIndex + INDEX_EXTENT_POOL_NUMBER + 1);
			logger.debug_general("Query Easy Tier Control for  extentPool = " + extentPool);
		}
        
        logger.debug_general("indexAvailableFlag.startIndex="+indexAvailableFlag.startIndex);
        // If bit 0 of the available-flag byte is set, a failure result with the fixed code
        // 0xbe740100 is added and decoding stops.
        if (nByteArray.bitIsSet(outputDataIndex + indexAvailableFlag.startIndex, 0)) {
        	logger.debug_general("Volume or Extent Pool Easy Tier Status Not Available.");
        	NIBeaconETControlQueryResultImpl indvlResult = 
        								  new NIBeaconETControlQueryResultImpl(id, 
        										  								  false, 
        										  								  0xbe740100);
        	results.add(indvlResult);	
        	return;
        }
        
        // Learning status: bit 0 of the control flag
        logger.debug_general("learning status");
        logger.debug_general("indexControlFlag.startIndex="+indexControlFlag.startIndex);
        if (nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 0)) {
        	learningStatus = SUSPENDED_ALL;
        }
        else {
        	learningStatus = OPERATIONAL;
        }
        
        // Migration status: bits 1 and 2 of the control flag
        migrationStatus = UNKNOWN;
        logger.debug_general("migration status");
        logger.debug_general("indexControlFlag.startIndex="+indexControlFlag.startIndex);
        // Neither bit set gives OPERATIONAL, bit 1 alone gives SUSPENDED_EXCEPT_WARM_DEMOTE, and
        // both bits give SUSPENDED_ALL. Bit 2 alone matches no branch, so UNKNOWN is kept.
        if (!nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 1)
        		&& !nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 2)) {
        	migrationStatus = OPERATIONAL;
        } else if (nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 1)
        		&& !nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 2)) {
        	migrationStatus = SUSPENDED_EXCEPT_WARM_DEMOTE;
        } else if (nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 1)
        		&& nByteArray.bitIsSet(outputDataIndex + indexControlFlag.startIndex, 2)) {
        	migrationStatus = SUSPENDED_ALL;
        }

        // Each duration is a four-byte value read from its start offset through its end offset.
        // For example, a volume's learning duration spans output start + 24 through + 27.
        learningSuspensionDurationRemaining = nByteArray.getIntValueFromBytes(outputDataIndex + indexLearningSuspendedDurationRemaining.startIndex, outputDataIndex + indexLearningSuspendedDurationRemaining.endIndex);
		migrationSuspensionDurationRemaining = nByteArray.getIntValueFromBytes(outputDataIndex + indexMigrationSuspendedDurationRemaining.startIndex, outputDataIndex + indexMigrationSuspendedDurationRemaining.endIndex);
		// The timestamp is read as a long over the same kind of four-byte range.
		learningResetTimeStamp = nByteArray.getLongValueFromBytes(outputDataIndex + indexLearningResetTimeStamp.startIndex, outputDataIndex + indexLearningResetTimeStamp.endIndex);
	
		Calendar calendarTimeStamp = Calendar.getInstance(Locale.getDefault());
		logger.debug_general("learningResetTimestamp="+learningResetTimeStamp);
		// The stored value is treated as seconds and scaled to epoch milliseconds, so 1000 becomes
		// 1,000,000 ms.
		calendarTimeStamp.setTimeInMillis(learningResetTimeStamp*1000);
		logger.debug_general("Control Data: Learning Status =  " + learningStatus + 
				", Migration Status = " + migrationStatus + 
				", Learning Suspend Duration Remaining = " + learningSuspensionDurationRemaining + 
				", Migration Suspend Duration Remaining = " + migrationSuspensionDurationRemaining + 
				", Learning Reset Timestamp = " + calendarTimeStamp.getTime());
		
		// Here isSuccessful is true and senseData is 0, because only successful responses reach
		// this method.
		NIBeaconETControlQueryResultImpl indvlResult = new NIBeaconETControlQueryResultImpl(id, 
																				  learningStatus, 
																				  migrationStatus, 
																				  learningSuspensionDurationRemaining, 
																				  migrationSuspensionDurationRemaining, 
																				  calendarTimeStamp, 
																				  isSuccessful, 
																				  senseData);
		
        results.add(indvlResult);
    }
    
    public Object getResults() {
        // Copies the accumulated results into a typed array in arrival order.
        return results.toArray(new NIBeaconETControlQueryResult[results.size()]);
    }
    
    public boolean resultsComplete() {
        return receivedResponses >= numResponses;
    }
    
    /**
     * An inclusive byte range for one field; the single-argument constructor covers one byte.
     */
    private static class Index {
    	
    	private int startIndex;
    	private int endIndex;
    	
    	public Index(int startIndex) {
    		this.startIndex = startIndex;
    		this.endIndex = startIndex;
    	}
    	
    	public Index(int startIndex, int endIndex) {
    		this.startIndex = startIndex;
    		this.endIndex = endIndex;
    	}
    	
    }

}
