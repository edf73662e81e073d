package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIESCONPortID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIEnterpriseID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;
import com.ibm.storage.ess.ni.identifiers.NISwitchPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NISIMLevel;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NILICFeature;
import com.ibm.storage.ess.ni.option.config.NILICFeatureStorage;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.resource.NIArrayImpl;
import com.ibm.storage.ess.ni.resource.NIAuxVolumeImpl;
import com.ibm.storage.ess.ni.resource.NIContactInformationImpl;
import com.ibm.storage.ess.ni.resource.NIEKMServerImpl;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.resource.NIPeerConfigurationElementImpl;
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.resource.NIResourceGroupImpl;
import com.ibm.storage.ess.ni.resource.NISCSIHostImpl;
import com.ibm.storage.ess.ni.resource.NISCSIHostPortImpl;
import com.ibm.storage.ess.ni.resource.NISIMSettingsImpl;
import com.ibm.storage.ess.ni.resource.NISMTPSettingsImpl;
import com.ibm.storage.ess.ni.resource.NISNMPSettingsImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupEsconFiconMaskImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupMaskImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupSCSIMapImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupSCSIMaskImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupVolumeListImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeHARDDataImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIESCONDirectCandidateConnectionImpl;
import com.ibm.storage.ess.ni.results.NIESCONSwitchCandidateConnectionImpl;
import com.ibm.storage.ess.ni.results.NIFCPCandidateConnectionImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * This is the factory class for the resource objects.
 *
 */
public class NIResourceFactory
{

  /**
   * Placeholder number used for identifiers that are not yet assigned.
   */
  public static final int UNKNOWN_DEFAULT = -1;

  /**
   * Private constructor prevents creating an instance of this class.
   */
  private NIResourceFactory ()
  {
  }

  /**
   * Use this constructor for new DS8000 array.
   *
   * @param arraySiteID the apply DDM array
   * @param raidType raid type
   * @return NIArray
   */
  public static NIArray newArray (NIArraySiteID arraySiteID,
                                  NIRaidType raidType)
  {
    // The array number is UNKNOWN_DEFAULT until one is assigned, and the single site is wrapped in
    // a one-element array so both overloads pass the same shape to the implementation.
    return new NIArrayImpl (new NIArrayID (arraySiteID.getESS (), UNKNOWN_DEFAULT),
                            null, null,
                            raidType, null,
                            new NIArraySiteID []
                            { arraySiteID },
                            0, 0, 0, "",
                            0,
                            UNKNOWN_DEFAULT, 1, 0, 0, false,
                            UNKNOWN_DEFAULT, 0, 0);
  }

  /**
   * Use this constructor for new DS8000 array.
   *
   * @param arraySiteIDs the apply DDMs array
   * @param raidType raid type
   * @return NIArray
   */
  public static NIArray newArray (NIArraySiteID [] arraySiteIDs,
                                  NIRaidType raidType)
  {
    // The ESS for the new array ID comes from the first array site only. The array must be
    // non-null and hold at least one element, or indexing it throws.
    return new NIArrayImpl (new NIArrayID (arraySiteIDs [0].getESS (),
                                           UNKNOWN_DEFAULT),
                            null, null,
                            raidType, null,
                            arraySiteIDs, 0, 0, 0, "", 0,
                            UNKNOWN_DEFAULT, 1, 0, 0, false,
                            UNKNOWN_DEFAULT, 0, 0);
  }

  /**
   * Use this constructor for new DS8000 auxiliary volume.
   *
   * @param arrayNumber
   * @param arraySiteName
   * @param extentPoolID
   * @param auxiliaryVolumeType
   * @param arrayCapacity
   * @return NIAuxVolume
   */
  public static NIAuxVolume newAuxVolume (int arrayNumber,
                                          String arraySiteName,
                                          NIExtentPoolID extentPoolID,
                                          NIAuxVolumeType auxiliaryVolumeType,
                                          long arrayCapacity)
  {
    // The aux volume number is the array number, placed on the ESS of the extent pool. The extent
    // pool must not be null.
    return new NIAuxVolumeImpl (new NIAuxVolumeID (extentPoolID.getESS (),
                                                   arrayNumber),
                                arraySiteName, extentPoolID,
                                null, 0,
                                auxiliaryVolumeType, 0, 0, 0L, 0L,
                                arrayCapacity, 0, 0);
  }


  /**
   * Create a new enterprise
   * @param name name of the enterprise.
   * @param description description of the enterprise.
   * @param serverManagedFlag flag to indicate server managed enterprise.
   * @return NIEnterprise
   */
  public static NIEnterprise newEnterprise (String name, String description,
                                            boolean serverManagedFlag)
  {
    return null;
  }

  /**
   * Use this constructor for new DS8000 extent pool.
   *
   * @param ess The name of the cluster.
   * @param poolNumber the extent pool number.
   * @param extentType The extent type.
   * @param name The name of the pool.
   * @return NIExtentPool
   */
  public static NIExtentPool newExtentPool (NIESSID ess, int poolNumber,
                                            NIExtentType extentType,
                                            String name)
  {
    // Encryption group 0 is used when the caller gives none.
    return newExtentPool (ess, poolNumber, extentType, name, 0);
  }

  /**
   * Use this constructor for new DS8000 extent pool.
   *
   * @param ess The name of the cluster.
   * @param poolNumber the extent pool number.
   * @param extentType The extent type.
   * @param name The name of the pool.
   * @param encryptionGroup The ID of the encryption group for which the extent
   *        pool will belong to.
   * @return NIExtentPool
   */
  public static NIExtentPool newExtentPool (NIESSID ess, int poolNumber,
                                            NIExtentType extentType,
                                            String name,
                                            int encryptionGroup)
  {
    // The pool ID number is UNKNOWN_DEFAULT until one is assigned, and poolNumber is passed
    // separately. Here the flag after the two 0L sizes is false, unlike the ratio overloads, which
    // pass true together with a ratio.
    return new NIExtentPoolImpl (new NIExtentPoolID (ess, UNKNOWN_DEFAULT),
                                 poolNumber, extentType,
                                 name, 0, 0, 0, 0, 0L, 0L, false, false,
                                 0, 0, 0, 0, 0,
                                 0,
                                 new NIEncryptionGroupID (ess, encryptionGroup),
                                 0, 0, 0,
                                 0);
  }

