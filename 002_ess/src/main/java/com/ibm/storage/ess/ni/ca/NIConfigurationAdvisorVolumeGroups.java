package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIHostPortType;
import com.ibm.storage.ess.ni.option.config.NIHostPortTypeSCSIFcAl;
import com.ibm.storage.ess.ni.option.config.NIHostPortTypeSCSIFcSf;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/** This class should only be used by the NIConfigurationAdvisor class.<br>
  * The class contains helper methods used by NIConfigurationAdvisor to process some information
  * passed through between the application and the NI service providers (NIHostConfigurationService and
  * NILogicalConfigurationService in particular). The methods in this class directly assist in answering
  * Configuration Advisor queries.
  * @see NIConfigurationAdvisor
  */

public class NIConfigurationAdvisorVolumeGroups {
   // Trace/logging.
   private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

   /** Local variable to store an instance of NILogicalConfigurationService.*/
   private NILogicalConfigurationService logicalService = null;
   /** Local variable to store an instance of NIHostConfigurationService.*/
   private NIHostConfigurationService hostService       = null;

   /** Constructor for this class.*/
   protected NIConfigurationAdvisorVolumeGroups(NIConfigurationAdvisor ca) {
      // Both services are captured once at construction; later changes on the advisor are not seen
      // by this helper.
      logicalService = ca.getLogicalService();
      hostService    = ca.getHostService();
   }

   /** Returns a List of NIVolumeIDs in the specified volume group.
     * @param vgID NIVolumeGroupID representing the volume group to query.
     * @return A list containing the volumes associated with the volume group.
     *         If vgID is null, then an empty vector is returned.
     * @throws NIUnavailableServerException If a specified server is not available.
     * @throws NIServerException If the server could not be queried.
     * @throws NIUnsupportedException If the ESS does not support HMC.
     * @throws NIUnauthorizedServerException If the application does not have sufficient authority for this function.
     * @throws NIUnknownCAException if an unknown error occurs as a result of a NullPointerException.      
     */
   protected List getVolumes(NIVolumeGroupID vgID)
                      throws
                        NIUnavailableServerException,
                        NIServerException,
                        NIUnsupportedException,
                        NIUnauthorizedServerException,
                        NIParameterInvalidCAException,
                        NIQueryFailureCAException,
                        NIUnknownCAException {
      Vector volumeList = new Vector();

      // A null volume group ID returns an empty list without querying the server.
      if(vgID != null) {
         NIVolumeGroupID[] vgIDArray = {vgID};
         NIVolumeGroup volGroup      = null;

         // Issue query and take the first volume group of the result.
         try{
             // An empty resource list throws IndexOutOfBoundsException, which is not caught here;
             // only a null result or null list becomes NIUnknownCAException.
             volGroup = (NIVolumeGroup)logicalService.getVolumeGroups(vgIDArray).getResourceList().get(0);
         }catch(NullPointerException npe){
             StringBuffer sbuf = new StringBuffer();
             sbuf.append(npe.toString());
             logger.debug_general(sbuf.toString());
             throw new NIUnknownCAException(npe.toString());
         }
         

         // Process result.
         volumeList = volGroup.getVolumeGroupList().getVolumesInVolumeGroup();
      }

      // When vgID is given, this is the list held by the volume group itself, not a copy.
      return volumeList;
   }

