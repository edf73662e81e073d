package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;

public class NIMcLogicalConfigQuery53ResultBuilder implements NIResultsBuilder
{

    /* --------------------------------------------------------------------------------
     * Variable declarations
     * -------------------------------------------------------------------------------- */

    public static final int                         QUERY_SUMMARY_INFO            = 0;
    /**
     * Each version selects the matching NIMcQuery53ResponseDetailedInfoVer class for parsing and
     * for failure placeholders.
     */
    public static final int                         QUERY_DETAILED_INFO_VERSION_1 = 1;
    public static final int                         QUERY_DETAILED_INFO_VERSION_2 = 2;
    public static final int                         QUERY_DETAILED_INFO_VERSION_3 = 3;

    private static final Logger                     logger                        = NILoggerFactory
                                                                                          .getLogger( NIMcLogicalConfigQuery53ResultBuilder.class );
    private NIESSID                                 essID;
    private NIExtentPoolID[]                        extentPools;

    /**
     * One slot per extent pool, filled at the index carried in each response. Used only for
     * detailed queries.
     */
    private NIMcLogicalConfigQuery53ResultImpl[] detailedResults;
    private NIMcLogicalConfigQuery53ResultImpl  summaryResult;

    private int                                     currErrorCode;
    private int                                     receivedResponses;
    private boolean                                 resultsComplete;
    /**
     * QUERY_SUMMARY_INFO selects the single summary result. Any other value selects the per-pool
     * detailed array.
     */
    private int                                     queryInfoVersion;

    /* --------------------------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------------------------- */
    /**
     * Creates a builder for the summary information of the given ESS.
     * 
     * @param essID
     * 
     */

    public NIMcLogicalConfigQuery53ResultBuilder( NIESSID essID )
    {
        this.essID = essID;
        resultsComplete = false;
        this.queryInfoVersion = QUERY_SUMMARY_INFO;
        // With no pools, a failed summary carries a null summary array.
        extentPools = null;

        logger.debug_detailed( "NIMcLogicalConfig53ResultBuilder >>> for summary information" );
    }

    /**
     * Creates a builder for the detailed information of the given extent pools.
     * 
     * @param extentPools
     * @param queryInfoVersion
     */
    public NIMcLogicalConfigQuery53ResultBuilder( NIExtentPoolID[] extentPools, int queryInfoVersion )
    {
        this.queryInfoVersion = queryInfoVersion;
        this.extentPools = extentPools;
        this.resultsComplete = false;

        // The array is sized before the null check below, so a null pool array throws here and the
        // fallback ESS branch is only reached for an empty array or a null first entry.
        detailedResults = new NIMcLogicalConfigQuery53ResultImpl[extentPools.length];
        receivedResponses = 0;

        if ( ( extentPools != null ) && ( extentPools.length > 0 ) && ( extentPools[0] != null ) )
        {
            // The ESS is taken from the first pool, so every pool is assumed to belong to the same
            // ESS.
            this.essID = extentPools[0].getESS();
        }
        else
        {
            // Set to identify an unknown ESS
            if ( essID == null )
            {
                // The essID field is always null at this point in this constructor, so the
                // placeholder ESS is used whenever no pool supplies one.
                this.essID = new NIESSID( "Unknown", "Unknown", NIESSID.SEQUENCE_UNKNOWN, 0L );
            }
        }

        logger.debug_detailed( "NIMcLogicalConfig53ResultBuilder >> for detailed information version " + queryInfoVersion + "." );
    }

