/*
 * Turns raw beacon tier configuration query responses for one extent pool into result objects.
 * buildResults walks a chain of responses and checks the command and pathing return codes of each.
 * It then either records a failure result or passes the output data offset to convertRawData,
 * which decodes fixed-offset fields. Every result lands in one shared Vector; resultsComplete
 * compares responses handled against tiers requested, and getResults copies the Vector into an
 * array.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIBeaconTierConfigQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconResult;

import java.util.Vector;

/**
 * The class is used to build beacon tier configuration query results.
 * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder
 */
public class NIBeaconTierConfigQueryResultBuilder implements NIResultsBuilder {

    private NIExtentPoolID pool;
    /**
     * In the failure path, tiers[index] supplies the tier ID, so index must lie within the array's
     * length or an ArrayIndexOutOfBoundsException follows.
     */
    private int[] tiers;
    /**
     * Working state set per response in buildResults and read by convertRawData; on the success
     * path senseData is not assigned, so it holds the 0 left by the reset after the previous
     * response.
     */
    int senseData = 0;
    boolean isSuccessful = false;
    /**
     * Grows across every buildResults call and is never cleared.
     */
    private Vector results = new Vector();
    private int numResponses = 0;
    /**
     * Counts each response handled, including failures and tiers flagged as unavailable.
     */
    private int receivedResponses = 0;

    /**
     * Output Data
     * 00-03    Number of responses   0x01
     * 04       Pool number           1 byte
     * 05       Reserved              1 byte
     * 06       Various flags         1 byte
     * 07       Storage Tier ID       1 byte
     * 08-11    Total Extents         4 bytes
     * 12-15    Free Extents          4 bytes
     * 16-19    Assigned Extents      4 bytes
     * 20-23    Pending Migration     4 bytes
     * 24       % of Assign cap rem   1 byte
     * 
     */
       
    //Index into Response Data
    private static final int INDEX_POOL_ID                  = 4;	
    /**
     * Bit 0 of this flag byte marks the tier configuration as unavailable.
     */
    private static final int INDEX_BYTE_6                   = 6;
	private static final int INDEX_TIER_ID                  = 7;	
    /**
     * Four-byte fields are read with an inclusive end index, e.g. offset+8 to offset+11 for total
     * extents.
     */
    private static final int INDEX_TOTAL_EXTENTS            = 8;	
    private static final int INDEX_FREE_EXTENTS             = 12;
    private static final int INDEX_ASSIGNED_EXTENTS         = 16;
    private static final int INDEX_PENDING_MIGRATION_EXTENTS= 20;
    private static final int INDEX_PECENT_OF_ASSIGN_CAP_REMAINING = 24;
	

    private static final Logger logger = NILoggerFactory.getLogger(NIBeaconTierConfigQueryResultBuilder.class);
    
    /**
     * Constructs a <code>NIBeaconTierConfigQueryResultBuilder</code> 
     */
    public NIBeaconTierConfigQueryResultBuilder(NIResourceID id, int[] tiers) {    
        this.pool = (NIExtentPoolID)id;
        this.tiers = tiers;
        // With three requested tiers, resultsComplete turns true after three responses.
        this.numResponses = tiers.length;
      
    }

    public void buildResults(NIResponseData response) {
        int currentResponse = 1; // Response starts with 1.
        // The count read here bounds the loop below together with getNextResponse.
        int totalResponse = response.getIntValueFromByteArray(response.getIndexToNumberOfRequests(), 1);
        // A do-while, so the first response is always handled even if the count is 0; with a count
        // of 2, the second pass ends at 3 <= 2 and short-circuits, so getNextResponse is not
        // called again.
        do{
            NIPathingReturnCodes imctlRC = new NIPathingReturnCodes(response.getPaIoctlReturnCode());            
            int index = response.getIntValueFromByteArray(response.getIndexToEssniData(), INDEX_POOL_ID);
            
            // check return code from cmd response
            if (!response.wasCommandSuccessful()) {
                // A failed command takes precedence, and the pathing return code is not consulted.
                senseData = response.getErrorCode();
                isSuccessful = false;       
            }else{
                // check pathing return code 
                if (!imctlRC.isResponseSuccessful()) {
                    // Pathing errors that carry sense data report the response's error code;
                    // otherwise the pathing code's own error code is used.
                    if (imctlRC.doesErrorHaveSenseData()) {
                        senseData = response.getErrorCode();	
                    }else{
                        senseData = imctlRC.getErrorCode();
                    }
                    isSuccessful = false;
                }else{
                    // return code says it is ok 
                    isSuccessful = true;
                }
            }
            
            // Handle failure case or normal case 
            if (!isSuccessful) {
                // No output data is decoded on failure, so the tier ID comes from the requested
                // array rather than from the response.
                NIBeaconTierConfigQueryResultImpl ber  = new NIBeaconTierConfigQueryResultImpl(pool, tiers[index], isSuccessful, senseData);
                results.add(ber);
            }else{
                // The field indices below are added to this offset.
                int indexToOutputDataThisEntry = response.getIndexToOutputData();		
                convertRawData(response,indexToOutputDataThisEntry);
            }

            receivedResponses++;
            // Resetting here keeps a failed response's senseData from leaking into the next
            // successful result.
            senseData = 0;
            isSuccessful = false;
        }while((++currentResponse <=  totalResponse) && response.getNextResponse());
    }


