package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

/**
 * Collects one NIConfigResult per requested volume from one or more response buffers. Each result
 * is stored at the slot named by the index carried in the response, so slots stay aligned with the
 * volume array even when responses arrive out of order.
 */
public class NIConfigResultsBuilder implements NIResultsBuilder
{

    /* --------------------------------------------------------------------------------
     * Variable declarations
     * -------------------------------------------------------------------------------- */
    private static final Logger logger = NILoggerFactory.getLogger( NIConfigResultsBuilder.class );

    /**
     * Only this command type maps a response back to a volume; any other value gives results whose
     * resource ID is null.
     */
    public static final int     RELEASE_ALLOC_SPACE  = 1;

    /**
     * Fixed at construction from the volume count; completion is judged against it, not against
     * what the server reports.
     */
    private int                 numResponses         = 0; // expected
    private int                 receivedResponses    = 0; // number processed
    private NIConfigResult[]    results;
    private int                 command              = 0;
    /**
     * Numeric tag used only in log lines, set from the command type in setCommandType.
     */
    private int                 commandOrder         = 0;                               // store
                                                                                         // order
                                                                                         // of
                                                                                         // command
    private String              commandString        = "";
    private NIVolumeID[]        vols;

    /* --------------------------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------------------------- */
    /**
     * Creates a builder for the results of the given command on the given
     * volumes. One response is expected per volume.
     * 
     * @param vols
     * @param command
     * 
     */

    public NIConfigResultsBuilder( NIVolumeID[] vols, int command )
    {
        // The command must be set before setCommandType runs, because that method switches on it.
        this.command = command;
        setCommandType();
        this.vols = vols;
        // A null volume array throws here; an empty one makes resultsComplete true before any
        // response arrives.
        numResponses = vols.length;

        // Initialize array to max number of responses expected
        results = new NIConfigResult[numResponses];

        logger.debug_general( "Config >>> " + commandOrder + ": Command " + commandString + ".  Num of expected responses: " + numResponses );
    }

    /* --------------------------------------------------------------------------------
     * Method: buildResults
     * -------------------------------------------------------------------------------- */
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#buildResults(com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData)
     */
    @Override
    public void buildResults( NIResponseData response )
    {
        // return codes
        boolean commandSuccessful;
        // Zero means no error. It is reset after each response so a failure code does not carry
        // into the next one.
        int responseErrorCode = 0;

        // We need to process until we receive all the responses expected for this
        // call.
        int responseNum = 1;
        // The response count is read as a single byte at the header index, so at most 255
        // responses are taken from one buffer.
        int numOfResponses = response.getIntValueFromByteArray( response.getIndexToNumberOfRequests(), 1 );

        // Runs at least once, so a buffer that reports zero responses still records its first
        // entry.
        do
        {

            commandSuccessful = true;

            // Process the path return codes
            NIPathingReturnCodes pathingRC = new NIPathingReturnCodes( response.getPaIoctlReturnCode() );

            // get index from ESSNi data
            int index = response.getIntValueFromByteArray( response.getIndexToEssniData(), 4 );

            // get command success
            if ( !response.wasCommandSuccessful() )
            {
                commandSuccessful = false;
                // A command-level failure takes priority over the pathing return code.
                responseErrorCode = response.getErrorCode();
            }
            else if ( !pathingRC.isResponseSuccessful() )
            {
                commandSuccessful = false;

                // Check for additional sense data in response
                if ( pathingRC.doesErrorHaveSenseData() )
                {
                    // With sense data present the detailed code comes from the response; without
                    // it the pathing code is used.
                    responseErrorCode = response.getErrorCode();
                }
                else
                {
                    responseErrorCode = pathingRC.getErrorCode();
                }
            }

            if ( commandSuccessful )
            {
                logger.debug_general( "Config >>> " + commandOrder + ": Good " + commandString + " command for TagID: " + response.getPaIoctlTagID()
                        + " Number Processed " + receivedResponses );
            }
            else
            {
                logger.error( "Config >>> " + commandOrder + ": Failed command " + commandString + " for TagID: " + response.getPaIoctlTagID()
                        + " Failure Error Code: " + Integer.toHexString( responseErrorCode ) );
            }

            // The index from the response is not range checked; a value outside the volume count
            // throws ArrayIndexOutOfBoundsException.
            results[index] = new NIConfigResultImpl( getResourceID( response ), commandSuccessful, responseErrorCode );

            // This counts every response processed, including duplicates for the same index, so a
            // repeated index can make resultsComplete true while a slot is still null.
            receivedResponses++;

            responseErrorCode = 0;
            commandSuccessful = false;

            responseNum++;

        }
        while ( ( responseNum <= numOfResponses ) && response.getNextResponse() );
    }

    /* --------------------------------------------------------------------------------
     * Method: getResourceID
     * * -------------------------------------------------------------------------------- */
    private NIResourceID getResourceID( NIResponseData response )
    {
        /*
         * The response may include one or more responses for any of the following command
         * types; add new command types as needed. Note that the index from the response is
         * used to find the volume in the original client request list of volumes.
         */
        NIVolumeID resourceID;
        // The index is read again from the current response, so it must be called before
        // getNextResponse moves on.
        int index;

        index = response.getIntValueFromByteArray( response.getIndexToEssniData(), 4 );

        switch ( command )
        {
        case RELEASE_ALLOC_SPACE:
            resourceID = vols[index];
            break;
        default:
            logger.error( "Config >>> Unknown command type " + command );
            resourceID = null;
            break;
        }

        return resourceID;

    }

    /* --------------------------------------------------------------------------------
     * Method: getResults
     * -------------------------------------------------------------------------------- */
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#getResults()
     */
    @Override
    public Object getResults()
    {
        return results;
    }

    /* --------------------------------------------------------------------------------
     * Method: resultsComplete
     * -------------------------------------------------------------------------------- */
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder#resultsComplete()
     */
    @Override
    public boolean resultsComplete()
    {
        // Uses >= so that extra responses beyond the expected count still report completion.
        if ( receivedResponses >= numResponses )
        {
            // Indicate that we have received all of the responses from SFI Server for
            // specified command
            // and resourceID
            logger.debug_general( "Config >>> Done processing NIConfigResult for command type " + commandString );
            return true;
        }
        else
        {
            return false;
        }
    }

    /* --------------------------------------------------------------------------------
     * Method: setCommandType
     * -------------------------------------------------------------------------------- */
    /** Set the command type for printing messages and other purposes for this command.
     */
    private void setCommandType()
    {
        switch ( command )
        {
        case RELEASE_ALLOC_SPACE:
            commandString = "Release Allocated Space";
            commandOrder = 81;
            break;
        default:
            commandString = "Unknown type";
            commandOrder = 0;
            break;
        }
    }
}