    /* --------------------------------------------------------------------------------
     * Method: buildResults
     * -------------------------------------------------------------------------------- */
    @Override
    public void buildResults( NIResponseData response )
    {
        // return codes
        boolean commandSuccessful;

        // We need to process until we receive all the responses expected for this
        // call.
        int responseNum = 1;
        // Unlike NIConfigResultsBuilder, the count comes from getNumberOfRequest rather than a
        // one-byte read.
        int numOfResponses = response.getNumberOfRequest();
        logger.debug_detailed( " buildResults >>>  numberOfRequests " + numOfResponses );

        do
        {

            commandSuccessful = true;

            // Process the path return codes
            NIPathingReturnCodes pathingRC = new NIPathingReturnCodes( response.getPaIoctlReturnCode() );

            // For Query Config 53, the resourceArrayIndex will be same as the
            // position of the extent pool in the array of extentPoolIDs
            int resourceArrayIndex = response.getIntValueFromByteArray( response.getIndexToEssniData(), 4 );

            logger.debug_detailed( "buildResults >>> resourceArrayIndex " + resourceArrayIndex );

            // Reset for each response so one failure's code does not mark later responses.
            currErrorCode = 0;

            // get command success
            if ( !response.wasCommandSuccessful() )
            {
                commandSuccessful = false;
                currErrorCode = response.getErrorCode();
            }
            else if ( !pathingRC.isResponseSuccessful() )
            {
                commandSuccessful = false;

                // Check for additional sense data in response
                if ( pathingRC.doesErrorHaveSenseData() )
                {
                    currErrorCode = response.getErrorCode();
                    // Map error 3852 to a specific error code when the two bytes at offset 10
                    // of the output data hold the value 10
                    if ( currErrorCode == 3852 )
                    {
                        // Reads two bytes at offset 10 into the output data. Only the combination
                        // of error 3852 and a value of 10 there gets remapped.
                        int senseDataLength = response.getIntValueFromByteArray( response.getIndexToOutputData() + 10, 2 );

                        if ( senseDataLength == 10 )
                        {
                            currErrorCode = NIConfigResult.FAILED_QUERY_EXTENT_DESCRIPTOR_NO_CONFIGURATION;
                        }
                    }
                }
                else
                {
                    currErrorCode = pathingRC.getErrorCode();
                }
            }

            if ( commandSuccessful )
            {
                logger.debug_general( "Config >>> NIMcLogicalConfig53ResultBuilder Successful response for TagID: " + response.getPaIoctlTagID() );
            }
            else
            {
                logger.debug_general( ">>> Config >>> NIMcLogicalConfig53ResultBuilder Failed for TagID: " + response.getPaIoctlTagID() + " Failure Error Code: "
                        + Integer.toHexString( currErrorCode ) );
            }

            // Extract the results...
            if ( queryInfoVersion == QUERY_SUMMARY_INFO )
            {
                extractSummaryResults( response );
                // A summary query yields exactly one result, so any further responses in the
                // buffer are ignored and receivedResponses is not counted.
                break;
            }
            else
            {
                extractDetailedInformation( response, resourceArrayIndex );
            }

            // Counts responses, not distinct indexes, so a repeated index still advances
            // completion.
            receivedResponses++;

            responseNum++;

        }
        while ( ( responseNum <= numOfResponses ) && ( response.getNextResponse() ) );
    }

    /* -------------------------------------------------------------------------------- */
    /**
     * This method extracts Summary information from the buffer, based on the return code
     * received
     * @param response
     */
    private void extractSummaryResults( NIResponseData response )
    {
        // For summary information, we build a single result with all summary info

        if ( currErrorCode == 0 )
        {
            // Extract Header information and summary info for each pool
            summaryResult = new NIMcLogicalConfigQuery53ResultImpl( essID, true, 0, NIMcQuery53ResponseHeader.extractHeader( response ),
                    NIMcQuery53ResponseSummaryInfo.extractSummaryInfo( response ), null );
        }
        else
        {
            NIMcQuery53ResponseSummaryInfo[] summaryInfo = null;

            // Since extent pools may be null, we have to handle arrays of extentpools
            // and arrays of summary info objects separately.

            if ( extentPools != null )
            {
                // call to query config 53 for summary information on ESS
                summaryInfo = new NIMcQuery53ResponseSummaryInfo[extentPools.length];

                for ( int i = 0; i < extentPools.length; i++ )
                {
                    summaryInfo[i] = new NIMcQuery53ResponseSummaryInfo( extentPools[i].getExtentPoolNumber() );
                }
            }
            // Masking keeps the 32-bit code unsigned in the long. For example, -1 becomes
            // 0xFFFFFFFF (4294967295) instead of -1.
            summaryResult = new NIMcLogicalConfigQuery53ResultImpl( essID, false, 0xffffffffL & currErrorCode, null, summaryInfo, null );
        }
        logger.debug_general( "Summary Result: " + summaryResult.toSimpleString() );

        // Completion for a summary query is this flag alone, set whether the query succeeded or
        // failed.
        resultsComplete = true;
    }

