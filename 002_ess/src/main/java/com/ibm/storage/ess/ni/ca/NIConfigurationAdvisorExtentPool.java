/*
 * Answers extent-pool capacity questions for a storage configuration advisor by combining two
 * sources: the rank, array and array-site arrays the advisor returns for an ESS, and the extent
 * availability query on the logical configuration service taken from that advisor at construction.
 * Each availability-based method sends its own queryExtentAvailability call. A nonzero result code
 * is logged at debug level and thrown as NIQueryFailureCAException. getExtentPoolClientData puts
 * these together for each pool it is given: the distinct RAID types of the pool's ranks, the
 * extent counts scaled to GB, and, when asked, raw disk capacity summed through ranks, arrays and
 * array sites.
 */
package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType10;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.List;
import java.util.Vector;

/**
 * Used to implement various calculations for ESS configuration applications.
 * These groups of methods are related to extent pool calculations.
 */
public class NIConfigurationAdvisorExtentPool {

    // our logger
    private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

    /**
     * Pointer to the NIConfigurationAdvisor used for queries
     * <p>
     * This field is initialized in the constructor to be the advisor
     * that created this object
     */
    private NIConfigurationAdvisor ca = null;

    /**
     * Holds the NILogicalConfiguration service to use in retrieving ESS data
     * <p>
     * This field is initialized in the constructor from the advisor
     * that created this object.
     */
    private NILogicalConfigurationService logicalService = null;

    /**
     * Stores the creating advisor and reads its logical service once; a service set on the advisor
     * after this point is not seen by this object.
     */
    protected
    NIConfigurationAdvisorExtentPool(NIConfigurationAdvisor ca)
    {
        this.ca = ca;
        // The advisor must be non-null here, since its service is read right away.
        this.logicalService = this.ca.getLogicalService();
    }

    /**
     * Builds a new, not yet created extent pool on the rank group that currently holds fewer
     * extents. Ties go to group 0.
     */
    protected
    NIExtentPool
    getFutureExtentPool(NIESSID essID,
                        String name,
                        NIExtentType extentType)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
        // Index 0 and 1 are the two rank groups. The sums are raw extent counts, not converted to
        // GB.
        int[] groupCapacityGB = {0,0};
        int rankGroup = 0;
        int targetGroup = -1;
        NIRank imageRank[] = ca.getImageRanks(essID);
        for(int i=0; i<imageRank.length; i++)
        {
            // The rank group is used directly as an index into the two-element array, so only 0, 1
            // or the unassigned value -1 are expected.
            targetGroup = imageRank[i].getRankGroup();
            // skip ranks that are not assigned to a rank group
            if (targetGroup != -1)
            {
                groupCapacityGB[targetGroup] = (int)(groupCapacityGB[targetGroup] + imageRank[i].getNumExtents());
            }
        }
        // Example: group 0 holds 300 extents and group 1 holds 200, so 200 < 300 and the pool goes
        // to group 1. With 300 in each, group 0 is chosen.
        if (groupCapacityGB[1] < groupCapacityGB[0])
        {
            rankGroup = 1;
        }
        else
        {
            rankGroup = 0;
        }

