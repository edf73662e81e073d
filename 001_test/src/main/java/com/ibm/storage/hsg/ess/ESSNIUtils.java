package com.ibm.storage.hsg.ess;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.ca.NIAvailableLSS;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.ca.NIPortProfile;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ESSNIUtils class is a util class. It provides common methods used by other ESSNI classes.
 */
public class ESSNIUtils {

  private static Logger logger = Logger.getLogger(ESSNIUtils.class.getName());

  /**
   * Create a new volume object.
   * 
   * @param essni, ESS Storage Subsystem.
   * @param lssNumber, LSS Number.
   * @param volumeNumber, Volume Number.
   * @param userName, UserName.
   * @param extentPoolNumber, Extent Pool number.
   * @param dataType, data type.
   * @param strVolumeType, VolumeType.
   * @param capacity, Capacity.
   * @param storageAllocMethod, Storage allocation method.
   * @return NIVolume
   * @throws Exception
   */
  public NIVolume newVolume(NIESS essni, int lssNumber, int volumeNumber, String userName,
      int extentPoolNumber, String dataType, String strVolumeType,  long capacity,
      int storageAllocMethod) throws Exception {
    logger.log(Level.FINEST, new StringBuilder().append("Start running method <newVolume>. ")
        .append("lssNumber: ").append(lssNumber).append("; ").append("volumeNumber: ")
        .append(volumeNumber).append("; ").append("userName: ").append(userName).append("; ")
        .append("extentPoolNumber: ").append(extentPoolNumber).append("; ")
        .append("strDataType: ").append(dataType).append("; ").append("strVolumeType: ").append(strVolumeType)
        .append("; ").append("capacity: ").append(capacity).append("; ")
        .append("storageAllocMethod: ").append(storageAllocMethod).append(".").toString());
    NILSSID lSSID = new NILSSID((NIESSID) essni.getID(), lssNumber);
    NIExtentPoolID extentPoolID = new NIExtentPoolID((NIESSID) essni.getID(), extentPoolNumber);
    // Get extent type
    NIDataTypeBlock512 dataTypeBlock512 = null;
    NIVolumeTypeFixedBlockBase volumeTypeFBBase = null;
    NIDataType dataTypeObject = null;
    int capacityMode;
    // Only BLOCK512 is accepted; any other data type throws before the volume is built.
    if (dataType.equalsIgnoreCase("BLOCK512")) {
      dataTypeBlock512 = NIDataTypeBlock512.Option;
      dataTypeObject = dataTypeBlock512;
      if (strVolumeType.equalsIgnoreCase("FB")) {
        // For any volume type other than "FB", the volume type stays null and is passed to the
        // factory as null.
        volumeTypeFBBase = NIVolumeTypeFixedBlockBase.Option;
      }
    } else {
      logger.log(Level.FINEST, "Data type not supported: " + dataType);
      throw new Exception("Data type not supported: " + dataType);
    }
    // Allocation methods 0 and 2 use no capacity mode; method 1 uses mode 3.
    if (storageAllocMethod == 0 || storageAllocMethod == 2) {
      capacityMode = -1;
    } else if (storageAllocMethod == 1) {
      capacityMode = 3;
    } else {
      logger.log(Level.FINEST, "Unknown storage allocation method: " + storageAllocMethod);
      throw new Exception("Unknown storage allocation method: " + storageAllocMethod);
    }
    NIVolume volume =
        NIResourceFactory.newVolume(lSSID, volumeNumber, userName, extentPoolID, dataTypeObject,
            (NIVolumeType) volumeTypeFBBase, capacity, storageAllocMethod, capacityMode);
    return volume;

  }