  /**
   * Use this constructor for new DS8000 extent pool.
   *
   * @param ess The name of the cluster.
   * @param poolNumber The extent pool number
   * @param extentType The extentType type.
   * @param storageRatio The storage ratio.
   * @param name The name of the pool
   * @return NIExtentPool
   */
  public static NIExtentPool newExtentPool (NIESSID ess, int poolNumber,
                                            NIExtentType extentType,
                                            float storageRatio,
                                            String name)
  {
    // Encryption group 0 and thresholds of 0 are used. The ratio is forwarded in the
    // threshold-buffer position of the eight-argument overload.
    return newExtentPool (ess, poolNumber, extentType, storageRatio, name, 0, 0,
                          0);
  }

  /**
   * Use this constructor for new DS8000 extent pool.
   *
   * @param ess The name of the cluster.
   * @param poolNumber The extent pool number
   * @param extentType The extentType type.
   * @param storageRatio The storage ratio.
   * @param name The name of the pool
   * @param encryptionGroup The ID of the encryption group for which the extent
   *        pool will belong to.
   * @return NIExtentPool
   */
  public static NIExtentPool newExtentPool (NIESSID ess, int poolNumber,
                                            NIExtentType extentType,
                                            float storageRatio,
                                            String name,
                                            int encryptionGroup)
  {
    // The storageRatio goes into the same constructor slot that the threshold overload fills with
    // thresholdBuffer.
    return new NIExtentPoolImpl (new NIExtentPoolID (ess, UNKNOWN_DEFAULT),
                                 poolNumber, extentType,
                                 name, 0, 0, 0, 0, 0L, 0L, true, false,
                                 storageRatio,
                                 0, 0, 0, 0,
                                 0,
                                 new NIEncryptionGroupID (ess, encryptionGroup),
                                 0, 0, 0,
                                 0);
  }

  /**
   * Use this constructor for new DS8000 extent pool.
   *
   * @param ess The name of the cluster.
   * @param poolNumber The extent pool number
   * @param extentType The extentType type.
   * @param thresholdBuffer The threshold buffer.
   * @param name The name of the pool
   * @param encryptionGroup The ID of the encryption group for which the extent
   *        pool will belong to.
   * @param thresholdWarning The extent pool threshold warning.
   * @param thresholdDepletion The extent pool threshold depletion.
   * @return NIExtentPool
   */
  public static NIExtentPool newExtentPool (NIESSID ess, int poolNumber,
                                            NIExtentType extentType,
                                            float thresholdBuffer,
                                            String name,
                                            int encryptionGroup,
                                            float thresholdWarning,
                                            float thresholdDepletion)
  {
    // The warning and depletion thresholds take the two slots right after the encryption group.
    // The other overloads pass 0 in those slots.
    return new NIExtentPoolImpl (new NIExtentPoolID (ess, UNKNOWN_DEFAULT),
                                 poolNumber, extentType,
                                 name, 0, 0, 0, 0, 0L, 0L, true, false,
                                 thresholdBuffer,
                                 0, 0, 0,
                                 0,
                                 0,
                                 new NIEncryptionGroupID (ess, encryptionGroup),
                                 thresholdWarning,
                                 thresholdDepletion, 0,
                                 0);
  }

  /**
   * Use this method to create a new DS8000 logical subsystem.
   *
   * @param essID the id of the cluster.
   * @param lssNumber The id of the LSS.
   * @param lssType The lss id.
   * @param deviceType The device type.
   * @param encryptionGroupNumber The CKD base CU type.
   * @return NILSS
   */
  public static NILSS newLSS (NIESSID essID, int lssNumber, int lssType,
                              NIDeviceType deviceType,
                              NICKDBaseCUType encryptionGroupNumber)
  {
    // The -1 here equals UNKNOWN_DEFAULT, so the LSS starts with no resource group assigned.
    return newLSS (essID, lssNumber, lssType, deviceType,
                   encryptionGroupNumber, new NIResourceGroupID (essID, -1));
  }

  /**
   * Use this method to create a new DS8000 logical subsystem.
   *
   * @param essID the id of the cluster.
   * @param lssNumber The id of the LSS.
   * @param lssType The lss id.
   * @param deviceType The device type.
   * @param encryptionGroupNumber The CKD base CU type.
   * @param resourceGroup The ResourceGroupID this LSS belongs to.
   * @return NILSS
   */
  public static NILSS newLSS (NIESSID essID, int lssNumber, int lssType,
                              NIDeviceType deviceType,
                              NICKDBaseCUType encryptionGroupNumber,
                              NIResourceGroupID resourceGroup)
  {
    // A null resourceGroup is replaced by an unassigned group on the same ESS, so the LSS never
    // holds a null group ID. The 120, 300 and 300 are fixed values applied to every new LSS.
    return new NILSSImpl (new NILSSID (essID, lssNumber, lssType),
                          deviceType, null, 0,
                          encryptionGroupNumber,
                          false, false, 120, 300, 300,
                         (resourceGroup == null ?
                          new NIResourceGroupID (essID, UNKNOWN_DEFAULT) :
                          resourceGroup));
  }

  /**
   * Use this method to create a DDM pack.
   *
   * @param formattedCapacity the formattedCapacity of the ddms.
   * @param nominalCapacity the nominalCapacity of the ddms.
   * @param rpm the rpm of the ddms.
   * @param type the type of the ddms.
   * @return DDM pack.
   */
  public static NIDDMPack newDDMPack (double formattedCapacity,
                                      double nominalCapacity, int rpm, int type)
  {
    return null;
  }

  /**
   * Use this method to create a ESS in offline mode.
   *
   * @param serialNumber the serial number.
   * @param ddms the list of NIDDMPack.
   * @param ios the list of NIIOPort.
   * @param licensedFunctions the list of NIOfflineLicensedFunction.
   * @return offline Cluster
   */
  public static NIOfflineESS newOfflineESS (String serialNumber,
                                            NIDDMPack [] ddms, NIIOPort [] ios,
                                            NIOfflineLicensedFunction [] licensedFunctions)
  {
    return null;
  }

  /**
   * Use this method to create a ESS in offline mode.
   *
   * @param serialNumber the serial number.
   * @param ddms the list of NIArraySite.
   * @param ios the list of NIIOPort.
   * @param licensedFunctions the list of NIOfflineLicensedFunction. return
   *          offline Cluster
   */
  public static NIOfflineESS newOfflineESS (String serialNumber,
                                            NIArraySite [] ddms,
                                            NIIOPort [] ios,
                                            NIOfflineLicensedFunction [] licensedFunctions)
  {
    return null;
  }