        // The pool comes from the factory and not from the server, so it carries only the ESS,
        // chosen group, extent type and name.
        NIExtentPool extentPool = NIResourceFactory.newExtentPool(essID, rankGroup, extentType, name);
        return extentPool;
    }

    /**
     * getAvailableStorageGB
     * Calculates the available storage in binary #GB (2^30) for the specified extent pool.
     *
     * @param extentPool ExtentPool
     * @return number of binary GBs available
     */
    protected
    double
    getAvailableStorageGB(NIExtentPool extentPool)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
      // The pool's ID must be an NIExtentPoolID, or the cast throws ClassCastException.
      NIExtentPoolID id = (NIExtentPoolID) extentPool.getID();
      NIExtentType type = extentPool.getExtentType();
      double availableStorageGB = 0.0;

      // Each call sends a fresh query. Callers that read available, reserved and total storage for
      // one pool query the server three times, and the figures may come from different moments.
      NIExtentAvailabilityResult response = logicalService.queryExtentAvailability( id);
      int qEAErrorCode = 0;
      // A result code of 0 is the only value treated as success.
      if ( response.getCode() == qEAErrorCode)
      {
          availableStorageGB = response.getNumAvailableExtents();
          // Negative counts from the server are clamped to zero before conversion, so the result
          // is never negative.
          if(availableStorageGB < 0.0){
              availableStorageGB = 0.0;
          }

          // The count is converted to binary GB by the advisor according to the pool's extent
          // type, so CKD and FB pools with equal counts can give different sizes.
          availableStorageGB = ca.convertExtentsToBinaryGB( (int)availableStorageGB, type );
      }
      else
      {
         // Any nonzero code is logged and thrown with the code in the message; nothing is returned
         // on this path.
         StringBuffer buff = new StringBuffer();
         buff.append("Query Failure queryExtentAvailability " + response.getCode() );
         logger.debug_general( buff.toString() );
         throw new NIQueryFailureCAException( buff.toString() );

      }
      return availableStorageGB;
    }

    /**
     * getAvailableExtents
     * @param extentPool pass in NIExtentPool
     * @param isLinuxCKD get Virtual extent information
     * @return number of default extents available
     */
    protected
    int
    getAvailableExtents(NIExtentPool extentPool, boolean isLinuxCKD)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
        // The same availability query as the GB methods, but the count is returned as extents
        // without conversion.
        NIExtentPoolID id = (NIExtentPoolID) extentPool.getID();
        int availableExtents = 0;

        NIExtentAvailabilityResult response = logicalService.queryExtentAvailability(id);
        if ( response.getCode() == 0)
        {
            // isLinuxCKD selects the virtual extent count in place of the standard available
            // count; both are clamped at zero below.
            if(!isLinuxCKD) {
                availableExtents = response.getNumAvailableExtents();
            } else {
                availableExtents = response.getNumAvailableVirtualExtents();
            }
            if(availableExtents < 0) {
                availableExtents = 0;
            }
        }
        else
        {
            StringBuffer buff = new StringBuffer();
            buff.append("Query Failure queryExtentAvailability " + response.getCode() );
            logger.debug_general( buff.toString() );
            throw new NIQueryFailureCAException( buff.toString() );

        }
        return availableExtents;
    }

    /**
     * Return a list of NIRank for all NIRank that belong to the specified
     * Extent Pool.
     * @param extentPoolID
     * @return List of NIRank
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     * @throws NIParameterInvalidCAException
     * @throws NIQueryFailureCAException
     * @throws NIUnknownCAException
     */
    protected
    List
    getRanksInExtentPool( NIExtentPoolID extentPoolID)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
        // Fetches the ranks for the pool's ESS through the advisor, then filters them the same way
        // as the array-based overload further down.
        NIESSID ess = extentPoolID.getESS();
        NIRank[] imageRanks = ca.getImageRanks( ess);
        List ranksInExtentPool = new Vector();
        for( int i=0; i<imageRanks.length; i++)
        {
            NIRank rank = imageRanks[i];
            // Ranks with no pool ID are unassigned and skipped. Matching uses equals on the pool
            // ID, and the advisor's rank order is kept.
            if((rank.getExtentPoolID() != null) &&
               (rank.getExtentPoolID().equals(extentPoolID)))
            {
                ranksInExtentPool.add( rank);
            }
        }
        return ranksInExtentPool;
    }

    /**
     * Calculates the reserved storage in binary #GB (2^30) for the specified extent pool.
     *
     * @param extentPool ExtentPool
     * @return number of binary GBs reserved
     */
    protected double getReservedStorageGB( NIExtentPool extentPool)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
        NIExtentPoolID id = (NIExtentPoolID) extentPool.getID();
        NIExtentType type = extentPool.getExtentType();
        int reservedExtents = 0;
        double reservedStorageGB = 0;

        NIExtentAvailabilityResult response = logicalService.queryExtentAvailability( id);
       if( response.getCode() == 0)
       {
           // The reserved count is clamped at zero and then converted with the pool's extent type,
           // as in the available and total calculations.
           reservedExtents = response.getNumReservedExtents();
           if(reservedExtents < 0){
               reservedExtents = 0;
           }
           reservedStorageGB = ca.convertExtentsToBinaryGB( reservedExtents, type );
       }
        else
        {
           StringBuffer buff = new StringBuffer();
           buff.append("Query Failure queryExtentAvailability " + response.getCode() );
           logger.debug_general( buff.toString() );
           throw new NIQueryFailureCAException( buff.toString() );
        }
       return reservedStorageGB;
    }

    /**
     * getTotalStorageGB
     * Calculates the total storage in binary #GB (2^30) for the specified extent pool.
     *
     * @param extentPool ExtentPool
     * @return total number of binary GBs
     */
    protected
    double
    getTotalStorageGB(NIExtentPool extentPool)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException
    {

      NIExtentPoolID id = (NIExtentPoolID) extentPool.getID();
      NIExtentType type = extentPool.getExtentType();

      double totalExtentsGB = 0.0;
      int totalExtents = 0;

      NIExtentAvailabilityResult response = logicalService.queryExtentAvailability( id);

        // Same success rule as its siblings, except that this method does not declare
        // NIUnknownCAException.
        if ( response.getCode() == 0)
        {
            // total number of extents in the pool
            totalExtents = response.getNumExtents();
            if(totalExtents < 0){
                totalExtents = 0;
            }
            // binary GB
            totalExtentsGB = ca.convertExtentsToBinaryGB( totalExtents, type );
        }
        else
        {
            StringBuffer buff = new StringBuffer();
            buff.append("Query Failure queryExtentAvailability " + response.getCode() );
            logger.debug_general( buff.toString() );
            throw new NIQueryFailureCAException( buff.toString() );
        }

      return totalExtentsGB;
    }

    /**
     * Return a list of NIRaidType for all NIRanks that belong to the
     * specified Extent Pool.
     * @param imageRanks
     * @param extentPoolID
     * @return List of NIRaidType, one per distinct RaidType in the Extent Pool
     * @throws NIParameterInvalidCAException
     * @throws NIQueryFailureCAException
     * @throws NIUnknownCAException
     */
    protected
    List
    getRaidTypesInExtentPool(NIRank[] imageRanks, NIExtentPoolID extentPoolID)
        throws NIParameterInvalidCAException,
               NIQueryFailureCAException,
               NIUnknownCAException
    {
        List raidTypes = new Vector();
        boolean hasRaid5 = false;
        boolean hasRaid6 = false;
        boolean hasRaid10 = false;
        // The loop stops early once all three RAID types have been seen. Ranks after that point
        // cannot add anything new.
        for( int i=0; (i<imageRanks.length) && (hasRaid5==false || hasRaid6 == false || hasRaid10 == false); i++)
        {
            NIRank rank = imageRanks[i];
            if((rank.getExtentPoolID() != null) &&
               (rank.getExtentPoolID().equals(extentPoolID)))
            {
               NIRaidType addRaid = null;
               // Each type is added once, in order of first appearance. Example: ranks in the pool
               // with RAID 6, RAID 5, RAID 6 give [RAID 6, RAID 5]. RAID types other than these
               // three are ignored.
               if(rank.getRAIDType() instanceof NIRaidType5)
               {
                  // The shared Option instance of the type is added, not the rank's own RAID type
                  // object.
                  addRaid = NIRaidType5.Option;
                  if(!hasRaid5) {
                      raidTypes.add(addRaid);
                  }
                  hasRaid5 = true;
               }
               else if(rank.getRAIDType() instanceof NIRaidType6)
               {
                  addRaid = NIRaidType6.Option;
                  if(!hasRaid6) {
                      raidTypes.add(addRaid);
                  }
                  hasRaid6 = true;
               }
               else if(rank.getRAIDType() instanceof NIRaidType10)
               {
                  addRaid = NIRaidType10.Option;
                  if(!hasRaid10) {
                      raidTypes.add(addRaid);
                  }
                  hasRaid10 = true;
               }
            }
        }

        return raidTypes;
    }

    /**
     * Returns one NIExtentPoolClientData per pool, in input order, unless a query fails, which
     * aborts the whole call with an exception.
     */
    protected
    List
    getExtentPoolClientData( NIESSID essID, NIExtentPool[] extentPools, boolean hasArrayData)
      throws NIUnavailableServerException,
             NIServerException,
             NIUnsupportedException,
             NIUnauthorizedServerException,
             NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
    {
        List listData = new Vector();
        int numExtentPools = extentPools.length;

        // An empty pool array returns an empty list without asking the advisor or the server for
        // anything.
        if( numExtentPools == 0)
        {
            return listData;
        }

        // Ranks are fetched once and reused for every pool, both for RAID types and for rank
        // membership.
        NIRank imageRanks[] = ca.getImageRanks( essID);

        NIArray[] imageArrays = null;
        NIArraySite[] imageArraySites = null;

        // Arrays and array sites are only fetched when hasArrayData is set. Otherwise they stay
        // null and the unformatted-capacity sum below is skipped, leaving it at 0.
        if( hasArrayData)
        {
            imageArrays = ca.getImageArrays( essID);
            imageArraySites = ca.getImageArraySites( essID);
        }

        for( int i=0; i<numExtentPools; i++)
        {
            NIExtentPool extentPool = extentPools[i];
            NIExtentPoolID extentPoolID = (NIExtentPoolID)extentPool.getID();
            NIRaidType[] raidTypes = (NIRaidType[])getRaidTypesInExtentPool( imageRanks, extentPoolID).toArray( new NIRaidType[0]);
            double extentFactor = 0.0;
            NIExtentType extentType = extentPool.getExtentType();
            // The GB factor per extent is 0.88104 for CKD and 1.0 for FB, so 1000 CKD extents give
            // 881.04 GB. Any other extent type leaves the factor at 0, and every extent-based
            // figure becomes 0.
            if (extentType instanceof NIExtentTypeCKD)
            {
               extentFactor = 0.88104;
            } else if ((extentType instanceof NIExtentTypeFB))
            {
               extentFactor = 1.0;
            }

            double totalGB = 0.0;
            double totalUnformattedGB = 0.0;
            double allocatedGB = 0.0;
            double reservedGB = 0.0;
            double availableGB = 0.0;
            double extentMaxStandardGB = 0.0;
            double unreservedGB = 0.0;
            boolean atThreshold = false;

            // Uses the array overload so the ranks fetched above are reused instead of fetched
            // again.
            List ranksInExtentPool = getRanksInExtentPool( imageRanks, extentPoolID);
            // check if any ranks in extentPool
            if( ranksInExtentPool.size() > 0)
            {
               NIExtentAvailabilityResult response = null;
               // A NullPointerException from the service call is reported as NIUnknownCAException,
               // so callers see a CA exception type instead of a runtime exception.
               try
               {
                  response = logicalService.queryExtentAvailability( extentPoolID);
               }
               catch (NullPointerException e)
               {
                  // In case logical config service is not initialized...
                  StringBuffer buff = new StringBuffer();
                  buff.append(e.toString());
                  logger.debug_general( buff.toString() );
                  throw new NIUnknownCAException( e.toString() );
               }

               // Both the return code and the raw counts are logged before the code is checked, so
               // failed queries are logged too.
               StringBuffer buff1 = new StringBuffer();
               buff1.append(" queryExtentAvailability return code: " + response.getCode() );
               logger.debug_general( buff1.toString() );
               StringBuffer buff = new StringBuffer();
               buff.append(" numExtents=" + response.getNumExtents() +
                           " numAllocatedExtents=" + response.getNumAllocatedExtents() +
                           " numReservedExtents=" + response.getNumReservedExtents() +
                           " numAvailableExtents=" + response.getNumAvailableExtents() +
                           " numAvailableVirtualExtents="+ response.getNumAvailableVirtualExtents() +
                           " extentThreshold=" + response.getExtentThreshold()
                          );
               logger.debug_general( buff.toString() );

               // On success, each extent figure is scaled by the same factor; these figures are
               // not clamped at zero like the single-value methods are.
               if( response.getCode() == 0)
               {
                  totalGB = response.getNumExtents() * extentFactor;
                  allocatedGB = response.getNumAllocatedExtents() * extentFactor;
                  reservedGB = response.getNumReservedExtents() * extentFactor;
                  availableGB = response.getNumAvailableExtents() * extentFactor;
                  extentMaxStandardGB = response.getNumAvailableVirtualExtents() * extentFactor;

                  // total unformatted GB for extent pool = summation of all ranks
                  if( hasArrayData)
                  {
                      // disk capacity multiplier based on machine type
                      int machineTypeCapacity = 0;
                      // The multiplier applied to disk capacity depends on the ESS machine type: 8
                      // for "2107" and 4 for "1750". Any other type keeps 0, so the unformatted
                      // total stays 0.
                      String machineType = essID.getType();
                      if( machineType.equals("2107"))
                      {
                          machineTypeCapacity = 8;
                      }
                      else if( machineType.equals("1750"))
                      {
                          machineTypeCapacity = 4;
                      }

                      // For each rank in the pool, its array IDs are matched by linear search
                      // against the ESS's arrays. IDs with no match add nothing, and the break
                      // takes only the first match.
                      for( int j=0; j<ranksInExtentPool.size(); j++)
                      {
                          NIArrayID[] arrayIDs = ((NIRank)ranksInExtentPool.get(j)).getArrayIDs();
                          List arrayData = new Vector();

                          // for each rank get the array
                          for(int k=0; k<arrayIDs.length; k++)
                          {
                              NIArrayID aID = arrayIDs[k];
                              for( int n=0; n<imageArrays.length; n++)
                              {
                                  NIArrayID tID = (NIArrayID)imageArrays[n].getID();
                                  if( tID.equals( aID))
                                  {
                                      arrayData.add( imageArrays[n]);
                                      break;
                                  }
                              }
                          }

                          int arrayDataSize = arrayData.size();
                          for( int m=0; m<arrayDataSize; m++)
                          {
                              NIArray tempArray = (NIArray)arrayData.get( m);
                              NIArraySiteID[] arraySiteIDs = tempArray.getArraySites();
                              List sitesData = new Vector();

                              // Each array's site IDs are resolved the same way against the ESS's
                              // array sites, with the first match only.
                              for( int a=0; a<arraySiteIDs.length; a++)
                              {
                                  for( int b=0; b<imageArraySites.length; b++)
                                  {
                                      if( ((NIArraySiteID)imageArraySites[b].getID()).equals( arraySiteIDs[a]))
                                      {
                                          sitesData.add( imageArraySites[b]);
                                          break;
                                      }
                                  }
                              }

                              int sitesDataSize = sitesData.size();
                              for( int o=0; o<sitesDataSize; o++)
                              {
                                  NIArraySite tempSite = (NIArraySite)sitesData.get( o);
                                  // Each matched site adds its disk capacity times the machine
                                  // multiplier. Example: a site with capacity 146 on a "2107" adds
                                  // 146 × 8 = 1168 to the total.
                                  totalUnformattedGB = totalUnformattedGB + ( tempSite.getDiskCapacity() * machineTypeCapacity);
                              }
                          }
                      }
                  }
                  // Converts the GB total to TB by dividing by 1000, so 1168 becomes 1.168.
                  double diskCapInTb = totalUnformattedGB / Math.pow(10,3);

                  if( diskCapInTb < 0.0) {
                      diskCapInTb = 0.0;
                  }
                  // The allocated and reserved sizes are subtracted from the unformatted total
                  // in GB, and the result is clamped at 0.
                  unreservedGB = totalUnformattedGB - allocatedGB - reservedGB;
                  // clamp to zero if negative
                  if( unreservedGB < 0.0) {
                      // Clamping keeps unreservedGB non-negative. Without array data the total is
                      // 0, so any allocated or reserved amount clamps it to 0.
                      unreservedGB = 0.0;
                  }
                  // create information object
                  NIExtentPoolClientData clientData = new NIExtentPoolClientData( extentPool, raidTypes, totalGB, diskCapInTb, allocatedGB, reservedGB, availableGB, extentMaxStandardGB, unreservedGB,   (response.getExtentThreshold()>response.getPercentExtentsAvailable()));
                  // The entry was built just above, with its threshold flag set when the server's
                  // extent threshold is greater than the percentage of extents available.
                  listData.add( clientData);
               }
               else if( response.getCode() != 0)
               {
                  StringBuffer buff2 = new StringBuffer();
                  buff2.append("Query Failure");
                  logger.debug_general( buff2.toString() );
                  // Any nonzero code stops the whole call. Entries already built for earlier pools
                  // are discarded with the unreturned list.
                  throw new NIQueryFailureCAException( "Query Failure");
               }
            }
            else
            {
                // A pool with no ranks is not queried. All its capacity figures stay at their
                // initial zero values, so diskCapInTb and unreservedGB are both 0 and the
                // threshold flag is false.
                double diskCapInTb = totalUnformattedGB / Math.pow(10,3);
                if( diskCapInTb < 0) {
                    diskCapInTb = 0.0;
                }
                unreservedGB = totalUnformattedGB - allocatedGB - reservedGB;
                if( unreservedGB < 0) {
                    unreservedGB = 0.0;
                }
                // create information object
                NIExtentPoolClientData clientData = new NIExtentPoolClientData( extentPool, raidTypes, 0, diskCapInTb, allocatedGB, reservedGB, 0, 0, unreservedGB, false);
                // The entry still carries the pool's RAID type list, which is empty because no
                // ranks belong to the pool.
                listData.add( clientData);
            }
        }

        return listData;
    }

    /**
     * Filters a rank array already in hand, with no server or advisor call. Unassigned ranks are
     * skipped and the input order is kept.
     */
    protected
    List
    getRanksInExtentPool( NIRank[] imageRanks, NIExtentPoolID extentPoolID)
      throws NIParameterInvalidCAException,
             NIQueryFailureCAException,
             NIUnknownCAException
     {
         List ranksInExtentPool = new Vector();
         for( int i=0; i<imageRanks.length; i++)
         {
             NIRank rank = imageRanks[i];
             if((rank.getExtentPoolID() != null) &&
                (rank.getExtentPoolID().equals(extentPoolID)))
             {
                 ranksInExtentPool.add( rank);
             }
         }
         return ranksInExtentPool;
     }

}