    /* -------------------------------------------------------------------------------- */
    /**
     * This method extracts Detailed information from the buffer, based on type of return code
     * and information received
     * @param response
     */
    private void extractDetailedInformation( NIResponseData response, int resourceArrayIndex )
    {
        NIMcQuery53ResponseSummaryInfo[] summaryInfo = null;

        // since extentPools are specified, we will always have an extentPool header...
        NIMcQuery53ResponseDetailedInfoVer1 detailedInfo1 = null;

        if ( currErrorCode == 0 )
        {
            // Extract header and detailed information
            summaryInfo = NIMcQuery53ResponseSummaryInfo.extractSummaryInfo( response );

            // An unrecognised version leaves the slot null, and the log line below then throws a
            // NullPointerException.
            switch ( queryInfoVersion )
            {
            case QUERY_DETAILED_INFO_VERSION_1:
                detailedResults[resourceArrayIndex] = new NIMcLogicalConfigQuery53ResultImpl( essID, true, 0, NIMcQuery53ResponseHeader.extractHeader( response ), summaryInfo,
                        NIMcQuery53ResponseDetailedInfoVer1.extractDetailedInfo( response ) );
                break;
            case QUERY_DETAILED_INFO_VERSION_2:
                detailedResults[resourceArrayIndex] = new NIMcLogicalConfigQuery53ResultImpl( essID, true, 0, NIMcQuery53ResponseHeader.extractHeader( response ), summaryInfo,
                        NIMcQuery53ResponseDetailedInfoVer2.extractDetailedInfo( response ) );
                break;
            case QUERY_DETAILED_INFO_VERSION_3:
                detailedResults[resourceArrayIndex] = new NIMcLogicalConfigQuery53ResultImpl( essID, true, 0, NIMcQuery53ResponseHeader.extractHeader( response ), summaryInfo,
                        NIMcQuery53ResponseDetailedInfoVer3.extractDetailedInfo( response ) );
                break;
            default:
                break;
            }
        }
        else
        {
            if ( extentPools != null )
            {
                // call to query config 53 for summary information
                summaryInfo = new NIMcQuery53ResponseSummaryInfo[extentPools.length];

                for ( int i = 0; i < extentPools.length; i++ )
                {
                    summaryInfo[i] = new NIMcQuery53ResponseSummaryInfo( extentPools[i].getExtentPoolNumber() );
                }
            }

            // Call to query config 53 for detailed information. We can only get detailed
            // information if the extentPool was specified..so we will get only 1 header...
            if ( extentPools != null )
            {
                switch ( queryInfoVersion )
                {
                case QUERY_DETAILED_INFO_VERSION_1:
                    // The pool at the response index supplies the pool number, so the index must
                    // be within the extent pool array.
                    detailedInfo1 = new NIMcQuery53ResponseDetailedInfoVer1( extentPools[resourceArrayIndex].getExtentPoolNumber() );
                    break;
                case QUERY_DETAILED_INFO_VERSION_2:
                    detailedInfo1 = new NIMcQuery53ResponseDetailedInfoVer2( extentPools[resourceArrayIndex].getExtentPoolNumber() );
                    break;
                case QUERY_DETAILED_INFO_VERSION_3:
                    detailedInfo1 = new NIMcQuery53ResponseDetailedInfoVer3( extentPools[resourceArrayIndex].getExtentPoolNumber() );
                    break;
                default:
                    break;
                }
            }
            // On failure, each pool gets a placeholder summary entry plus a placeholder detailed
            // entry holding just the pool number. The detailed entry is null for an unknown
            // version.
            detailedResults[resourceArrayIndex] = new NIMcLogicalConfigQuery53ResultImpl( essID, false, 0xffffffffL & currErrorCode, null, summaryInfo,
                    detailedInfo1 );
        }

        logger.debug_general( "Detailed Result #" + resourceArrayIndex + ": " + detailedResults[resourceArrayIndex].toSimpleString() );
    }

    /* --------------------------------------------------------------------------------
     * Method: getResults
     * -------------------------------------------------------------------------------- */
    @Override
    public Object getResults()
    {
        // The return type depends on the query kind: a single result for a summary query, an array
        // for a detailed one.
        if ( queryInfoVersion == QUERY_SUMMARY_INFO )
        {
            return summaryResult;
        }
        else
        {
            return detailedResults;
        }
    }

    /* --------------------------------------------------------------------------------
     * Method: resultsComplete
     * -------------------------------------------------------------------------------- */
    @Override
    public boolean resultsComplete()
    {
        boolean done;

        if ( queryInfoVersion == QUERY_SUMMARY_INFO )
        {
            done = resultsComplete;
        }
        else
        {
            // One response is expected per extent pool
            done = ( receivedResponses >= extentPools.length );
        }
        return done;
    }
}