  /**
   * Use this constructor for new DS8000 offline Storage Facility.
   *
   * @param id The ID of the Storage Facility.
   * @param machineID The machine ID of the Storage Facility.
   * @param serialNumber The serial number of the Storage Facility.
   * @param licensedMachineID The licensed machine ID of the Storage Facility.
   * @param licensedInternalCode The licensed internal code of the Storage
   *          Facility.
   * @param clusters The clusters available on the storage facility. return
   *          offline Storage Facility.
   */
  public static NIOfflineStorageFacility newOfflineStorageFacility (NIStoragePlexID id,
                                                                    String machineID,
                                                                    String serialNumber,
                                                                    String licensedMachineID,
                                                                    String licensedInternalCode,
                                                                    NIOfflineESS [] clusters)
  {
    return null;
  }

  /**
   * Use this constructor for new DS8000 offline Storage Facility.
   *
   * @param id The ID of the Storage Facility.
   * @param machineID The machine ID of the Storage Facility.
   * @param serialNumber The serial number of the Storage Facility.
   * @param licensedMachineID The licensed machine ID of the Storage Facility.
   * @param licensedInternalCode The licensed internal code of the Storage
   *          Facility.
   * @param clusters The clusters available on the storage facility.
   * @param equipmentLabel The equipment label of the Storage Facility.
   */
  public static NIOfflineStorageFacility newOfflineStorageFacility (NIStoragePlexID id,
                                                                    String machineID,
                                                                    String serialNumber,
                                                                    String licensedMachineID,
                                                                    String licensedInternalCode,
                                                                    NIOfflineESS [] clusters,
                                                                    String equipmentLabel)
  {
    return null;
  }

  /**
   * Use this constructor to create a new licensed function.
   *
   * @param id id of the licensed function.
   * @param featureStorage the feature storage.
   * @param licensedCapacity The licensed capacity for the licensed function.
   * @return NIOfflineLicensedFunction
   */
  public static NIOfflineLicensedFunction newOfflineLicensedFunction (NILICFeature id,
                                                                      NILICFeatureStorage featureStorage,
                                                                      double licensedCapacity)
  {
    return null;
  }

  /**
   * Use this constructor to create a new Offline Storage Plex.
   *
   * @param id The storage plex id associated with this Storage plex.
   * @param isServerManaged flag to indicate whether this Storage Plex is server
   *          managed.
   * @param license The license code for this Storage Plex.
   * @param authority The authority code for this Storage Plex
   * @return a new NIOfflineStoragePlex
   */
  public static NIOfflineStoragePlex newOfflineStoragePlex (NIEnterpriseID id,
                                                            boolean isServerManaged,
                                                            String license,
                                                            String authority)
  {
    return null;
  }

  /**
   * Use this constructor for new DS8000 rank.
   *
   * @param arrayIDs The set of arrays.
   * @param extentType The extentType type.
   * @return new Rank
   */
  public static NIRank newRank (NIArrayID [] arrayIDs, NIExtentType extentType)
  {
    // Encryption group 0 is used when the caller gives none.
    return newRank (arrayIDs, extentType, 0);
  }

  /**
   * Use this constructor for new DS8000 rank.
   *
   * @param arrayIDs The set of arrays.
   * @param extentType The extentType type.
   * @param encryptionGroup The ID of the encryption group for which the Rank
   *          will belong to.
   * @return new Rank
   */
  public static NIRank newRank (NIArrayID [] arrayIDs, NIExtentType extentType,
                                int encryptionGroup)
  {
    // Both the rank ID and the encryption group use the ESS of the first array ID, so arrayIDs
    // must hold at least one element. The rank number starts as UNKNOWN_DEFAULT.
    return new NIRankImpl (new NIRankID (arrayIDs [0].getESS (),
                                         UNKNOWN_DEFAULT),
                           arrayIDs, extentType, null, null,
                           0, null, 0L,
                           0L,
                           0L,
                           0L,
                           0L,
                           0L,
                           0, 0,
                           0L,
                           new NIEncryptionGroupID (arrayIDs [0].getESS (),
                                                    encryptionGroup),
                           0, 0, null);
  }

  /**
   * Use this method to create a new host object to represent the host in the
   * DS8000.
   *
   * @param recipient The recipient to use for this host.
   * @param name The name of the host.
   * @param description The description.
   * @return An NISCSIHost object.
   */
  public static NISCSIHost newSCSIHost (NIESSID recipient, String name,
                                        String description)
  {
    // Host type 0 is used when the caller gives none. The host number is UNKNOWN_DEFAULT until one
    // is assigned.
    return new NISCSIHostImpl (new NISCSIHostID (recipient, UNKNOWN_DEFAULT),
                               name, null, description, 0);
  }

  /**
   * Use this method to create a new host object to represent the host in the
   * DS8000.
   *
   * @param recipient The recipient to use for this host.
   * @param name The name of the host.
   * @param description The description.
   * @param hostType The DS host type.
   * @return An NISCSIHost object.
   */
  public static NISCSIHost newSCSIHost (NIESSID recipient, String name,
                                        String description, int hostType)
  {
    return new NISCSIHostImpl (new NISCSIHostID (recipient, UNKNOWN_DEFAULT),
                               name, null, description, hostType);
  }

  /**
   * Use this method to add a host port to the given host.
   *
   * @param essID The MEID to use for this port.
   * @param hostID The host ID.
   * @param name The name of the host port
   * @param iscsiIdentifier The iSCSI identifier for the port.
   * @param ethernetIdentifier The Ethernet identifier for the port.
   */
  public static NISCSIHostPort newSCSIHostPort (NIESSID essID,
                                                long hostID,
                                                String name,
                                                String iscsiIdentifier,
                                                String ethernetIdentifier)
  {
    // A null port mask is passed when the caller does not give the ports the host can see.
    return newSCSIHostPort (essID, hostID, name, iscsiIdentifier,
                            ethernetIdentifier, null);
  }