   /** Returns a List of NIVolumeIDs in the specified volume group whose LSS has a
     * fixed block (NIDeviceTypeFB) device type. The type argument is not used for matching.
     * @param vgID NIVolumeGroupID representing the volume group to query.
     * @param type A NIDeviceType
     * @return The list containing volumes associated with the volume group
     *         that reside on fixed block LSSes.
     * @throws NIUnavailableServerException If a specified server is not available.
     * @throws NIServerException If the server could not be queried.
     * @throws NIUnsupportedException If the ESS does not support HMC.
     * @throws NIUnauthorizedServerException If the application does not have sufficient authority for this function.
     * @throws NIQueryFailureCAException If some error occurs while trying to query the LSSes.
     * @throws NIUnknownCAException if an unknown error occurs as a result of a NullPointerException.      
     */
   protected List getVolumes(NIVolumeGroupID vgID, NIDeviceType type)
                      throws
                        NIUnavailableServerException,
                        NIServerException,
                        NIUnsupportedException,
                        NIUnauthorizedServerException,
                        NIParameterInvalidCAException,
                        NIQueryFailureCAException,
                        NIUnknownCAException {
      // Unlike the single-argument overload, a null vgID is not guarded and is passed to the query
      // as an array holding null.
      NIVolumeGroupID[] vgIDArray = {vgID};
      NIVolumeGroup volGroup      = null;

      // Issue query and take the first volume group of the result.
      try{
          volGroup = (NIVolumeGroup)logicalService.getVolumeGroups(vgIDArray).getResourceList().get(0);
      }catch(NullPointerException npe){
          StringBuffer sbuf = new StringBuffer();
          sbuf.append(npe.toString());
          logger.debug_general(sbuf.toString());
          throw new NIUnknownCAException(npe.toString());
      }

      // The set removes duplicate LSSes so each is queried only once, however many volumes share
      // it.
      HashSet lssSet       = new HashSet();
      Vector filteredList  = new Vector();

      // Determine the set of LSSes associated with the volumes
      // in the volume group.
      NIVolumeID[] vidArray = (NIVolumeID[])volGroup.getVolumeGroupList().getVolumesInVolumeGroup().
                                                                             toArray(new NIVolumeID[0]);
      // If none, then no need to make further queries.
      if(vidArray.length == 0) {
         // Returning early avoids issuing an LSS query with an empty ID array.
         return filteredList;
      }

      for(int i=0; i<vidArray.length; i++)
         lssSet.add(vidArray[i].getLSS());

      // Next, query the LSSes to find their device types.
      NIConfigQueryResult lssQR    = null;
      List              lssList  = null;
      // Initialised to an empty array so it is never null, even if the filtering block is skipped.
      NILSS[]           lssArray = {};

      NILSSID[] lssIDArray = (NILSSID[])lssSet.toArray(new NILSSID[0]);
      try{
          lssQR = logicalService.getLogicalSubsystems(lssIDArray);
      }catch(NullPointerException npe){
          StringBuffer sbuf = new StringBuffer();
          sbuf.append(npe.toString());
          logger.debug_general(sbuf.toString());
          throw new NIUnknownCAException(npe.toString());
      }

      // If successful query, then create array and view of result list.
      if(lssQR.getCode() == 0){
         // A successful query without a resource list is treated as no LSSes, so every volume is
         // filtered out.
         if(lssQR.getResourceList() != null) {
            lssList = lssQR.getResourceList();
         }
         else {
            lssList = new Vector(0);
         }
      } else if(lssQR.getCode() != 0) {
         StringBuffer sbuf = new StringBuffer();
         sbuf.append("Query Failure");
         logger.debug_general(sbuf.toString());
         
         throw new NIQueryFailureCAException("Query Failure");
      }

      // Filter out those that are not fixed block.
      if(lssList != null) {

         // The type argument plays no part here; only NIDeviceTypeFB LSSes qualify, whatever type
         // was passed.
         lssArray = (NILSS[])lssList.toArray(new NILSS[0]);

         // Create a HashSet representing the fixed block LSSes.
         HashSet lssMatchSet = new HashSet();
         NILSSID nextID = null;

         for(int i=0; i<lssArray.length; i++) {
            nextID = (NILSSID)lssArray[i].getID();
            if(lssArray[i].getDeviceType() instanceof NIDeviceTypeFB)
               lssMatchSet.add(nextID);
         }

         // Now filter out volume IDs whose LSSes are not fixed block.
         for(int i=0; i<vidArray.length; i++) {
            // Matching relies on equals and hashCode of the LSS IDs, since IDs from the volumes
            // are compared with IDs returned by the LSS query.
            if(lssMatchSet.contains(vidArray[i].getLSS()))
               filteredList.add(vidArray[i]);
         }
      }

      // Volumes keep their original order from the volume group.
      return filteredList;
   }

