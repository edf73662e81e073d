package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIQueryVolSfStatusResultImpl;

import java.util.ArrayList;
import java.util.List;

/** NIStorageControllerQueryBuilder takes the response from an ioctl call and builds up
 * an array of NIQueryVolSfStatusResult objects, one per configured volume.
 */
public class NIStorageControllerQueryBuilder implements NIResultsBuilder
{
    private static final Logger logger = NILoggerFactory.getLogger( NIStorageControllerQueryBuilder.class );
    /**
     * Each volume's summary is an 8-byte entry in a table that starts at byte 98; for example,
     * volume 3 is read at 98 + 8*3 = 122.
     */
    private static final int VOLUME_SUMMARY_OFFSET = 98; //x62
    private static final int VOLUME_INFORMATION_LENGTH = 8;
    //The following is true if the Unit Exists in the LSS, in particular the CKD
    // index
    private static final int VOLUME_CONFIGURED_BIT = 0x8000; //Masks off bit
    private static final int VOLUME_BASE_VOLUME_BIT = 0x4000;
    private static final int VOLUME_SOFT_FENCED_BIT = 0x80;

    /**
     * Stays null until buildResults runs.
     */
    private NIQueryVolSfStatusResult[] results;

    private NILSSID lss;

    //Track volume list
    private List volList;

    private boolean complete;
    
    /**
     * volList must hold NIVolume objects whose IDs are NIVolumeID; only volumes listed here are
     * reported.
     */
    public NIStorageControllerQueryBuilder( NILSSID lss, List volList )
    {
        super();
        this.lss = lss;
        this.volList = volList;
        complete=false;
    }

    /**
     * A single response covers the whole LSS, so one call finishes the builder.
     */
    public void buildResults( NIResponseData responseData )
    {
        int errorCode = 0;
        boolean success = true;

        // Build up an array list instead of an array when collecting the
        // results so that we can choose not to include volumes in some cases.
        List tempResults = new ArrayList();

        NIPathingReturnCodes pathingCodes = new NIPathingReturnCodes( responseData.getPaIoctlReturnCode() );
        // check if successful
        if ( !responseData.wasCommandSuccessful() )
        {
            errorCode = responseData.getErrorCode();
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
                // Without sense data, the pathing layer's own code is reported.
                errorCode = pathingCodes.getErrorCode();
            }
            success = false;
        }

        if ( success )
        {
            logger.debug_general( "Config >>> NIStorageControllerQueryBuilder Successful response for TagID: " + responseData.getPaIoctlTagID() );

//          Now grab whatever information we need - Is this VOlume configured
            // and is soft fence set - store as results for each volume.
            // This is all stored in the Output Buffer
            int outBuffer = responseData.getIndexToOutputData();
            //Now build a response for each volume, based on the volume list

            for ( int i = 0; i < volList.size(); i++ )
            {
                NIVolume nextVol = (NIVolume)volList.get( i );
                NIVolumeID id = (NIVolumeID)nextVol.getID();
                // The volume number picks the table entry, so it must stay within the table the
                // controller returns.
                int volSum = responseData.getIntValueFromByteArray( outBuffer + VOLUME_SUMMARY_OFFSET + ( VOLUME_INFORMATION_LENGTH * id.getVolNumber() ),
                        2 );
                // Unconfigured volumes are left out entirely, so the result array can be shorter
                // than volList and can even be empty.
                if ( ( ( volSum & VOLUME_CONFIGURED_BIT ) == VOLUME_CONFIGURED_BIT ) )
                {
                    // hasPrimaryPool is set from the soft-fence bit, and hasSecondaryPool is true
                    // when the base-volume bit is clear.
                    boolean hasPrimaryPool = ( ( volSum & VOLUME_SOFT_FENCED_BIT ) == VOLUME_SOFT_FENCED_BIT );
                    boolean hasSecondaryPool = !( ( volSum & VOLUME_BASE_VOLUME_BIT ) == VOLUME_BASE_VOLUME_BIT );
                    boolean isConfigured = true;
                    // errorCode is always 0 here because this branch runs only on success.
                    tempResults.add( new NIQueryVolSfStatusResultImpl( (NIVolumeID)nextVol.getID(), nextVol.getUserName(), hasPrimaryPool, hasSecondaryPool,
                            isConfigured, errorCode ) );
                    logger.debug_general( "Config >>> NIStorageControllerQueryBuilder: Constructed result for device " + id.getVolNumber() + "." );
                }
                else
                {
                    //Then we can just ignore this one
                    logger.debug_general( "Config >>> NIStorageControllerQueryBuilder: Volume not configured for device " + id.getVolNumber() + "." );
                }
            }

            results = (NIQueryVolSfStatusResult[])tempResults.toArray( new NIQueryVolSfStatusResult[tempResults.size()] );
        }
        else
        {
            logger.error( "Config >>> NIStorageControllerQueryBuilder Failed for TagID: " + responseData.getPaIoctlTagID() + " Failure Error Code: " + Integer.toHexString( errorCode ) );
            results = new NIQueryVolSfStatusResult[1];
            results[0] = new NIQueryVolSfStatusResultImpl( lss, false, errorCode );
        }
        //Mark as completed... 
        complete=true;

    }

    public Object getResults()
    {
        return results;
    }

    public boolean resultsComplete()
    {
        return complete;
    }

}