  /**
   * Use this method to add a host port to the given host.
   *
   * @param essID The MEID to use for this port.
   * @param hostID The host ID.
   * @param name The name of the host port
   * @param iscsiIdentifier The iSCSI identifier for the port.
   * @param ethernetIdentifier The Ethernet identifier for the port.
   * @param portsSupportedByThisHost The ports that this host port can see
   */
  public static NISCSIHostPort newSCSIHostPort (NIESSID essID,
                                                long hostID,
                                                String name,
                                                String iscsiIdentifier,
                                                String ethernetIdentifier,
                                                NIPortMask portsSupportedByThisHost)
  {
    // The port number is UNKNOWN_DEFAULT until one is assigned, and hostID is stored as a plain
    // number, not as an ID object.
    return new NISCSIHostPortImpl (new NISCSIHostPortID (essID,
                                                         UNKNOWN_DEFAULT),
                                   hostID, null, name, iscsiIdentifier,
                                   ethernetIdentifier, null, 0, 0, null,
                                   0, portsSupportedByThisHost);
  }

  /**
   * Use this method to create an SCSI Host Port object.
   *
   * @param hostID the hostId
   * @param hostPortID the hostPortId
   */
  public static NISCSIHostPort newSCSIHostPort (NISCSIHostID hostID,
                                                long hostPortID)
  {
    return new NISCSIHostPortImpl (hostID, hostPortID);
  }

  /**
   * Use this method to create an SMI User Account object.
   *
   * @param userName the user name.
   * @param password the password.
   * @return NIUserAccount
   */
  public static NIUserAccount newUserAccount (String userName, String password)
  {
    return new NIUserAccountImpl (userName, password);
  }

  /**
   * Use this method to create an SMI User Account object.
   *
   * @param userName the user name.
   * @param password the password.
   * @param userGroups user groups that associated with this user.
   * @return NIUserAccount
   */
  public static NIUserAccount newUserAccount (String userName, String password,
                                              String [] userGroups)
  {
    return new NIUserAccountImpl (userName, password, userGroups);
  }

  /**
   * Use this method to create an SMI User Account object.
   *
   * @param userName the user name.
   * @param password the password.
   * @param userGroups user groups that associated with this user.
   * @param role role for this user.
   * @return NIUserAccount
   */
  public static NIUserAccount newUserAccount (String userName, String password,
                                              String [] userGroups, String role)
  {
    return new NIUserAccountImpl (userName, password, userGroups, role);
  }

  /**
   * Use this constructor to create a DS8000 volume.
   *
   * @param recipient The recipient upon which to create this volume.
   * @param volumeType The data type.
   * @param executionType The execution type.
   * @param volName The name for this volume.
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID recipient, int volumeNumber,
                                    String volName, NIExtentPoolID ranks,
                                    NIDataType volumeType,
                                    NIVolumeType volume,
                                    long size, int cylinder, int executionType)
  {
    // Without a resource group the volume gets group -1, which equals UNKNOWN_DEFAULT, on the ESS
    // of the LSS.
    return new NIVolumeImpl (new NIVolumeID (recipient, volumeNumber), volName,
                             null, null, null,
                             ranks, false, volume,
                             volumeType,
                             cylinder, size, 0, 0, 0, 0, executionType, null,
                             new NIResourceGroupID (recipient.getESS (), -1));
  }

  /**
   * Use this constructor to create a DS8000 volume.
   *
   * @param recipient The recipient upon which to create this volume.
   * @param volumeType The data type.
   * @param executionType The execution type.
   * @param volName The name for this volume.
   * @param performanceGroupID performance group id
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID recipient, int volumeNumber,
                                    String volName, NIExtentPoolID ranks,
                                    NIDataType volumeType,
                                    NIVolumeType volume,
                                    long size, int cylinder,
                                    int executionType,
                                    NIPerformanceGroupID performanceGroupID)
  {
    return new NIVolumeImpl (new NIVolumeID (recipient, volumeNumber), volName,
                             null, null, null,
                             ranks, false, volume,
                             volumeType,
                             cylinder, size, 0, 0, 0, 0, executionType,
                             performanceGroupID,
                             new NIResourceGroupID (recipient.getESS (), -1));
  }

  /**
   * Use this constructor to create a DS8000 volume.
   *
   * @param lssID The LSS upon which to create this volume.
   * @param volumeType The data type.
   * @param executionType The execution type.
   * @param volName The name for this volume.
   * @param resourceGroupID the resource group ID
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID lssID, int volumeNumber,
                                    String volName, NIExtentPoolID ranks,
                                    NIDataType volumeType,
                                    NIVolumeType volume,
                                    long size, int cylinder,
                                    int executionType,
                                    NIPerformanceGroupID performanceGroupID,
                                    NIResourceGroupID resourceGroupID)
  {
    // The resource group is passed through as given, so a null group here stays null. The other
    // volume overloads never leave it null.
    return new NIVolumeImpl (new NIVolumeID (lssID, volumeNumber), volName,
                             null, null, null,
                             ranks, false, volume,
                             volumeType,
                             cylinder, size, 0, 0, 0, 0, executionType,
                             performanceGroupID, resourceGroupID);
  }

  /**
   * Use this constructor to create a DS8000 volume.
   *
   * @param recipient The recipient upon which to create this volume.
   * @param volNumber The number of the volume to create.
   * @param auxVol The id of the (source) auxiliary volume that this volume is
   *          to be configured from.
   * @param gb The volume type.
   * @param volName The name for this volume.
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID recipient, int volNumber,
                                    NIVolumeID auxVol, NIVolumeType gb,
                                    String volName)
  {
    // This volume is configured from an auxiliary volume: the extent pool is null, the flag after
    // it is true and the sizes are 0. The execution type stays UNKNOWN_DEFAULT.
    return new NIVolumeImpl (new NIVolumeID (recipient, volNumber), volName,
                             auxVol, null, null,
                             null, true, gb,
                             null, 0, 0, 0, 0, 0, 0,
                             UNKNOWN_DEFAULT,
                             null,
                             new NIResourceGroupID (recipient.getESS (), -1));
  }

  /**
   * Use this constructor to create anew DS volume
   *
   * @param recipient The recipient upon which to create this volume.
   * @param volNumber The number of the volume to creat.
   * @param auxVol The id of the (source) auxiliary volume that this volume is
   *          to be configured from.
   * @param gb The volume type.
   * @param volName The name for this volume.
   * @param thinVol the volume group id.
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID recipient, int volNumber,
                                    NIVolumeID auxVol, NIVolumeType gb,
                                    String volName, NIVolumeGroupID thinVol)
  {
    // Same as the auxiliary-volume overload, except that the given group ID is stored in the third
    // ID slot.
    return new NIVolumeImpl (new NIVolumeID (recipient, volNumber), volName,
                             auxVol, null, thinVol,
                             null, true, gb,
                             null, 0, 0, 0, 0, 0, 0,
                             UNKNOWN_DEFAULT,
                             null,
                             new NIResourceGroupID (recipient.getESS (), -1));
  }

  /**
   * Use this method to create a DS volume group.
   *
   * @param recipient The recipient upon which this group must be made.
   * @param groupName The group name.
   * @param groupType The group type.
   * @return NIVolumeGroup
   */
  public static NIVolumeGroup newVolumeGroup (NIESSID recipient,
                                              String groupName,
                                              NIVolumeGroupType groupType)
  {
    // The volume list is picked from the group type, so the list format always matches the type
    // the group is created with. The group number is left unassigned.
    NIVolumeGroupVolumeList boxouts = newVolumeGroupVolumeList (groupType);
    return new NIVolumeGroupImpl (new NIVolumeGroupID (recipient,
                                                       UNKNOWN_DEFAULT),
                                  groupName,
                                  groupType, boxouts);
  }

