/*
 * Turns the responses to an extent distribution query into one result per volume. Each successful
 * result gives the volume's extent pool and an amount per tier id. buildResults walks the
 * responses in an NIResponseData, records failures directly and hands successful ones to
 * convertRawData, which decodes the output bytes and appends a result. Results are kept in arrival
 * order, and resultsComplete compares the number of handled responses with the number of volumes
 * given to the constructor.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIBeaconExtentDistQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Handles response data for the Beacon Manager's queryExtentDist command
 */
public class NIBeaconExtentDistQueryResultBuilder implements NIResultsBuilder {

    /**
     * Offsets from the output data start: a two-byte volume number at 4 and a two-byte pool number
     * at 6. Status flags sit at 8, the tier count at 11, and the 8-byte tier entries begin at 12,
     * with each entry's four-byte amount starting at 16.
     */
    private static final int INDEX_VOLUME_NUMBER = 4;

    private static final int INDEX_EXTENT_POOL_ID = 6;

    private static final int INDEX_BYTE_8 = 8;
    private static final int INDEX_NUMBER_OF_TIERS = 11;
    private static final int INDEX_TIER_ID = 12;
    private static final int INDEX_EXTENT_OCCUPIED_BY_TIER = 16;

    private NIVolumeID[] volumes;

    private int numResponses = 0;
    private Vector results = new Vector();
    private int receivedResponses = 0;
    /**
     * Status and code of the response being handled. They are reset at the end of each loop pass
     * and read by convertRawData.
     */
    int senseData = 0;
    boolean isSuccessful = false;

    private static final Logger logger = NILoggerFactory.getLogger(NIBeaconExtentDistQueryResultBuilder.class);
    
    public NIBeaconExtentDistQueryResultBuilder(NIVolumeID[] volumes) {
        this.volumes = volumes;
        numResponses = volumes.length;
    }

    /**
     * Builds Results Based on ResponseData
     * @param rspnsData NIResponseData
     */
    public void buildResults(NIResponseData rspnsData) {
        int responseId = 1;
        // One-byte request count; at least one response is always handled.
        int numberOfRequests = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToNumberOfRequests(), 1);

        do {
            NIPathingReturnCodes pathingRetVal = new NIPathingReturnCodes(rspnsData.getPaIoctlReturnCode());
            // Zero-based index into volumes, taken from the first four bytes of the ESSNI data.
            int resourceIndex = rspnsData.getIntValueFromByteArray(rspnsData.getIndexToEssniData(), 4); // 4 bytes

            // Error code precedence: a command failure, then a pathing failure with sense data,
            // then a pathing failure without it.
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

            NIBeaconExtentDistQueryResultImpl indvlResult = null;;

            if (isSuccessful == false) {
                indvlResult = new NIBeaconExtentDistQueryResultImpl(volumes[resourceIndex],
                                                                    isSuccessful, senseData);
                results.add(indvlResult);
            }
            else {
                // valid data
                int outputDataIndex = rspnsData.getIndexToOutputData();
                // Only successful responses are decoded; convertRawData adds the result itself.
                convertRawData(rspnsData, volumes[resourceIndex], outputDataIndex);
            }
            // Counted whether or not the response succeeded.
            receivedResponses++;
            responseId++;

            // Cleared so the next pass starts from the failure defaults.
            senseData = 0;
            isSuccessful = false;
        } while ((responseId <= numberOfRequests) && rspnsData.getNextResponse());
    }

    private void convertRawData(NIResponseData rspnsData, NIVolumeID volume, 
                                int outputDataIndex) {
        byte[] rawData = rspnsData.getRawData();
        NIByteArray nByteArray = new NIByteArray(rawData);
        
        // The volume number is used only in logging, while the pool number also builds the
        // result's pool ID.
        int volNum = nByteArray.getIntValueFromBytes(
            outputDataIndex + INDEX_VOLUME_NUMBER, 
            outputDataIndex + INDEX_VOLUME_NUMBER + 1);
        
        int epID = nByteArray.getIntValueFromBytes(
            outputDataIndex + INDEX_EXTENT_POOL_ID, 
            outputDataIndex + INDEX_EXTENT_POOL_ID + 1);
        
        // bit 0 of byte 8 set means the distribution information is not available
        if (nByteArray.bitIsSet(outputDataIndex + INDEX_BYTE_8, 0)) {
            logger.debug_general("volume " + volume + 
                   "distribution information is not available");
            NIBeaconExtentDistQueryResultImpl indvlResult = 
                new NIBeaconExtentDistQueryResultImpl(volume,        
                                                      false,
                                                     0xbe740100);
            results.add(indvlResult);
            return;
        }
        
        // The number of tier entries that follow in the output data.
        int tierCount = nByteArray.getByteAsInt(outputDataIndex + INDEX_NUMBER_OF_TIERS);
        logger.debug_general("Volume " + volNum + " in Pool P" + epID + ", Tier Count is " + tierCount);
        Map distribution = new HashMap();
        // Tier entries are 8 bytes apart: entry i has its tier id byte at 12 + 8i and a four-byte
        // amount at 16 + 8i through 19 + 8i. For example, entry 1 uses byte 20 and bytes 24 to 27.
        // A repeated tier id overwrites the earlier amount in the map.
        for (int i=0; i<tierCount; i++) {
            int tierId = nByteArray.getByteAsInt(outputDataIndex + INDEX_TIER_ID + (i * 8));
            int blocks = nByteArray.getIntValueFromBytes(
                outputDataIndex + INDEX_EXTENT_OCCUPIED_BY_TIER + (i * 8),
                outputDataIndex + INDEX_EXTENT_OCCUPIED_BY_TIER + (i * 8) + 3);
            
            distribution.put(new Integer(tierId), new Integer(blocks));
        }
        // The pool ID combines the volume's ESS with the pool number read from the response.
        NIExtentPoolID pool = new NIExtentPoolID(volume.getESS(), epID);
        // Here isSuccessful is true and senseData is 0, because only successful responses are
        // decoded.
        NIBeaconExtentDistQueryResultImpl indvlResult = 
            new NIBeaconExtentDistQueryResultImpl(pool, volume, tierCount, 
                                                  distribution, isSuccessful, senseData);
        results.add(indvlResult);
    }

    public Object getResults() {
        // Copies the accumulated results into a typed array in arrival order.
        return results.toArray(new NIBeaconExtentDistQueryResultImpl[results.size()]);
    }

    public boolean resultsComplete() {
        return receivedResponses >= numResponses;
    }

}