    private void convertRawData(NIResponseData data, int offset){

        int totalExtents = 0;
        int freeExtents = 0;
        int assignedExtents = 0;
        int pendingMigrationExtents = 0;
        int percentOfAssignCapRemaining = 0;

        // The whole raw buffer is wrapped, so every read is the entry offset plus a field index.
        byte[] rawData               = data.getRawData();
        NIByteArray niByteArray = new NIByteArray(rawData);



        //Pool
        int poolNumber = niByteArray.getIntValueFromBytes(offset + INDEX_POOL_ID,
                            offset + INDEX_POOL_ID + 1);

        //Storage Tier ID
        int tierId = niByteArray.getByteAsInt( offset + INDEX_TIER_ID );
        
        // Determine if flag byte represents that tier valid = false.
        if  ( niByteArray.bitIsSet( offset + INDEX_BYTE_6, (byte)0 ) ) {
           // The tier ID here comes from the response bytes, not from the requested tiers array.
           logger.debug_general("The configuration of tier "+tierId+" in extentpool "+pool+" is not available");
           // error code for tier configuration not available
           NIBeaconTierConfigQueryResultImpl ber  = new NIBeaconTierConfigQueryResultImpl(pool, tierId, false, NIBeaconResult.ET_DATA_INACCESSIBLE);
           results.add(ber);
           // Returning early skips the extent fields, which are not read for an unavailable tier.
           return ;
        }
        
        // Total Extents
        totalExtents              = niByteArray.getIntValueFromBytes( offset + INDEX_TOTAL_EXTENTS,             offset + INDEX_TOTAL_EXTENTS + 3);

        // Free Extents
        freeExtents               = niByteArray.getIntValueFromBytes( offset + INDEX_FREE_EXTENTS,              offset + INDEX_FREE_EXTENTS + 3);
        
        // Assigned Extents
        assignedExtents           = niByteArray.getIntValueFromBytes( offset + INDEX_ASSIGNED_EXTENTS,          offset + INDEX_ASSIGNED_EXTENTS + 3);

        // Pending Migration Extents
        pendingMigrationExtents   = niByteArray.getIntValueFromBytes( offset + INDEX_PENDING_MIGRATION_EXTENTS, offset + INDEX_PENDING_MIGRATION_EXTENTS + 3);

        // Precent of max Assigned Capacity Remaining 
        percentOfAssignCapRemaining = niByteArray.getByteAsInt( offset + INDEX_PECENT_OF_ASSIGN_CAP_REMAINING );
       
        
        logger.debug_general("Pool "+"P"+poolNumber+
        		             ", tier ID = "+tierId+
        		             ", Total Extent = "+totalExtents+ 
        		             ", Free Extents = "+freeExtents+
        		             ", Assigned Extents = "+assignedExtents+
        		             ", Pending Migration Extents = "+pendingMigrationExtents+
        		             ", Percent of Assign Capacity Remaining = "+percentOfAssignCapRemaining
        		             );
        
        // Reached only when isSuccessful is true, so the result carries true and a senseData of 0.
        NIBeaconTierConfigQueryResultImpl ber  = new NIBeaconTierConfigQueryResultImpl(pool, tierId, totalExtents, 
                freeExtents, assignedExtents, pendingMigrationExtents, percentOfAssignCapRemaining,  
                isSuccessful, senseData);
        results.add(ber);    	    
    }


    public Object getResults(){
        // An empty Vector yields a zero-length array.
        return results.toArray(new NIBeaconTierConfigQueryResultImpl[results.size()]);
    }

    public boolean resultsComplete(){
        // The >= test keeps reporting complete even if more responses arrive than tiers were
        // requested.
        return (receivedResponses >= numResponses);
    }
}