  /**
   * Use this constructor to create a Volume Group Volume List based on the
   * volume group type.
   *
   * @param groupType The volume group typ
   * @return NIVolumeGroupVolumeList
   */
  public static NIVolumeGroupVolumeList newVolumeGroupVolumeList (NIVolumeGroupType groupType)
  {
    // The order of the checks matters. The Map256 types are tested first and get a map list, the
    // SCSI mask and All types get a SCSI mask list, and the FICON/ESCON types get their own mask
    // list. Any other type, including null, falls through to the generic mask list, so this method
    // never returns null.
    NIVolumeGroupVolumeListImpl boxout = null;
    if ((groupType instanceof NIVolumeGroupTypeSCSI520Map256) ||
        (groupType instanceof NIVolumeGroupTypeSCSIMap256))
    {
      boxout = new NIVolumeGroupSCSIMapImpl ();
    } else
    {
      if ((groupType instanceof NIVolumeGroupTypeSCSI520Mask) ||
          (groupType instanceof NIVolumeGroupTypeSCSIMask)
          || (groupType instanceof NIVolumeGroupTypeSCSIMixedMask) ||
          (groupType instanceof NIVolumeGroupTypeSCSI520All) ||
          (groupType instanceof NIVolumeGroupTypeSCSIAll))
      {
        boxout = new NIVolumeGroupSCSIMaskImpl ();
      } else
      {
        if ((groupType instanceof NIVolumeGroupTypeFiconEsconMask) ||
            (groupType instanceof NIVolumeGroupTypeFiconEsconMixedMask) ||
            (groupType instanceof NIVolumeGroupTypeFiconEsconAll))
        {
          boxout = new NIVolumeGroupEsconFiconMaskImpl ();
        } else
        {
          boxout = new NIVolumeGroupMaskImpl ();
        }
      }
    }
    return boxout;
  }

  /**
   * Use this constructor to create a Volume Group Volume List based on the
   * volume group type.
   *
   * @param adds The volumes of the list.
   * @param groupType The volume group typ
   * @return NIVolumeGroupVolumeList
   * @exception NIParameterInvalidServerException If there is an invalid
   *              parameter at the server
   */
  public static NIVolumeGroupVolumeList newVolumeGroupVolumeList (NIVolumeID [] adds,
                                                                  NIVolumeGroupType groupType)
      throws NIParameterInvalidServerException
  {
    // Uses the same type-to-list mapping as the overload without volumes, so both overloads must
    // be kept in step when a group type is added. The given volumes go to the chosen list's
    // constructor, which can throw NIParameterInvalidServerException.
    NIVolumeGroupVolumeListImpl boxout = null;
    if ((groupType instanceof NIVolumeGroupTypeSCSI520Map256) ||
        (groupType instanceof NIVolumeGroupTypeSCSIMap256))
    {
      boxout = new NIVolumeGroupSCSIMapImpl (adds);
    } else
    {
      if ((groupType instanceof NIVolumeGroupTypeSCSI520Mask) ||
          (groupType instanceof NIVolumeGroupTypeSCSIMask)
          || (groupType instanceof NIVolumeGroupTypeSCSIMixedMask) ||
          (groupType instanceof NIVolumeGroupTypeSCSI520All) ||
          (groupType instanceof NIVolumeGroupTypeSCSIAll))
      {
        boxout = new NIVolumeGroupSCSIMaskImpl (adds);
      } else
      {
        if ((groupType instanceof NIVolumeGroupTypeFiconEsconMask) ||
            (groupType instanceof NIVolumeGroupTypeFiconEsconMixedMask) ||
            (groupType instanceof NIVolumeGroupTypeFiconEsconAll))
        {
          boxout = new NIVolumeGroupEsconFiconMaskImpl (adds);
        } else
        {
          boxout = new NIVolumeGroupMaskImpl (adds);
        }
      }
    }
    return boxout;
  }

  /**
   * Crate an ESS Domain Element object.
   *
   * @param ess The name of the cluster.
   * @param primaryAddress The primary address for the cluster.
   * @param secondaryAddress The secondary address for the cluster.
   * @param authInfo the authentication information
   * @return An NIESSDomainElement object.
   */
  public static NIESSDomainElement newESSDomainElement (NIESSID ess,
                                                        InetAddress primaryAddress,
                                                        InetAddress secondaryAddress,
                                                        NIAuthenticationInfo authInfo)
  {
    return new NIESSDomainElementImpl (ess, primaryAddress, secondaryAddress,
                                       authInfo);
  }

  /**
   * Crate an ESS Domain Element object.
   *
   * @param primaryAddress The primary address for the cluster.
   * @param secondaryAddress The secondary address for the cluster.
   * @return An NIESSDomainElement object.
   */
  public static NIESSDomainElement newESSDomainElement (InetAddress primaryAddress,
                                                        InetAddress secondaryAddress)
  {
    // No ESS ID or authentication info is set, so only the two addresses are known.
    return new NIESSDomainElementImpl (null, primaryAddress, secondaryAddress,
                                       null);
  }

