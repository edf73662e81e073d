package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIQueryVolInitStatusImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Vector;

/** Handles results for trigger code 46
 */
public class NIVolInitStatusBuilder implements NIResultsBuilder
{
    //The response size for each relationship entry
    protected static final int RELATIONSHIP_ENTRY_SIZE = 40;

    //Start with this flag set to indicate it was ok. Any one of the 
    // responses can change it to false with one error
    boolean isSuccessful = true;
    /**
     * Instance-level error code; buildResults shadows it with a local variable of the same name,
     * and only the command-failure branch writes to this field.
     */
    int errorCode = 0;

    private static final Logger logger = NILoggerFactory.getLogger( NIVolInitStatusBuilder.class );

    NIQueryVolInitStatus result[];

    private int expectedResponses = 0;

    public int receivedResponses = 0;

    NIVolumeID[] volumeArray;

    Vector responseVector = new Vector();

    /** Constructor.
     * 
     */
    public NIVolInitStatusBuilder( NIVolumeID volumeArray[] )
    {
        super();
        // Completion is measured as one response per volume.
        expectedResponses = volumeArray.length;
        this.volumeArray = volumeArray;
    }

    public void buildResults( NIResponseData responseData )
    {
        int errorCode = 0;

        //Get the number in this command
        int number_of_requests = responseData.getIntValueFromByteArray( responseData.getIndexToNumberOfRequests(), 1 );
        logger.debug_general( "Number of requests " + number_of_requests );
        int requestNumber = 1;
        byte[] source = responseData.getRawData();
        NIByteArray acqArray = new NIByteArray( source );
        do
        {
            errorCode = 0;
            // check if successful
            NIPathingReturnCodes pathingCodes = new NIPathingReturnCodes( responseData.getPaIoctlReturnCode() );
            boolean success = true;

            //Index of the volume this response belongs to
            int inputBufferLoc = responseData.getIndexToEssniData();
            // The 4-byte input-buffer value is used as the index into volumeArray, so it must be
            // within that array's bounds.
            int data_version = acqArray.extractInt( inputBufferLoc );

            // Responses past the expected count are logged and dropped, but they are still counted
            // in receivedResponses.
            if ( receivedResponses < expectedResponses )
            {

                boolean useResponse = true;

                //Pointer to the output buffer to start reading volume data
                int pSrc = responseData.getIndexToOutputData();

                //Check for device not defined
                boolean deviceNotDefined = ( responseData.getPaIoctlReturnCode() == pathingCodes.getDeviceNotDefinedCode() );

                if ( !responseData.wasCommandSuccessful() )
                {
                    errorCode = this.errorCode = responseData.getErrorCode();
                    isSuccessful = false;
                    success = false;
                }
                else if ( !pathingCodes.isResponseSuccessful() )
                {
                    if ( pathingCodes.doesErrorHaveSenseData() )
                    {
                        errorCode = responseData.getErrorCode();
                    }
                    else
                    {
                        errorCode = pathingCodes.getErrorCode();
                        // A "device not defined" pathing failure produces no entry, so the results
                        // can have fewer entries than there are volumes.
                        useResponse = ( responseData.getPaIoctlReturnCode() != pathingCodes.getDeviceNotDefinedCode() );
                        //Didn't work
                    }
                    success = false;
                }

                if ( !success )
                {
                    if ( useResponse )
                    {
                        NIQueryVolInitStatusImpl imple = new NIQueryVolInitStatusImpl( success, errorCode, volumeArray[data_version], -1 );
                        responseVector.add( imple );
                    }
                }
                else
                {
                    // On success, convertRawData may add no entry at all, for example when the
                    // relationship count is zero.
                    convertRawData( source, responseData.getIndexToOutputData(), data_version );
                }
            }
            else
            {
                logger.error( "CS >>> 46: received response data when already " + this.receivedResponses + " responses received" );
            }
            //See if this was a full number or part of a series
            requestNumber++;
            receivedResponses++;
        }while( requestNumber <= number_of_requests && responseData.getNextResponse() );

        logger.debug_general( "CS >>> 46 VolInit: Number of querries processed " + receivedResponses + " of " + expectedResponses + " expected." );

    }

