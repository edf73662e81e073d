/*
 * Turns batched device query responses into one space-efficient volume result per requested
 * volume. Each call to buildResults walks the responses in the batch, works out an error code into
 * the shared currErrorCode field, and lets buildResult decode the output buffer or record the
 * failure at the slot chosen by the response's 4-byte index. Responses are counted across calls.
 * Once the count reaches the number of volumes, the result array is sorted back into the order of
 * the constructor's volume array.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIQuerySpaceEfficientVolumeResultImpl;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class NISpaceEfficientVolumeQueryBuilder implements NIResultsBuilder
{
    private static final Logger logger       = NILoggerFactory.getLogger( NISpaceEfficientVolumeQueryBuilder.class );

    /**
     * Offsets are relative to the start of the response's output data; the flag byte sits at
     * offset 0.
     */
    private static final int EXTENT_POOL_ID_OFFSET=2;
    private static final int SPACE_ALLOCATED_FROM_VOL_POOL_OFFSET = 16;
    private static final int SIZE_OF_REPOSITORY_OFFSET=20;
    private static final int SIZE_OF_VOL_CAP_OFFSET=24;
    private static final int FLAG_AT_BYTE_0_OFFSET=0;
    /**
     * Masks applied to the single flag byte read at FLAG_AT_BYTE_0_OFFSET.
     */
    private static final int TRACK_SPACE_EFFICIENT_VOLUME_BIT=128;//x80 mask to isolate this bit
    private static final int EXTENT_SPACE_EFFICIENT_VOLUME_BIT=32;//x20 mask
    private static final int SPACE_CURR_ALLOC_NOT_AVAILIBLE =64;//x40 mask


    /**
     * Counts every response handled, failed ones included, across all buildResults calls;
     * resultsComplete compares it to the volume count.
     */
    private int receivedResponses;
    /**
     * One slot per requested volume, indexed by the value read from each response's ESSNI data.
     */
    private NIQuerySpaceEfficientVolumeResult[] results;

    // needed to to properly index/order results.
    private NIVolumeID[] volumes;

    // Set per response in buildResults and read by buildResult.
    private int currErrorCode;

    // maps each VOLUME id to its index in the volumes array
    // so the output results are in the same order.
    private HashMap indices;

    public NISpaceEfficientVolumeQueryBuilder( NIVolumeID[] volumes )
    {
        super();

        this.volumes = volumes;
        // The result array length is fixed here; buildResult writes into it by index, so that
        // index must be below volumes.length.
        results = new NIQuerySpaceEfficientVolumeResult[volumes.length];

        receivedResponses = 0;

        logger.debug_general( "Config >>> SpaceEfficientVolumeQuery. Expecting "+ volumes.length +" results" );
    }

    public void buildResults( NIResponseData responseData )
    {
        //Get the number in this command
        int number_of_requests = responseData.getNumberOfRequest();
        boolean gotNextFlag=true;
        int requestNumber=1;

        // A do-while, so at least one response is handled even when the reported request count is
        // zero.
        do
        {
                // check if successful
                NIPathingReturnCodes pathingCodes = new NIPathingReturnCodes( responseData.getPaIoctlReturnCode() );
                
            	//Index of the volume this response belongs to
                int inputBufferLoc = responseData.getIndexToEssniData(); 
            	// This 4-byte value is passed to buildResult as the index into both volumes and
            	// results.
            	int data_version = responseData.getIntValueFromByteArray(inputBufferLoc, 4);

            	boolean success = true;
                // Reset for every response because buildResult reads currErrorCode to choose
                // between a decoded and a failed result.
                currErrorCode = 0;
				if ( !responseData.wasCommandSuccessful() )
                {
                    currErrorCode = responseData.getErrorCode();
                    success = false;
                }
                else if ( !pathingCodes.isResponseSuccessful() )
                {
                    // With sense data the response's own error code is used; otherwise the pathing
                    // return code supplies it.
                    if ( pathingCodes.doesErrorHaveSenseData() )
                    {
                        currErrorCode = responseData.getErrorCode();
                    }
                    else
                    {
                        currErrorCode = pathingCodes.getErrorCode();
                    }
                    success = false;
                }

                if ( success )
                {
                    logger.debug_general( "Config >>> NISpaceEfficientVolumeQueryBuilder Successful response for TagID: " + responseData.getPaIoctlTagID() );
                }

                else
                {
                    logger.error( "Config >>> NISpaceEfficientVolumeQueryBuilder Failed for TagID: " + responseData.getPaIoctlTagID() + " Failure Error Code: " + Integer.toHexString( currErrorCode ) );
                }
                buildResult( responseData, data_version );
                receivedResponses++;


            //See if this was a full number or part of a series
            requestNumber++;
        }while( requestNumber <= number_of_requests && responseData.getNextResponse() );

        // Sorting waits until the count covers every volume, since it needs the whole array.
        if ( resultsComplete() )
        {
            // Keyed on NIVolumeID, so ordering relies on its equals and hashCode; if the same ID
            // appears twice, the later index wins.
            indices = new HashMap();
            for ( int i=0; i<volumes.length; i++ )
            {
                indices.put( volumes[i], new Integer( i ) );
            }

            Arrays.sort( results, new Comparator()
            {
                public int compare( Object arg0, Object arg1 )
                {
                    NIVolumeID volA = (NIVolumeID)( (NIQuerySpaceEfficientVolumeResult)arg0 ).getResourceID();
                    NIVolumeID volB = (NIVolumeID)( (NIQuerySpaceEfficientVolumeResult)arg1 ).getResourceID();

                    // Orders two results by their volumes' positions in the constructor's array.
                    return ( (Integer)indices.get( volA ) ).compareTo( (Integer)indices.get( volB ) );
                }

            });
        }

    	logger.debug_general("Config >>> NISpaceEfficientVolumeQueryBuilder: Received "+receivedResponses+" responses." );

    }


    /**
     * volOfInterest is the slot index taken from the response, not a volume number.
     */
    private void buildResult( NIResponseData responseData, int volOfInterest )
    {
        if( currErrorCode==0 ) {
            int outputIndex=responseData.getIndexToOutputData();
            int config = responseData.getIntValueFromByteArray(outputIndex + FLAG_AT_BYTE_0_OFFSET, 1);
            // 1 = track space efficient, 2 = extent space efficient
            int extent_type=0;
            // Example: a flag byte of 0xA0 has both 0x80 and 0x20 set, giving extent_type 1 | 2 =
            // 3; 0x80 alone gives 1, and neither bit gives 0.
            extent_type= (((config & TRACK_SPACE_EFFICIENT_VOLUME_BIT) == TRACK_SPACE_EFFICIENT_VOLUME_BIT) ? 1: 0);
            extent_type|= (((config & EXTENT_SPACE_EFFICIENT_VOLUME_BIT) == EXTENT_SPACE_EFFICIENT_VOLUME_BIT) ? 2: 0);
            boolean se_volume=(extent_type!=0)?true:false;
            // The 0x40 bit is tested on its own, independent of extent_type.
            boolean se_space_not_available=((config&SPACE_CURR_ALLOC_NOT_AVAILIBLE)==SPACE_CURR_ALLOC_NOT_AVAILIBLE);
            // The pool ID is the 2-byte value at offset 2, paired with the ESS of the requested
            // volume.
            NIExtentPoolID extentPool=new NIExtentPoolID(volumes[volOfInterest].getESS(),responseData.getIntValueFromByteArray(outputIndex + EXTENT_POOL_ID_OFFSET,2));
            int space_alloc_from_vol_pool= responseData.getIntValueFromByteArray(outputIndex+SPACE_ALLOCATED_FROM_VOL_POOL_OFFSET,4);
            int size_of_repos=responseData.getIntValueFromByteArray(outputIndex+SIZE_OF_REPOSITORY_OFFSET,4);
            int size_of_vol_cap=responseData.getIntValueFromByteArray(outputIndex+SIZE_OF_VOL_CAP_OFFSET,4);
            // The success result passes the same volume ID twice, together with the decoded flags
            // and the three 4-byte sizes.
            results[volOfInterest] = new NIQuerySpaceEfficientVolumeResultImpl(volumes[volOfInterest], true, 0L, extentPool,volumes[volOfInterest],
                    space_alloc_from_vol_pool, size_of_repos, extent_type, se_volume, se_space_not_available, size_of_vol_cap);

        }
        else {
            // The failure result carries only the volume and the error code.
            results[volOfInterest] = new NIQuerySpaceEfficientVolumeResultImpl(volumes[volOfInterest], false, currErrorCode);

        }
        logger.debug_general( results[volOfInterest].toString() );

    }

    public Object getResults()
    {
        return results;
    }

    public boolean resultsComplete()
    {
        // Uses >= so extra responses still leave the builder complete.
        return receivedResponses >= results.length;
    }

}