  /**
   * Create a Peer Configuration Element object.
   *
   * @param primaryAddress The address of the cluster to which this
   *          configuration element makes a connection.
   * @param secondaryAddress the similar to the primary
   * @return NIPeerConfigurationElement
   */
  public static NIPeerConfigurationElement newPeerConfigurationElement (InetAddress primaryAddress,
                                                                        InetAddress secondaryAddress)
  {
    return new NIPeerConfigurationElementImpl (primaryAddress, secondaryAddress);
  }

  /**
   * Create a Peer Configuration Element object.
   *
   * @param clusterAddress The address of the cluster to which this
   *          configuration element makes a connection.
   * @return NIPeerConfigurationElement
   */
  public static NIPeerConfigurationElement newPeerConfigurationElement (InetAddress clusterAddress)
  {
    // The single address is used as both the primary and the secondary address.
    return new NIPeerConfigurationElementImpl (clusterAddress, clusterAddress);
  }

  /**
   * Create a new FCP Candidate connection object.
   *
   * @param sourcePort source NIFCPPortID
   * @param targetPort target NIFCPPortID
   * @return NIFCPCandidateConnection
   */
  public static NIPPRCCandidateConnection newNIFCPCandidateConnectionImpl (NIFCPPortID sourcePort,
                                                                           NIFCPPortID targetPort)
  {
    return new NIFCPCandidateConnectionImpl (sourcePort, targetPort);
  }

  /**
   * Create a new ESCON Switch Candidate connection object.
   *
   * @param sourcePort source NIESCONPortID
   * @param lssLinkAddress lss link address
   * @param targetPort targe NISwitchPortID
   * @param hostID host ID
   * @return NIESCONSwitchCandidateConnection
   */
  public static NIPPRCCandidateConnection newNIESCONSwitchCandidateConnectionImpl (NIESCONPortID sourcePort,
                                                                                   NISwitchPortID targetPort,
                                                                                   byte lssLinkAddress,
                                                                                   NIESSID hostID)
  {
    return new NIESCONSwitchCandidateConnectionImpl (sourcePort, targetPort,
                                                     lssLinkAddress,
                                                     hostID);
  }

  /**
   * Create a new ESCON Direct Candidate connection object.
   *
   * @param sourcePort source NIESCONPortID
   * @param lssLinkAddress lss link address
   * @param targetPort target NIESCONPortID
   * @return NIESCONDirectCandidateConnection
   */
  public static NIPPRCCandidateConnection newNIESCONDirectCandidateConnectionImpl (NIESCONPortID sourcePort,
                                                                                   NIESCONPortID targetPort,
                                                                                   byte lssLinkAddress)
  {
    return new NIESCONDirectCandidateConnectionImpl (sourcePort, targetPort,
                                                     lssLinkAddress);
  }

  /**
   * Create a new SIM Settings object.
   *
   * @param primaryImportance primary importance level
   * @param primaryEvents number of primary events
   * @param secondaryImportance secondary importance level
   * @param secondaryEvents number of secondary events
   * @param tertiaryImportance tertiary importance level
   * @param tertiaryEvents number of tertiary events
   * @return NISIMSettings
   */
  public static NISIMSettings newSIMSettings (NISIMLevel primaryImportance,
                                              int primaryEvents,
                                              NISIMLevel secondaryImportance,
                                              int secondaryEvents,
                                              NISIMLevel tertiaryImportance,
                                              int tertiaryEvents)
  {
    return new NISIMSettingsImpl (primaryImportance, primaryEvents,
                                  secondaryImportance, secondaryEvents,
                                  tertiaryImportance, tertiaryEvents);

  }

  /**
   * Create new SMTP Settings object.
   *
   * @param smtpAddress the smtp primary address
   * @return NISMTPSettings
   */
  public static NISMTPSettings newSMTPSettings (NIPortInetAddress smtpAddress)
  {
    return new NISMTPSettingsImpl (smtpAddress);
  }

  /**
   * Create new SNMP Settings object.
   *
   * @param managers the list of SNMP managers
   * @param version the SNMP version.
   * @param trapTarget specifies the SNMP trap names
   * @param inform the inform type
   * @return NISNMPSettings
   */
  public static NISNMPSettings newSNMPSettings (NIPortInetAddress [] managers,
                                                int version, String trapTarget,
                                                String inform)
  {
    return new NISNMPSettingsImpl (managers, version, trapTarget, inform);
  }

  /**
   * Constructor for all fields of the contact information
   *
   * @param firstName first name
   * @param lastName last name
   * @param title title
   * @param locale locale of this record
   * @param organization organization
   * @param address address1 of the location
   * @param city city of the location
   * @param state state of the location
   * @param postalCode post code of the location
   * @param country country of the location
   * @param primaryTelePhone primary telephone number
   * @param primaryTelePhoneExt primary telephone extension
   * @param secondaryTelePhone secondary telephone number
   * @param faxNumber fax number
   * @param primaryEmailAddress primary email address
   * @param secondaryEmailAddress secondary email address
   * @param pagerNumber pager number
   * @param mobilePhoneNumber mobile phone number
   * @param bestTime best time
   * @param notes notes
   * @param comments comments
   * @param phoneticCompanyName phonetic phonetic name of the company
   * @param phoneticLastName phonetic last name
   * @param otherEmailAddresses Other e-mail addresses
   * @return contact info
   */
  public static NIContactInformation newContactInformation (String firstName,
                                                            String lastName,
                                                            String title,
                                                            String locale,
                                                            String organization,
                                                            String address,
                                                            String city,
                                                            String state,
                                                            String postalCode,
                                                            String country,
                                                            String primaryTelePhone,
                                                            String primaryTelePhoneExt,
                                                            String secondaryTelePhone,
                                                            String faxNumber,
                                                            String primaryEmailAddress,
                                                            String secondaryEmailAddress,
                                                            String pagerNumber,
                                                            String mobilePhoneNumber,
                                                            String bestTime,
                                                            String notes,
                                                            String comments,
                                                            String phoneticCompanyName,
                                                            String phoneticLastName,
                                                            String [] otherEmailAddresses)
  {
    return new NIContactInformationImpl (firstName, lastName, title,
                                         locale, organization, address,
                                         city, state, postalCode,
                                         country, primaryTelePhone,
                                         primaryTelePhoneExt, secondaryTelePhone,
                                         faxNumber, primaryEmailAddress,
                                         secondaryEmailAddress, pagerNumber,
                                         mobilePhoneNumber, bestTime,
                                         notes, comments,
                                         phoneticCompanyName,
                                         phoneticLastName,
                                         otherEmailAddresses);
  }