  /**
   * Get all FB LSS IDs.
   * 
   * @param niServices NIServices.
   * @param essni ESS Subsystem.
   * @param extPool Extent pool.
   * @return List<NILSSID> List of all FB LSS IDs.
   * @throws Exception
   */
  public List getAllFBLSSIDs(NIServices niServices, NIESS essni, NIExtentPool extPool)
      throws Exception {
    logger.log(Level.FINEST,
        "Start running method <getAllFBLSSIDs>. " + "extPool: " + extPool.getID() + ".");
    // Each LSS reported by the query is recorded by its ID. A failed query throws instead of
    // returning an empty list.
    List<NILSSID> objsResult = new ArrayList<NILSSID>();
    NIConfigQueryResult result = niServices.getLogicalConfigurationService().getLogicalSubsystems(
        (NIESSID) essni.getID(), NIDeviceTypeFB.Option);
    if (result.isSuccessful()) {
      List<Object> lssList = result.getResourceList();
      for (Object obj : lssList) {
        objsResult.add((NILSSID) ((NILSS) obj).getID());
      }
    } else {
      logger.log(Level.FINEST,
          "Failed to get available LSSs. " + "Error code: " + result.getCode());
      throw new Exception("Failed to get available LSSs. " + "Error code: " + result.getCode());
    }
    return objsResult;
  }

  /**
   * Get all volumes by LSSIDs and extent pool filter.
   * 
   * @param niServices NIServices.
   * @param lssIDList List of LSSID
   * @param extentPoolFilter Extent Pool filer.
   * @return List of volumes.
   * @throws Exception
   */
  @SuppressWarnings("unchecked")
  public List<NIVolume> getVolumesByLSSsAndExtPoolFilter(NIServices niServices,
      List<NILSSID> lssIDList, NIFilter extentPoolFilter) throws Exception {
    logger.log(Level.FINEST, "Start running method <getVolumesByLSSsAndExtPoolFilter>.");
    List<NIVolume> objsResult = new ArrayList<NIVolume>();
    List<NIVolumeID> volIDList =
        niServices.getLogicalConfigurationService().filterQueryVolumes(
            lssIDList.toArray(new NILSSID[lssIDList.size()]), extentPoolFilter).getResourceIDs();
    // With no matching volume IDs, the getVolumes call is skipped and an empty list is returned.
    if (volIDList.size() > 0) {
      List<NIVolumeID> resourceIDList = new ArrayList<NIVolumeID>();
      for (NIVolumeID volumeID : volIDList) {
        resourceIDList.add(volumeID);
      }
      NIConfigQueryResult result =
          niServices.getLogicalConfigurationService().getVolumes(
              resourceIDList.toArray(new NIVolumeID[resourceIDList.size()]));
      if (result.isSuccessful()) {
        objsResult.addAll(result.getResourceList());
      } else {
        throw new Exception("Get volumes error: "
            + ESSNIResponse.translateErrorCode(result.getCode()));
      }
    }
    return objsResult;
  }

  /**
   * Get extent summary results by LSSs and extent pool filter.
   * 
   * @param niServices NIServices.
   * @param lssIDList List of LSSID.
   * @param extentPoolFilter Extent Pool filter.
   * @return List of extent summary results.
   * @throws Exception
   */
  @SuppressWarnings("unchecked")
  public List<NIExtentSummaryResult> getExtentSummaryResultsByLSSsAndExtPoolFilter(
      NIServices niServices, List<NILSSID> lssIDList, NIFilter extentPoolFilter) throws Exception {
    logger.log(Level.FINEST,
        "Start running method <getExtentSummaryResultsByLSSsAndExtPoolFilter>.");
    List<NIExtentSummaryResult> objsResult = new ArrayList<NIExtentSummaryResult>();
    List<NIVolumeID> volIDList =
        niServices.getLogicalConfigurationService().filterQueryVolumes(
            lssIDList.toArray(new NILSSID[lssIDList.size()]), extentPoolFilter).getResourceIDs();
    if (volIDList.size() > 0) {
      List<NIVolumeID> volumeIdList = new ArrayList<NIVolumeID>();
      for (NIVolumeID volumeID : volIDList) {
        volumeIdList.add(volumeID);
      }
      NIExtentSummaryResult[] results =
          niServices.getLogicalConfigurationService().queryExtentSummary(
              volumeIdList.toArray(new NIVolumeID[volumeIdList.size()]));
      // The list from Arrays.asList has a fixed size; callers cannot add to it or remove from it.
      objsResult = Arrays.asList(results);
    }
    return objsResult;
  }