    /** Converts the response data into a result
     * 
     * @param rawData the raw response bytes
     * @param outputIndex index of the output buffer in rawData
     * @param index index of the volume in volumeArray
     */
    private void convertRawData( byte[] rawData, int outputIndex, int index )
    {
        int offset = outputIndex;

        //Sanity check
        if ( RELATIONSHIP_ENTRY_SIZE != rawData[outputIndex + 4] )
        {
            logger.error( " CS >>> 46 VolInit: bad entry type: " + rawData[outputIndex + 4], this.getClass()
                    .getName(), "convertRawData", null );
        }

        //First grab the 4 bytes pertaining to how many we got
        int num_relationship_entries = getInt32( rawData, offset );

        //then advance index passed the other return data
        offset += 16;

        // Relationship entries start 16 bytes past the output buffer; entry i is at
        // relationshipOffset + 40*i.
        int relationshipOffset = offset;

        if ( 0 == num_relationship_entries )
        {
            return;
        }

        //Loop through the returned relationships until we find the one we want
        // The ID should match that of the primary since it was copied into the
        // output buffer from the input rbt.
        int i = 0;
        while( i < num_relationship_entries )
        {

            //Step through each relationship to get flags info
            offset = relationshipOffset + ( ( i ) * RELATIONSHIP_ENTRY_SIZE );

            byte[] flags = new byte[2];

            flags[0] = (byte)( ( 0xFF ) & rawData[offset + 2] );
            flags[1] = (byte)( ( 0xFF ) & rawData[offset + 3] );

            // Flag byte 2, bit 0x02 marks a path entry, and flag byte 3, bit 0x20 marks a complete
            // one; the path check runs first and takes precedence.
            boolean isPath = ( ( flags[0] & 0x02 ) != 0 );
            boolean isComplete = ( ( flags[1] & 0x20 ) != 0 );

            if ( isPath )
            {
                //If this is the secondary relationship then we need to 
                // work on it
                // Make the returned status an error, so the builder will
                // know what to do with it.
                errorCode = 0xF20;

                NIQueryVolInitStatusImpl status = new NIQueryVolInitStatusImpl( false, errorCode, volumeArray[index], -1 );
                responseVector.add( status );
                return;
            }

            //OK, if the volumes are initialized then we should 
            //   break out now, else, we should keep looping to the next entry
            // and see if the relationship has changed.
            if ( isComplete )
            {
                //get the space transferred
                int reldata = getInt32( rawData, offset + 24 );

                NIQueryVolInitStatusImpl status = new NIQueryVolInitStatusImpl( true, 0, volumeArray[index], reldata );
                responseVector.add( status );
                return;
            }
            else
            {
                //Loop again and get the next relationship
                i++;
            }
        }

    }

    /**
     * Builds a new array from the collected entries on each call; its order follows the order in
     * which responses arrived, not volumeArray.
     */
    public Object getResults()
    {
        //Copy the collected statuses into an array
        result = new NIQueryVolInitStatus[responseVector.size()];
        result = (NIQueryVolInitStatus[])responseVector.toArray( result );

        return result;
    }

    public boolean resultsComplete()
    {
        // Counts responses received, including ignored and failed ones.
        return receivedResponses >= expectedResponses;
    }

    /**
     * Reads a big-endian 32-bit value; for example, bytes 00 00 01 02 give 258. Masking each byte
     * with 0xFF stops sign extension.
     */
    private int getInt32( byte[] arr, int index )
    {

        return ( ( arr[index + 0] & 0xFF ) << 24 ) + ( ( arr[index + 1] & 0xFF ) << 16 ) + ( ( arr[index + 2] & 0xFF ) << 8 ) + ( ( arr[index + 3] & 0xFF ) );
    }
}