  /**
   * Constructor for Volume HARD data
   *
   * @param id volume ID.
   * @return NIVolumeHARDData.
   */
  public static NIVolumeHARDData newVolumeHARDData (NIVolumeID id)
  {
    return new NIVolumeHARDDataImpl (id);
  }

  /**
   * Use this constructor to create a DS8000 volume.
   *
   * @param lssID LSS id to create this volume into
   * @param volumeNumber volume number
   * @param name volume name
   * @param extentPoolID extent pool id
   * @param dataType data type
   * @param volumeType volume type
   * @param capacity capacity
   * @param extentType extent type
   * @return NIVolume
   */
  public static NIVolume newVolume (NILSSID lssID, int volumeNumber,
                                    String name, NIExtentPoolID extentPoolID,
                                    NIDataType dataType, NIVolumeType volumeType,
                                    long capacity, int extentType)
  {
    // The extentType argument takes the slot the other overloads use for executionType. Cylinders
    // are 0 because only the capacity is given.
    return new NIVolumeImpl (new NIVolumeID (lssID, volumeNumber), name, null,
                             null, null,
                             extentPoolID, false, volumeType, dataType, 0,
                             capacity, 0, 0, 0, 0, extentType, null,
                             new NIResourceGroupID (lssID.getESS (), -1));
  }

  /**
   * constructor to create a new Authentication Policy
   *
   * @param serviceURL Authentication Service URL
   * @param hostname authentication service URLs
   * @param uid trust store location
   * @param pwd trust store password
   * @param cluster WebSphere application user name
   * @param ext WebSphere application password
   * @return Authentication Policy.
   */
  public static NIEssAuthenticationPolicy createEssPolicy (String serviceURL,
                                                           List hostname,
                                                           String uid,
                                                           String pwd,
                                                           String cluster,
                                                           String ext)
  {

    // The cast holds only while the one-argument overload returns a new
    // NIEssAuthenticationPolicyImpl. If that overload returns any other NIEssAuthenticationPolicy,
    // this cast throws ClassCastException.
    NIEssAuthenticationPolicyImpl policy =
        (NIEssAuthenticationPolicyImpl) createEssPolicy (serviceURL);
    // The hostname list is stored as the authentication service URL, and the uid, pwd, cluster and
    // ext arguments fill the trust store and application credential fields. The parameter names do
    // not match what they hold, so callers must follow the order documented above, not the names.
    policy.setAuthenticationServiceURL (hostname);
    policy.setTrustStoreLocation (uid);
    policy.setTrustStorePassword (pwd);
    policy.setWebsphereApplicationUsername (cluster);
    policy.setWebsphereApplicationPassword (ext);
    policy.setNewBorn (true);
    return policy;
  }

  /**
   * constructor to create a new Authentication Policy
   *
   * @param serviceURL Authentication Service URL
   * @param hostname authentication service URLs
   * @param uid trust store location
   * @param pwd trust store password
   * @param cluster WebSphere application user name
   * @param ext WebSphere application password
   * @param usrToGrp user to group mapping
   * @param usrToUsr user to user mapping
   * @return Authentication Policy.
   */
  public static NIEssAuthenticationPolicy createEssPolicy (String serviceURL,
                                                           List hostname,
                                                           String uid,
                                                           String pwd,
                                                           String cluster,
                                                           String ext,
                                                           Map usrToGrp,
                                                           Map usrToUsr)
  {
    // Delegates to the six-argument overload first, so the URL, trust store and application
    // credentials are set before the mappings. Setting the new-born flag again below has no
    // further effect because the call chain already set it.
    NIEssAuthenticationPolicyImpl policy =
        (NIEssAuthenticationPolicyImpl) createEssPolicy (serviceURL,
                                                         hostname, uid, pwd,
                                                         cluster, ext);
    policy.setUserGroupMappings (usrToGrp);
    policy.setUserNameMappings (usrToUsr);
    policy.setNewBorn (true);
    return policy;
  }

  /**
   * constructor to create a new Authentication Policy
   *
   * @param serviceURL Authentication Service URL
   * @param hostname authentication service URLs
   * @param uid trust store location
   * @param pwd trust store password
   * @param cluster WebSphere application user name
   * @param ext WebSphere application password
   * @param usrToGrp user to group mapping
   * @param usrToUsr user to user mapping
   * @param grpToGrp scope of grp to grp mapping
   * @param usrToUsr2 scope of user to user mapping
   * @return Authentication Policy.
   */
  public static NIEssAuthenticationPolicy createEssPolicy (String serviceURL,
                                                           List hostname,
                                                           String uid,
                                                           String pwd,
                                                           String cluster,
                                                           String ext,
                                                           Map usrToGrp,
                                                           Map usrToUsr,
                                                           Map grpToGrp,
                                                           Map usrToUsr2)
  {
    // Builds on the eight-argument overload, so the new-born flag is already set by the time the
    // scope mappings are added. That is why this method does not set it again.
    NIEssAuthenticationPolicyImpl policy =
        (NIEssAuthenticationPolicyImpl) createEssPolicy (serviceURL,
                                                         hostname, uid, pwd,
                                                         cluster, ext,
                                                         usrToGrp, usrToUsr);
    policy.setUserGroupScopeMappings (grpToGrp);
    policy.setUserNameScopeMappings (usrToUsr2);
    return policy;
  }

  /**
   * constructor to create a new Authentication Policy
   *
   * @param serviceURL Authentication Service URL
   * @return Authentication Policy.
   */
  public static NIEssAuthenticationPolicy createEssPolicy (String serviceURL)
  {
    // Every policy made by this factory starts from here, so all of them are marked new-born
    // whichever overload the caller uses.
    NIEssAuthenticationPolicyImpl policy =
        new NIEssAuthenticationPolicyImpl (serviceURL);
    policy.setNewBorn (true);
    return policy;
  }

