package com.ibm.storage.ess.ni.agent.sfiserver.beacon;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIBeaconTierDefinitionQueryResultImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconResult;

import java.util.Vector;

/**
 * The class is used to build beacon tier definition query results.
 * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder
 */
public class NIBeaconTierDefinitionQueryResultBuilder implements NIResultsBuilder {

	/**
	 * Requested pools, indexed by the pool byte of each response to find which pool the entry
	 * belongs to.
	 */
	NIExtentPoolID[] pools;
	
	private Vector results = new Vector();
	private int numResponses = 0;
	private int receivedResponses = 0;

    int senseData = 0;
    boolean isSuccessful = false;

    /*
     * 00-03   4bytes   Num of responses  
     * 04       1byte    POOL num 1 byte
     * 05       1byte   Reserved        
     * 06       1byte   Various flags    
     * 07       1byte   Number of tiers  
     * 08-...  1byte per tier TierIds available    
     */
    
    //Index into Response Data
    private static final int INDEX_POOL_NUM       = 4;	  // pool number
    private static final int INDEX_BYTE_6         = 6;    // Status flag 
    private static final int INDEX_TOTAL_TIERS    = 7;    // number of tiers
    private static final int INDEX_VALID_TIER     = 8;    // Tier IDs
	
	
    private static final Logger logger = NILoggerFactory.getLogger(NIBeaconTierDefinitionQueryResultBuilder.class);

    /**
     * Constructs a <code>NIBeaconTierDefinitionQueryResultBuilder</code> 
     */
    public NIBeaconTierDefinitionQueryResultBuilder(NIResourceID[] ids) {    
    	// The cast throws a ClassCastException unless the array itself is an NIExtentPoolID[]; one
    	// response is expected per pool.
    	pools = (NIExtentPoolID[] ) ids;
    	numResponses = ids.length;
      
    }

    public void buildResults(NIResponseData response) {
        // Counts from 1 so that the loop covers exactly totalResponse entries or stops early when
        // getNextResponse returns false.
        int currentResponse = 1; // Response starts with 1.
        int totalResponse = response.getIntValueFromByteArray(response.getIndexToNumberOfRequests(), 1);
        do{    	
            NIPathingReturnCodes imctlRC = new NIPathingReturnCodes(response.getPaIoctlReturnCode());            
            // The pool number must be below pools.length, because both paths index pools with it.
            int index = response.getIntValueFromByteArray(response.getIndexToEssniData(), INDEX_POOL_NUM);
            
            // check return code from cmd response
            if (!response.wasCommandSuccessful()) {
                senseData = response.getErrorCode();
                isSuccessful = false;       
            }else{
                // check pathing return code 
                if (!imctlRC.isResponseSuccessful()) {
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
            	// A failed entry yields a result that holds only the pool and the error code.
            	NIBeaconTierDefinitionQueryResultImpl ber  = new NIBeaconTierDefinitionQueryResultImpl(pools[ index ], isSuccessful, senseData);
                results.add(ber);
            }else{
                int indexToOutputDataThisEntry = response.getIndexToOutputData();		
                convertRawData(response,pools[index], indexToOutputDataThisEntry );
            }

            // Both outcomes count toward resultsComplete.
            receivedResponses++;
            // Clears per-entry state so that a later entry never inherits an earlier error.
            senseData = 0;
            isSuccessful = false;
        }while((++currentResponse <=  totalResponse) && response.getNextResponse());
    }


    /**
     * Decodes one successful entry for the given pool and adds exactly one result to results.
     */
    private void convertRawData(NIResponseData data, NIExtentPoolID id, int offset){

        int totalTiers = 0;
        int[] tierIds;
        
        byte[] rawData               = data.getRawData();
        NIByteArray niByteArray = new NIByteArray(rawData);
      
        // poolNumber 
        int poolNumber = niByteArray.getIntValueFromBytes( offset + INDEX_POOL_NUM,
                                       offset + INDEX_POOL_NUM + 1);
        
        // Handle not valid case 
        // Determine if this status byte represents that config is not initialized.
        if  ( niByteArray.bitIsSet( offset + INDEX_BYTE_6, (byte)0 ) ) {
           logger.debug_general("Tiers in extentpool "+id+" is not available");
           // error code for tier definition not available
           NIBeaconTierDefinitionQueryResultImpl ber  = new NIBeaconTierDefinitionQueryResultImpl(id, false, NIBeaconResult.ET_DATA_INACCESSIBLE);
           results.add(ber);          
           return;
        }
        
        
        //Total Number of Tiers
        totalTiers = niByteArray.getByteAsInt(offset + INDEX_TOTAL_TIERS);
        
        // A count of 0 gives an empty array, and the result is still added.
        tierIds = new int[totalTiers];
        // parse each tier ID
        for(int ii=0; ii < totalTiers; ii++){
            // The tier IDs follow one byte each from byte 8, e.g. a count of 3 reads bytes 8, 9
            // and 10.
            tierIds[ii] = niByteArray.getByteAsInt(offset + INDEX_VALID_TIER + ii);
        }
        
        logger.debug_general("Pool "+"P"+poolNumber +"contains "+ totalTiers + "tiers");
        
        NIBeaconTierDefinitionQueryResultImpl ber  = new NIBeaconTierDefinitionQueryResultImpl(id, totalTiers, tierIds,
                isSuccessful, senseData);
        results.add(ber);    	    
    }


    public Object getResults(){
        // The typed array lets callers cast to NIBeaconTierDefinitionQueryResultImpl[].
        return results.toArray(new NIBeaconTierDefinitionQueryResultImpl[results.size()]);
    }

    public boolean resultsComplete(){
        return (receivedResponses >= numResponses);
    }
}
