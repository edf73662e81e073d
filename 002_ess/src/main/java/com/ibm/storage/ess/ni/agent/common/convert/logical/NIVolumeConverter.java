/*
 * Translates logical volume objects to and from the attribute arrays, selection strings and
 * structured data of the IBM.EssLogicalVolume resource class, reached through the RSCT rmcjni
 * types. On the outbound side, toMcAttributes_forCreate and toMcAttributes_forModify turn an
 * NIVolumeImpl into McAttribute arrays. They check the impl's record of called setters to decide
 * which optional attributes to send. toMutipleVolumesCreateAction reuses the create attributes to
 * fill a flagged option structure for bulk creation. On the inbound side, toResource and
 * toResourceID index returned attributes by name before building identifiers, while
 * convertQueryAction and convertBatchResponseAction read positional elements from action
 * responses. The class keeps no per-instance state; its one static field is the logger.
 */
package com.ibm.storage.ess.ni.agent.common.convert.logical;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIBatchResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSGroupID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIVolumeDelete;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteForced;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigBatchResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsResultImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/** Convert and transform volume business objects to and from Ct* objects.
 */

public class NIVolumeConverter implements NIResourceConverter,
                                          NIResourceModificationConverter,
                                          NIResourceCreationConverter,
                                          NIResourceQueryActionConverter,
                                          NIBatchResourceConverter
{
  /**
   * Shared by all instances; records conversion failures, most of which are then raised as
   * NIServerException, and invalid rank types that are only logged.
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIVolumeConverter.class);


  /**
   * Names shared with the RMC side: the resource class, its attribute names, per-resource and
   * class-level action names, and the numeric delete option codes.
   */
  public interface Constants
  {
    /**
     * Resource class that the attribute and action names below describe.
     */
    public static final String CLASS_NAME = "IBM.EssLogicalVolume";

    /**
     * These strings are the keys used both when building McAttribute arrays and when looking
     * values up in the table built by toResource; a misspelt name makes a Hashtable lookup return
     * null instead of failing at compile time.
     */
    public interface Attr
    {
      public static final String SFI_MTMS = "storageFacilityImageMTMS";
      public static final String ACCESS_STATE = "accessState";
      public static final String ADDRESS_GROUP = "addressGroup";
      public static final String ALIAS_VOLUME_GROUP = "aliasVolumeGroup";
      public static final String CAPACITY = "capacity";
      public static final String CONFIG_STATE = "configurationState";
      public static final String CREATION_DATE = "creationDate";
      public static final String DATA_STATE = "dataState";
      public static final String DATA_SHARING_ALLOWED = "dataSharingAllowed";
      public static final String DATA_TYPE = "dataType";
      public static final String DEVICE_MTM = "deviceMTM";
      /**
       * The constant names say "extent" where the attribute strings say "segment", so match RMC
       * output by the string value, not the constant name.
       */
      public static final String DYNAMIC_EXTENT_ALLOCATION = "dynamicSegmentAllocation";
      public static final String EXTENT_POOL = "segmentPool";
      /**
       * Written through NItoMcConverter.fromVolumeID and read back as a string in toResource and
       * toResourceID; it is also the key of the default and per-volume selection strings.
       */
      public static final String LOGICAL_VOLUME_NUMBER = "logicalVolumeNumber";
      public static final String LSS = "logicalSubsystem";
      public static final String ORIGINAL_BASE_VOLUME_NUM = "originalBaseLogicalVolumeNumber";
      public static final String OVERRIDE_DEFAULT_PRIORITY = "overrideDefaultPriority";
      public static final String OVERRIDE_DEFAULT_PRIORITY_VALUE = "overrideDefaultPriorityValue";
      /**
       * CAPACITY and REQUESTED_CAPACITY are separate attributes: toResource reads both, while
       * create and modify write only REQUESTED_CAPACITY.
       */
      public static final String REQUESTED_CAPACITY = "requestedCapacity";
      public static final String USER_NAME = "userName";
      public static final String VOLUME_TYPE = "volumeType";
      public static final String LSS_GROUP = "lssGroup";
      /**
       * ERROR_CODE and ADDRESS_GROUP are parsed from hexadecimal strings in toResource; the other
       * numeric attributes are read with toInteger or toLong.
       */
      public static final String ERROR_CODE = "errorCode";
      public static final String EXTENT_ALLOCATION_METHOD = "extentAllocationMethod";
      public static final String PERFORMANCE_GROUP = "performanceGroup";
      public static final String RESOURCE_GROUP = "resourceGroup";
    }

    /**
     * Names passed to convertQueryAction; only the two query names are parsed there, and any other
     * name yields a null result.
     */
    public interface RsrcAct
    {
      public static final String QUERY_EXTENT_SUMMARY = "queryExtentSummary";
      public static final String QUERY_RANK_EXTENTS = "queryRankExtents";
      public static final String UNFENCE = "unfence";
      public static final String PAUSE_VOLUME_MIGRATION = "pauseVolumeMigration";
      public static final String CANCEL_VOLUME_MIGRATION = "cancelVolumeMigration";
      public static final String RESUME_VOLUME_MIGRATION = "resumeVolumeMigration";
    }

    /**
     * Class-level action names for creating and deleting several volumes in one call.
     */
    public interface ClassAct
    {
      /**
       * Interface fields are implicitly public static final, so these behave like the other
       * constants even without the static keyword.
       */
      public final String CREATE_VOLUMES = "createVolumes";
      public final String DELETE_VOLUMES = "deleteVolumes";
    }

    /**
     * Codes put into delete payloads: toDeleteOption wraps them in CtUint32,
     * toMutipleVolumesDeleteAction passes them through NItoMcConverter.fromInt.
     */
    public interface DeleteOption
    {
      public static final int NONE = 0;
      public static final int FORCED = 1;
    }
  }

  // names of setters looked up in NIVolumeImpl.getSetMethods()

  private static final String SET_ORG_BASE_VOL_ID            = "setOriginalBaseVolumeID";
  private static final String SET_DATA_TYPE                  = "setDataType";
  private static final String SET_EXTENT_ALLOCATION_METHOD   = "setExtentAllocationMethod";
  private static final String SET_REQ_CAPACITY               = "setRequestedCapacity";
  private static final String SET_EXTENT_POOL                = "setExtentPool";
  private static final String SET_PERFORMANCE_GROUP          = "setPerformanceGroup";
  private static final String SET_RESOURCE_GROUP             = "setResourceGroup";

  /** Converts an NIVolume to an array of McAttributes. */

  @Override
  public McAttribute[] toMcAttributes_forCreate( NIResource    r)
      throws NIServerException
  {
    // The cast requires r to be an NIVolumeImpl; any other NIResource raises ClassCastException.
    // Attributes are gathered in a list because their count depends on the alias branch and on
    // which setters were called, then copied to an exact-size array.
    NIVolumeImpl             volumeImpl     = (NIVolumeImpl)          r;

    ArrayList                attributeArray = new ArrayList();
    McAttribute[]            mcAttributes   = null;

    // Alias volumes send the alias volume group when set, plus volume number, original base
    // volume, type, user name, dynamic allocation and performance group; they never send extent
    // pool, data type, capacity, allocation method or resource group.
    if ( volumeImpl.isAlias() ) {
      if( volumeImpl.getAliasMapVolumeGroup() != null ) {
        attributeArray.add(new McAttribute(Constants.Attr.ALIAS_VOLUME_GROUP,
                                           0,
                                           NItoMcConverter.fromVolumeGroupID( volumeImpl.getAliasMapVolumeGroup() )));
      }

      NIVolumeID               volumeID       = (NIVolumeID)            volumeImpl.getID();
      attributeArray.add( new McAttribute( Constants.Attr.LOGICAL_VOLUME_NUMBER,
                                           0, NItoMcConverter.fromVolumeID(volumeID)));

      // The alias path always includes the original base volume, whereas toMcAttributes_forModify
      // sends it only when its setter was called.
      NIVolumeID               opvID          = volumeImpl.getOriginalBaseVolumeID();
      attributeArray.add( new McAttribute( Constants.Attr.ORIGINAL_BASE_VOLUME_NUM,
                                           0, NItoMcConverter.fromVolumeID(opvID)));

      attributeArray.add( new McAttribute( Constants.Attr.VOLUME_TYPE, 0,
                                           NItoMcConverter.fromVolumeType(volumeImpl.getVolumeType())));

      attributeArray.add( new McAttribute( Constants.Attr.USER_NAME, 0,
                                           NItoMcConverter.fromString(volumeImpl.getUserName())));

      attributeArray.add( new McAttribute( Constants.Attr.DYNAMIC_EXTENT_ALLOCATION, 0,
                                           NItoMcConverter.fromInt(volumeImpl.getStorageAllocationMethod())));

      // A performance group number of -1 counts as unset and is left out; this path does not
      // consult the setter record, so any other number is sent.
      NIPerformanceGroupID perfGroupID = volumeImpl.getPerformanceGroup();
      if ((perfGroupID != null) &&
          (perfGroupID.getPerformanceGroupNumber() != -1)) {
        attributeArray.add( new McAttribute( Constants.Attr.PERFORMANCE_GROUP,
                                             0, NItoMcConverter.
                                             fromInt(perfGroupID.getPerformanceGroupNumber()))
        );
      }
    } else {
      // Base path: volume number, type, extent pool, data type, requested capacity, user name and
      // dynamic allocation are sent every time.
      NIVolumeID               volumeID = (NIVolumeID)
                                          volumeImpl.getID();

      attributeArray.add( new McAttribute( Constants.Attr.LOGICAL_VOLUME_NUMBER,
                                           0, NItoMcConverter.fromVolumeID(volumeID)));

      attributeArray.add( new McAttribute( Constants.Attr.VOLUME_TYPE, 0,
                                           NItoMcConverter.fromVolumeType(volumeImpl.getVolumeType())));

      // getExtentPool() is dereferenced directly, so a base volume must carry an extent pool
      // before this call; the modify path checks for null instead.
      attributeArray.add( new McAttribute( Constants.Attr.EXTENT_POOL, 0,
                                           NItoMcConverter.fromInt(volumeImpl.getExtentPool().getExtentPoolNumber())));

      NIDataType               dataType = volumeImpl.getDataType();
      attributeArray.add( new McAttribute( Constants.Attr.DATA_TYPE, 0,
                                           NItoMcConverter.fromDataType( dataType )));

      // On create the requested-capacity attribute is filled from getCapacity(), while
      // toMcAttributes_forModify reads getRequestedCapacity().
      attributeArray.add( new McAttribute( Constants.Attr.REQUESTED_CAPACITY, 0,
                                           NItoMcConverter.fromRequestedCapacity(volumeImpl.getCapacity())));

      attributeArray.add( new McAttribute( Constants.Attr.USER_NAME, 0,
                                           NItoMcConverter.fromString(volumeImpl.getUserName())));

      attributeArray.add( new McAttribute( Constants.Attr.DYNAMIC_EXTENT_ALLOCATION, 0,
                                           NItoMcConverter.fromInt(volumeImpl.getStorageAllocationMethod())));

      // The extent allocation method goes out only if setExtentAllocationMethod was called, so an
      // untouched default value is not sent.
      if (((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_EXTENT_ALLOCATION_METHOD)) {
        attributeArray.add( new McAttribute( Constants.Attr.EXTENT_ALLOCATION_METHOD, 0,
                                             NItoMcConverter.fromInt(volumeImpl.getExtentAllocationMethod())));
      }

      // Here the performance group needs all three: a non-null ID, a number other than -1, and
      // setPerformanceGroup recorded in the setter list.
      NIPerformanceGroupID perfGroupID = volumeImpl.getPerformanceGroup();
      if ((perfGroupID != null) &&
          (perfGroupID.getPerformanceGroupNumber() != -1) &&
          (((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_PERFORMANCE_GROUP))) {
        attributeArray.add( new McAttribute( Constants.Attr.PERFORMANCE_GROUP,
                                             0, NItoMcConverter.
                                             fromInt(perfGroupID.getPerformanceGroupNumber()))
                                             );
      }

      // Resource group is filtered by the -1 check alone, not by the setter record.
      NIResourceGroupID rscGroupID = volumeImpl.getResourceGroup();
      if ((rscGroupID != null) && (rscGroupID.getResourceGroupNumber() != -1)) {
        attributeArray.add( new McAttribute( Constants.Attr.RESOURCE_GROUP,
                                             0, NItoMcConverter.
                                             fromInt(rscGroupID.getResourceGroupNumber())));
      }
    }

    // The cast is needed because the raw ArrayList's toArray is declared to return Object[].
    mcAttributes = (McAttribute[])
      attributeArray.toArray( new McAttribute[attributeArray.size()]);

    return mcAttributes;
  }

  /** Converts an NIVolume to an array of McAttributes. */

  @Override
  public McAttribute[] toMcAttributes_forModify( NIResource    r )
    throws NIServerException
  {
    // Modify sends only what was changed: the user name is always included, and every other
    // attribute only when its setter name is in getSetMethods(). An impl on which no tracked
    // setter was called yields a one-element array.
    NIVolumeImpl             volumeImpl     = (NIVolumeImpl)          r;

    ArrayList                attributeArray = new ArrayList();
    McAttribute[]            mcAttributes   = null;

    attributeArray.add( new McAttribute( Constants.Attr.USER_NAME, 0,
                                         NItoMcConverter.fromString(volumeImpl.getUserName())));

    CtString                 ctString;
    // If the original base volume was explicitly set to null, an empty CtString is sent, so the
    // attribute still goes out but carries no volume number.
    if ( ((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_ORG_BASE_VOL_ID) ) {
      if ( volumeImpl.getOriginalBaseVolumeID() == null ) {
        ctString = new CtString();
      } else {
        ctString = NItoMcConverter.fromVolumeID(volumeImpl.getOriginalBaseVolumeID());
      }

      attributeArray.add( new McAttribute( Constants.Attr.ORIGINAL_BASE_VOLUME_NUM, 0,
                                           ctString));
    }

    if ( ((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_DATA_TYPE) ) {

      NIDataType               dataType = volumeImpl.getDataType();
      attributeArray.add( new McAttribute( Constants.Attr.DATA_TYPE, 0,
                                           NItoMcConverter.fromDataType( dataType )));
    }

    if ( ((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_REQ_CAPACITY) ) {
      attributeArray.add( new McAttribute( Constants.Attr.REQUESTED_CAPACITY, 0,
                                           NItoMcConverter.fromRequestedCapacity(volumeImpl.getRequestedCapacity())));
    }

    if ( ((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_EXTENT_ALLOCATION_METHOD) ) {
      attributeArray.add( new McAttribute( Constants.Attr.EXTENT_ALLOCATION_METHOD, 0,
                                           NItoMcConverter.fromInt(volumeImpl.getExtentAllocationMethod())));
    }

    // Extent pool, performance group and resource group also need a non-null value; setting one of
    // them to null leaves the attribute out rather than sending an empty value.
    if ( ((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_EXTENT_POOL) &&
         (volumeImpl.getExtentPool() != null ) ) {
      attributeArray.add( new McAttribute( Constants.Attr.EXTENT_POOL, 0,
                                           NItoMcConverter.fromInt(volumeImpl.getExtentPool().getExtentPoolNumber())));
     }

    // Unlike create, there is no -1 check here, so a performance group number of -1 is sent as it
    // is.
    if (((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_PERFORMANCE_GROUP) &&
        volumeImpl.getPerformanceGroup() != null ) {
      attributeArray.add( new McAttribute( Constants.Attr.PERFORMANCE_GROUP,
                                           0, NItoMcConverter.
                                     fromInt(volumeImpl.getPerformanceGroup().
                                     getPerformanceGroupNumber())));
    }
    if (((NIVolumeImpl)r).getSetMethods().contains(NIVolumeConverter.SET_RESOURCE_GROUP) &&
        volumeImpl.getResourceGroup() != null ) {
      attributeArray.add( new McAttribute( Constants.Attr.RESOURCE_GROUP,
                                           0, NItoMcConverter.
                                     fromInt(volumeImpl.getResourceGroup().
                                     getResourceGroupNumber())));
    }

    mcAttributes = (McAttribute[])
      attributeArray.toArray( new McAttribute[attributeArray.size()]);

    return mcAttributes;
  }

  /** Converts an array of McAttributes into an NIVolume. */

  @Override
  public NIResource toResource( McAttribute[]     attributes)
    throws NIServerException
  {
    // A null array is rejected with error code 1; an empty array passes, and every lookup below
    // then finds nothing.
    if ( attributes == null ) {
      logger.error( "Attributes were null while querying the NILogicalVolume.");
      throw new NIServerException( 1,
                                   "Attributes were null while querying the NILogicalVolume." );
    }

    // Attributes are indexed by name so they can arrive in any order; if a name repeats, the later
    // value replaces the earlier one.
    Hashtable                attributeTable = new Hashtable();
    for ( int i = 0; i < attributes.length; i++ ) {
      attributeTable.put( attributes[i].getName(), attributes[i].getValue());
    }

    //get values out of table and convert them into required information
    //for NIVolume object.

    String                   essMtms    = NIfromMcConverter.toString(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.SFI_MTMS));

    // The storage facility MTMS read above becomes the ESS part of every identifier built here, so
    // all IDs of one volume share it.
    NIVolumeID               volumeID   = new NIVolumeID( new NIESSID(essMtms),
                                            NIfromMcConverter.toString(
                                                (CtDataType)attributeTable.get(
                                                                NIVolumeConverter.Constants.Attr.LOGICAL_VOLUME_NUMBER)));

    String                   userName   = NIfromMcConverter.toString(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.USER_NAME));

    String                   strOpVID   = NIfromMcConverter.toString(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.ORIGINAL_BASE_VOLUME_NUM));

    NIVolumeID               opvID      = null;

    // An empty original-base string leaves opvID null.
    if ( !strOpVID.equals("") ) {
      opvID = new NIVolumeID( new NIESSID(essMtms), strOpVID );
    }

    // The address group arrives as a hex string, e.g. "1A" gives 26;
    // toSelectString(NIAddressGroupID) writes the number back in upper-case hex, so both
    // directions agree.
    int                      agNum      = NIfromMcConverter.toIntfromHexString(
                                              (CtDataType)attributeTable.get(
                                                               NIVolumeConverter.Constants.Attr.ADDRESS_GROUP));

    NIAddressGroupID         agID       = new NIAddressGroupID( new NIESSID(essMtms), agNum );

    int                      aVGID      = NIfromMcConverter.toInteger(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.ALIAS_VOLUME_GROUP));

    NIVolumeGroupID          aliasVGID  = null;

    // A value of -1 marks an absent alias volume group or extent pool and leaves the matching ID
    // null.
    if ( aVGID != -1 ) {
      aliasVGID = new NIVolumeGroupID( new NIESSID(essMtms), aVGID );
    }

    int                      eNum       = NIfromMcConverter.toInteger(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.EXTENT_POOL));

    NIExtentPoolID           ePID       = null;

    if ( eNum != -1 ) {
      ePID = new NIExtentPoolID( new NIESSID(essMtms), eNum );
    }

    // A volume counts as an alias exactly when an alias volume group number other than -1 was
    // returned.
    boolean                  isAlias    = (( aliasVGID != null ) ? true : false);


    NIVolumeType             volumeType = NIOptionConverter.toNIVolumeType(
                                              NIfromMcConverter.toInteger(
                                                  (CtDataType)attributeTable.get(
                                                                  NIVolumeConverter.Constants.Attr.VOLUME_TYPE)));

    NIDataType               dataType   = NIOptionConverter.toNIDataType(
                                              NIfromMcConverter.toInteger(
                                                  (CtDataType)attributeTable.get(
                                                                  NIVolumeConverter.Constants.Attr.DATA_TYPE)));

    // Capacity and requested capacity are read as longs directly, not from hex.
    long                     capacity   = NIfromMcConverter.toLong(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.CAPACITY));

    long                     reqCapacity = NIfromMcConverter.toLong(
                                               (CtDataType)attributeTable.get(
                                                               NIVolumeConverter.Constants.Attr.REQUESTED_CAPACITY));

    int                      DSE        = NIfromMcConverter.toInteger(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.DYNAMIC_EXTENT_ALLOCATION));

    int                      deviceMTM  = NIfromMcConverter.toInteger(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.DEVICE_MTM));

    int                      accessState = NIfromMcConverter.toInteger(
                                               (CtDataType)attributeTable.get(
                                                               NIVolumeConverter.Constants.Attr.ACCESS_STATE));

    int                      dataState  = NIfromMcConverter.toInteger(
                                              (CtDataType)attributeTable.get(
                                                              NIVolumeConverter.Constants.Attr.DATA_STATE));

    int                      configState = NIfromMcConverter.toInteger(
                                               (CtDataType)attributeTable.get(
                                                               NIVolumeConverter.Constants.Attr.CONFIG_STATE));

    // The error code is parsed as hex into a long, for example "FF" gives 255.
    long                     errorCode   = NIfromMcConverter.toLongfromHexString(
                                               (CtDataType)attributeTable.get(
                                                               NIVolumeConverter.Constants.Attr.ERROR_CODE));

    int                      extentAllocationMethod = NIfromMcConverter.toInteger(
                                               (CtDataType)attributeTable.get(
                                                                 NIVolumeConverter.Constants.Attr.EXTENT_ALLOCATION_METHOD));

    // Unlike the alias group and extent pool, performance and resource group IDs are always
    // created, even for -1; toMcAttributes_forCreate skips a -1 number when it sends them.
    NIPerformanceGroupID     perfGroupID = new NIPerformanceGroupID(volumeID.getESS(),
                                               NIfromMcConverter.toInteger(
                                                 (CtDataType)attributeTable.get(
                                                                 NIVolumeConverter.Constants.Attr.PERFORMANCE_GROUP)));

    NIResourceGroupID        rscGroupID = new NIResourceGroupID(volumeID.getESS(),
                                               NIfromMcConverter.toInteger(
                                                (CtDataType)attributeTable.get(
                                                                 NIVolumeConverter.Constants.Attr.RESOURCE_GROUP)));


    // Requested capacity and error code are not constructor arguments, so they are applied through
    // setters right after construction.
    NIVolumeImpl             newVolume  = new NIVolumeImpl(volumeID, userName, opvID, agID, aliasVGID, ePID,
                                                           isAlias, volumeType, dataType, DSE, capacity,
                                                           deviceMTM, accessState, dataState, configState,
                                                           extentAllocationMethod, perfGroupID,
                                                           rscGroupID);

    newVolume.setRequestedCapacity(reqCapacity);
    newVolume.setErrorCode(errorCode);

    return newVolume;
  }



  /** Converts an array of McAttributes into an NIResourceID **/

  @Override
  public NIResourceID toResourceID( McAttribute[] attributes)
    throws NIServerException
  {
    // Uses the same name-indexed lookup as toResource, but reads only the MTMS and volume number,
    // giving the identifier without building a full volume.
    Hashtable                attributeTable = new Hashtable();
    for ( int i = 0; i < attributes.length; i++ ) {
      attributeTable.put( attributes[i].getName(), attributes[i].getValue());
    }

    String                   essMtms    = NIfromMcConverter.toString(
                                              (CtDataType)attributeTable.get(
                                              NIVolumeConverter.Constants.Attr.SFI_MTMS));

    NIVolumeID               volumeID   = new NIVolumeID( new NIESSID(essMtms),
                                              NIfromMcConverter.toString(
                                                   (CtDataType)attributeTable.get(
                                                   NIVolumeConverter.Constants.Attr.LOGICAL_VOLUME_NUMBER)));

    return volumeID;
  }

  /** Converts an NIVolumeID instance into an String value.
   **/

  @Override
  public String toSelectString( NIResourceID      volumeID)
    throws NIServerException
  {
    // Dispatches on the ID's runtime type: a null ID selects all volumes, and anything that is not
    // an LSS, address group or LSS group ID is cast to NIVolumeID, so other types raise
    // ClassCastException.
    if (volumeID == null) {
      return toSelectString();
    }
    else if (volumeID instanceof NILSSID) {
      return toSelectString((NILSSID)volumeID);
    } else if (volumeID instanceof NIAddressGroupID) {
      return toSelectString((NIAddressGroupID)volumeID);
    } else if (volumeID instanceof NILSSGroupID) {
      return toSelectString((NILSSGroupID)volumeID);
    } else {
      StringBuffer           s          = new StringBuffer();

      // Produces logicalVolumeNumber=="…", where the quoted text is the CtString data returned by
      // fromVolumeID.
      s.append( Constants.Attr.LOGICAL_VOLUME_NUMBER).append("==\"");
      s.append( NItoMcConverter.fromVolumeID( (NIVolumeID)volumeID).getData());
      s.append( "\"");

      return s.toString();
    }
  }

  /**
   * Builds an OR of volumeType equality tests: four codes for CKD, two for FB, and an empty string
   * for any other device type or null. FB, for example, gives volumeType==20 OR volumeType==21.
   */
  public String toSelectStringWithDeviceType(NIDeviceType deviceType) {
    StringBuffer         s  = new StringBuffer();
    if (deviceType instanceof NIDeviceTypeCKD) {
      s.append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(10)
       .append(" OR ")
       .append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(11)
       .append(" OR ")
       .append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(12)
       .append(" OR ")
       .append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(13);
    } else if (deviceType instanceof NIDeviceTypeFB) {
      s.append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(20)
       .append(" OR ")
       .append(Constants.Attr.VOLUME_TYPE).append("==")
       .append(21);
    }
    return s.toString();
  }

  /** Converts an NILSSID instance into an String value.
   **/

  public String toSelectString( NILSSID            lssID)
    throws NIServerException
  {
    // Produces logicalSubsystem=="…" from the CtString data of fromLSSID; the dispatching overload
    // also reaches this for NILSSID arguments.
    StringBuffer           s          = new StringBuffer();

    s.append( Constants.Attr.LSS).append("==\"");
    s.append( NItoMcConverter.fromLSSID( lssID ).getData());
    s.append( "\"");

    return s.toString();
  }

  public CtStructuredData toUnfenceAction() {
    return null;
  }

  /*
   * NIResourceQueryActionConverter implementation
   */
    @Override
    public NIResult convertQueryAction(String actionName, McActionRsp[] mcASARsp, NIESSID parentESSID)
          throws  NIServerException {

        // Picks a parser by action name; the migration, unfence and any other names return null.
        // actionName must be non-null because equals is called on it.
        NIResult result = null;
        if (actionName.equals(NIVolumeConverter.Constants.RsrcAct.QUERY_EXTENT_SUMMARY)) {
          result = fromQueryExtentSummaryAction(mcASARsp, parentESSID);
        } else if (actionName.equals(NIVolumeConverter.Constants.RsrcAct.QUERY_RANK_EXTENTS)) {
          result = fromQueryRankExtentsAction(mcASARsp, parentESSID);
        }

        return result;
    }

  public CtStructuredData toQueryExtentSummaryAction()
  {
    return null;
  }

  public CtStructuredData toQueryRankExtentsAction()
  {
    return null;
  }

  public CtStructuredData toPauseVolumeMigrationAction() {
    return null;
  }

  public CtStructuredData toCancelVolumeMigrationAction() {
    return null;
  }

  public CtStructuredData toResumeVolumeMigrationAction() {
    return null;
  }

  /** Convert an McActionRsp to an NIExtentSummaryResult. */

  private NIExtentSummaryResult fromQueryExtentSummaryAction( McActionRsp[]  mcASA,
                                                              NIESSID        parentESSID)
    throws NIServerException
  {
    // Reads only the first structured data of the first response. Its elements are positional,
    // indexes 0 to 10, and higher indexes are ignored. Missing trailing elements keep their
    // defaults: null ID and types, zero counts, and an empty extent pool array.
    NIVolumeID               volumeID   = null;
    NIExtentType             extentType = null;
    int                      fixedNumExt = 0, varNumExt = 0;
    long                     fixedTotCap = 0, varTotCap = 0;
    long                     capacity   = 0;
    NIVolumeType             volumeType = null;
    int                      dataState  = 0;
    int                      configState = 0;
    NIExtentPoolID[]         ePIDs      = new NIExtentPoolID[0];

    // process the first elements of the structured data
    CtStructuredData         csd        = mcASA[0].getData()[0];
    // Any getData failure is logged with its index and rethrown as NIServerException with code 1,
    // ending the parse.
    for (int i=0; i<csd.getElementCount(); i++) {
      CtDataType              element = null;
      // get the ith element
      try {
        element = csd.getData(i);
      } catch (Exception e) {
        logger.error( "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
        logger.throwable( e);
        throw new NIServerException( 1,
                                     "Caught exception from CtStructuredData.getData(int) on element " +
                                     i + ".");
      }
      // process each element
      switch (i) {
        case 0:
          // The volume number from the response is paired with the caller's parentESSID, not with
          // an MTMS taken from the data.
          volumeID = new NIVolumeID (parentESSID, (NIfromMcConverter.toString(element)));
                   break;
        case 1:
          extentType = NIOptionConverter.toNIExtentType(NIfromMcConverter.toInteger(element));
                   break;
        case 2:
          fixedNumExt = NIfromMcConverter.toInteger(element);
                   break;
        case 3:
          varNumExt = NIfromMcConverter.toInteger(element);
                   break;
        case 4:
          fixedTotCap = NIfromMcConverter.toLong(element);
                   break;
        case 5:
          varTotCap = NIfromMcConverter.toLong(element);
                   break;
        case 6:
          capacity = NIfromMcConverter.toLong(element);
                   break;
        case 7:
          volumeType = NIOptionConverter.toNIVolumeType(NIfromMcConverter.toInteger(element));
                   break;
        case 8:
          dataState = NIfromMcConverter.toInteger(element);
                   break;
        case 9:
          configState = NIfromMcConverter.toInteger(element);
                   break;
        case 10:
          // An extent pool of -1 keeps ePIDs empty; any other number gives an array holding
          // exactly that one pool ID.
          int epNum = NIfromMcConverter.toInteger(element);
                   if (epNum != -1) {
                     ePIDs = new NIExtentPoolID[] {new NIExtentPoolID(parentESSID, epNum)};
                   }
                   break;
      } //end switch
    } //end for()

    // generate the result
    return new NIExtentSummaryResultImpl(true, 0, volumeID, extentType,
      fixedNumExt, varNumExt, fixedTotCap, varTotCap, capacity, volumeType,
      dataState, configState, ePIDs);
  }

  /** Convert an McActionRsp to an NIQueryRankExtentsResult. */

  private NIQueryRankExtentsResult fromQueryRankExtentsAction( McActionRsp[]  mcASA,
                                                               NIESSID        parentESSID)
                                              throws NIServerException
  {
    // The first structured data is a header of volume number, volume type, rank count and
    // virtual-rank flag at indexes 0 to 3. Each further structured data describes one rank as a
    // triple of rank number, extent count and rank type.
    NIVolumeID               volumeID   = null;
    List                     rankIDs    = new Vector();
    List                     virtRankIDs= new Vector();
    NIVolumeType             volumeType = null;
    int                      numRanks   = 0;
    boolean                  hasVirtualRanks = false;
    HashMap                  numberOfRankExtents = new HashMap();
    HashMap                  numberOfVirtualRankExtents = new HashMap();

    // rank type 0 is a standard rank, rank type 1 a virtual rank

    int                      stdRankType = 0;
    int                      virtRankType = 1;

    // process the first elements of the structured data
    CtStructuredData         csd        = mcASA[0].getData()[0];
    for (int i=0; i<csd.getElementCount(); i++) {
      CtDataType              element = null;
      // get the ith element
      try {
        element = csd.getData(i);
      } catch (Exception e) {
        logger.error( "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
        logger.throwable( e);
        throw new NIServerException( 1,
                                     "Caught exception from CtStructuredData.getData(int) on element " +
                                     i + ".");
      }
      // process each element
      switch (i) {
        case 0:
          volumeID = new NIVolumeID (parentESSID, (NIfromMcConverter.toString(element)));
                   break;
        case 1:
          volumeType = NIOptionConverter.toNIVolumeType(NIfromMcConverter.toInteger(element));
                   break;
        case 2:
          // numRanks is taken as reported in the header, not counted from the rank entries that
          // follow.
          numRanks = NIfromMcConverter.toInteger(element);
                   break;
        case 3:
          // hasVirtualRanks comes from the header flag, not from whether any type-1 entries appear
          // later.
          hasVirtualRanks = NIfromMcConverter.toBoolean(element);
                   break;
      } //end switch
    } //end for()

    // process the elements after the first one from the structured data

    // process the rank id/number of extents data
    for (int i=1; i<((mcASA[0]).getData()).length; i++) {
      CtDataType              element0 = null;
      CtDataType              element1 = null;
      CtDataType              element2 = null;

      // Starting at index 1 skips the header parsed above.
      csd = ((mcASA[0]).getData())[i];
      // get the sub elements of the ith element of the array
      try {
        element0 = csd.getData(0);
        element1 = csd.getData(1);
        element2 = csd.getData(2);
      } catch (Exception e) {
        logger.error( "Caught exception from CtStructuredData.getData(int) on element " + i + ".");
        logger.throwable( e);
        throw new NIServerException( 1,
                                     "Caught exception from CtStructuredData.getData(int) on element " +
                                     i + ".");
      }

      // process the sub elements
      Long numExtents = new Long(NIfromMcConverter.toLong(element1));
      // The extent count above is boxed so it can be a HashMap value. It is keyed by the rank or
      // virtual-rank ID created next, and that same ID object also goes into the matching list, so
      // lists and maps hold the same entries.
      int rankType = NIfromMcConverter.toInteger(element2);
      if (rankType == stdRankType) {
        NIRankID rID = new NIRankID(parentESSID, NIfromMcConverter.toInteger(element0));
        rankIDs.add(rID);
        numberOfRankExtents.put(rID, numExtents);
      }
      else if (rankType == virtRankType) {
        NIVirtualRankID vrID = new NIVirtualRankID(parentESSID, NIfromMcConverter.toInteger(element0));
        virtRankIDs.add(vrID);
        numberOfVirtualRankExtents.put(vrID, numExtents);
      }
      else {
        // An unknown rank type is only logged; that entry is dropped and parsing continues with
        // the next one.
        logger.error("Invalid rank type found = " + rankType + " on element " + i + ".");
      }
    }

    // generate the result
    NIQueryRankExtentsResult rExtents = new NIQueryRankExtentsResultImpl(true, 0, volumeID,
        volumeType, hasVirtualRanks, numRanks, rankIDs, virtRankIDs, numberOfRankExtents,
        numberOfVirtualRankExtents);

    return rExtents;
  }

    /**
     * Used for a null ID in the dispatching overload.
     */
    private String toSelectString() {
      StringBuffer           s          = new StringBuffer();

      s.append( Constants.Attr.LOGICAL_VOLUME_NUMBER).append("!=\"");
      // select every volume whose number is not FFFF
      s.append("FFFF");
      s.append( "\"");

      return s.toString();
    }

    private String toSelectString( NIAddressGroupID    agID) {
      StringBuffer           s = new StringBuffer();

      s.append(NIVolumeConverter.Constants.Attr.ADDRESS_GROUP);
      s.append( "==\"");
      // The number is written in upper-case hex, e.g. 10 gives addressGroup=="A", matching the hex
      // parsing in toResource.
      s.append( Integer.toHexString(agID.getAddressGroupNumber()).toUpperCase() + "\"");

      return s.toString();
    }

    private String toSelectString( NILSSGroupID       lssGroupID) {
      StringBuffer           s = new StringBuffer();

      // The LSS group is compared as a bare, unquoted number, e.g. lssGroup==3.
      s.append(NIVolumeConverter.Constants.Attr.LSS_GROUP).append("==");
      s.append( lssGroupID.getLSSGroupNumber());

      return s.toString();
    }

  /**
   * Maps the option to a one-element structure. Null gives NONE (0) and an NIVolumeDeleteForced
   * gives FORCED (1). Any other NIVolumeDelete subtype is logged and rejected with error code 2.
   */
  public CtStructuredData toDeleteOption(NIVolumeDelete   force) throws NIServerException {
    if (force == null) {
      return new CtStructuredData(new CtDataType[] {
        new CtUint32(NIVolumeConverter.Constants.DeleteOption.NONE) });
    } else if (force instanceof NIVolumeDeleteForced) {
      return new CtStructuredData(new CtDataType[] {
        new CtUint32(NIVolumeConverter.Constants.DeleteOption.FORCED) });
    } else {
      logger.error("Unknown volume delete option given: " + force.getClass());
      throw new NIServerException(2, "Unknown volume delete option given: " + force.getClass());
    }
  }

  /**
   * Builds the create payload in twelve slots: slot 0 holds two flag bytes with a bit set for each
   * slot filled below, slot 1 a 256-bit volume selector, slot 2 the LSS number, slots 3 to 10
   * shared attributes, and slot 11 per-volume user names. Every slot starts as CtInt32(0), so
   * unfilled ones are still present.
   */
  public CtStructuredData toMutipleVolumesCreateAction(NIVolume[] vols) throws NIServerException {
    byte[]                      volSelector  = new byte[32];
    String[]                    userNames    = new String[256];
    byte[]                      optionBytes  = new byte[8];
    CtDataType[]                optionValues = new CtDataType[12];
    for (int i=0; i<optionValues.length; i++) { optionValues[i] = new CtInt32(0); }
    for (int i=0; i<256; i++) { userNames[i] = ""; }
    // Each volume sets one bit: byte volumeNumber/8, mask 0x80 shifted right by volumeNumber%8.
    // Volume 13 gives byte 1 and mask 0x04; volume 255 gives byte 31 and mask 0x01. Numbers must
    // lie in 0..255 to fit both arrays.
    for (int i=0; i<vols.length; i++) {
      int volumeNumber = ((NIVolumeID)vols[i].getID()).getVolNumber();
      volSelector[volumeNumber/8] |= (byte)(0x80>>(volumeNumber % 8));
      // User names are stored by volume number, so positions of unselected volumes keep the empty
      // string.
      userNames[volumeNumber] = vols[i].getUserName();
    }
    optionValues[1] = new CtBinary(volSelector);
    // The selector slot is flagged with the two top bits 0xC0 of the first flag byte, while each
    // later slot sets a single bit.
    optionBytes[0] |= (byte)0xC0;
    // The LSS and all values in slots 3 to 10 come from vols[0]; the other volumes contribute only
    // their number and user name.
    optionValues[2] = NItoMcConverter.fromInt(((NIVolumeID)vols[0].getID()).getLSS().getLSSNumber());
    optionBytes[0] |= (byte)0x20;
    optionValues[11] = NItoMcConverter.fromStringArray( userNames);
    optionBytes[1] |= (byte)0x10;
    // Create attributes are reused and routed into slots by name; those with no slot here, such as
    // volume number and user name, are skipped because the selector and name array already carry
    // them.
    McAttribute[]               attributes = toMcAttributes_forCreate(vols[0]);
    for (int i=0; i<attributes.length; i++) {
      if (attributes[i].getName().equals(Constants.Attr.EXTENT_POOL)) {
        optionValues[3] = attributes[i].getValue();
        optionBytes[0] |= (byte)0x10;
      } else if (attributes[i].getName().equals(Constants.Attr.DATA_TYPE)) {
        optionValues[4] = attributes[i].getValue();
        optionBytes[0] |= (byte)0x08;
      } else if (attributes[i].getName().equals(Constants.Attr.VOLUME_TYPE)) {
        optionValues[5] = attributes[i].getValue();
        optionBytes[0] |= (byte)0x04;
      } else if (attributes[i].getName().equals(Constants.Attr.REQUESTED_CAPACITY)) {
        optionValues[6] = attributes[i].getValue();
        optionBytes[0] |= (byte)0x02;
      } else if (attributes[i].getName().equals(Constants.Attr.EXTENT_ALLOCATION_METHOD)) {
        optionValues[7] = attributes[i].getValue();
        optionBytes[0] |= (byte)0x01;
      } else if (attributes[i].getName().equals(Constants.Attr.DYNAMIC_EXTENT_ALLOCATION)) {
        optionValues[8] = attributes[i].getValue();
        optionBytes[1] |= (byte)0x80;
      } else if (attributes[i].getName().equals(Constants.Attr.PERFORMANCE_GROUP)) {
        optionValues[9] = attributes[i].getValue();
        optionBytes[1] |= (byte)0x40;
      } else if (attributes[i].getName().equals(Constants.Attr.RESOURCE_GROUP)) {
        optionValues[10] = attributes[i].getValue();
        optionBytes[1] |= (byte)0x20;
      }
    }
    // The flag bytes are wrapped last, after every bit has been set; bits not used here stay zero.
    optionValues[0] = new CtBinary(optionBytes);
    return new CtStructuredData(optionValues);
  }

  /**
   * Builds a three-element delete payload: the LSS number of the first ID, the same 256-bit
   * selector as create, and the delete code. Here any non-null force counts as FORCED, whereas
   * toDeleteOption rejects subtypes other than NIVolumeDeleteForced.
   */
  public CtStructuredData toMutipleVolumesDeleteAction(NIVolumeID[] vols,
                                                       NIVolumeDelete   force) throws NIServerException {
    byte[]                      volSelector  = new byte[32];
    for (int i=0; i<vols.length; i++) {
      int volumeNumber = vols[i].getVolNumber();
      volSelector[volumeNumber/8] |= (byte)(0x80>>(volumeNumber % 8));
    }
    int forcedValue = Constants.DeleteOption.NONE;
    if (force != null) {
      forcedValue = Constants.DeleteOption.FORCED;
    }
    return new CtStructuredData(new CtDataType[] {NItoMcConverter.fromInt(vols[0].getLSS().getLSSNumber()),
                                                  new CtBinary(volSelector),
                                                  NItoMcConverter.fromInt(forcedValue)});
  }

  /**
   * Parses a class action response: the first structured data holds the LSS number and an overall
   * return code, and each later one describes one volume. Exceptions during either pass are logged
   * and raised as NIServerException with code 1.
   */
  @Override
  public NIConfigBatchResultImpl[] convertBatchResponseAction(NIESSID       parentEssID,
                                                           McClassActionRsp[]  responses) throws NIServerException {
    // Only responses[0] is read; any further responses in the array are ignored.
    CtStructuredData[] data = responses[0].getData();

    Vector responseVector = new Vector();

    CtDataType element;
    int lssNumber=0;
    int returnCode=0;
    NIVolumeID volID=null;
    NILSSID lssID=null;

    // Parse the first SD
    try {
      for (int i=0; i<data[0].getElementCount(); i++) {
        // get the next element
        element = data[0].getData(i);

        switch (i) {
          case 0:
            lssNumber = NIfromMcConverter.toInteger(element);
            lssID = new NILSSID(parentEssID, lssNumber);
            break;
          case 1:
            returnCode = NIfromMcConverter.toInteger(element);
            break;
        }
      }
    } catch (Exception e) {
      logger.error( "Caught exception from CtStructuredData.getData(int) on element ");
      logger.throwable( e);
      throw new NIServerException( 1,
                                   "Caught exception from CtStructuredData.getData(int) on element ");
    }

    // If the return code indicates an error, then don't parse any
    // further SD's
    if (returnCode != 0) {
        // A nonzero overall code yields a single result built for the LSS ID, carrying code 1
        // rather than the returned value, and no per-volume results.
        NIConfigBatchResultImpl result = new NIConfigBatchResultImpl(lssID, false, 1, true);
        return new NIConfigBatchResultImpl[] { result };
    }

    // Return code is success, so parse each of the further SD's
    try {
      // Index 0 was the LSS summary, so volume entries start at 1.
      for (int i=1; i<data.length; i++) {
        // volume ID
        for (int j=0; j<data[i].getElementCount(); j++) {
          // get the next element
          element = data[i].getData(j);

          switch (j) {
            case 0:
                // Only the low byte of the returned number becomes the volume number within the
                // LSS, e.g. 0x1A05 gives 5.
                volID = new NIVolumeID(lssID, (NIfromMcConverter.toInteger(element) & 0xFF));
                break;
            case 1:
                NIfromMcConverter.toInteger(element);
                break;
            case 2:
                returnCode = NIfromMcConverter.toInteger(element);
                break;
          }
        }
        // The boolean passed is returnCode == 0, and the volume's own code is kept alongside it.
        NIConfigBatchResultImpl result = new NIConfigBatchResultImpl(volID,(returnCode == 0),returnCode, false);
        responseVector.add(result);
      }
      return (NIConfigBatchResultImpl[])responseVector.toArray(new NIConfigBatchResultImpl[responseVector.size()]);
    } catch (Exception e) {
      logger.error( "Caught exception from CtStructuredData.getData(int) on element ");
      logger.throwable( e);
      throw new NIServerException( 1,
                                   "Caught exception from CtStructuredData.getData(int) on element ");
    }
  }
}