  /**
   * Constructor to create a new Offline Encryption Group.
   *
   * @param cluster The Cluster on which this object is made.
   * @param name Encryption group label
   * @param encryptionGroupNumber Encryption group number
   * @return A new NIEncryptionGroup.
   */
  public static NIEncryptionGroup newEncryptionGroup (NIESSID cluster,
                                                      String name,
                                                      int encryptionGroupNumber)
  {
    return newEncryptionGroup (cluster, name, null, encryptionGroupNumber);
  }

  /**
   * Constructor to create a new Offline Encryption Group.
   *
   * @param cluster The Cluster on which this object is made.
   * @param name Encryption group label
   * @param enctyptionGroupDescription Encryption group description
   * @param encryptionGroupNumber Encryption group number
   * @return A new NIEncryptionGroup.
   */
  public static NIEncryptionGroup newEncryptionGroup (NIESSID cluster,
                                                      String name,
                                                      String enctyptionGroupDescription,
                                                      int encryptionGroupNumber)
  {
    return new NIEncryptionGroupImpl (new NIEncryptionGroupID (cluster,
                                                               encryptionGroupNumber),
                                      name, enctyptionGroupDescription);
  }

  /**
   * Create a new EKM Server object.
   *
   * @param serverLabel
   * @param serverPort
   * @param serverTimeout
   * @param serverNumber
   * @return NIEKMServer
   */
  public static NIEKMServer newEKMServer (String serverLabel, int serverPort,
                                          int serverTimeout, int serverNumber)
  {
    // The -1, 40 and null are fixed values passed for every new server; only the label, port,
    // timeout and number come from the caller.
    return new NIEKMServerImpl (new NIEKMServerID (serverNumber),
                                serverLabel, serverPort, serverTimeout, -1, 40,
                                null);
  }

  /**
   * Create a new EKM Server object.
   *
   * @param serverLabel
   * @param serverPort
   * @param serverTimeout
   * @param serverNumber
   * @param serverCertificate
   * @return NIEKMServer
   * @throws IOException
   */
  public static NIEKMServer newEKMServer (String serverLabel, int serverPort,
                                          int serverTimeout, int serverNumber,
                                          String serverCertificate)
      throws IOException
  {
    // The trailing -1, 40 and null match the four-argument overload exactly, so both overloads
    // build the same server and differ only in the certificate step below.
    NIEKMServerImpl server =
        new NIEKMServerImpl (new NIEKMServerID (serverNumber),
                             serverLabel, serverPort, serverTimeout, -1, 40,
                             null);
    // A certificate that is empty or only whitespace is never stored, so the server keeps the
    // certificate it was built with. The argument must not be null, because it is trimmed before
    // the length check.
    if (serverCertificate.trim ().length () >= 1)
    {
      server.setCertificate (serverCertificate);
    }
    return server;
  }

  /**
   * Constructor to create a Resource Group.
   *
   * @param resourceGroupID Resource Group id
   * @param resourceGroupName Resource Group name
   * @param resourceGroupDescription Resource Group description
   * @return A new Resource Group
   */
  public static NIResourceGroup newResourceGroup (NIResourceGroupID resourceGroupID,
                                                      String resourceGroupName,
                                                      String resourceGroupDescription,
                                                      String owner,
                                                      String access_policy,
                                                      boolean isolated_bit,
                                                      NISessionID [] isolated_resource_users,
                                                      boolean shared_bit,
                                                      NISessionID [] shared_resource_users)
  {
    // Null user arrays become empty arrays, so the group never holds a null user list. An empty
    // array passed in is kept as given.
    return new NIResourceGroupImpl    (resourceGroupID,
                                       resourceGroupName,
                                       resourceGroupDescription,
                                       owner,
                                       access_policy,
                                       isolated_bit,
                                       isolated_resource_users == null ? new NISessionID[0] : isolated_resource_users,
                                       shared_bit,
                                       shared_resource_users == null ? new NISessionID[0] : shared_resource_users);
  }
  /**
   * Constructor to create a Resource Group.
   *
   * @param resourceGroupID Resource Group id
   * @param resourceGroupName Resource Group name
   * @param resourceGroupDescription Resource Group description
   * @return A new Resource Group
   */
  public static NIResourceGroup newResourceGroup (NIResourceGroupID resourceGroupID,
                                                      String resourceGroupName,
                                                      String resourceGroupDescription)
  {
    // Owner and access policy default to null, and both bits default to false with no users.
    return newResourceGroup (resourceGroupID,
                             resourceGroupName,
                             resourceGroupDescription,
                             null, null, false, new NISessionID[0], false, new NISessionID[0]);
  }
  
  /**
   * Constructor to create a Resource Group.
   * 
   * @param essID - ESS id
   * @param resourceGroupName Resource Group name
   * @param resourceGroupDescription Resource Group description
   * @param owner Resource Group owner.
   * @param access_policy the access policy.
   * @param isolated_bit the isolated bit field
   * @param isolated_users list of isolated users (NISessionIDs)
   * @param shared_bit the shared bit
   * @param shared_users list of shared users (NISessionIDs)
   * @return A new Resource Group
   */
  public static NIResourceGroup newResourceGroup (NIESSID essID,
                                                  String resourceGroupName,
                                                  String resourceGroupDescription,
                                                  String owner,
                                                  String access_policy,
                                                  boolean isolated_bit,
                                                  NISessionID isolated_users [],
                                                  boolean shared_bit,
                                                  NISessionID shared_users [])
  {
    // The group number is UNKNOWN_DEFAULT until one is assigned; the rest of the group is built by
    // the overload that takes a full NIResourceGroupID.
    return newResourceGroup(new NIResourceGroupID(
                                                  essID,
                                                  UNKNOWN_DEFAULT),
                          resourceGroupName, 
                          resourceGroupDescription, 
                          owner, 
                          access_policy, 
                          isolated_bit, 
                          isolated_users, 
                          shared_bit, 
                          shared_users);
  }
  /**
   * Constructor to create a Resource Group with default ownership, access policy and users.
   * 
   * @param essID - ESS id
   * @param resourceGroupName Resource Group name
   * @param resourceGroupDescription Resource Group description
   * @return A new Resource Group
   */
  public static NIResourceGroup newResourceGroup(NIESSID essID,
      String resourceGroupName, String resourceGroupDescription)
  {
    // Uses the same defaults as the ID-based short overload, but the group number is left
    // unassigned.
    return newResourceGroup(essID,  resourceGroupName, resourceGroupDescription,
        null, null, false, new NISessionID[0], false, new NISessionID[0]);
  }
}