   /** Returns a NIVolumeGroupType object that is normally an appropriate volume group
     * type for the specified host type. NIVolumeGroupTypeSCSIAll.Option is returned
     * if the logical block size and address discovery method do not map to another type.
     * @param hostType A NIHostType object describing the host type of interest.
     * @return An appropriate value for the type of the volume group. It will be one
     *         of NIVolumeGroupTypeSCSIAll.Option,
     *                 NIVolumeGroupTypeSCSIMask.Option,
     *                 NIVolumeGroupTypeSCSIMap256.Option, or
     *                 NIVolumeGroupTypeSCSI520Mask.Option.
     */
   protected NIVolumeGroupType getVolumeGroupType(NIHostType hostType)
                                throws NIParameterInvalidCAException {
      // Any block size other than 512 or 520, or a 512 size with an unrecognised discovery method,
      // leaves this default.
      NIVolumeGroupType volGroupType = NIVolumeGroupTypeSCSIAll.Option;

      int logicalSize  = hostType.getLogicalSize();
      int addressDisc  = hostType.getAddressDiscovery();

      // Default to NIVolumeGroupTypeSCSIAll.

      if(logicalSize == Integer.parseInt(NIHostConstants.BLOCK_512)) {
         if(addressDisc == Integer.parseInt(NIHostConstants.LUN_POLLING)) {
            volGroupType = NIVolumeGroupTypeSCSIMap256.Option;
         } else if(addressDisc == Integer.parseInt(NIHostConstants.REPORT_LUN)) {
            volGroupType = NIVolumeGroupTypeSCSIMask.Option;
         }
      } else if(logicalSize == Integer.parseInt(NIHostConstants.BLOCK_520)) {
         // For 520-byte blocks the discovery method is ignored and the mask type is always chosen.
         volGroupType = NIVolumeGroupTypeSCSI520Mask.Option;
      }

      return volGroupType;
   }

   /** Returns a List of NIHostType objects that are appropriate types for the
     * specified volume group type.
     * @param volGroupType An NIVolumeGroupType instance representing the type of a volume group.
     * @return List of NIHostType objects.
     */
   protected List getCompatibleHostTypes(NIVolumeGroupType volGroupType)
                                throws NIParameterInvalidCAException {
      // -1 serves as a no-match marker, so an unrecognised volume group type produces an empty
      // list unless a table entry itself holds -1.
      int requiredLogicalSize = -1;
      int requiredAddressDisc = -1;

      if(volGroupType instanceof NIVolumeGroupTypeSCSIAll) {
         requiredLogicalSize = Integer.parseInt(NIHostConstants.BLOCK_512);
         // We don't care about address discovery method in that case.
      } else if(volGroupType instanceof NIVolumeGroupTypeSCSIMap256) {
         requiredLogicalSize = Integer.parseInt(NIHostConstants.BLOCK_512);
         requiredAddressDisc = Integer.parseInt(NIHostConstants.LUN_POLLING);
      } else if(volGroupType instanceof NIVolumeGroupTypeSCSIMask) {
         requiredLogicalSize = Integer.parseInt(NIHostConstants.BLOCK_512);
         requiredAddressDisc = Integer.parseInt(NIHostConstants.REPORT_LUN);
      } else if(volGroupType instanceof NIVolumeGroupTypeSCSI520All) {
         requiredLogicalSize = Integer.parseInt(NIHostConstants.BLOCK_520);
         // We don't care about address discovery method in that case.
      } else if(volGroupType instanceof NIVolumeGroupTypeSCSI520Mask) {
         requiredLogicalSize = Integer.parseInt(NIHostConstants.BLOCK_520);
         requiredAddressDisc = Integer.parseInt(NIHostConstants.REPORT_LUN);
      }

      // Now go through and find what host types will allow the specified volume structure.
      Vector compatibleHostTypeList = new Vector();

      // Step through the host table entries 0..30, skipping entries 29 and 30.
      // Host info columns: 0 = host type, 1 = description, 2 = port profile,
      // 3 = address discovery, 4 = logical block size.
      for(int i=0; i<31; i++) {
         // Entries 29 and 30 are never offered as compatible host types.
         if( ( i != 29 ) &&
             ( i != 30 ) ) {
            int addressDisc = Integer.parseInt(NIHostConstants.getHostInfo(i, 3));
            int logicalSize = Integer.parseInt(NIHostConstants.getHostInfo(i, 4));

            // For the two "All" types any discovery method is accepted; only the block size must
            // match.
            if( (logicalSize == requiredLogicalSize) &&
                ( (volGroupType instanceof NIVolumeGroupTypeSCSIAll) ||
                  (volGroupType instanceof NIVolumeGroupTypeSCSI520All) ||
                  (addressDisc == requiredAddressDisc) ) ) {

               String name = NIHostConstants.getHostInfo(i, 0);
               String desc = NIHostConstants.getHostInfo(i, 1);
               String pp   = NIHostConstants.getHostInfo(i, 2);

               NIHostType hostType = new NIHostType(name, desc, pp, addressDisc, logicalSize);
               compatibleHostTypeList.add(hostType);
            }
         }
      }

      return compatibleHostTypeList;
   }