  /**
   * Check available capacity for FB 512.
   * 
   * @param niServices NIServices.
   * @param essni ESS subsystem.
   * @param extPool Extent pool.
   * @param storageAllocateMethod Storage allocation method.
   * @param volCap Volume Capacity.
   * @param quantity Quantity.
   * @throws Exception
   */
  public void checkAvailableCapacityFB512(NIServices niServices, NIESS essni, NIExtentPool extPool,
      int storageAllocateMethod, long volCap, int quantity) throws Exception {
    logger.log(Level.FINEST, "Start running method <checkAvailableCapacityFB512>. " + "extPool: "
        + extPool.getID() + "; storageAllocateMethod: " + storageAllocateMethod + "; volCap:"
        + volCap + "; quantity: " + quantity + ".");
    double maxAllocSize = 0;
    // 2097152 blocks of 512 bytes make 1 GiB. Capacities here are in blocks, so 2 GB available
    // gives 4194304 blocks.
    double allocBlockPerGB = 2097152.0;
    double volCapacity = volCap; // blocks
    double availableStorage = 0;
    NIConfigurationAdvisor configurationAdvisor = new NIConfigurationAdvisor(niServices);
    // Only allocation method 0 is checked.
    if (storageAllocateMethod == 0)
    {
      availableStorage =
          configurationAdvisor.getAvailableStorageGB(extPool) * allocBlockPerGB; // blocks
      logger.log(Level.FINEST, "Available GB in extentPool " + extPool.getID() + " : "
          + availableStorage / allocBlockPerGB);

      // Less than one block available counts as zero, so any positive volume size fails the next
      // check.
      if (1.0 > availableStorage) {
        maxAllocSize = 0;
      } else {
        maxAllocSize = availableStorage;
      }
      String errMsg = "Size of specified extent pool is smaller than required size.";
      if (volCapacity > maxAllocSize) {
        throw new Exception(errMsg);
      }
      // The whole request must fit, for example 3 volumes of 2097152 blocks need at least 6291456
      // blocks. The product is taken in double, so large quantities do not overflow.
      if (volCapacity * quantity > availableStorage) {
        throw new Exception(errMsg);
      }
      if (availableStorage < 1.0) {
        throw new Exception(errMsg);
      }
      logger.log(Level.FINEST, "Max volume size: " + maxAllocSize / allocBlockPerGB);
      logger.log(Level.FINEST, "volume size: " + volCapacity / allocBlockPerGB);
      logger.log(Level.FINEST, "volume total size: " + (volCap * quantity) / allocBlockPerGB);
    }
  }

