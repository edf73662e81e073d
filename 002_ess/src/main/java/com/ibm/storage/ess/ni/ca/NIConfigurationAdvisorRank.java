package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class NIConfigurationAdvisorRank {

    // our logger
    private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

    /**
     * Holds the NILogicalConfiguration service to use in retrieving ESS data
     * <p>
     * This field is initialized in the constructor from the advisor
     * that created this object.
     */
    private NILogicalConfigurationService logicalService = null;

    /**
     * Caches the advisor's logical configuration service; the advisor must have one when this
     * object is built.
     */
    protected
    NIConfigurationAdvisorRank(NIConfigurationAdvisor ca)
    {
        logicalService = ca.getLogicalService();
    }

    /**
     * Returns one NIRankClientData per input rank, in input order. Pool lookup and extent usage
     * are batched into at most one query each, and any failed query aborts the whole result.
     */
    protected List getRankClientData(NIRank[] ranks) throws NIUnavailableServerException,
            NIServerException,
            NIUnsupportedException,
            NIUnauthorizedServerException,
            NIParameterInvalidCAException,
            NIQueryFailureCAException,
            NIUnknownCAException {
        List list = new Vector();
        NIExtentPool[] extentPools = null;
        NIConfigQueryResult cqResult = null;
        int numRanks = ranks.length;

        // Don't need to continue if no ranks were passed in
        if( numRanks == 0) {
            return list;
        }

        // Populate the hashmap with all extent pool IDs from all ranks
        HashMap epIDMap = new HashMap();
        // Collects distinct pool IDs so each pool is fetched only once. Ranks with no pool add
        // nothing.
        for( int i=0; i<numRanks; i++)
        {
            NIExtentPoolID currEPID = ranks[i].getExtentPoolID();
            if( currEPID != null && !epIDMap.containsKey( currEPID)) {
                epIDMap.put( currEPID, currEPID);
            }
        }

        // get the extent pool objects
        NIExtentPoolID [] extentPoolIDs = (NIExtentPoolID[])(epIDMap.values()).toArray( new NIExtentPoolID[0]);
        // The pool query is skipped when no rank belongs to a pool. The map then stays empty of
        // pools, and every rank's pool is null.
        if(extentPoolIDs.length > 0)
        {
            try{
            cqResult = logicalService.getExtentPools( extentPoolIDs);
            }
            catch (NullPointerException e)
            {
                StringBuffer buff = new StringBuffer();
                buff.append(e.toString());
                logger.debug_general( buff.toString() );
                // In case logical config service is not initialized...
                throw new NIUnknownCAException( e.toString() );
            }
            if( cqResult.getCode() == 0){
                // A null resource list is treated as no pools, not as a failure.
                if(cqResult.getResourceList() != null) {
                    extentPools  = (NIExtentPool[])cqResult.getResourceList().toArray(new NIExtentPool[0]);
                } else {
                    extentPools = new NIExtentPool[0];
                }
            }
            else if( cqResult.getCode() != 0)
            {
                StringBuffer buff = new StringBuffer();
                buff.append("Query Failure");
                logger.debug_general( buff.toString() );
                throw new NIQueryFailureCAException( "Query Failure");
            }

            // Populate a hashmap of extent pool objects that can be looked up by
            // their extent pool ID.  This will be used later when NIRank objects are
            // looped through, and need extent pool objects that can be looked up by their IDs.
            epIDMap = new HashMap();
            if( extentPools != null)
            {
                int unZipedExtentPoolLen = extentPools.length;
                for( int i=0; i<unZipedExtentPoolLen; i++)
                {
                    epIDMap.put( (NIExtentPoolID)extentPools[i].getID(), extentPools[i]);
                }
            }
        }

        // collect the IDs of ranks in a pool whose configuration state is 0, 2, 3 or 4
        HashMap rkIDMap = new HashMap();
        for( int i=0; i<numRanks; i++)
        {
            NIRank currRank = ranks[i];
            // Usage is queried only for ranks that are in a pool and in configuration state 0, 2,
            // 3 or 4. Other ranks report 0 usage.
            if( currRank.getExtentPoolID() != null &&
                ( currRank.getConfigurationState() == 0
                  || currRank.getConfigurationState() == 2
                  || currRank.getConfigurationState() == 3
                  || currRank.getConfigurationState() == 4
                 )
               )
            {
                NIRankID currRankID = (NIRankID)ranks[i].getID();

                if(!rkIDMap.containsKey(currRankID))
                {
                    rkIDMap.put( currRankID, currRankID);
                }
            }
        }

        // Get the array of rank IDs gathered above
        NIRankID[] rkIDArray = (NIRankID[])(rkIDMap.values()).toArray( new NIRankID[0]);
        NIExtentUsageResult[] extentUsageArray = null;
        HashMap rkUsageMap = new HashMap();
        if(rkIDArray.length > 0)
        {
            try{
                extentUsageArray = logicalService.queryExtentUsage( rkIDArray);
            }
            catch (NullPointerException e)
            {
                StringBuffer buff = new StringBuffer();
                buff.append(e.toString());
                logger.debug_general( buff.toString() );
                // In case logical config service is not initialized...
                throw new NIUnknownCAException( e.toString() );
            }

            // check if the extent usage query returned null
            if( extentUsageArray == null)
            {
                StringBuffer buff = new StringBuffer();
                buff.append("Query Failure");
                logger.debug_general( buff.toString() );
                throw new NIQueryFailureCAException( "Query Failure");
            }

            // Store the returned extent usage results in a hashmap using the rank's ID as the key
            for(int z=0; z<extentUsageArray.length; z++)
            {
                if(extentUsageArray[z].getCode() == 0)
                {
                    long extentsUsed = extentUsageArray[z].getNumExtentsUsed();
                    // The usage map is keyed by the result's rank. Lookups later use each rank's
                    // own ID, so the two must compare equal.
                    rkUsageMap.put( extentUsageArray[z].getRank(), new Long(extentsUsed));
                }
                else
                {
                    StringBuffer buff = new StringBuffer();
                    buff.append("Query Failure");
                    logger.debug_general( buff.toString() );
                    throw new NIQueryFailureCAException( "Query Failure");
                }
            }
        }

        int finalSize = ranks.length;
        // get the values of rank, extent pool, and usage and put into one object
        // for storage in a List
        for( int finIter=0; finIter<finalSize; finIter++)
        {
            NIRank currRank = ranks[finIter];
            NIRankID currRankID = (NIRankID)currRank.getID();
            NIExtentPool tempEP = null;
            NIExtentPoolID epID = currRank.getExtentPoolID();
            // unassigned ranks do not have pool
            if (epID != null)
            {
               tempEP = (NIExtentPool) epIDMap.get(epID);
            }

            long extentSize = currRank.getNumExtents();
            // CKD extents are weighted by 0.88104 and FB extents by 1.0. Any other type gives a
            // factor of 0, so its size and usage are 0.
            double extentFactor = 0;

            NIExtentType extentType = currRank.getExtentType();
            if (extentType instanceof NIExtentTypeCKD)
            {
               extentFactor = 0.88104;
            } else if ((extentType instanceof NIExtentTypeFB))
            {
               extentFactor = 1.0;
            }

            // For example, a 2000-extent CKD rank gives 1762.08.
            double extentSizeGB = (extentSize * extentFactor);

            // usage is only available for ranks queried above
            long usageLong = 0;
            if(rkUsageMap.containsKey(currRankID)) {
                usageLong = ((Long)rkUsageMap.get(currRankID)).longValue();
            }

            double usageGB = usageLong * extentFactor;

            // encryption group ID, 0 if none
            int encGroupID = 0;
            if( currRank.getEncryptionGroupID() != null) {
                encGroupID = currRank.getEncryptionGroupID().getID();
            }
            //create data object and add to the list
            NIRankClientData clientData = new NIRankClientData( currRank, tempEP, extentSizeGB, usageGB, encGroupID);

            list.add( clientData);
        }

        return list;
    }
}