   /** Returns a List of NIImageHostAttachment objects that collectively represent the
     * host attachments of the specified image. Host attachment objects are considered
     * to be equivalent when the user host name, port profile, host type, logical block
     * size, address discovery method, attaching port topology, and port group number match.
     * Information from each NISCSIHostPort object is stored in the corresponding
     * NIImageHostAttachment object.
     * @param image A NIESSID identifying a ESS for which host attachment information
     *              is desired.
     * @return The list of NIImageHostAttachment objects.
     * @throws NIUnavailableServerException If a specified server is not available.
     * @throws NIServerException If the server could not be queried, or if a NullPointerException
     *                           occurs during the query.
     * @throws NIUnsupportedException If the ESS does not support HMC.
     * @throws NIUnauthorizedServerException If the application does not have sufficient
     *                                       authority for this function.
     * @throws NIQueryFailureCAException If some error occurs while trying to query the image.
    */
   protected List getImageHostAttachments(NIESSID image)
                         throws
                           NIUnavailableServerException,
                           NIServerException,
                           NIUnsupportedException,
                           NIUnauthorizedServerException,
                           NIQueryFailureCAException, NIUnknownCAException {
      NIConfigQueryResult scsiHostPortsQR  = null;
      try{
          // Unlike the other queries in this class, a NullPointerException here becomes
          // NIServerException with code 0.
          scsiHostPortsQR = hostService.getSCSIHostPorts(image);
      }catch(NullPointerException npe){
          StringBuffer sbuf = new StringBuffer();
          sbuf.append(npe.toString());
          logger.debug_general(sbuf.toString());
          throw new NIServerException(0, npe.toString());
      }

      Vector scsiHostPortsList  = new Vector();

      // A successful query with a null resource list yields no attachments rather than an error.
      if(scsiHostPortsQR.getCode() == 0 &&
         scsiHostPortsQR.getResourceList() != null) {
         // Copies the result so the iteration below works on a snapshot.
         scsiHostPortsList = new Vector(scsiHostPortsQR.getResourceList());
      } else if(scsiHostPortsQR.getCode() != 0) {
         StringBuffer sbuf = new StringBuffer();
         sbuf.append("Query Failure");
         logger.debug_general(sbuf.toString());
         throw new NIQueryFailureCAException("Query Failure");
      }

      // Now we will build up our host attachment list while stepping through
      // this list. Host attachment structure will be reconstructed along the way.

      Vector attachList = new Vector();
      int    size       = scsiHostPortsList.size();

      for(int i=0; i<size; i++) {
         boolean matchFound    = false;
         NISCSIHostPort hostPort = (NISCSIHostPort)scsiHostPortsList.elementAt(i);

         // Fields used to match entries. We exclude WWPN and VG from matching.

         String hn           = hostPort.getUserHostName();
         String pp           = hostPort.getPortProfile();
         String ht           = hostPort.getHostType();
         int    lbs          = hostPort.getLogicalBlockSize();
         int    ad           = hostPort.getAddressDiscovery();
         NIFabricTopology ft = hostPort.getAttachingPortTopology();
         int    pg           = hostPort.getPortGroup();
         NIVolumeGroupID vg  = hostPort.getVolumeGroup();

         NIImageHostAttachment attach = null;

         // Linear search over existing attachments, so the overall grouping is quadratic in the
         // number of host ports.
         for(int j=0, attachSize=attachList.size(); ((j<attachSize) && (!matchFound)); j++) {
            attach = (NIImageHostAttachment)attachList.get(j);
            // A null host name, port profile, host type or topology on an existing attachment
            // would throw NullPointerException here.
            if( (attach.getHostName().equals(hn)) &&
                (attach.getPortProfile().equals(pp)) &&
                (attach.getHostTypeString().equals(ht)) &&
                (attach.getLogicalBlockSize() == lbs) &&
                (attach.getAddressDiscovery() == ad) &&
                (attach.getAttachingPortTopology().equals(ft)) &&
                (attach.getPortGroupNumber() == pg) ) {
               matchFound = true;
            }
         }

         if(!matchFound) {
            // In this case, we create a new attachment object to work with.
            NIHostType hostType  = getHostType(ht, pp, lbs, ad);
            NIHostPortType hpType = null;
            // A point-to-point SCSI FCP topology maps to the switched-fabric port type; any other
            // topology, including null, maps to arbitrated loop.
            if(ft instanceof NIFabricTopologyScsiFcp)
               hpType = NIHostPortTypeSCSIFcSf.Option;
            else
               hpType = NIHostPortTypeSCSIFcAl.Option;

            // Built from the current port's values; matching ports found later reuse this object.
            attach = new NIImageHostAttachment(hn, pp, ht, lbs, ad, ft,
                                               hostType, hpType, pg);
            attachList.add(attach);
         }

         // We always add a logical port ID to a host attachment object.
         attach.addSCSIHostPort(hostPort);
         // We only add a VG if it is specified.
         if(vg != null) {
            // A volume group is recorded only when present, so an attachment may end up with none.
            attach.addVolumeGroup(vg);
         }

      } // Step through NISCSIHostPort objects.

      // Return the host attachment list generated.
      return attachList;

   }