  /**
   * Get available LSS list.
   * 
   * @param niServices NIServices.
   * @param essni ESS subsystem.
   * @param lssNumber LSS number.
   * @param extentPool Extent pool.
   * @param quantity Quantity.
   * @return List<NIAvailableLSS> List of NIAvailableLSS.
   * @throws Exception
   */
  public List getAvailableLSS(NIServices niServices, NIESS essni, int lssNumber,
      NIExtentPool extentPool, int quantity) throws Exception {

    logger.log(Level.FINEST, "Start running method <getAvailableLSS>. " + "lssNumber: " + lssNumber
        + "; " + "extPool: " + extentPool.getID() + "; " + "quantity: " + quantity + ".");

    // A single specified LSS cannot hold more than 256 volumes.
    if ((lssNumber != -1) && (quantity > 256)) {
      logger.log(Level.FINEST, "Require to create " + quantity
          + " volumes. It exceeds the max volume number" + "(256) in one LSS.");
      throw new Exception("A single LSS cannot have more" + " than 256 volumes");
    }
    NIESSID essid = (NIESSID) essni.getID();
    List<NIAvailableLSS> objsResult = new ArrayList<NIAvailableLSS>();
    NIConfigQueryResult result;
    List<Object> lssList;
    NIConfigurationAdvisor configurationAdvisor = new NIConfigurationAdvisor(niServices);

    // lss_id == -1, find all available LSSs and return as long as the LSSs can meet the requirement
    // of creating quantity number of volumes.
    if (lssNumber == -1) { // filter over all the lsss to find available lss
      // Get lsss list
      result =
          niServices.getLogicalConfigurationService().getLogicalSubsystems(essid,
              NIDeviceTypeFB.Option);
      if (result.isSuccessful()) {
        lssList = result.getResourceList();
        List<NIAvailableLSS> availableLSSs =
            configurationAdvisor.getAvailableLSSs(
                lssList.toArray(new NILSS[lssList.size()]), extentPool);
        int availableDevices = 0;
        // LSSs are taken in the advisor's order until their free slots together cover quantity.
        // LSSs with zero free slots are skipped, so the result may hold more slots than requested.
        for (NIAvailableLSS lss : availableLSSs) {
          availableDevices += lss.getNumberOfAvailableDevices();
          if (lss.getNumberOfAvailableDevices() > 0) {
            objsResult.add(lss);
          }
          if (availableDevices >= quantity) {
            break;
          }
        }
        // The total is still short only after every LSS has been tried.
        if (availableDevices < quantity) {
          logger.log(Level.FINEST, "Not enough number of slots in all available " + "lsss of extent pool ."
              + extentPool.getID());
          throw new Exception("Not enough number of slots in all available "
              + "lsss of extent pool ." + extentPool.getID());
        }
      } else {
        // Failed to get lsss.
        throw new Exception("Get all lsss error. " + "Code: " + result.getCode());
      }
    } else { // Check specified lss
      NILSSID nILSSID = new NILSSID(essid, lssNumber);
      NILSSID[] nilssidarray = {nILSSID};
      result = niServices.getLogicalConfigurationService().getLogicalSubsystems(nilssidarray);
      if (result.isSuccessful()) {
        lssList = result.getResourceList();
        // Only the first result is used. An empty result list throws IndexOutOfBoundsException.
        NILSS lss = (NILSS) lssList.get(0);
        // A mismatch is detected only for FB and CKD extent types; any other extent type passes
        // this check.
        if (((extentPool.getExtentType() == NIExtentTypeFB.Option) && (lss.getDeviceType() != NIDeviceTypeFB.Option))
            || ((extentPool.getExtentType() == NIExtentTypeCKD.Option) && (lss.getDeviceType() != NIDeviceTypeCKD.Option)))
        {
          /*
           * If the extent type and the device type do not match, an error is returned. It means that the required resource
           * is not sufficient.
           */
          logger.log(Level.FINEST, "Queried lss type does not match " + "extent pool type. "
              + "Extent Type: " + extentPool.getExtentType() + ". " + "Device Type: "
              + lss.getDeviceType() + ".");
          throw new Exception("Queried lss type does not match " + "extent pool type.");
        } else {
          NIAvailableLSS availableLSS = new NIAvailableLSS(lss);
          if (availableLSS.getNumberOfAvailableDevices() < quantity) {
            logger.log(Level.FINEST, "Not enough number of slots in LSS "+ lssNumber + ". Available slots: "
                + availableLSS.getNumberOfAvailableDevices());
            throw new Exception("Not enough number of slots in LSS " + lssNumber);
          }
          // The returned list holds a single entry, the requested LSS.
          objsResult.add(new NIAvailableLSS(lss));
        }
      } else {
        // Failed to get lss.
        logger.log(Level.FINEST, "Get lss error. " + "Code: " + result.getCode());
        throw new Exception("Get lss error. " + "Code: " + result.getCode());
      }

    }
    return objsResult;
  }

  /**
   * Get corresponding portProfile for one strHostProfile.
   * 
   * @param niService NIServices object.
   * @param hostProfile Host profile.
   * @return nip The NIPortProfile object.
   * @throws Exception
   */
  public NIPortProfile getCorrespondingProfile(NIServices niService, String hostProfile)
      throws Exception {
    logger.log(Level.FINEST,
        "Start running method <getCorrespondingProfile>. " + "strHostProfile: " + hostProfile
            + ".");
    NIConfigurationAdvisor niconfigAdvisor = new NIConfigurationAdvisor(niService);
    @SuppressWarnings("unchecked")
    List<NIPortProfile> portProfiles = (List<NIPortProfile>) niconfigAdvisor.getPortProfiles();
    for (NIPortProfile nip : portProfiles) {
      // The match is exact and case-sensitive; the first equal profile wins. A null hostProfile
      // throws NullPointerException.
      if (hostProfile.equals(nip.getPortProfile())) {
        return nip;
      }
    }
    logger.log(Level.FINEST,
        "Cannot get corresponding portProfile for " + hostProfile);
    throw new Exception("Cannot get corresponding portProfile for "
        + hostProfile);
  }
}
