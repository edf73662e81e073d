package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType10;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** This class should only be used by the NIConfigurationAdvisor class.<br>
  * The class contains helper methods used by NIConfigurationAdvisor to process some information
  * passed through between the application and the NI service providers (NILogicalConfigurationService
  * in particular). The methods in this class directly assist in answering Configuration Advisor
  * queries. 
  * @see NIConfigurationAdvisor
  */

public class NIConfigurationAdvisorStorageFacilityImage {
   /** Local variable to store an instance of NILogicalConfigurationService.*/
   private NILogicalConfigurationService logicalService = null;

   /** RAID types that are supported by a machine type 2107.*/
   public static final NIRaidType[] SUPPORTED_RAID_TYPES_2107
                                          = {NIRaidType5.Option, NIRaidType6.Option, NIRaidType10.Option};
   /** RAID types that are supported by a machine type 1750.*/
   public static final NIRaidType[] SUPPORTED_RAID_TYPES_1750
                                          = {NIRaidType5.Option, NIRaidType10.Option};

   // Trace/logging.
   private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

   /** Constructor for this class.*/
   protected NIConfigurationAdvisorStorageFacilityImage(NIConfigurationAdvisor ca) {
      // The advisor must already hold its logical service; a null here only surfaces later as the
      // NullPointerException that getTotalStorageGB converts to NIUnknownCAException.
      logicalService = ca.getLogicalService();
   }

   /** Returns a List of RAID types supported by the image identified by the specified NIESSID.
     * @param image A NIESSID identifying an ESS to be configured
     * @return A List of NIRaidType objects; empty if the machine type is missing or is
     *         neither 1750 nor 2107.
     */
   protected List getRaidTypesList(NIESSID image) throws NIParameterInvalidCAException {

      // Starts empty so an unknown or null machine type yields an empty list rather than null.
      Vector raidTypeList = new Vector();

      String type = image.getType();
      if(type != null) {
         // The comparison is exact and case-sensitive, so a type such as " 2107" gives an empty
         // list.
         if(type.equals("2107")) {
            // Copies the constant array into a new Vector, so callers may modify the returned list
            // without altering SUPPORTED_RAID_TYPES_2107.
            raidTypeList = new Vector(Arrays.asList(SUPPORTED_RAID_TYPES_2107));
         } else if(type.equals("1750")) {
            raidTypeList = new Vector(Arrays.asList(SUPPORTED_RAID_TYPES_1750));
         }
      }

      return raidTypeList;
   }

   /** Determines the total logical storage capacity in GB of the specified storage facility image.
     *  This information can be used to calculate appropriate values to fill up the ESS logical
     *  configuration.
     * @param image A NIESSID identifying an ESS to be configured.
     * @return The total logical storage capacity in GB.
     * @throws NIUnavailableServerException If a specified server is not available.
     * @throws NIServerException If the server could not be queried.
     * @throws NIUnsupportedException If the ESS does not support HMC.
     * @throws NIUnauthorizedServerException If the application does not have sufficient authority for this function.
     * @throws NIQueryFailureCAException If some error occurs while trying to query the image.
     * @throws NIUnknownCAException if an unknown error occurs as a result of a NullPointerException.                                      
     */
   protected double getTotalStorageGB(NIESSID image)
                               throws
                                 NIUnavailableServerException,
                                 NIServerException,
                                 NIUnsupportedException,
                                 NIUnauthorizedServerException,
                                 NIParameterInvalidCAException,
                                 NIQueryFailureCAException,
                                 NIUnknownCAException {
      // Summed as int, so a very large number of array sites or disk capacities could overflow
      // before the division below.
      int totalGB     = 0;
      // Stays 0 for any machine type other than 2107 or 1750, so the method then returns 0.0 even
      // when array sites exist.
      int multiplier  = 0;

      //
      // Determine decimal drive capacity multiplier.
      //
      String machineType = image.getType();
      // Unlike getRaidTypesList, a null machine type is not checked here and throws
      // NullPointerException outside the try block below.
      if(machineType.equals("2107"))
         multiplier = 8;
      else if(machineType.equals("1750"))
         multiplier = 4;
      
      //
      // Get associated array sites.
      //
      NIConfigQueryResult arrSitesQR  = null;

      //
      // Issue query and then check result.
      //
      try{
         // Only a NullPointerException raised inside the query is mapped to NIUnknownCAException;
         // the declared server exceptions propagate unchanged.
         arrSitesQR = logicalService.getArraySites(image);
      }catch(NullPointerException npe){
          StringBuffer sbuf = new StringBuffer();
          sbuf.append(npe.toString());
          logger.debug_general(sbuf.toString());
          throw new NIUnknownCAException(npe.toString());
      }
        
      // A successful query with a null resource list is not an error and yields a total of 0.
      if(arrSitesQR.getCode() == 0 &&
         arrSitesQR.getResourceList() != null) {
         //
         // Get array site list.
         //
         List arrSitesList = arrSitesQR.getResourceList();

         // Sum up array site gross capacities.
         if(arrSitesList != null) {
            for(int i=0, size=arrSitesList.size(); i<size; i++) {
               NIArraySite arrSite = (NIArraySite)arrSitesList.get(i);
               // Each site adds multiplier times its disk capacity; for example, two 2107 sites of
               // capacity 146 give 8 * 146 * 2 = 2336 before scaling.
               totalGB += (multiplier * arrSite.getDiskCapacity());
            }
         }
      } else if(arrSitesQR.getCode() != 0) {
         StringBuffer sbuf = new StringBuffer();
        sbuf.append("Query Failure");
        logger.debug_general(sbuf.toString());
         throw new NIQueryFailureCAException("Query Failure");
      }

      // Scale the summed capacity down by 10^3.
      double totalStorageGB = totalGB / Math.pow(10.0, 3);
      
      // Continuing the example, 2336 / 1000 = 2.336 is returned.
      return totalStorageGB;

   }



}