   /** Private helper method to get a new NIHostType object that matches the specified
     * host type string, port profile, logical block size, and address discovery method.
     * This implies that we will always return a valid NIHostType object.
     * @param htType   The host type to match.
     * @param pp       The port profile to match.
     * @param logSize  The acceptable logical block size for the host type.
     * @param adsDisc  The acceptable address discovery method for the host type.
     * @return A new instance of NIHostType matching the specified properties, if a corresponding
     *         host type can be found. Otherwise, a host type built from table entry 31 is returned.
     */
   private NIHostType getHostType(String htType, String pp, int logSize, int adsDisc) {
      NIHostType nextHostType = null;
      boolean    match        = false;
      // Loop bound of 31 deliberately excludes entry 31, which is reserved as the fallback.
      int        numHostTypes = 31;

      // Entry 31 is not considered here; if we fail to match,
      // we fall through and build the host type from entry 31.
      for(int i=0; i<numHostTypes && (match == false); i++) {
         String nextPP = NIHostConstants.getHostInfo(i, 2);
         // A null port profile from the table would throw here; a null pp argument simply never
         // matches.
         if(nextPP.equals(pp)) {
            String name = NIHostConstants.getHostInfo(i, 0);
            String desc = NIHostConstants.getHostInfo(i, 1);
            int    ad   = Integer.parseInt(NIHostConstants.getHostInfo(i, 3));
            int    ls   = Integer.parseInt(NIHostConstants.getHostInfo(i, 4));
            if( (logSize == ls) &&
                (adsDisc == ad) &&
                 (name.equals(htType)) ) {
               // Found it...
               nextHostType  = new NIHostType(name, desc, pp, ad, ls);
               match = true;
            }
         }
      }

      // If we didn't find a match, then we use the name and description
      // of entry 31 with the specified properties.
      if(match == false) {
         // The fallback keeps the caller's port profile, block size and discovery method, so only
         // the name and description come from entry 31.
         int        index = 31;
         String     name  = NIHostConstants.getHostInfo(index, 0);
         String     desc  = NIHostConstants.getHostInfo(index, 1);
         nextHostType = new NIHostType(name, desc, pp, adsDisc, logSize);
      }

      return nextHostType;
   }

   /** Returns the number of host attachments in the specified image that are associated with
     * the specified volume groups.
     * @param hostAttachArray  The list of host attachment objects to be searched.
     * @param vgArray          The list of volume group objects to search for.
     * @return The number of host attachments that the volume group appears in.
     */
   protected int getNumberOfHostAttachments(NIImageHostAttachment[] hostAttachArray,
                                            NIVolumeGroup[] vgArray) {
      int number = 0;

      // Check for condition where there are no host attachments or no volume groups.
      if((hostAttachArray.length == 0) ||
         (vgArray.length == 0)) {
         // Both arrays must be non-null; an empty one returns 0 without reading the other.
         return number;
      }

      // Create an array NIVolumeGroupIDs to match the specified volume groups.
      NIVolumeGroupID[] vgIDArray = new NIVolumeGroupID[vgArray.length];

      for(int i=0, length=vgIDArray.length; i<length; i++) {
         // Matching below uses these IDs with Vector.contains, so it depends on the equals
         // implementation of the ID class.
         vgIDArray[i] = (NIVolumeGroupID)vgArray[i].getID();
      }

      // Now step through array of specified host objects and count
      // the number that match an entry in the vgIDArray. For now,
      // we consider the value unique by the entry occurring at all.
      Vector vgIDList;

      for(int i=0, hostAttachArrayLength=hostAttachArray.length; 
          i<hostAttachArrayLength;
          i++) {
         // Get the list of volume groups for each host attachment.
         vgIDList = hostAttachArray[i].getVolumeGroups();

         // Search for one of the volume groups in each host attachment.
         for(int j=0, vgIDArrayLength=vgIDArray.length; j<vgIDArrayLength; j++) {
            if(vgIDList.contains(vgIDArray[j])) {
               number++;
               // Counts each attachment at most once even if it holds several of the requested
               // volume groups; for example, one attachment holding two requested groups adds 1.
               break;
            }
         }
      }

      return number;
   }

}
