package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.NIFilteredQueryAgent;
import com.ibm.storage.ess.ni.agent.common.NIQueryVolSerAgent;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAddressGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIArrayConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIArraySiteConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAuxVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NILSSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIResourceGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVirtualRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIConfigResultsBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53Result;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53ResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseDetailedInfoVer2;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseDetailedInfoVer3;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcQuery53ResponseSummaryInfo;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIQueryVolumeHostAccessResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NISoftFenceResetResultsBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NISpaceEfficientVolumeQueryBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIStorageControllerQueryBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIVolInitStatusBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMKeyRetrieval;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIFbIoctlLunHard;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIQueryVolumeHARDResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIQueryVolumeHARDResultRangeBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.fb.NIVolumeHARDResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerKpipeInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.NISledRunnerQueryPerfGroupRequest;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.NISledRunnerQueryPerfGroupResponse;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIPerformanceGroup;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.resource.NIVolumeMap;
import com.ibm.storage.ess.ni.application.results.NIAuxVolumeCapacityResult;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIExtentSummaryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageVRResult;
import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryAllocResult;
import com.ibm.storage.ess.ni.application.results.NIQueryExtentPoolRepositoryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsAuxVolResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankExtentsResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankVolumesResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySpaceEfficientVolumeResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolInitStatus;
import com.ibm.storage.ess.ni.application.results.NIQueryVolSfStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeGroupResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeTritonStatusResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVolumeGroupUsageResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeMapQueryResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.iou.NIIou;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupOption;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupRelable;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520ProtectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520UnprotectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDeleteRankOption;
import com.ibm.storage.ess.ni.option.config.NIDeleteRankWithoutExtents;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIReserveNormalRank;
import com.ibm.storage.ess.ni.option.config.NIReserveRankOption;
import com.ibm.storage.ess.ni.option.config.NIUnassignRankOption;
import com.ibm.storage.ess.ni.option.config.NIUnassignReservedRank;
import com.ibm.storage.ess.ni.option.config.NIVolumeDelete;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteCKDOnly;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteFBOnly;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteForced;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupSafeLastIOWindow;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;
import com.ibm.storage.ess.ni.resource.NIESSImpl;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.resource.NIExtentPoolImpl;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigBatchResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentAvailabilityResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentDescriptorsResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryAuxVolResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentSummaryResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageVRResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryConfigActionsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryEncryptionGroupsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryExtentPoolRepositoryAllocResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryExtentPoolRepositoryResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryLICFeatureKeysResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsAuxVolResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankExtentsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankVolumesResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolSfStatusResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeGroupResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeTritonStatusResultImpl;
import com.ibm.storage.ess.ni.results.NIVolumeMapQueryResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventUtil;
import com.ibm.storage.ess.ni.util.NIByteArray;
import com.ibm.storage.ess.ni.util.NICCWBuilderUtil;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The Logical Configuration Service Agent implements the {@link NILogicalConfigurationService}.
 */
public class NILogicalConfigurationServiceAgent
    extends NIConfigServiceAgent
    implements NILogicalConfigurationService
{
  /**
   * Number of volume IDs per chunk. getVolumes(NIVolumeID[]) splits its input into chunks of this
   * same size, 500.
   */
  private static final int VOLUME_QUERY_CHUNK = 500;

  private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);

  /**
   * Channel-command interface singleton. The CCW-based methods send packed requests through it
   * with sendRequest, and the HARD methods use sendSyncRequest.
   */
  @SuppressWarnings("unused")
  private NICpssddInterface ci = NICpssddInterface.getInstance();
  /**
   * Outstanding-request table singleton. Each asynchronous method takes a request ID from it and
   * stores an escrow, a response builder and a timeout under that ID before anything is sent, so a
   * fast reply or a timeout can always find its entry.
   */
  @SuppressWarnings("unused")
  private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();

  /* Event System Agent */
  private NISystemEventAgent systemEventAgent;
  /**
   * Optional host agent, set through setHostServiceAgent. When it is present, deleteVolumeGroup
   * asks it to unmap the group from nomadic hosts before the group is deleted.
   */
  private NIHostConfigurationServiceAgent hostAgent;

  /**
   * 60000 ms is one minute. The HARD query and apply methods register their requests with a
   * one-minute timeout of this same value, written as a literal.
   */
  private static final long VOL_HARD_TIMEOUT = 60000L;
  /**
   * -127 is the signed byte form of 0x81, the opcode that createCCWforReleaseAllocSpace writes
   * into ccw[0].
   */
  private static final byte OPCODE_RELEASE_ALLOC_SPACE = -127;
  /**
   * 24 is the value that every 12-byte PRSD CCW builder, and the init-status template, writes into
   * byte 0.
   */
  private static final byte OPCODE_PRSD_QUERY = 24;
  /**
   * 41 is 0x29, the opcode that createCCWforResetSoftFence writes into ccw[0].
   */
  private static final byte OPCODE_RESET_SOFT_FENCE = 41;
  /**
   * 28 is 0x1C, which equals 0x10 | 0x08 | 0x04, the value createCCWforVolumeHostAccessQuery ORs
   * into ccw[6].
   */
  private static final byte PRSD_VOLUME_HOST_ACCESS_QUERY = 28;
  /**
   * 82 is 0x52, which equals 0x40 | 0x10 | 0x02, the value createCCWforSpaceEfficientVolumeQuery
   * ORs into ccw[6].
   */
  private static final byte PRSD_SPACE_EFFICIENT_VOLUME_QUERY = 82;
  /**
   * 83 is 0x53, the byte-6 value ORed in by both query 53 CCW builders.
   */
  private static final byte PRSD_REPOSITORY_ALLOCATION_QUERY = 83;
  /**
   * 70 is the byte that both queryVolInitStatus overloads write at offset 6 of their CCW template.
   */
  private static final byte PRSD_FLASHCOPY_QUERY = 70;
  /**
   * 85 is 0x55, the byte-6 value of createCCWforStorageControllerQuery.
   */
  private static final byte PRSD_STORAGE_CONTROLLER_QUERY = 85;
  /**
   * Release-space CCWs are 32 bytes, the size of the array createCCWforReleaseAllocSpace
   * allocates.
   */
  private static final int MAX_CCW_SIZE_OF_RELEASE_ALLOC_SPACE = 32;
  /**
   * PRSD query CCWs are 12 bytes, the size of the array allocated by the host access,
   * space-efficient, query 53 and storage controller builders.
   */
  private static final int MAX_CCW_SIZE_OF_PRSD_QUERY = 12;
  private static final int SUB_ORDER_FC_RELATIONSHIP_TABLE_CCW_LEN = 32;
  /**
   * Reset-soft-fence CCWs are 50 bytes: an 18-byte header followed by a 32-byte volume bitmap.
   */
  private static final int MAX_CCW_SIZE_OF_RESET_SOFT_FENCE = 50;
  /**
   * 16 is 0x10, the FB flag that createCCWforReleaseAllocSpace sets in ccw[1] when the LSS is
   * fixed-block.
   */
  private static final byte BITFLAG_RELASE_ALLOC_SPACE_B1_FB = 16;
  /**
   * -128 is 0x80 as a signed byte, the value createCCWforReleaseAllocSpace ORs into ccw[2].
   */
  private static final byte BITFLAG_RELASE_ALLOC_SPACE_B2_RELEASE_SE_VOL = -128;
  /**
   * 1 is the bit the PRSD builders set in ccw[2] when the cache reports LSS type 1.
   */
  private static final byte BITFLAG_PRSD_QUERY_B2_FB = 1;
  /**
   * -128 is 0x80, which createCCWforMicrocode53QueryDetailedInfo always sets in ccw[8].
   */
  private static final byte BITFLAG_EXTENT_POOL_ID_VALID = -128;
  /**
   * 64 is 0x40, added to ccw[8] for query type 2, the path used by queryExtentPoolRepositoryAlloc.
   */
  private static final byte BITFLAG_DETAILED_INFO_V2 = 64;
  /**
   * 32 is 0x20, added to ccw[8] for query type 3, the path used by queryExtentDescriptors.
   */
  private static final byte BITFLAG_DETAILED_INFO_V3 = 32;
  /**
   * 4 is 0x04, the FB flag that createCCWforResetSoftFence sets in ccw[1].
   */
  private static final byte BITFLAG_RESET_SOFT_FENCE_B1_FB = 4;
  /**
   * 2 is the value createCCWforResetSoftFence stores in ccw[2].
   */
  private static final byte BITFLAG_RESET_SOFT_FENCE_B2_RESET = 2;
  /**
   * -128 is 0x80, ORed into ccw[4] by createCCWforResetSoftFence.
   */
  private static final byte BITFLAG_RESET_SOFT_FENCE_B4_LSS = -128;
  /**
   * 120000 ms is two minutes, the timeout that most CCW requests here register, written as 120000L
   * or 2*60000.
   */
  private static final long DEFAULT_TIMEOUT = 120000L;
  /**
   * 840000 ms is fourteen minutes, the same value resetVolSoftFenceStatus writes as 14*60000.
   */
  private static final long DEFAULT_LONG_TIMEOUT = 840000L;
  /**
   * 247 is the first argument passed to each NIPabsByteOS built in this class.
   */
  private static final int CCW_TYPE_PSF = 247;
  /**
   * At most 32 CCWs go into one packed request in the batching loops of host access,
   * space-efficient, release-space and init-status.
   */
  private static final int COMMANDS_TO_BUNDLE = 32;
  /**
   * Device-type codes: 0 and 1 match the cstype values that the volume delete methods pass to
   * NIAgentCache.CACHE.isType for CKD-only and FB-only deletes, and -1 there means no type filter.
   */
  private static final byte CKD = 0;
  private static final byte FIXED_BLOCK = 1;
  private static final byte UNKNOWN_TYPE = -1;
  /**
   * isBatchSupported tests for a file at this same path; while the file exists, volumes are
   * created and deleted one at a time.
   */
  private static final String BATCH_VOL_CONFIG_FILE = "/essni/etc/noBatchVolumeConfig";
  /**
   * createVolumes cuts each LSS's volumes into batches of at most 64, and deleteVolumes cuts them
   * into batches of at most 32.
   */
  private static final int BATCH_MAX_VOLUMES_FOR_CREATE = 64;
  private static final int BATCH_MAX_VOLUMES_FOR_DELETE = 32;

  /**
   * Registers the system events agent.
   * See API javadoc.
   */
  public void setSystemEventAgent(NISystemEventAgent systemEventAgent)
  {
    // mergeExtentPool enqueues its system event only when this agent is non-null, and it also
    // passes the agent to NISystemEventUtil to look up pool names.
    this.systemEventAgent = systemEventAgent;
  }

  /**
   * Query array sites.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getArraySites(NIESSID id)
      throws NIServerException
  {
    // The ESS argument is not part of the query: no select string is passed, unlike the ID
    // overload. setDualLoop then adds the dual-loop attribute from a separate DDM query.
    NIConfigQueryResult rc = executeQuery("IBM.EssArraySite", null, new NIArraySiteConverter());
    setDualLoop(rc);
    return rc;
  }

  /**
   * Query array sites.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getArraySites(NIArraySiteID[] id)
      throws NIServerException
  {
    // createIdQueryString turns the IDs into a select string through the converter, so only the
    // listed array sites come back.
    NIConfigQueryResult rc = executeQuery ("IBM.EssArraySite",
                 createIdQueryString(id, new NIArraySiteConverter()),
                 new NIArraySiteConverter());
    // Sites come back from the query without the dual-loop value; setDualLoop fills it in from the
    // DDM query.
    setDualLoop(rc);
    return rc;
  }

  /**
   * Query arrays.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getArrays(NIESSID id)
      throws NIServerException
  {
    return executeQuery ("IBM.EssArray", null, new NIArrayConverter());
  }

  /**
   * Query arrays.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getArrays(NIArrayID[] id)
      throws NIServerException
  {
    // The same converter type builds the ID select string and parses the rows.
    return executeQuery ("IBM.EssArray", createIdQueryString(id, new NIArrayConverter()), new NIArrayConverter());
  }

  /**
   * Create an array.
   * See API javadoc.
   */
  @Override
  public NIConfigCreatedResult createArray(NIArray array)
      throws NIServerException
  {
    return executeCreate("IBM.EssArray", array, new NIArrayConverter());
  }

  /**
   * Delete an array.
   * See API javadoc.
   */
  @Override
  public NIConfigResult deleteArray(NIArrayID id)
      throws NIServerException
  {
    return executeDelete ("IBM.EssArray", id, new NIArrayConverter());
  }

  /**
   * Query ranks.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getRanks(NIESSID ess)
      throws NIServerException
  {
    // Each rank in a successful result is given MArray IDs built from its arrays' array sites.
    // This costs one getArrays call per rank.
    NIConfigQueryResult confQueryRes = executeQuery ("IBM.EssRank", null, new NIRankConverter());
    // A failed query or a null list is returned unchanged, without enrichment.
    if (confQueryRes.isSuccessful()) {
      if (confQueryRes.getResourceList() != null) {
        for (int i = 0; i < confQueryRes.getResourceList().size(); i++) {
          // The rank converter yields NIRankImpl rows, which is what makes the cast and
          // setMarrayIDs possible.
          NIRankImpl r = (NIRankImpl)confQueryRes.getResourceList().get(i);
          r.setMarrayIDs(getMArrayIDs(r));
        }
      }
    }
    return confQueryRes;
  }

  /**
   * Query ranks.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getRanks(NIRankID[] id)
      throws NIServerException
  {
    // Same enrichment as the ESS overload, but limited to the requested rank IDs through an ID
    // select string.
    NIConfigQueryResult confQueryRes = executeQuery ("IBM.EssRank", createIdQueryString(id, new NIRankConverter()), new NIRankConverter());
    if (confQueryRes.isSuccessful()) {
      if (confQueryRes.getResourceList() != null) {
        for (int i = 0; i < confQueryRes.getResourceList().size(); i++) {
          NIRankImpl r = (NIRankImpl)confQueryRes.getResourceList().get(i);
          r.setMarrayIDs(getMArrayIDs(r));
        }
      }
    }
    return confQueryRes;
  }

  /**
   * Create a rank.
   * See API javadoc.
   */
  @Override
  public NIConfigCreatedResult createRank(NIRank rank)
      throws NIServerException
  {
    return executeCreate("IBM.EssRank", rank, new NIRankConverter());
  }

  /**
   * Create a rank.
   * See API javadoc.
   */
  @Override
  public NIConfigCreatedResult createRank(NIRank r, NIExtentPool pool)
      throws NIServerException
  {
    // Use extent pool to determine type of rank.
    // create a NIRankConverter with type of rank.
    // Create rank using this converter.
     return executeCreate("IBM.EssRank", r, new NIRankConverter(pool));
  }

  /**
   * Deallocate a rank.
   * See API javadoc.
   */
  @Override
  public NIConfigResult[] deleteRank(NIRankID id[])
      throws NIServerException
  {
    // The default option is NIDeleteRankWithoutExtents.option.
    return deleteRank(id, NIDeleteRankWithoutExtents.option);
  }

  /**
   * Delete ranks. Depending on its configuration state, each rank is
   * first reserved, released or unassigned before it is deleted.
   * See API javadoc.
   */
  @Override
  public NIConfigResult[] deleteRank(NIRankID id[], NIDeleteRankOption trueMeansAllowFCs)
      throws NIServerException
  {
    // The array is sized for the failure path only. On success it is replaced by deleteResults,
    // whose entries are grouped by processing path rather than kept in input order.
    NIConfigResult[] res = new NIConfigResult[id.length];
    // Collects one result per rank in processing order: reserve failures first, then unassign or
    // release failures, then delete results, then successes for IDs the query did not return.
    Vector<NIConfigResult> deleteResults = new Vector<NIConfigResult>();

    // The ranks are queried first so that each rank's configuration state can choose its path. If
    // the query fails, every requested ID gets the query's code.
    NIConfigQueryResult qr = this.getRanks(id);
    if (qr.isSuccessful()) {
      // Starts with all requested IDs. Each rank the query returns is removed by equals, so the
      // IDs left over were not found, and they are reported below as successful with code 0.
      Vector remainingResultsIDs = new Vector();
      for (int i = 0; i < id.length; i++) {
        remainingResultsIDs.add(id[i]);
      }
      // resIDs holds ranks ready to delete, unResIDs holds state-3 ranks, resNoActionIDs holds
      // state-12 or state-0 ranks, and relResIDs holds state-7 ranks.
      Vector resIDs = new Vector();
      Vector unResIDs = new Vector();
      Vector resNoActionIDs = new Vector();
      Vector relResIDs = new Vector();

      // Sort the ranks by their configuration state.
      for (int i = 0; i < qr.getResourceList().size(); i++) {
        // State 3 goes to unassign then delete; states 12 and 0 go to reserve, unassign, then
        // delete; state 7 goes to release then delete; any other state is deleted directly. For
        // example, a rank in state 12 takes three server actions before its delete.
        int rankState = ((NIRankImpl)qr.getResourceList().get(i)).getConfigurationState();
        if (rankState == 3) {
          // to be unassigned
          unResIDs.add(((NIRankImpl)qr.getResourceList().get(i)).getID());
          remainingResultsIDs.remove(((NIRankImpl)qr.getResourceList().get(i)).getID());
        } else if (rankState == 12 || rankState == 0) {
          // to be reserved and unassigned
          resNoActionIDs.add(((NIRankImpl)qr.getResourceList().get(i)).getID());
          remainingResultsIDs.remove(((NIRankImpl)qr.getResourceList().get(i)).getID());
        } else if (rankState == 7) {
          // to be released
          relResIDs.add(((NIRankImpl)qr.getResourceList().get(i)).getID());
          remainingResultsIDs.remove(((NIRankImpl)qr.getResourceList().get(i)).getID());
        } else {
          // to be deleted directly
          resIDs.add(((NIRankImpl)qr.getResourceList().get(i)).getID());
          remainingResultsIDs.remove(((NIRankImpl)qr.getResourceList().get(i)).getID());
        }
      }
      // Reused to hold the results of each bulk reserve or unassign step.
      NIConfigResult r[] = null;
      // Holds the IDs whose reserve succeeded; these go on to the unassign step.
      Vector relResResults = new Vector();

      // reserve the ranks, then unassign the reserved ones.
      if (resNoActionIDs.size() > 0) {
        // Ranks whose reserve fails stop here, with the reserve failure as their final result.
        NIRankID[] rIDA = (NIRankID[]) resNoActionIDs.toArray(new NIRankID[resNoActionIDs.size()]);
        r = this.reserveRank(rIDA, NIReserveNormalRank.option);
        for (int i = 0; i < r.length; i++) {
          if (r[i].isSuccessful()) {
            relResResults.add(r[i].getResourceID());
          } else {
            deleteResults.add(r[i]);
          }
        }
      }
      // Unassigns the ranks just reserved. A success moves the rank into resIDs for deletion.
      if (relResResults.size() > 0) {
        NIRankID[] rIDA = (NIRankID[]) relResResults.toArray(new NIRankID[relResResults.size()]);
        r = this.unassignRanks(rIDA, NIUnassignReservedRank.option);
        for (int i = 0; i < r.length; i++) {
          if (r[i].isSuccessful()) {
            resIDs.add(r[i].getResourceID());
          } else {
            // Before unreserving the rank after failing to unassign the rank,
            // check the return status.
            // If we failed to unreserve the rank, return that status.
            // if we unreserved the rank, return the unassign failure status.
            NIConfigResult unRes = this.releaseRank((NIRankID)r[i].getResourceID());
            // When release fails, its own failure is reported. When release succeeds, the rank is
            // reported with the unassign failure code, rebuilt as a plain failed result.
            if (unRes.isSuccessful()) {
              deleteResults.add(new NIConfigResultImpl (r[i].getResourceID(), false, r[i].getCode()));
            } else {
              deleteResults.add(unRes);
            }
          }
        }
      }
      // release a reserved rank.
      // add the rank to resIDs vector
      if (relResIDs.size() >0) {
        // Each state-7 rank is released one at a time. A successful release queues the rank for
        // deletion, and a failure becomes its final result.
        for (int i = 0; i < relResIDs.size(); i++) {
          NIRankID rID = (NIRankID)relResIDs.get(i);
          NIConfigResult rr = this.releaseRank(rID);
          if (rr.isSuccessful()) {
            resIDs.add(rr.getResourceID());
          } else {
            deleteResults.add(rr);
          }
        }
      }

      // unassign the ranks.
      // add the rank to resIDs vector
      if (unResIDs.size() > 0) {
        // State-3 ranks are unassigned with the reserved-rank option. Only the ranks that succeed
        // reach the delete step.
        NIRankID[] uIDA = (NIRankID[]) unResIDs.toArray(new NIRankID[unResIDs.size()]);
        r = this.unassignRanks(uIDA, NIUnassignReservedRank.option);
        for (int i = 0; i < r.length; i++) {
          if (r[i].isSuccessful()) {
            resIDs.add(r[i].getResourceID());
          } else {
            deleteResults.add(r[i]);
          }
        }
      }
      // Each queued rank is deleted with its own call, and the delete result, successful or not,
      // is that rank's final entry.
      if (resIDs.size() > 0) {
        NIConfigResult dr = null;
        for (int i = 0; i < resIDs.size(); i++) {
          dr = this.executeDelete("IBM.EssRank", (NIRankID)resIDs.get(i), new NIRankConverter());
          deleteResults.add(dr);
        }
      }
      // IDs the query did not return count as already deleted.
      for (int i = 0; i < remainingResultsIDs.size(); i++) {
        deleteResults.add(new NIConfigResultImpl ((NIRankID)remainingResultsIDs.get(i), true, 0L));
      }
      // The returned length is the number of results collected, not necessarily id.length.
      res = deleteResults.toArray(new NIConfigResult[deleteResults.size()]);
    } else {
      // let's return failure for all the ranks in the query.
      for (int i = 0; i < id.length; i++) {
        // qr.isSuccessful() is false here, so each entry is a failure that carries the query's
        // code.
        res[i] = new NIConfigResultImpl (id[i], qr.isSuccessful(), qr.getCode());
      }
    }
    return res;
  }

  /**
   * Reserve a rank.
   * See API javadoc.
   */
  @Override
  public NIConfigResult reserveRank(NIRankID id)
      throws NIServerException
  {
    NIConfigResult[] loopResult = null;
    // Wraps the array overload with the normal reserve option and returns its only entry.
    loopResult = this.reserveRank(new NIRankID[]{id}, NIReserveNormalRank.option);
    return loopResult[0];
  }

  /**
   * Reserve rank(s).
   * See API javadoc.
   */
  @Override
  public NIConfigResult[] reserveRank(NIRankID[] id, NIReserveRankOption opt)
      throws NIServerException
  {
    // One reserve action per rank, each independent. A failure does not stop the loop, and
    // result[i] matches id[i].
    NIConfigResult[] result = new NIConfigResult[id.length];
    NIRankConverter rc = new NIRankConverter();

    for (int i = 0; i < id.length; i++) {
      // The action input is derived from the reserve option on every pass.
      result[i] = executeAction("IBM.EssRank", id[i], rc, "reserve", rc.toReserveAction(opt));
    }

    return result;
  }

  /**
   * Release a rank.
   * See API javadoc.
   */
  @Override
  public NIConfigResult releaseRank(NIRankID id)
      throws NIServerException
  {
    NIRankConverter rc = new NIRankConverter();


    // The release action takes no option; its input comes from the converter alone.
    return executeAction("IBM.EssRank", id, rc, "release", rc.toReleaseAction());
  }

  /**
   * Assign one or more ranks to an extent pool.
   * See API javadoc.
   */
  @Override
  public NIConfigResult[] assignRanks(NIExtentPool pool, NIRankID[] id)
      throws NIServerException
  {
    // One assign action per rank, each rebuilt from the pool. result[i] matches id[i], and a
    // failure does not stop the loop.
    NIRankConverter rc = new NIRankConverter();
    NIConfigResult[] result = new NIConfigResult[id.length];

    for (int i = 0; i < id.length; i++) {
      result[i] = executeAction("IBM.EssRank", id[i], rc, "assign", rc.toAssignAction(pool));
    }

    return result;
  }

  /**
   * Unassign one or more ranks (default behavior).
   *
   */
  @Override
  public NIConfigResult[] unassignRanks(NIRankID[] id)
      throws NIServerException
  {
    // Default: unassign with the reserved-rank option.
    return unassignRanks(id, NIUnassignReservedRank.option);
  }

  /**
   * Unassign one or more ranks (can choose whether to unassign reserved
   * ranks).
   *
   * See API javadoc.
   */
  @Override
  public NIConfigResult[] unassignRanks(NIRankID[] id, NIUnassignRankOption opt)
      throws NIServerException
  {
    // As with assignRanks, each rank gets its own action and an index-aligned result.
    NIRankConverter rc = new NIRankConverter();
    NIConfigResult[] result = new NIConfigResult[id.length];

    for (int i = 0; i < id.length; i++) {
      result[i] = executeAction("IBM.EssRank", id[i], rc, "unassign", rc.toUnassignAction(opt));
    }

    return result;
  }

  /**
   * Query volumes for a single rank.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult queryVolumes(NIRankID id)
      throws NIServerException
  {
    NIRankConverter converter = new NIRankConverter();

    // executeQueryAction builds its result as an NIConfigQueryResultImpl, so the cast to
    // NIConfigQueryResult holds.
    NIConfigQueryResult result = (NIConfigQueryResult)executeQueryAction("IBM.EssRank",
        id,
        converter,
        "queryLogicalVolumes",
        converter.toQueryVolumesAction(),
        NIConfigQueryResultImpl.class);

    return result;
  }

  /**
   * Query volumes for a list of ranks.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult queryVolumes(NIRankID[] id)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
  {
    // Concatenates the volume lists of all ranks. The first failing rank's result is returned at
    // once and the volumes gathered so far are dropped. An empty ID array yields a successful
    // empty list.
    List retVolumes = new ArrayList();

    for (int i = 0; i < id.length; i ++) {
      NIConfigQueryResult result = this.queryVolumes(id[i]);
      if (!result.isSuccessful()) {
        return result;
      }
      retVolumes.addAll(result.getResourceList());
    }

    return new NIConfigQueryResultImpl(retVolumes, true, 0L);
  }

  /**
   * Query volumes for a list of ranks.
   * See API javadoc.
   */
  @Override
  public NIQueryRankVolumesResult[] queryRankVolumes(NIRankID[] id)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
  {
    // One result per rank, index-aligned. Unlike queryVolumes, a failure does not stop the loop:
    // that rank's entry carries a null volume list and the failure code.
    NIQueryRankVolumesResult[] rankVolResult = new NIQueryRankVolumesResult[id.length];
    for (int i = 0; i < id.length; i ++) {
      List retVolumes = new ArrayList();
      NIRankConverter converter = new NIRankConverter();

      NIConfigQueryResult result = (NIConfigQueryResult)executeQueryAction("IBM.EssRank",
          id[i],
          converter,
          "queryLogicalVolumes",
          converter.toQueryVolumesAction(),
          NIConfigQueryResultImpl.class);
      if (result.isSuccessful()) {
        retVolumes.addAll(result.getResourceList());
        rankVolResult[i] = new NIQueryRankVolumesResultImpl(id[i],
            retVolumes,
            true,
            0L);

      }
      else {
        rankVolResult[i] = new NIQueryRankVolumesResultImpl(id[i],
            null,
            false,
            result.getCode());
      }
    }

    return rankVolResult;
  }

  /**
   * Query all volumes associated with a specific ESS.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getVolumes(NIESSID id)
      throws NIServerException
  {
    // The LSS query runs first, and any non-zero code from it is returned instead of volumes.
    NIConfigQueryResult retQueryResult = null;
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(id);
    if (lssQueryResult.getCode() != 0) {
      // return ess lss query results.
      retQueryResult = lssQueryResult;
    } else {
      retQueryResult = executeQuery("IBM.EssLogicalVolume",
          null,
          new NIVolumeConverter());
      // Only a volume query with code 0 has its IDs rewritten; otherwise its result is returned as
      // it came back.
      if (retQueryResult.getCode() == 0) {
        // Each volume's LSS is looked up by equals in the LSS list. The matching instance, which
        // getLogicalSubsystems rebuilt with the storage image's ESS ID, then replaces the LSS part
        // of the volume ID.
        for (NIVolumeImpl volume : (List<NIVolumeImpl>)retQueryResult.getResourceList()) {
          NIVolumeID vid = (NIVolumeID)volume.getID();
          NILSSID volume_lsid =  vid.getLSS();
          for (NILSS lss : (List<NILSS>)lssQueryResult.getResourceList()) {
            NILSSID lssLsid = (NILSSID)lss.getID();
            if (lssLsid.equals(volume_lsid)) {
              // set the Device Specific Complex for each volume.
              volume_lsid = lssLsid;
              break;
            }
          }
          // When no LSS matches, the volume keeps its original LSS ID. The volume number and base
          // volume number are always carried over.
          volume.setID(new NIVolumeID(volume_lsid, vid.getVolNumber(), vid.getBaseVolumeNum()));
        }
      }
    }
    return retQueryResult;
  }

  /**
   * Query all volumes of the specific device type associated with a
   * specific ESS.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getVolumes(NIESSID id, NIDeviceType type)
      throws NIServerException
  {
    // Same rewrite as the ESS overload, but both the LSS query and the volume query are narrowed
    // to the given device type.
    NIConfigQueryResult retQueryResult = null;
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(id, type);
    if (lssQueryResult.getCode() != 0) {
      // return ess lss query results.
      retQueryResult = lssQueryResult;
    } else {
      retQueryResult = executeQuery("IBM.EssLogicalVolume",
          new NIVolumeConverter().toSelectStringWithDeviceType(type),
          new NIVolumeConverter());
      if (retQueryResult.getCode() == 0) {
        for (NIVolumeImpl volume : (List<NIVolumeImpl>)retQueryResult.getResourceList()) {
          NIVolumeID vid = (NIVolumeID)volume.getID();
          NILSSID volume_lsid =  vid.getLSS();
          for (NILSS lss : (List<NILSS>)lssQueryResult.getResourceList()) {
            NILSSID lssLsid = (NILSSID)lss.getID();
            if (lssLsid.equals(volume_lsid)) {
              // set the Device Specific Complex for each volume.
              volume_lsid = lssLsid;
              break;
            }
          }
          volume.setID(new NIVolumeID(volume_lsid, vid.getVolNumber(), vid.getBaseVolumeNum()));
        }
      }
    }
    return retQueryResult;
  }

  /**
   * Query all volumes associated with a specific ESS and logical
   * subsystem.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getVolumes(NILSSID lssid)
      throws NIServerException
  {
    // The LSS is looked up by its own ID first; a non-zero code is returned in place of the volume
    // query.
    NIConfigQueryResult retQueryResult = null;
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(new NILSSID[] {lssid});
    if (lssQueryResult.getCode() != 0) {
      // return lss query results.
      retQueryResult = lssQueryResult;
    } else {
      // execute lss volume query and return the result object.
      retQueryResult = executeQuery("IBM.EssLogicalVolume",
          new NIVolumeConverter().toSelectString(lssid),
          new NIVolumeConverter());
      // An empty LSS list only logs a warning, and the volume result is then returned without ID
      // rewriting or sorting.
      if (lssQueryResult.getResourceList().size() == 0) {
        logger.warning("The elements in the volume array is empty.");
      } else {
        if (retQueryResult.getCode() == 0) {
          NILSS ladder_nilss = null;
          NILSSID ladder_lssid = null;

          // use this Device Specific Complex for all the volumes in this lss.
          ladder_nilss = (NILSS)lssQueryResult.getResourceList().get(0);
          ladder_lssid = (NILSSID)ladder_nilss.getID();
          for (NIVolumeImpl elem : (List<NIVolumeImpl>)retQueryResult.getResourceList()) {
            NIVolumeID vid = (NIVolumeID)elem.getID();
            NIVolumeID newvid = new NIVolumeID(ladder_lssid,
                vid.getVolNumber(),
                vid.getBaseVolumeNum());
            elem.setID(newvid);
          }
          // Sorted by the volumes' natural ordering, so callers see a stable sequence.
          Collections.sort(retQueryResult.getResourceList());
        }
      }
    }
    return retQueryResult;
  }

  /**
   * Query all volumes of the specific device type associated with a
   * specific ESS and logical subsystem.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getVolumes(NILSSID lssid, NIDeviceType type)
      throws NIServerException
  {
    // Finds the LSS's device type and returns its volumes only when the type matches. A mismatch
    // gives a successful empty list, not an error.
    NIConfigQueryResult retQueryResult = null;
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(new NILSSID[] {lssid });
    if (lssQueryResult.getCode() != 0) {
      // return lss query results.
      retQueryResult = lssQueryResult;
    } else {
      /*
       * If query was successful
       * Check to see if the type of the lssid being passed to us is the
       * same as the type we are looking for.
       * If so, get all the volumes for this LSSID
       * otherwise, return an empty list!
       */
      if (lssQueryResult.getResourceList().size() == 0) {
        // An empty LSS list is itself a successful empty result, so it is returned directly.
        retQueryResult = lssQueryResult;
      } else {
        NIDeviceType ladder_type = ((NILSS)lssQueryResult.getResourceList().get(0)).getDeviceType();
        // compareTypes matches on class only. For example, FB against FB delegates to
        // getVolumes(lssid), which runs the LSS query a second time.
        if (compareTypes(ladder_type, type)) {
          retQueryResult = this.getVolumes(lssid);
        } else {
          retQueryResult = new NIConfigQueryResultImpl(new Vector<>(0),
              true,
              0L);
        }
      }
    }
    return retQueryResult;
  }

  /**
   * Compares the device types.
   */
  private boolean compareTypes(NIDeviceType deviceType1,
                               NIDeviceType deviceType2)
  {
    // True only when both arguments are instances of the same one of the three known type classes.
    // A null on either side, or any other type, gives false, because instanceof on null is false.
    boolean retVal = false;
    if (deviceType1 instanceof NIDeviceTypeCKD &&
        deviceType2 instanceof NIDeviceTypeCKD)
      retVal = true;
    else if (deviceType1 instanceof NIDeviceTypeFB &&
             deviceType2 instanceof NIDeviceTypeFB)
      retVal = true;
    else if (deviceType1 instanceof NIDeviceTypeUnknown &&
             deviceType2 instanceof NIDeviceTypeUnknown)
      retVal = true;
    return retVal;
  }

  /**
   * Mark the dual loop attribute on the array sites in the resource list.
   * 
   * @param resultFru A NIConfigQueryResult which contains a list of array site resources
   */
  private void setDualLoop(NIConfigQueryResult resultFru) {
    // Maps each array site ID to the OR of the dual-loop values of its DDMs that have disk usage
    // 2.
    HashMap asAttrMap = new HashMap();
    NIConfigQueryResult asFruResult = null;
    if (resultFru != null && resultFru.getResourceList() != null) {
      // A failing DDM query is caught and logged, and the array sites then keep whatever dual-loop
      // value the converter gave them.
      try {
        asFruResult = executeQuery("IBM.EssDDM", (String) null,
            new NIDDMConverter());
      } catch (Exception e) {
        logger.debug_general("getArraySites(NIESSID essImage): Unable to set dual loop attribute");
      }
      if (asFruResult != null) {
        for (int i = 0; i < asFruResult.getResourceList().size(); i++) {
          NIStorageDeviceFRU asFru = (NIStorageDeviceFRU) asFruResult.getResourceList().get(i);
          // Only DDMs with disk usage 2 contribute to a site's value.
          if (asFru.getDiskUsage() == 2) {
            NIArraySiteID nas = asFru.getArraySite();
            if (asAttrMap.containsKey(nas)) {
              // Values are ORed across the DDMs of one site; for example, DDMs reporting 1 and 2
              // give the site 3.
              int dl = ((Integer) asAttrMap.get(nas)).intValue();
              dl |= asFru.getDualLoop();
              asAttrMap.put(nas, new Integer(dl));
            } else {
              asAttrMap.put(nas, new Integer(asFru.getDualLoop()));
            }
          }
        }
      }
      /**
       * Now annotate the dual loop attribute into the array site object
       */
      for (int i = 0; i < resultFru.getResourceList().size(); i++) {
        // Sites without a qualifying DDM are left unchanged.
        NIArraySiteImpl nas = (NIArraySiteImpl) resultFru.getResourceList().get(i);
        NIArraySiteID temp = (NIArraySiteID) nas.getID();
        if (asAttrMap.containsKey(temp)) {
          nas.setDualLoop((Integer) asAttrMap.get(temp));
        }
      }
    }
  }

  /**
   * Looks up volumes by ID in chunks of 500 and rewrites each ID to carry the LSS instance from
   * the LSS query. The list is then sorted.
   */
  @Override
  public NIConfigQueryResult getVolumes(NIVolumeID[] volids) throws NIServerException {
    int code = 0;
    boolean isSuccessful = true;
    List tempList = new ArrayList();
    // Returns an empty successful result for null or empty input, or when the first entry is null.
    if (volids == null || volids.length == 0 || volids[0] == null) {
      return new NIConfigQueryResultImpl(new ArrayList(0), true, 0);
    }
    /*
     * The LSS objects are queried first so that each volume ID can refer to them
     */
    NIConfigQueryResult lssResult = getLogicalSubsystems(volids[0].getESS());
    if (lssResult.getCode() == 0) {
      List list = Arrays.asList(volids);
      // volumes are queried in chunks of 500 IDs
      int cycle = (int) Math.ceil(list.size() / 500.0);

      for (int i = 0; i < cycle; i++) {
        // For example, 1201 IDs give ceil(2.402) = 3 chunks: 0 to 499, 500 to 999, and 1000 to
        // 1200.
        NIVolumeID[] tempArray = (NIVolumeID[]) list.subList(i * 500,
            Math.min((i * 500) + 500, list.size()))
            .toArray(new NIVolumeID[0]);

        NIConfigQueryResult result = executeQuery("IBM.EssLogicalVolume", createIdQueryString(tempArray,
            new NIVolumeConverter()), new NIVolumeConverter());
        // Overwritten on each chunk, so the code and success flag returned are those of the last
        // chunk run.
        code = result.getCode();
        isSuccessful = result.isSuccessful();

        // On a failing chunk, its list is added and the loop stops. Volumes from earlier chunks
        // stay in the returned list, which carries the failing code.
        if (code != 0) {
          tempList.addAll(result.getResourceList());
          break;
        }

        // Same LSS substitution as in getVolumes(NIESSID): the matched LSS instance replaces the
        // volume's LSS ID.
        Iterator volsIP = result.getResourceList().iterator();
        while (volsIP.hasNext()) {
          NIVolumeImpl vol = (NIVolumeImpl) volsIP.next();
          NIVolumeID volID = (NIVolumeID) vol.getID();
          NILSSID sub = volID.getLSS();
          Iterator subs = lssResult.getResourceList().iterator();
          while (subs.hasNext()) {
            NILSS s = (NILSS) subs.next();
            NILSSID testsub = (NILSSID) s.getID();
            if (testsub.equals(sub)) {
              sub = testsub;
              break;
            }
          }
          NIVolumeID newid =
              new NIVolumeID(sub, volID.getVolNumber(), volID.getBaseVolumeNum());
          vol.setID(newid);
        }

        tempList.addAll(result.getResourceList());
      }
      /*
       * Arrange in order
       */
      Collections.sort(tempList);
    } else {
      // return the LSSQuery result
      return lssResult;
    }
    return new NIConfigQueryResultImpl(tempList, isSuccessful, code);
  }

  /**
   * Creates the locally owned volumes one at a time.
   */
  private ArrayList createVolumesSerially(NIVolume[] vols, Map extentPoolID2VrAVRet)
      throws NIServerException {
    // Only volumes on locally owned LSSs are created or reported, so the list can be shorter than
    // vols.
    ArrayList retList = new ArrayList();
    NIConfigCreatedResult volCreateResult = null;
    NIVolumeConverter converter = new NIVolumeConverter();
    for (int i = 0; i < vols.length; i++) {
      NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
      int lssNumber = lssID.getLSSNumber();
      if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
        // A volume whose capacity is not valid gets a fixed failure code without any server call.
        if (((NIVolumeImpl) vols[i]).isCapacityValid() == true) {
          volCreateResult =
              executeCreate("IBM.EssLogicalVolume", vols[i], converter);
        } else {
          volCreateResult =
              new NIConfigCreatedResultImpl(vols[i].getID(), false,
                  -1101829735L);
        }
        /*
         * VRAV
         */
        volCreateResult = (NIConfigCreatedResult) updateVolumeResultWithVRAVRet(vols[i],
            extentPoolID2VrAVRet, volCreateResult);
        // Before it is added, the result has been passed through updateVolumeResultWithVRAVRet,
        // which may replace certain allocation failures with the pool's VRAV code.
        retList.add(volCreateResult);
      }
    }
    return retList;
  }

  public NIConfigQueryResult getVolumes(NIExtentPoolID poolID) throws NIServerException {
    // The select string compares the segmentPool attribute with the pool number; for pool 3 it is
    // "segmentPool==3".
    return executeQuery("IBM.EssLogicalVolume", "segmentPool=="
        + poolID.getExtentPoolNumber(), new NIVolumeConverter());
  }

  /**
   * Ranks are selected by pool number and, after a successful query, enriched with MArray IDs as
   * in the other getRanks overloads.
   */
  public NIConfigQueryResult getRanks(NIExtentPoolID poolID) throws NIServerException {
    // Ranks are queried with the rank converter. The array IDs are filled in only when the query
    // succeeded.
    NIConfigQueryResult result = executeQuery("IBM.EssRank", "segmentPool=="
        + poolID.getExtentPoolNumber(), new NIRankConverter());
    if (result.isSuccessful() && result.getResourceList() != null) {
      for (int i = 0; i < result.getResourceList().size(); i++) {
        NIRankImpl r = (NIRankImpl) result.getResourceList().get(i);
        r.setMarrayIDs(getMArrayIDs(r));
      }
    }
    return result;
  }

  /**
   * Creates volumes serially when there is one volume or when the batch flag file exists.
   * Otherwise it groups the locally owned volumes by LSS and sends batches of up to 64
   * same-attribute volumes, falling back to serial creation when a batch asks for a retry.
   */
  @Override
  public NIConfigCreatedResult[] createVolumes(NIVolume[] vols) throws NIServerException {
    ArrayList retList = new ArrayList();
    NIVolumeConverter converter = new NIVolumeConverter();

    // The monitor is also taken by modifyVolumes, so the VRAV configuration done here and the
    // creates that read its results do not interleave with another create or modify on this agent.
    synchronized (this) {
      /*
       * VRAV
       */
      Map extentPoolID2VrAVRet = NISefcStorageAgent.configureVRAV(this, vols, false);
      // A single volume always takes the serial path, which also checks ownership and capacity.
      if (vols.length == 1) {
        logger.debug_general("Only one volume is specified. Create volume serially");
        retList = createVolumesSerially(vols, extentPoolID2VrAVRet);
      } else if (!isBatchSupported()) {
        logger.debug_general("File /essni/etc/noBatchVolumeConfig exists. Create volumes serially.");
        retList = createVolumesSerially(vols, extentPoolID2VrAVRet);
      } else {
        // Volumes on LSSs this server does not own are left out here and get no result entry.
        HashMap vol_LSSMap = new HashMap();
        for (int i = 0; i < vols.length; i++) {
          NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
          int lssNumber = lssID.getLSSNumber();
          if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
            if (vol_LSSMap.get(lssID) == null) {
              vol_LSSMap.put(lssID, new ArrayList());
            }
            ((ArrayList) vol_LSSMap.get(lssID)).add(vols[i]);
          }
        }

        // HashMap iteration order decides the LSS order, so the returned results are grouped per
        // LSS and not kept in input order.
        Iterator itr = vol_LSSMap.keySet().iterator();

        while (itr.hasNext()) {
          NILSSID key = (NILSSID) itr.next();
          ArrayList volList = (ArrayList) vol_LSSMap.get(key);
          ArrayList tempRetList = new ArrayList();

          /*
           * If only one volume in the LSS, create volume serially
           */
          if (volList.size() == 1) {
            logger.debug_general("Only one volume in LSS "
                + ((NIVolumeID) ((NIVolumeImpl) volList.get(0)).getID()).getLSS()
                + ". Create volume serially");
            // A lone volume in an LSS is created serially rather than as a one-entry batch.
            tempRetList =
                createVolumesSerially(
                    (NIVolume[]) volList.toArray(new NIVolume[volList.size()]),
                    extentPoolID2VrAVRet);
          } else {
            /*
             * Volumes of one LSS are created in batches only when all their attributes are equal
             */
            boolean hasSameAttri = true;
            // Each volume is compared with the first; the first iteration compares the first
            // volume with itself. One difference sends the whole LSS down the serial path.
            for (int i = 0; i < volList.size(); i++) {
              hasSameAttri =
                  ((NIVolumeImpl) volList.get(0)).isAttriEquals((NIVolumeImpl) volList.get(i));
              if (hasSameAttri == false) {
                break;
              }
            }
            if (hasSameAttri == false) {
              logger
                  .debug_general("The attributes of volumes in same LSS are different. Create volumes serially");
              tempRetList =
                  createVolumesSerially(
                      (NIVolume[]) volList.toArray(new NIVolume[volList.size()]),
                      extentPoolID2VrAVRet);
            } else {
              // Cuts the list into batches of at most 64. For example, 150 volumes give batches of
              // 64, 64 and 22.
              int lowBound = 0;
              while (lowBound < volList.size()) {
                List byList = new ArrayList();
                if (volList.size() - lowBound < 64) {
                  byList = volList.subList(lowBound, volList.size());
                  lowBound = volList.size();
                } else {
                  byList =
                      volList.subList(lowBound, lowBound
                          + 64);
                  lowBound += 64;
                }

                // The batch create is issued against the first volume's ID, and the action input
                // carries all volumes of the batch.
                NIConfigBatchResultImpl[] temp =
                    executeBatchClassAction("IBM.EssLogicalVolume",
                        ((NIVolume) byList.get(0)).getID(), converter,
                        "createVolumes", converter
                            .toMutipleVolumesCreateAction((NIVolume[]) byList
                                .toArray(new NIVolume[byList.size()])));

                /*
                 * if batch creation returns an error invoke RETRY
                 */
                if (temp[0].needsReTry() == true) {
                  // A retry flag on the first entry sends the whole batch down the serial path;
                  // that path then filters by ownership and capacity again.
                  logger.warning("Batch creation failed. Retry the operation serially.");
                  tempRetList
                      .addAll(createVolumesSerially(
                          (NIVolume[]) byList.toArray(new NIVolume[byList.size()]),
                          extentPoolID2VrAVRet));
                } else {
                  // A single entry means one outcome for the whole batch, and it is copied to each
                  // volume. Otherwise entry i is paired with byList.get(i) for the VRAV check, so
                  // the returned entries are taken to follow the batch order.
                  if (temp.length == 1) {
                    for (int i = 0; i < byList.size(); i++) {
                      NIConfigResult volCreateResult =
                          new NIConfigCreatedResultImpl(((NIVolume) byList.get(i))
                              .getID(), temp[0].isSuccessful(), temp[0].getCode());
                      volCreateResult =
                          updateVolumeResultWithVRAVRet((NIVolume) byList.get(i),
                              extentPoolID2VrAVRet, volCreateResult);
                      tempRetList.add((NIConfigCreatedResult) volCreateResult);
                    }
                  } else {
                    for (int i = 0; i < temp.length; i++) {
                      NIConfigResult volCreateResult =
                          new NIConfigCreatedResultImpl(temp[i].getResourceID(),
                              temp[i].isSuccessful(), temp[i].getCode());
                      volCreateResult =
                          updateVolumeResultWithVRAVRet((NIVolume) byList.get(i),
                              extentPoolID2VrAVRet, volCreateResult);
                      tempRetList.add((NIConfigCreatedResult) volCreateResult);
                    }
                  }
                }
              }
            }
          }
          // Each LSS's results are appended only after all of its batches are done.
          retList.addAll(tempRetList);
        }
      }
    }
    // Stays null when nothing was created or reported, for example when every volume is on an LSS
    // this server does not own.
    NIConfigCreatedResult[] result = null;
    if (!retList.isEmpty()) {
      result = (NIConfigCreatedResult[]) retList.toArray(new NIConfigCreatedResult[retList.size()]);
    }
    return result;
  }

  /**
   * Replaces certain allocation failures with the VRAV completion code recorded for the volume's
   * extent pool. Successful results, and volumes using other allocation methods, pass through
   * unchanged.
   */
  private NIConfigResult updateVolumeResultWithVRAVRet(NIVolume vol, Map extentPoolID2VrAVRet,
      NIConfigResult result) {
    /*
     * The VRAV return code only applies to allocation methods 1 and 2
     */
    boolean checkVrav = false;
    // Defaults to 1, which never triggers a rewrite, so a pool with no VRAV entry keeps the
    // original failure.
    int vravCompCode = 1;

    if (vol.getStorageAllocationMethod() == 1
        || vol.getStorageAllocationMethod() == 2) {
      checkVrav = true;
      if (extentPoolID2VrAVRet.get(vol.getExtentPool()) != null) {
        vravCompCode = ((Integer) extentPoolID2VrAVRet.get(vol.getExtentPool())).intValue();
      }
    }

    if (checkVrav == true) {
      if (result.isSuccessful() == false) {
        // Only failures meaning no segment, not enough extents, not enough extents by DA, or no
        // normal VRAV are rewritten. For example, allocation method 2, pool code 7 and
        // FAILED_LV_NOT_ENOUGH_EXTENTS become a failure with code 7.
        if (result.getCode() == NIConfigResult.FAILED_LV_CREATE_NO_SEGMENT
            || result.getCode() == NIConfigResult.FAILED_LV_NOT_ENOUGH_EXTENTS
            || result.getCode() == NIConfigResult.FAILED_LV_CREATE_NOT_ENOUGH_EXTENT_BY_DA
            || result.getCode() == NIConfigResult.FAILED_SEV_NO_NORMAL_VRAV) {
          /*
           * VRAV
           */
          if (vravCompCode != 0
              && vravCompCode != 1) {
            // The subtype is kept, so a create result stays an NIConfigCreatedResult and callers
            // can still cast it.
            if (result instanceof NIConfigCreatedResult) {
              result = new NIConfigCreatedResultImpl(vol.getID(), false, vravCompCode);
            } else {
              result = new NIConfigResultImpl(vol.getID(), false, vravCompCode);
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * The flag file is checked on every call, so creating or removing it changes the behaviour
   * without a restart.
   */
  private boolean isBatchSupported() {
    boolean batchSupported = true;
    File batchConfigFile = new File("/essni/etc/noBatchVolumeConfig");
    if (batchConfigFile.exists() == true) {
      batchSupported = false;
    }
    return batchSupported;
  }

  @Override
  public NIConfigCreatedResult[] createAliasVolumes(NIVolume[] volumes) throws NIServerException {
    // One create per volume, with index-aligned results. This path has no ownership filter,
    // capacity check or VRAV step.
    NIConfigCreatedResult[] results = new NIConfigCreatedResult[volumes.length];
    NIVolumeConverter converter = new NIVolumeConverter();

    for (int i = 0; i < volumes.length; i++) {
      results[i] = executeCreate("IBM.EssLogicalVolume", volumes[i], converter);
    }
    return results;
  }

  @Override
  public NIConfigResult[] deleteVolumes(NIVolumeID[] ids) throws NIServerException {
    // An empty options array means no device-type filter and a delete that is not forced.
    return deleteVolumes(ids, new NIVolumeDelete[0]);
  }

  @Override
  public NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete deleteOption)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {
    // Wraps the single option in a one-element array for the main overload.
    return deleteVolumes(ids, new NIVolumeDelete[] {deleteOption});
  }

  /**
   * Deletes the volumes one at a time.
   */
  private ArrayList deleteVolumesSerially(NIVolumeID[] ids, NIVolumeDelete[] deleteOption)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {
    // -1 means no type filter. If several options of the same kind are given, the last one in the
    // array wins.
    int cstype = -1;
    NIVolumeDelete forced = null;

    for (int i = 0; i < deleteOption.length; i++) {
      if (deleteOption[i] instanceof NIVolumeDeleteCKDOnly) {
        cstype = 0;
      } else if (deleteOption[i] instanceof NIVolumeDeleteFBOnly) {
        cstype = 1;
      } else if (deleteOption[i] instanceof NIVolumeDeleteForced) {
        forced = deleteOption[i];
      }
    }

    ArrayList retList = new ArrayList();
    for (int i = 0; i < ids.length; i++) {
      NILSSID lssID = ids[i].getLSS();
      int lssNumber = lssID.getLSSNumber();
      // A volume is refused with a fixed code only when its LSS has volumes defined and is not of
      // the requested type. An LSS with no volumes is not type-checked.
      if (cstype != -1 && NIAgentCache.CACHE.areVolumesDefined(lssNumber)
          && NIAgentCache.CACHE.isType(cstype, lssNumber) == false) {
        retList.add((new NIConfigResultImpl(ids[i], false,
            -1099694066L)));
        continue;
      }
      //
      // call underlying delete api and return result
      //
      NIVolumeConverter converter = new NIVolumeConverter();
      // The delete option is built from the forced option, which may be null when no forced option
      // was given.
      CtStructuredData cstDeleteOption = converter.toDeleteOption(forced);
      retList.add(executeDelete("IBM.EssLogicalVolume", ids[i], cstDeleteOption, converter));
    }
    return retList;
  }

  /**
   * Deletes volumes in per-LSS batches of up to 32 unless there is a single ID or the batch flag
   * file exists. A batch that asks for a retry is deleted serially instead.
   */
  @Override
  public NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete[] deleteOption)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {
    ArrayList retList = new ArrayList();
    NIVolumeConverter converter = new NIVolumeConverter();
    /*
     * Read the delete options
     */
    byte cstype = -1;
    NIVolumeDelete forced = null;

    for (int i = 0; i < deleteOption.length; i++) {
      if (deleteOption[i] instanceof NIVolumeDeleteCKDOnly) {
        cstype = 0;
      } else if (deleteOption[i] instanceof NIVolumeDeleteFBOnly) {
        cstype = 1;
      } else if (deleteOption[i] instanceof NIVolumeDeleteForced) {
        forced = deleteOption[i];
      }
    }

    // The serial path re-reads deleteOption itself, so the cstype computed above is used only on
    // the batch path.
    if (ids.length == 1) {
      logger.debug_general("Only one volume is specified. Delete volume serially");
      retList.addAll(deleteVolumesSerially(ids, deleteOption));
    } else if (!isBatchSupported()) {
      logger.debug_general("File /essni/etc/noBatchVolumeConfig exists. Delete volumes serially.");
      retList.addAll(deleteVolumesSerially(ids, deleteOption));
    } else {

      // Groups IDs by LSS for batching. Unlike createVolumes, there is no ownership filter, so
      // every ID gets a result.
      HashMap vol_LSSMap = new HashMap();

      for (int i = 0; i < ids.length; i++) {
        if (vol_LSSMap.get(ids[i].getLSS()) == null) {
          vol_LSSMap.put(ids[i].getLSS(), new ArrayList());
        }
        ((ArrayList) vol_LSSMap.get(ids[i].getLSS())).add(ids[i]);
      }

      Iterator itr = vol_LSSMap.keySet().iterator();

      while (itr.hasNext()) {
        NILSSID key = (NILSSID) itr.next();
        ArrayList volList = (ArrayList) vol_LSSMap.get(key);
        ArrayList tempRetList = new ArrayList();

        // The type check is done once per LSS using its first ID, and a mismatch fails every ID of
        // that LSS with the same fixed code.
        int lssNumber = ((NIVolumeID) volList.get(0)).getLSS().getLSSNumber();
        if (cstype != -1 && NIAgentCache.CACHE.areVolumesDefined(lssNumber)
            && NIAgentCache.CACHE.isType(cstype, lssNumber) == false) {
          for (int i = 0; i < volList.size(); i++) {
            retList.add((new NIConfigResultImpl((NIResourceID) volList.get(i), false,
                -1099694066L)));
          }
          continue;
        }

        if (volList.size() == 1) {
          logger.debug_general("Only one volume in LSS"
              + ((NIVolumeID) volList.get(0)).getLSS() + ". Delete volume serially.");
          tempRetList.addAll(deleteVolumesSerially(
              (NIVolumeID[]) volList.toArray(new NIVolumeID[1]), deleteOption));
        } else {
          // Cuts the list into batches of at most 32. For example, 70 volumes give batches of 32,
          // 32 and 6.
          int lowBound = 0;
          while (lowBound < volList.size()) {
            List byList = new ArrayList();
            if (volList.size() - lowBound < 32) {
              byList = volList.subList(lowBound, volList.size());
              lowBound = volList.size();
            } else {
              byList =
                  volList.subList(lowBound, lowBound
                      + 32);
              lowBound += 32;
            }

            // The batch delete is issued against the first ID of the batch, and the forced option
            // is carried into the action input.
            NIConfigBatchResultImpl[] temp =
                executeBatchClassAction("IBM.EssLogicalVolume",
                    (NIResourceID) byList.get(0), converter,
                    "deleteVolumes", converter
                        .toMutipleVolumesDeleteAction((NIVolumeID[]) byList
                            .toArray(new NIVolumeID[byList.size()]), forced));

            /*
             * if batch deletion returns an error invoke RETRY
             */
            if (temp[0].needsReTry() == true) {
              // The serial retry receives the original option array, so the type and forced
              // options apply again.
              logger.warning("Deletion failed. Retry the operation serially.");
              tempRetList.addAll(deleteVolumesSerially(
                  (NIVolumeID[]) byList.toArray(new NIVolumeID[byList.size()]), deleteOption));
            } else {
              // A single entry gives the same outcome to each ID of the batch; otherwise each
              // entry carries its own resource ID.
              if (temp.length == 1) {
                for (int i = 0; i < byList.size(); i++) {
                  NIConfigResult result =
                      new NIConfigResultImpl((NIResourceID) byList.get(i), temp[0].isSuccessful(),
                          temp[0].getCode());
                  tempRetList.add(result);
                }
              } else {
                for (int i = 0; i < temp.length; i++) {
                  NIConfigResult result =
                      new NIConfigResultImpl(temp[i].getResourceID(), temp[i].isSuccessful(),
                          temp[i].getCode());
                  tempRetList.add(result);
                }
              }
            }
          }
        }
        retList.addAll(tempRetList);
      }
    }
    // Unlike createVolumes, this never returns null; with no results it returns an empty array.
    NIConfigResult[] result = null;
    result = (NIConfigResult[]) retList.toArray(new NIConfigResult[retList.size()]);
    return result;
  }

  /**
   * Modifies the locally owned volumes one at a time. When NISefcStorageAgent reports that all of
   * them are TSE migrations, each owned volume fails with a fixed code and no modify is sent.
   */
  @Override
  public NIConfigResult[] modifyVolumes(NIVolume[] vols) throws NIServerException {
    List result = new ArrayList();
    if (NISefcStorageAgent.isAllTSEMigration(this, vols) == true) {
      for (int i = 0; i < vols.length; i++) {
        NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
        int lssNumber = lssID.getLSSNumber();
        if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
          result.add(new NIConfigResultImpl(vols[i].getID(), false,
              -1101835166L));
        }
      }
    } else {
      // Shares the monitor with createVolumes. The VRAV configuration is run in modify mode before
      // any volume is changed.
      synchronized (this) {
        /*
         * VRAV
         */
        Map extentPoolID2VrAVRet = NISefcStorageAgent.configureVRAV(this, vols, true);
        for (int i = 0; i < vols.length; i++) {
          NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
          int lssNumber = lssID.getLSSNumber();
          if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
            NIConfigResult tempResult = null;
            // The 520-byte precheck runs before the capacity check, so a disallowed field is
            // reported even when the capacity is valid.
            int errorCode = precheckForISystemVolume(vols[i]);
            if (errorCode == 0) {
              if (((NIVolumeImpl) vols[i]).isCapacityValid() == true) {
                tempResult =
                    executeModify("IBM.EssLogicalVolume", vols[i],
                        new NIVolumeConverter());
              } else {
                tempResult =
                    new NIConfigResultImpl(vols[i].getID(), false,
                        -1101829735L);
              }
              /*
               * VRAV
               */
              tempResult =
                  updateVolumeResultWithVRAVRet(vols[i], extentPoolID2VrAVRet, tempResult);
            } else {
              tempResult = new NIConfigResultImpl(vols[i].getID(), false, errorCode);
            }
            result.add(tempResult);
          }
        }
      }
    }
    // Stays null when no volume was on a locally owned LSS.
    NIConfigResult[] configRersults = null;
    if (!result.isEmpty()) {
      configRersults =
          (NIConfigResult[]) result.toArray(new NIConfigResult[result.size()]);
    }
    return configRersults;
  }

  // 520-byte block volumes may not have their data type or requested capacity set
  private int precheckForISystemVolume(final NIVolume volume) {
    // For the four 520-byte data types it checks which setters the caller used, as recorded in
    // getSetMethods. A set data type returns its code before a set requested capacity is looked
    // at, and 0 means the modify may go ahead.
    final NIVolumeImpl impl = (NIVolumeImpl) volume;
    if (impl.getDataType().equals(NIDataTypeBlock520Protected.Option)
        || impl.getDataType().equals(NIDataTypeBlock520ProtectedVarSize.Option)
        || impl.getDataType().equals(NIDataTypeBlock520Unprotected.Option)
        || impl.getDataType().equals(NIDataTypeBlock520UnprotectedVarSize.Option)) {
      if (impl.getSetMethods().contains("setDataType"))
        return -1101831097;
      if (impl.getSetMethods().contains("setRequestedCapacity"))
        return NIConfigResult.FAILED_LV_INVALID_MODEL_TYPE;
    }
    return 0;
  }

  @Override
  public NIConfigQueryResult getLogicalSubsystems(final NIESSID ess)
      throws NIServerException {

    // The storage facility image is queried first so that each LSS ID can be rebuilt with that
    // image's ESS ID; a non-zero code is returned instead.
    final NIConfigQueryResult essRqReult =
        executeQuery("IBM.EssStorageFacilityImage", null, new NIESSConverter());
    if (essRqReult.getCode() != 0)
      return essRqReult;

    final NIConfigQueryResult result =
        executeQuery("IBM.EssLogicalSubsystem", null, new NILSSConverter());
    if (result.getCode() != 0)
      return result;

    // fix ess id
    for (final NILSSImpl lss : (List<NILSSImpl>) result.getResourceList()) {
      // Only the ESS part changes; the LSS number and SSID are copied. The first image in the list
      // is used for every LSS.
      lss.setID(new NILSSID(
          ((NIESSID) ((NIESS) essRqReult.getResourceList().get(0)).getID()),
          ((NILSSID) lss.getID()).getLSSNumber(),
          ((NILSSID) lss.getID()).getSSID()));
    }

    return result;
  }

  @Override
  public NIConfigQueryResult getLogicalSubsystems(final NIESSID ess,
      final NIDeviceType deviceType) throws NIServerException {

    // Same as the ESS overload, except that the LSS query is narrowed by the converter's
    // device-type select string.
    final NIConfigQueryResult essRqReult =
        executeQuery("IBM.EssStorageFacilityImage", null, new NIESSConverter());
    if (essRqReult.getCode() != 0)
      return essRqReult;

    final NILSSConverter converter = new NILSSConverter();
    final NIConfigQueryResult result =
        executeQuery("IBM.EssLogicalSubsystem", new NILSSConverter().toSelectStringWithDeviceType(deviceType),
            converter);
    if (result.getCode() != 0)
      return result;

    // fix ess id
    for (final NILSSImpl lss : (List<NILSSImpl>) result.getResourceList()) {
      lss.setID(new NILSSID(
          ((NIESSID) ((NIESS) essRqReult.getResourceList().get(0)).getID()),
          ((NILSSID) lss.getID()).getLSSNumber(),
          ((NILSSID) lss.getID()).getSSID()));
    }

    return result;
  }

  @Override
  public NIConfigQueryResult getLogicalSubsystems(final NILSSID[] lssids)
      throws NIServerException {

    // Null or empty input, or a null first entry, gives an empty successful result with no query.
    if ((lssids == null) || (lssids.length == 0) || (lssids[0] == null))
      return new NIConfigQueryResultImpl(new ArrayList<>(0), true, 0L);

    // The ESS ID is copied from the first LSS ID, except that its WWNN comes from the cache. Every
    // returned LSS then gets that ESS.
    final NIESSID esssid = lssids[0].getESS();
    final NIESSID ess = new NIESSID(
        esssid.getType(),
        esssid.getManufacturePlant(),
        esssid.getSequence(),
        esssid.getModel(),
        NIAgentCache.CACHE.getWWNN());

    final NILSSConverter converter = new NILSSConverter();
    final NIConfigQueryResult result =
        executeQuery("IBM.EssLogicalSubsystem", createIdQueryString(lssids, new NILSSConverter()), converter);
    if (result.getCode() != 0)
      return result;

    // fix ess id
    for (final NILSSImpl lss : (List<NILSSImpl>) result.getResourceList()) {
      lss.setID(new NILSSID(
          ess,
          ((NILSSID) lss.getID()).getLSSNumber(),
          ((NILSSID) lss.getID()).getSSID()));
    }

    return result;
  }

  @Override
  public NIConfigCreatedResult createLogicalSubsystem(final NILSS lss)
      throws NIServerException {

    return executeCreate("IBM.EssLogicalSubsystem", lss, new NILSSConverter());
  }

  @Override
  public NIConfigResult[] deleteLogicalSubsystems(final NILSSID[] lssids)
      throws NIServerException {

    // One delete per LSS, with index-aligned results; a failure does not stop the loop.
    final NIConfigResult[] results = new NIConfigResult[lssids.length];
    for (int i = 0; i < lssids.length; ++i) {
      results[i] = executeDelete("IBM.EssLogicalSubsystem", lssids[i], new NILSSConverter());
    }

    return results;
  }

  @Override
  public NIConfigResult[] modifyLogicalSubsystems(final NILSS[] lss)
      throws NIServerException {

    // One modify per LSS, with index-aligned results.
    final NIConfigResult[] results = new NIConfigResult[lss.length];
    for (int i = 0; i < lss.length; ++i) {
      results[i] = executeModify("IBM.EssLogicalSubsystem", lss[i], new NILSSConverter());
    }

    return results;
  }


  @Override
  public NIConfigQueryResult getAddressGroups(final NIESSID ess)
      throws NIServerException {
    return executeQuery("IBM.EssAddressGroup", null, new NIAddressGroupConverter());
  }

  @Override
  public NIConfigQueryResult getAddressGroups(final NIAddressGroupID[] agids)
      throws NIServerException {
    return executeQuery("IBM.EssAddressGroup",
        createIdQueryString(agids, new NIAddressGroupConverter()).toString(),
        new NIAddressGroupConverter());
  }


  @Override
  public NIConfigQueryResult getVolumeGroups(final NIESSID ess)
      throws NIServerException {

    // After the group query, each group is given its volume list through a second action:
    // getVolumeMap for the two SCSI map-256 types, getVolumeMask otherwise.
    NIConfigQueryResult result = executeQuery("IBM.EssVolumeGroup", null, new NIVolumeGroupConverter());
    if (result.getCode() != 0)
      return result;

    for (final NIVolumeGroup vg : (List<NIVolumeGroup>) result.getResourceList()) {

      // Volume Map or Volume Mask
      NIConfigQueryResult rqResult = null;
      final NIVolumeGroupType type = vg.getType();
      final String action =
          (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
              ? "getVolumeMap"
              : "getVolumeMask";
      rqResult =
          (NIConfigQueryResult) executeQueryAction("IBM.EssVolumeGroup", vg.getID(), new NIVolumeGroupConverter(), action,
              null, NIConfigQueryResultImpl.class);
      // A failed map or mask lookup marks the whole result unsuccessful with that code but keeps
      // its list. The loop continues, so a later failure's code overwrites an earlier one.
      if (rqResult.getCode() != 0) {
        logger.warning("Volume Map/Mask did not get retrieved successfully.");
        result = new NIConfigQueryResultImpl(result.getResourceList(), false, rqResult.getCode());
        continue;
      }

      // The action's first row is the group's volume list.
      final NIVolumeGroupVolumeList vgvl = (NIVolumeGroupVolumeList) rqResult.getResourceList().get(0);
      vg.setVolumeGroupList(vgvl);
    }

    return result;
  }

  @Override
  public NIConfigQueryResult getVolumeGroups(final NIVolumeGroupID[] ids)
      throws NIServerException {

    // Same two-step lookup as the ESS overload, but limited to the requested group IDs.
    NIConfigQueryResult result = executeQuery("IBM.EssVolumeGroup",
        createIdQueryString(ids, new NIVolumeGroupConverter()),
        new NIVolumeGroupConverter());
    if (result.getCode() != 0)
      return result;

    for (final NIVolumeGroup vg : (List<NIVolumeGroup>) result.getResourceList()) {

      // Volume Map or Volume Mask
      NIConfigQueryResult rqResult = null;
      final NIVolumeGroupType type = vg.getType();
      final String action =
          (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
              ? "getVolumeMap"
              : "getVolumeMask";
      rqResult =
          (NIConfigQueryResult) executeQueryAction("IBM.EssVolumeGroup", vg.getID(), new NIVolumeGroupConverter(),
              action, null, NIConfigQueryResultImpl.class);
      if (rqResult.getCode() != 0) {
        logger.warning("Volume Map/Mask did not get retrieved successfully.");
        result = new NIConfigQueryResultImpl(result.getResourceList(), false, rqResult.getCode());
        continue;
      }

      final NIVolumeGroupVolumeList vgvl = (NIVolumeGroupVolumeList) rqResult.getResourceList().get(0);
      vg.setVolumeGroupList(vgvl);
    }

    return result;
  }

  @Override
  public NIQueryVolumeTritonStatusResult[] queryVolumesWithTritonStatus(final NIVolumeGroupID[] ids)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {

    NIQueryVolumeTritonStatusResult[] results;
    Iterator<NIVolumeID> iter = null;
    // Loads the groups and their volume lists, queries the cooperative-caching bitmap once for
    // each LSS involved, and builds one status array per group.
    final NIConfigQueryResult vg = getVolumeGroups(ids);
    // If the group query fails, one failure per requested ID is returned, each carrying the group
    // query's code.
    if (!vg.isSuccessful()) {
      results = new NIQueryVolumeTritonStatusResult[ids.length];
      for (int i = 0; i < results.length; ++i) {
        results[i] = new NIQueryVolumeTritonStatusResultImpl(
            ids[i],
            null,
            null,
            false,
            vg.getCode());
      }
      return results;
    }

    // gather the LSS list
    final Map<NILSSID, NIConfigQueryResult> lssIDs = new HashMap<>();
    // lssIDs caches one query result per LSS across all groups in this call, so an LSS shared by
    // several groups is queried once.
    NIConfigQueryResult rqResult;
    // Sized by the groups the query returned, which may differ from ids.length.
    results = new NIQueryVolumeTritonStatusResult[vg.getResourceList().size()];
    for (int i = 0; i < results.length; ++i) {
      final NIVolumeGroup vol = (NIVolumeGroup) vg.getResourceList().get(i);
      final List<NIVolumeID> volumes = vol.getVolumeGroupList().getVolumesInVolumeGroup();
      // A group without volumes is reported as successful with an empty list and an empty status
      // array.
      if ((volumes == null) || volumes.isEmpty()) {
        results[i] = new NIQueryVolumeTritonStatusResultImpl(
            (NIVolumeGroupID) vol.getID(),
            new ArrayList<NIVolumeID>(),
            new int[0],
            true,
            0L);
        continue;
      }
      // The TreeSet removes duplicate LSS IDs and orders them, so each LSS of the group is visited
      // once.
      final Set<NILSSID> lss = new TreeSet<>();
      iter = volumes.iterator();
      while (iter.hasNext()) {
        lss.add(iter.next().getLSS());
      }

      // query the triton bitmap on each of the LSS
      final Iterator<NILSSID> iterLSS = lss.iterator();
      while (iterLSS.hasNext()) {
        final NILSSID lssID = iterLSS.next();
        if (!lssIDs.containsKey(lssID)) {
          rqResult = (NIConfigQueryResult) executeQueryAction(
              "IBM.EssLogicalSubsystem",
              lssID,
              new NILSSConverter(),
              "queryCooperativeCachingEnabled",
              null,
              NIConfigQueryResultImpl.class);
          // A failed query is logged with its code in hex but is still cached;
          // generateTritonStatusResult decides what that code means per volume.
          if (!rqResult.isSuccessful())
            logger.debug_general("Query triton bitmap on LSS " + lssID + ", sense code "
                + Integer.toHexString(rqResult.getCode()));
          lssIDs.put(lssID, rqResult);
        }
      }

      // now generate the Triton Status result based on the volume groups
      results[i] = generateTritonStatusResult((NIVolumeGroupID) vol.getID(), volumes, lssIDs);

      // The per-group LSS set is cleared for tidiness; it is rebuilt for each group anyway.
      lss.clear();
    }

    lssIDs.clear();

    return results;
  }

  /**
   * Builds one status per volume: -1 means no usable data, 1 means the TRITON_CONTROL_SWITCH_OFF
   * code, 4 means either Easy Tier switch-off code, and 2 or 3 means the volume's bit is set or
   * clear in the LSS bitmap.
   */
  private NIQueryVolumeTritonStatusResult generateTritonStatusResult(final NIVolumeGroupID id,
      final List<NIVolumeID> volumes, final Map<NILSSID, NIConfigQueryResult> lss) {
    // The first LSS failure code outside the recognised ones; when it is non-zero the whole result
    // is unsuccessful.
    long code = 0;
    final int[] stat = new int[volumes.size()];
    for (int i = 0; i < stat.length; ++i) {
      final NIVolumeID vol = volumes.get(i);
      // status stays -1 when the LSS query result is missing or unusable
      stat[i] = -1;

      final NIConfigQueryResult rqResult = lss.get(vol.getLSS());
      if (rqResult == null)
        continue;

      if (!rqResult.isSuccessful()) {
        if (rqResult.getCode() == NIConfigResult.TRITON_CONTROL_SWITCH_OFF)
          stat[i] = 1;
        else if (rqResult.getCode() == NIConfigResult.EASY_TIER_CONTROL_SWITCH_OFF
            || rqResult.getCode() == NIConfigResult.NO_TRITON_VOL_EASY_TIER_AUTOMODE_DISABLED)
          stat[i] = 4;
        else if (code == 0)
          code = rqResult.getCode();
        continue;
      }

      // An empty successful reply leaves the volume at -1.
      if (rqResult.getResourceList().isEmpty())
        continue;

      // the volume's bit in the LSS bitmap selects between 2 and 3
      stat[i] = ((NIByteArray) rqResult.getResourceList().get(0))
          .bitIsSet(vol.getVolNumber() / 8, vol.getVolNumber() % 8)
              ? 2
              : 3;
    }

    // Volumes and statuses stay index-aligned: stat[i] belongs to volumes.get(i).
    return new NIQueryVolumeTritonStatusResultImpl(
        id,
        volumes,
        stat,
        code == 0,
        code);
  }

  @Override
  public NIVolumeGroupUsageResult queryVolumeGroupUsage(final NIVolumeGroupID id, final int startIndex, final int maxResults)
      throws NIServerException {
    throw new NIUnsupportedException("The method is unsupported.");
  }

  @Override
  public NIConfigCreatedResult createVolumeGroup(final NIVolumeGroup vg)
      throws NIServerException {

    // The two SCSI map-256 types need a volume group list, so creating one of them without a list
    // is refused.
    final NIVolumeGroupType type = vg.getType();
    if ((vg.getVolumeGroupList() == null)
        && ((type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)))
      throw new NIUnsupportedException("Unsupported downlevel application.");

    return executeCreate("IBM.EssVolumeGroup", vg, new NIVolumeGroupConverter());
  }

  @Override
  public NIConfigResult deleteVolumeGroup(final NIVolumeGroupID id)
      throws NIServerException {

    // When a host agent is set, the group is unmapped from nomadic hosts first; that call's
    // outcome is not checked before the delete.
    if (hostAgent != null)
      hostAgent.unmapVolgrpFromNomadicHost(id);

    return executeDelete("IBM.EssVolumeGroup", id, new NIVolumeGroupConverter());
  }

  @Override
  public NIConfigResult modifyVolumeGroup(final NIVolumeGroup vg)
      throws NIServerException {

    // Attributes are modified first and a failure is returned at once. The map or mask is then
    // replaced with the full volume list, with no last-I/O window and no removal list.
    final NIConfigResult modifyResult = executeModify("IBM.EssVolumeGroup", vg, new NIVolumeGroupConverter());
    if (modifyResult.getCode() != 0)
      return modifyResult;

    final NIVolumeGroupID vgid = (NIVolumeGroupID) modifyResult.getResourceID();
    final NIVolumeGroupType type = vg.getType();
    // Stays empty when neither a list nor a map is given, in which case the change action is sent
    // with no volumes.
    NIVolumeID[] vids = new NIVolumeID[0];

    // without a volume group list, take the volume IDs from the volume map
    if (vg.getVolumeGroupList() == null) {
      if ((type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256))
        throw new NIUnsupportedException("Unsupported downlevel application.");

      final NIVolumeMap map = vg.getVolumeMap();
      if (map != null)
        vids = map.toArray();
    } else {
      // Map types read the map contents and mask types read the plain volume list, both converted
      // to an ID array.
      vids = (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
          ? (NIVolumeID[]) ((NIVolumeGroupMap) vg.getVolumeGroupList()).getMapContents().toArray(new NIVolumeID[0])
          : (NIVolumeID[]) vg.getVolumeGroupList().getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
    }

    // call the volume mask/map function
    final NIConfigResult rqResult =
        (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
            ? executeAction("IBM.EssVolumeGroup", vgid, new NIVolumeGroupConverter(), "changeVolumeMap",
                NItoMcConverter.toChangeVolumeMap(vids, false, 0, null))
            : executeAction("IBM.EssVolumeGroup", vgid, new NIVolumeGroupConverter(), "changeVolumeMask",
                NItoMcConverter.toChangeVolumeMask(vids, false, 0, null));
    // A failed map or mask change is reported with the group ID and its code even though the
    // attribute modify already succeeded.
    if (rqResult.getCode() != 0)
      return new NIConfigCreatedResultImpl(vgid, false, rqResult.getCode());

    return modifyResult;
  }


  @Override
  public NIExtentUsageResult queryExtentUsage(final NIRankID id)
      throws NIServerException {
    final NIRankConverter converter = new NIRankConverter();
    // The converter builds the extent-usage action input, and executeQueryAction fills an
    // NIExtentUsageResultImpl.
    return (NIExtentUsageResult) executeQueryAction("IBM.EssRank", id, converter,
            "queryExtentUsage", converter.toQueryExtentUsageAction(),
            NIExtentUsageResultImpl.class);
  }

  @Override
  public NIExtentUsageResult[] queryExtentUsage(final NIRankID[] ids)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {

    // One extent-usage query per rank, with index-aligned results.
    final NIExtentUsageResult[] results = new NIExtentUsageResult[ids.length];
    for (int i = 0; i < ids.length; ++i) {
      results[i] = queryExtentUsage(ids[i]);
    }
    return results;
  }


  @Override
  public NIConfigQueryResult getExtentPools(final NIESSID ess)
      throws NIServerException {
    return executeQuery("IBM.EssSegmentPool", null, new NIExtentPoolConverter());
  }

  @Override
  public NIConfigQueryResult getExtentPools(final NIExtentPoolID[] ids)
      throws NIServerException {
    return executeQuery("IBM.EssSegmentPool", createIdQueryString(ids, new NIExtentPoolConverter()),
        new NIExtentPoolConverter());
  }


  @Override
  public NIConfigCreatedResult createExtentPool(final NIExtentPool pool)
      throws NIServerException {
    return executeCreate("IBM.EssSegmentPool", pool, new NIExtentPoolConverter());
  }

  @Override
  public NIConfigResult[] deleteExtentPool(final NIExtentPoolID[] ids)
      throws NIServerException {
    final NIConfigResult[] results = new NIConfigResult[ids.length];
    for (int i = 0; i < ids.length; ++i) {
      results[i] = executeDelete("IBM.EssSegmentPool", ids[i], new NIExtentPoolConverter());
    }

    return results;
  }

    /**
     * modifyExtentPool.
     * @param extentPools NIExtentPool[]
     * @return result NIConfigResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIConfigResult[] modifyExtentPool(NIExtentPool[] extentPools) throws NIServerException {
        // When the caller set the extent limit on a pool whose ESE max and min differ, the pool is
        // modified in two ordered steps so that the ESE max limit follows the new extent limit.
        // The caller's pool object is changed in place.
        NIConfigResult[] configResults = new NIConfigResult[extentPools.length];
        NIExtentPoolConverter poolCon = null;
        for (int i = 0; i < extentPools.length; i++) {

            NIExtentPoolImpl eplp = (NIExtentPoolImpl) extentPools[i];
            // When ESE max equals ESE min, or no extent limit was set, the request takes the
            // single-modify branch at the end.
            if (eplp.getSetMethods().contains("setExtentLimit")
                && eplp.getEseMaxLimit() != eplp.getEseMinLimit()) {
                // Lowering: ESE max is brought down first. For example, with ESE max 100 and a
                // requested limit of 80, ESE max becomes 80, and the extent limit is then set to
                // the re-queried ESE max.
                if (eplp.getExtentLimit() < eplp.getEseMaxLimit()) {
                    eplp.setEseMaxLimit(eplp.getExtentLimit());
                    // Removing setExtentLimit from the set-method record leaves only the ESE max
                    // change marked for this first modify.
                    eplp.getSetMethods().remove("setExtentLimit");
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                    if (configResults[i].isSuccessful()) {
                        NIConfigQueryResult queryResult = null;
                        NIExtentPoolID[] epIDs = new NIExtentPoolID[] {(NIExtentPoolID) extentPools[i].getID()};
                        queryResult = this.getExtentPools(epIDs);
                        // If the re-query fails or finds nothing, the first modify's result is
                        // kept and the extent limit step is skipped.
                        if (queryResult.isSuccessful()
                            && queryResult.getResourceList().size() != 0) {
                            NIExtentPoolImpl eplp2 = (NIExtentPoolImpl) queryResult.getResourceList().get(0);
                            eplp2.setExtentLimit(eplp2.getEseMaxLimit());
                            poolCon = new NIExtentPoolConverter();
                            configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                                  eplp2, poolCon);
                        }
                    } else {
                        logger.debug_general("modify extent pool failed, due to error code: "
                            + Integer.toHexString(configResults[i].getCode()));
                        // This code from the lowering step is reported to the caller as a
                        // different fixed code.
                        if (configResults[i].getCode() == NIConfigResult.NO_AVAILABLE_EXT_TO_DECREASE_ESEMAX) {
                            logger.debug_general("Convert error code: "
                                + Integer.toHexString(configResults[i].getCode()) + " to "
                                    + Integer.toHexString(NIConfigResult.CAN_NOT_DECREASE_SEGLIMIT_BELOW_ESE_REPOSITORY));
                            configResults[i] = new NIConfigResultImpl(configResults[i].getResourceID(), false,
                                                                      -1099688123L);
                        }
                    }
                } else if (eplp.getExtentLimit() > eplp.getEseMaxLimit()) {
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                    if (configResults[i].isSuccessful()) {
                        NIConfigQueryResult queryResult = null;
                        NIExtentPoolID[] epIDs = new NIExtentPoolID[] {(NIExtentPoolID) extentPools[i].getID()};
                        queryResult = this.getExtentPools(epIDs);
                        if (queryResult.isSuccessful()
                            && queryResult.getResourceList().size() != 0) {
                            NIExtentPoolImpl eplp2 = (NIExtentPoolImpl) queryResult.getResourceList().get(0);
                            eplp2.setEseMaxLimit(eplp2.getExtentLimit());
                            poolCon = new NIExtentPoolConverter();
                            configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                                  eplp2, poolCon);
                        }
                    }
                } else {
                    poolCon = new NIExtentPoolConverter();
                    configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                          eplp, poolCon);
                }
            } else {
                // Ordinary modify. An INVALID_ESEMIN_ESEMAX_LIMIT failure is reported as a
                // different fixed code.
                poolCon = new NIExtentPoolConverter();
                configResults[i] = this.executeModify("IBM.EssSegmentPool",
                                                      extentPools[i], poolCon);
                if (!configResults[i].isSuccessful()) {
                    logger.debug_general("modify extent pool failed, due to error code: "
                        + Integer.toHexString(configResults[i].getCode()));
                    if (configResults[i].getCode() == NIConfigResult.INVALID_ESEMIN_ESEMAX_LIMIT) {
                        logger.debug_general("Convert error code: "
                            + Integer.toHexString(configResults[i].getCode()) + " to "
                                + Integer.toHexString(NIConfigResult.FAILED_MODIFY_EXTENT_LIMIT));
                        configResults[i] = new NIConfigResultImpl(configResults[i].getResourceID(), false,
                                                                  -1101901017L);
                    }
                }
            }
        }
        return configResults;
    }

    /**
     * queryExtentAvailability.
     * @param id NIExtentPoolID
     * @return result NIExtentAvailabilityResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentAvailabilityResult queryExtentAvailability(NIExtentPoolID id) throws NIServerException {
        NIExtentPoolConverter cv = new NIExtentPoolConverter();
        // A single availability query for one pool, run as a query action on the segment-pool
        // class.
        return (NIExtentAvailabilityResult) this.executeQueryAction("IBM.EssSegmentPool",
                                                                    id, cv,
                                                                    "queryExtentAvailability",
                                                                    cv.toQueryExtentAvailabilityAction(),
                                                                    NIExtentAvailabilityResultImpl.class);
    }


    /**
     * queryExtentAvailability.
     * @param ids NIExtentPoolID[]
     * @return result NIExtentAvailabilityResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentAvailabilityResult[] queryExtentAvailability(NIExtentPoolID[] ids) throws NIServerException {
        // One availability query per pool, with index-aligned results.
        NIExtentAvailabilityResult[] result = new NIExtentAvailabilityResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = this.queryExtentAvailability(ids[i]);
        }
        return result;
    }

    /**
     * queryExtentDescriptors.
     * @param ids NIExtentPoolID[]
     * @return result NIExtentDescriptorsResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentDescriptorsResult[] queryExtentDescriptors(NIExtentPoolID[] ids) throws NIServerException {
        // Runs a type-3 query 53 over the owned pools. The call returns either nothing or one IOU,
        // and redeeming it blocks until the combined per-pool array arrives.
        NIMcLogicalConfigQuery53Result[] mcquery53result = null;
        try {
            mcquery53result = this.mcQuery53DetailedInfo(ids, 3);
            if (mcquery53result.length > 0) {
                if (mcquery53result[0] instanceof NIIou) {
                    mcquery53result = (NIMcLogicalConfigQuery53Result[]) ((NIIou) mcquery53result[0]).redeem();
                }
            }
        } catch (InterruptedException ie) {
            // An interrupted wait is reported as an unavailable-server exception with code 6.
            throw new NIUnavailableServerException(6);
        }
        // Sized by the redeemed array, which covers only the pools owned by this server, not every
        // requested ID.
        NIExtentDescriptorsResultImpl[] extentResults = new NIExtentDescriptorsResultImpl[mcquery53result.length];
        for (int i = 0; i < mcquery53result.length; i++) {
            if (mcquery53result[i].isSuccessful()) {
                logger.debug_detailed("query53Result[" + i + "] == {" + mcquery53result[i] + "}.");
                NIRealExtentDescriptor red = null;
                NIVirtualExtentDescriptor ved = null;
                // Type-3 replies carry version 3 detailed info, which is why this cast matches the
                // query type used above.
                NIMcQuery53ResponseDetailedInfoVer3 detail53 = (NIMcQuery53ResponseDetailedInfoVer3) mcquery53result[i]
                        .getDetailedInfo();
                // The pool ID combines the ESS from the result's resource ID with the pool number
                // from the reply.
                NIExtentPoolID epID = new NIExtentPoolID((NIESSID) mcquery53result[i].getResourceID(),
                                                          detail53.getExtentPoolID());
                red = new NIRealExtentDescriptor(epID,
                                                 detail53.getSizeOfExtentPool(),
                                                 detail53.getAvailableRealCapacity(),
                                                 detail53.getAllocatedRealCap(),
                                                 detail53.getStdVolsCapConfigured(),
                                                 detail53.getRealCapConsumedForESE(),
                                                 detail53.getAllocatedRealCapacityForRepostory(),
                                                 detail53.getRealCapConsumedForVR(),
                                                 detail53.getSizeOfRepository(),
                                                 detail53.getRealCapInPreparationPhase(),
                                                 detail53.getAllocatedRealCapForSrcDer(),
                                                 detail53.getAllocatedRealCapForTgtDer(),
                                                 detail53.getSpaceAllocatedInRepository(),
                                                 detail53.getRestrictedRealCapacity(),
                                                 detail53.getReservedRealCapacity());
                ved = new NIVirtualExtentDescriptor(epID,
                                                    detail53.getSizeOfVirCap(),
                                                    detail53.getEseVolsVirCapConfigured(),
                                                    detail53.getTseVolsVirCapConfigured(),
                                                    detail53.getVirCapInPreparationPhase(),
                                                    detail53.getAllocatedVirtualCapacity(),
                                                    detail53.getReservedVirtualCapacity(),
                                                    detail53.getAvailableVirtualCapacity());
                extentResults[i] = new NIExtentDescriptorsResultImpl(true, 0L,
                                                                     epID, red, ved);
            } else {
                // A failed pool gets its code and null descriptors.
                extentResults[i] = new NIExtentDescriptorsResultImpl(false, mcquery53result[i].getCode(),
                                                                     null, null, null);
            }
        }
        return extentResults;
    }

    /**
     * queryRankExtents.
     * @param id NIVolumeID
     * @return result NIQueryRankExtentsResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryRankExtentsResult queryRankExtents(NIVolumeID id) throws NIServerException {
        NIVolumeConverter cv = new NIVolumeConverter();
        // One query action for the volume, answered with the rank extents it occupies.
        return (NIQueryRankExtentsResult) this.executeQueryAction("IBM.EssLogicalVolume", id, cv,
                                                                  "queryRankExtents", cv.toQueryRankExtentsAction(),
                                                                  NIQueryRankExtentsResultImpl.class);
    }

    /**
     * queryRankExtents.
     * @param ids NIVolumeID[]
     * @return result NIQueryRankExtentsResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryRankExtentsResult[] queryRankExtents(NIVolumeID[] ids) throws NIServerException {
        // A new converter is built for each volume; results are index-aligned.
        NIQueryRankExtentsResult[] result = new NIQueryRankExtentsResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            NIVolumeConverter cv = new NIVolumeConverter();
            result[i] = (NIQueryRankExtentsResult) this.executeQueryAction("IBM.EssLogicalVolume", ids[i], cv,
                                                                           "queryRankExtents",
                                                                           cv.toQueryRankExtentsAction(),
                                                                           NIQueryRankExtentsResultImpl.class);
        }
        return result;
    }

    /**
     * queryExtentSummary.
     * @param ids NIVolumeID[]
     * @return result NIExtentSummaryResult[]
     * @throws NIServerException NIServerException
     */
    @Override
    public NIExtentSummaryResult[] queryExtentSummary(NIVolumeID[] ids) throws NIServerException {
        // One converter is shared for all volumes; results are index-aligned.
        NIVolumeConverter cv = new NIVolumeConverter();
        NIExtentSummaryResult[] result = new NIExtentSummaryResult[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = (NIExtentSummaryResult) this.executeQueryAction("IBM.EssLogicalVolume", ids[i], cv,
                                                                        "queryExtentSummary",
                                                                        cv.toQueryExtentSummaryAction(),
                                                                        NIExtentSummaryResultImpl.class);
        }
        return result;
    }

    /**
     * getFBVolumeFormatStatus.
     * @param id NIESSID
     * @return result NIConfigResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIConfigResult getFBVolumeFormatStatus(NIESSID id) throws NIUnavailableServerException,
                      NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Method not supported in 2105.");
    }

    /**
     * getVolumeMap.
     * @param id NIVolumeGroupID
     * @return result NIVolumeMapQueryResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIVolumeMapQueryResult getVolumeMap(NIVolumeGroupID id) throws NIUnavailableServerException,
                                                                          NIServerException,
                                                                          NIUnsupportedException,
                                                                          NIUnauthorizedServerException {
        NIVolumeGroupConverter cv = new NIVolumeGroupConverter();
        // The converter builds the action input, and the reply is parsed into an
        // NIVolumeMapQueryResultImpl.
        return (NIVolumeMapQueryResult) this.executeQueryAction("IBM.EssVolumeGroup", id, cv,
                                                                "getVolumeMap", cv.toQueryVolumeMapAction(),
                                                                NIVolumeMapQueryResultImpl.class);
    }

    /**
     * installFeatureKey.
     * @param id NIESSID
     * @param featurekey String
     * @return result NIConfigResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIConfigResult installFeatureKey(NIESSID id, String featurekey) throws NIServerException {
        NIESSConverter cv = new NIESSConverter();
        // The feature key string goes into the action input that the ESS converter builds.
        return this.executeAction("IBM.EssStorageFacilityImage", id, cv, "installLICFeatureKey",
                                  cv.toInstallLICFeatureKeyAction(featurekey));
    }

    /**
     * queryFeatureKeys.
     * @param id NIESSID
     * @return result NIQueryLICFeatureKeysResult
     * @throws NIServerException NIServerException
     */
    @Override
    public NIQueryLICFeatureKeysResult queryFeatureKeys(NIESSID id) throws NIServerException {
        NIESSConverter cv = new NIESSConverter();
        return (NIQueryLICFeatureKeysResult) this.executeQueryAction("IBM.EssStorageFacilityImage", id, cv,
                                                                     "queryLICFeatureKeys",
                                                                     cv.toQueryLICFeatureKeysAction(),
                                                                     NIQueryLICFeatureKeysResultImpl.class);
    }

    /**
     * getVolumeGroups.
     * @param id NIVolumeID
     * @return result NIConfigQueryResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIConfigQueryResult getVolumeGroups(NIVolumeID id) throws NIUnavailableServerException, NIServerException,
                                                                     NIUnsupportedException,
                                                                     NIUnauthorizedServerException {
        // Finds the groups containing the volume with a class action on the volume group class,
        // then loads those groups in full. A non-zero code gives a failure with a null list, and
        // no groups gives a successful empty list.
        NIVolumeGroupConverter cv = new NIVolumeGroupConverter();
        NIQueryVolumeGroupResult volResult = (NIQueryVolumeGroupResult) this.executeQueryClassAction(
                                                                "IBM.EssVolumeGroup",
                                                                id.getESS(), cv, "queryVolumeGroups",
                                                                cv.toQueryVolumeGroupsVolumes(id),
                                                                NIQueryVolumeGroupResultImpl.class);
        if (volResult.getCode() != 0) {
            return new NIConfigQueryResultImpl(null, false, volResult.getCode());
        }
        if (volResult.getVolumeGroupIDs().length == 0) {
            return new NIConfigQueryResultImpl(new Vector<>(), true, volResult.getCode());
        }
        return this.getVolumeGroups(volResult.getVolumeGroupIDs());
    }

    /**
     * queryVolumeHostAccessInfo.
     * @param ids NIVolumeID[]
     * @return result NIQueryVolumeHostAccessResult[]
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHostAccessResult[] queryVolumeHostAccessInfo(NIVolumeID[] ids)
                                        throws NIUnavailableServerException, NIServerException,
                                        NIUnsupportedException, NIUnauthorizedServerException {
        // Sends host-access query CCWs in packed requests of up to 32 volumes and returns one IOU.
        // The builder combines all replies for the request ID into one result.
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHostAccessResult.class);
        NIQueryVolumeHostAccessResultBuilder niqh = new NIQueryVolumeHostAccessResultBuilder(ids);
        Integer reqId = ort.getNIRequestID().generateRequestID();
        int count = 0;
        int max = ids.length;
        int ccwCount = 0;
        byte[] tokenIndex = new byte[16];
        byte[] ccwData;
        // Registered before anything is sent, with a two-minute timeout, so a reply or a timeout
        // always finds its entry.
        ort.storeOutstandingRequest(reqId, escrow, niqh, 120000L);
        while (count < max) {
            // For example, 70 IDs give three packets of 32, 32 and 6 CCWs.
            NIPabsByteOS pabs = new NIPabsByteOS(247, reqId.intValue());
            // at most 32 volumes are sent per request
            if ((max - count) >= 32) {
                ccwCount = 32;
            } else {
                ccwCount = max - count;
            }
            for (int i = 0; i < ccwCount; i++) {
               int lss = ids[count].getLSS().getLSSNumber();
               int lun = ids[count].getVolNumber();
               // Each CCW carries the LSS and volume number plus the FB flag taken from the cache.
               ccwData = this.createCCWforVolumeHostAccessQuery(ids[count]);
               // The 4-byte token holds the overall input index, so a reply can be matched to its
               // position in ids.
               NIByteArrayServices.storeNumberIntoCCW(tokenIndex, 0, 4, count);
               // The second argument counts down within the packet; for 6 entries it runs 6, 5, 4,
               // 3, 2, 1.
               pabs.addPabiArray(ccwData, (ccwCount - i), ccwData.length, lss, lun, tokenIndex);
               count++;
            }
            ci.sendRequest(pabs.toByteArray());
            pabs.closeOS();
        }
        // The IOU is returned at once; callers redeem it to wait for the built result.
        return new NIQueryVolumeHostAccessResult[] {(NIQueryVolumeHostAccessResult) escrow.issueIou() };
    }

    /**
     * queryVolumeSerial.
     * @param lssID NILSSID
     * @return result NIQueryVolumeSerialResult
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeSerialResult queryVolumeSerial(NILSSID lssID) throws NIUnavailableServerException,
                                                                             NIServerException,
                                                                             NIUnsupportedException,
                                                                             NIUnauthorizedServerException {
        // Handled entirely by NIQueryVolSerAgent.
        return NIQueryVolSerAgent.queryVolumeSerial(lssID);
    }

    /**
     * queryVolumeHARD.
     * @param ids NIVolumeID[]
     * @return result NIQueryVolumeHARDResult[]
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID[] ids) throws NIUnavailableServerException,
                                                                              NIServerException,
                                                                              NIUnsupportedException,
                                                                              NIUnauthorizedServerException {
        // Sends one synchronous HARD ioctl per volume with mode 3, reusing one request object
        // tagged with the request ID. The builder gathers all replies into one result with a
        // one-minute timeout.
        NIQueryVolumeHARDResultBuilder builder = new NIQueryVolumeHARDResultBuilder(ids);
        Integer reqID = ort.getNIRequestID().generateRequestID();
        NIFbIoctlLunHard ciRequest = new NIFbIoctlLunHard();
        ciRequest.essniTagID = reqID;
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHARDResult.class);
        ort.storeOutstandingRequest(reqID, escrow, builder, 60000L);

        for (int i = 0; i < ids.length; i++) {
            // Only the low 8 bits of the LSS and volume numbers are sent; for example, LSS 259 is
            // sent as 3.
            ciRequest.lssNum = (byte) (ids[i].getLSS().getLSSNumber() & 0xff);
            ciRequest.volNum = (byte) (ids[i].getVolNumber() & 0xff);
            this.ci.sendSyncRequest(3, ciRequest);
        }
        return new NIQueryVolumeHARDResult[] {(NIQueryVolumeHARDResult) escrow.issueIou() };
    }

    /**
     *
     * @param lssBegin NIVolumeID
     * @param lssEnd NIVolumeID
     * @return NIQueryVolumeHARDResult[], or null when no volume in the range is locally owned
     * @throws NIUnavailableServerException NIUnavailableServerException
     * @throws NIServerException NIServerException
     * @throws NIUnsupportedException NIUnsupportedException
     * @throws NIUnauthorizedServerException NIUnauthorizedServerException
     */
    @Override
    public NIQueryVolumeHARDResult[] queryVolumeHARD(NIVolumeID lssBegin, NIVolumeID lssEnd)
                    throws NIUnavailableServerException, NIServerException,
                           NIUnsupportedException, NIUnauthorizedServerException {
        // Gathers the owned, existing volumes between the two IDs, sends one HARD ioctl for each,
        // and returns null when there are none.
        NILSSID beginLSSID = lssBegin.getLSS();
        NILSSID endLSSID = lssEnd.getLSS();
        int begLSSNum = beginLSSID.getLSSNumber();
        int endLSSNum = endLSSID.getLSSNumber();
        Vector vec = new Vector();
        // Within one LSS, the range runs from the begin volume to the end volume. Across LSSs, for
        // example LSS 16 volume 240 to LSS 18 volume 5, it covers LSS 16 from 240 to its last
        // volume, all of LSS 17, then LSS 18 from its first volume to 5.
        if (begLSSNum == endLSSNum) {
            buildVolRangeForLss(begLSSNum, lssBegin.getVolNumber(), lssEnd.getVolNumber(), vec);
        } else {
            buildVolRangeForLss(begLSSNum, lssBegin.getVolNumber(), NIAgentCache.CACHE.getLastVolNum(begLSSNum), vec);
            for (int i = begLSSNum + 1; i < endLSSNum; i++) {
                buildVolRangeForLss(i, NIAgentCache.CACHE.getFirstVolNum(i),
                                             NIAgentCache.CACHE.getLastVolNum(i), vec);
            }
            buildVolRangeForLss(endLSSNum, NIAgentCache.CACHE.getFirstVolNum(endLSSNum),
                                             lssEnd.getVolNumber(), vec);
        }
        int vecSize = vec.size();
        NIQueryVolumeHARDResult[] result = null;
        if (vecSize > 0) {
            // The range builder is given the bounds and the number of volumes to expect.
            NIQueryVolumeHARDResultRangeBuilder builder
                              = new NIQueryVolumeHARDResultRangeBuilder(lssBegin, lssEnd, vecSize);
            Integer reqID = ort.getNIRequestID().generateRequestID();
            NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolumeHARDResult.class);
            ort.storeOutstandingRequest(reqID, escrow, builder, 60000L);
            NIFbIoctlLunHard ciRequest = new NIFbIoctlLunHard();
            ciRequest.essniTagID = reqID;
            for (int i = 0; i < vecSize; i++) {
                byte[] lssVol = (byte[]) vec.get(i);
                ciRequest.lssNum = lssVol[0];
                ciRequest.volNum = lssVol[1];
                this.ci.sendSyncRequest(3, ciRequest);
            }
            result = new NIQueryVolumeHARDResult[] {(NIQueryVolumeHARDResult) escrow.issueIou()};
        } else {
            logger.debug_general("no volumes for this cluster");
        }
        return result;
    }

    // adds an {lss, volume} pair for each existing volume of a locally owned LSS
    private void buildVolRangeForLss(int lssNum, int beginVolNum, int endVolNum, Vector vec) {
        // LSSs that are unknown to the cache or not owned here add nothing; inside an LSS, only
        // volumes the cache knows are added.
        if (NIAgentCache.CACHE.exists(lssNum) && NIAgentCache.CACHE.isLocallyOwned(lssNum)) {
            for (int j = beginVolNum; j <= endVolNum; j++) {
                if (NIAgentCache.CACHE.exists(lssNum, j)) {
                    byte[] lssVolume = new byte[2];
                    // Stored as bytes, so the numbers keep only their low 8 bits.
                    lssVolume[0] = (byte) lssNum;
                    lssVolume[1] = (byte) j;
                    vec.add(lssVolume);
                }
            }
        }

    }

    /**
     * This method applies the given extents to a series of volumes.
     * All volumes share one request and one result.
     * @param hardData HARD data array
     * @return HARD result array
     */
	@Override
	public NIConfigResult[] applyVolumeHARD(NIVolumeHARDData[] hardData)
		throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {
		// build the result array
		NIVolumeHARDResultBuilder builder = new NIVolumeHARDResultBuilder(hardData);
		// Sends one synchronous mode-2 HARD ioctl per volume, reusing one request object, and
		// returns a single IOU for all volumes.
		Integer key = ort.getNIRequestID().generateRequestID();
		NIFbIoctlLunHard hardIoctl = new NIFbIoctlLunHard();
		// Format 1 with 24-byte extent specifications; extentDataLen is numExtents * 24.
		hardIoctl.extentFormat = 1;
		hardIoctl.extentSpecificationLen = 24;
		hardIoctl.essniTagID = key;
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		
		// Registered before the first send with a one-minute timeout.
		ort.storeOutstandingRequest(key, escrow, builder, 60000L);
		for (int i = 0; i < hardData.length; i++) {
    		NIVolumeID volID = (NIVolumeID)hardData[i].getID();
    		hardIoctl.lssNum = (byte)(volID.getLSS().getLSSNumber() & 0x0FF);
   			hardIoctl.volNum = (byte)(volID.getVolNumber() & 0x0FF);
   			Vector hard = hardData[i].getHARDList();
   			// At most 32 extents are sent per volume, and any more are dropped. Slots past
   			// numExtents may still hold extents from an earlier volume, but the count bounds what
   			// is read.
   			int numExt = hard.size();
   			// cap out at 32 extents
   			if (numExt > 32) {
   			    numExt = 32;
   			}
   			for (int xtntIdx = 0; xtntIdx < numExt; xtntIdx++) {
   				hardIoctl.hardExtents[xtntIdx] = (NIFbHARDExtent)hard.get(xtntIdx);
   			}
   			hardIoctl.numExtents = (short)numExt;
   			// For example, 5 extents give 5 * 24 = 120 bytes of extent data.
   			hardIoctl.extentDataLen = hardIoctl.numExtents * hardIoctl.extentSpecificationLen;
            ci.sendSyncRequest(2, hardIoctl);
		}   	
        
        return  new NIConfigResult[] { (NIConfigResult)escrow.issueIou() };

    }

    @Override
    public NIConfigCreatedResult[] createAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        // One create per auxiliary volume, with index-aligned results.
        NIConfigCreatedResult[] auxVolumeResults = new NIConfigCreatedResult[auxVolumes.length];
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();

        for (int index = 0; index < auxVolumes.length; index++) {
            auxVolumeResults[index] = executeCreate("IBM.EssAuxiliaryVolume", auxVolumes[index], 
                                       converter);
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigResult[] deleteAuxVolumes(NIAuxVolumeID[] auxVolumeIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIConfigResult[] auxVolumeResults = new NIConfigResult[auxVolumeIDs.length];

        for (int index = 0; index < auxVolumeIDs.length; index++) {
            // A null ID is reported as successful with code 0 and no delete is sent.
            if (auxVolumeIDs[index] != null) {
                auxVolumeResults[index] = executeDelete("IBM.EssAuxiliaryVolume", auxVolumeIDs[index],
                                                                         new NIAuxVolumeConverter());
            }
            else {
  		auxVolumeResults[index] = new NIConfigResultImpl(auxVolumeIDs[index], true, 0L);
            }
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIESSID storageSystemID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssAuxiliaryVolume", null, new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIAuxVolumeID[] auxVolumeIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssAuxiliaryVolume", 
                            createIdQueryString(auxVolumeIDs, new NIAuxVolumeConverter()),
                            new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigQueryResult getAuxVolumes(NIExtentPoolID[] extentPoolIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // The select string is built from the pool IDs with the pool converter, while the returned
        // rows are parsed by the auxiliary volume converter.
        return executeQuery("IBM.EssAuxiliaryVolume",
                            createIdQueryString(extentPoolIDs, new NIExtentPoolConverter()),
                            new NIAuxVolumeConverter());
    }

    @Override
    public NIConfigResult[] modifyAuxVolumes(NIAuxVolume[] auxVolumes)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        NIConfigResult[] auxVolumeResults = new NIConfigResult[auxVolumes.length];

        for (int index = 0; index < auxVolumes.length; index++) {
            // One modify per auxiliary volume, with index-aligned results.
            auxVolumeResults[index] = executeModify("IBM.EssAuxiliaryVolume", auxVolumes[index],
                                                                     new NIAuxVolumeConverter());
        }

        return auxVolumeResults;
    }

    @Override
    public NIConfigQueryResult getVirtualRanks(NIESSID storageSystemID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        return executeQuery("IBM.EssVirtualRank", null, new NIVirtualRankConverter());
    }

    @Override
    public NIConfigQueryResult getVirtualRanks(NIVirtualRankID[] vrIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Only the listed virtual ranks are selected.
        return executeQuery("IBM.EssVirtualRank", createIdQueryString(vrIDs, new NIVirtualRankConverter()), 
                             new NIVirtualRankConverter());
    }

    @Override
    public NIConfigQueryResult queryAuxVolumes(NIRankID rankID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIRankConverter converter = new NIRankConverter();
        // The action lists the auxiliary volumes that use the rank.
        return (NIConfigQueryResult)executeQueryAction("IBM.EssRank", 
                                                       rankID, 
                                                       converter,
                                                       "queryAuxiliaryVolumes",
                                                       converter.toQueryAuxVolumesAction(),
                                                       NIConfigQueryResultImpl.class);
    }

    @Override
    public NIConfigQueryResult queryVolumes(NIVirtualRankID vrID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVirtualRankConverter converter = new NIVirtualRankConverter();
        return (NIConfigQueryResult)executeQueryAction("IBM.EssVirtualRank",
                                                       vrID,
                                                       converter,
                                                       "queryLogicalVolumes",
                                                       converter.toQueryVolumesAction(),
                                                       NIConfigQueryResultImpl.class);
    }

    @Override
    public NIConfigQueryResult queryVolumes(NIVirtualRankID[] vrIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Concatenates volumes across virtual ranks; the first failure is returned at once and
        // earlier volumes are dropped.
        List allVolumes = new ArrayList();
        for (int index = 0; index < vrIDs.length; index++) {
            NIConfigQueryResult queryResult = queryVolumes(vrIDs[index]);
            if (queryResult.isSuccessful()) {
                allVolumes.addAll(queryResult.getResourceList());
            }
            else {
                return queryResult;
            }
        }

        return new NIConfigQueryResultImpl(allVolumes, true, 0L);
    }

    @Override
    public NIQueryRankExtentsAuxVolResult queryRankExtentsAuxVol(NIAuxVolumeID auxvolID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
        return (NIQueryRankExtentsAuxVolResult)executeQueryAction("IBM.EssAuxiliaryVolume",
                                                                  auxvolID,
                                                                  converter,
                                                                  "queryRankExtents",
                                                                  converter.toQueryRankExtentsAction(),
                                                                  NIQueryRankExtentsAuxVolResultImpl.class);
    }


    @Override
    public NIExtentSummaryAuxVolResult[] queryExtentSummaryAuxVol(NIAuxVolumeID[] auxvolIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
        NIExtentSummaryAuxVolResult[] extentSummaryResults = 
            new NIExtentSummaryAuxVolResult[auxvolIDs.length];
        for (int index = 0; index < auxvolIDs.length; index++) {
            // One query action per auxiliary volume with a shared converter; results are
            // index-aligned.
            extentSummaryResults[index] = 
                (NIExtentSummaryAuxVolResult)executeQueryAction("IBM.EssAuxiliaryVolume",
                                                                auxvolIDs[index],
                                                                converter,
                                                                "queryExtentSummary",
                                                                converter.toQueryExtentSummaryAction(),
                                                                NIExtentSummaryAuxVolResultImpl.class);
        }
        return extentSummaryResults;
    }

    @Override
    public NIExtentUsageVRResult[] queryExtentUsageVR(NIVirtualRankID[] virtualRankIDs)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // Index-aligned with the input; each entry comes from the private single-rank overload.
        NIExtentUsageVRResult[] extentSummaryResults = new NIExtentUsageVRResult[virtualRankIDs.length];
        for (int index = 0; index < virtualRankIDs.length; index++) {
            extentSummaryResults[index] = queryExtentUsageVR(virtualRankIDs[index]);
        }
        return extentSummaryResults;
    }

    private NIExtentUsageVRResult queryExtentUsageVR(NIVirtualRankID virtualRankID)
            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVirtualRankConverter converter = new NIVirtualRankConverter();
        return (NIExtentUsageVRResult)executeQueryAction("IBM.EssVirtualRank",
                                                         virtualRankID,
                                                         converter,
                                                         "queryExtentUsage",
                                                         converter.toQueryExtentUsageAction(),
                                                         NIExtentUsageVRResultImpl.class);
    }

    @Override
    public NIQuerySpaceEfficientVolumeResult[] querySpaceEfficientVolume(NIVolumeID[] volIDs) 
             throws NIUnavailableServerException, NIServerException, NIUnsupportedException, 
             NIUnauthorizedServerException {

        // Sends space-efficient query CCWs in packed requests of up to 32 volumes and returns one
        // IOU for the combined result.
        NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQuerySpaceEfficientVolumeResult.class);
        
        // get the requestID
        Integer key = ort.getNIRequestID().generateRequestID();
        // initialize the iterator
        int cnt = volIDs.length;
        int ccwSeqNum = 0;
        int pabiCount = 0;

        NISpaceEfficientVolumeQueryBuilder nisevqb = new NISpaceEfficientVolumeQueryBuilder(volIDs);

        byte[] logNum = new byte[16];
        // Registered with a two-minute timeout before the first packet is sent.
        ort.storeOutstandingRequest(key, escrow, nisevqb, 120000L);

        // send the volumes in requests of at most 32 entries each
        while (ccwSeqNum < cnt) {
            NIPabsByteOS po = new NIPabsByteOS(247, key.intValue());

            if ((cnt - ccwSeqNum) >= 32) {
                pabiCount = 32;
            }
            else {
                pabiCount = cnt - ccwSeqNum;

            }

            for (int qvNum = 0; qvNum < pabiCount; qvNum++) {

                int lssNum = volIDs[ccwSeqNum].getLSS().getLSSNumber();
                int instance = volIDs[ccwSeqNum].getVolNumber();
                byte[] ccw = createCCWforSpaceEfficientVolumeQuery(volIDs[ccwSeqNum]);

                // create a sequence number for the log
                NIByteArrayServices.storeNumberIntoCCW(logNum, 0, 4, ccwSeqNum);

                // The count-down argument and the 4-byte log index follow the same scheme as
                // queryVolumeHostAccessInfo.
                po.addPabiArray(ccw, pabiCount - qvNum, ccw.length, lssNum, instance, logNum);

                ccwSeqNum++;
            }

            ci.sendRequest(po.toByteArray());
            po.closeOS();
        }

        return (new NIQuerySpaceEfficientVolumeResult[] { (NIQuerySpaceEfficientVolumeResult) escrow.issueIou() });

    }

    /**
     * This method issues a Query 53 Summary Info to retrieve the Extent Pool Repository summary information.
     * The call blocks until the Query 53 reply comes back.
     * 
     * @param essID - the ESSID of the system/SFI server you wish to query.
     * @return The Query 53 Summary info for the SFI server you are querying or an error code.
     * @throws NIUnavailableServerException if the wait for the reply is interrupted
     */
    @Override
    public NIQueryExtentPoolRepositoryResult[] queryExtentPoolRepository(NIESSID essID)
                            throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        // Runs the summary query 53 and redeems its IOU, so this call blocks until the reply
        // arrives.
        NIMcLogicalConfigQuery53Result mcResult = null;
        try{
            mcResult = mcQuery53SummaryInfo(essID);
            if(mcResult instanceof NIIou){
                mcResult = (NIMcLogicalConfigQuery53Result)((NIIou) mcResult).redeem();
            }
        }
        catch(InterruptedException ie){
            throw new NIUnavailableServerException(6);
        }
        
        NIQueryExtentPoolRepositoryResultImpl[] result = null;
        // Each summary entry becomes one result with a pool ID built from the reply's ESS. The FB
        // flag is passed negated, so non-FB pools get true in that position.
        if(mcResult.isSuccessful()){
            NIMcQuery53ResponseSummaryInfo[] summaryInfoArray = mcResult.getSummaryInfoArray();
            NIESSID essid = (NIESSID) mcResult.getResourceID();
            result = new NIQueryExtentPoolRepositoryResultImpl[summaryInfoArray.length];
            // No summary entries gives a successful empty array.
            if(summaryInfoArray.length > 0){
                for(int summaryInfoIndex=0; summaryInfoIndex<summaryInfoArray.length; summaryInfoIndex++){
                    NIExtentPoolID exPoolID = new NIExtentPoolID(essid, summaryInfoArray[summaryInfoIndex].getExtentPoolID());
                    result[summaryInfoIndex] = new NIQueryExtentPoolRepositoryResultImpl(
                                                           exPoolID,true, 0L, 
                                                           exPoolID,
                                                           summaryInfoArray[summaryInfoIndex].getRepCapAvailableWarningPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].getRealExtThresholdPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].repositoryConfigured(),
                                                           !summaryInfoArray[summaryInfoIndex].isPoolOfFBType(),
                                                           summaryInfoArray[summaryInfoIndex].eseVolsConfigured(),
                                                           summaryInfoArray[summaryInfoIndex].isRealCapAtWarningPercentage(),
                                                           summaryInfoArray[summaryInfoIndex].noAvailableRealCap()
                    );
                    logger.debug_general("Adding result: " + result[summaryInfoIndex].toString());
                }
            }else{
                // no pools to process
                logger.debug_general("Config >>> Extent pool Repository Query Completed." +
                "No Extent Pool to be processed on this CEC");
            }
        }
        else{
            // On failure, one result keyed by the requested ESS ID carries the code.
            result = new NIQueryExtentPoolRepositoryResultImpl[1];
            NIQueryExtentPoolRepositoryResultImpl repoResult = new NIQueryExtentPoolRepositoryResultImpl(essID, false, mcResult.getCode());
            result[0] = repoResult;
        }
        return result;
    }

    
    /**
     * This method issues Query 53 Detailed Info requests to retrieve repository specific information.
     * The query response information is used to satisfy the repository and allocation information for a given extent pool if Query 53
     * was successfully executed against the extent pool in question.
     * 
     * @param specifiedExtentPoolID - the array of ExtentPools for which you want information about.
     * @return NIQueryExtentPoolRepositoryAllocResult[] containing the result about specific extent pools.
     * @throws NIUnavailableServerException if the wait for the reply is interrupted
     */
    @Override
    public NIQueryExtentPoolRepositoryAllocResult[] queryExtentPoolRepositoryAlloc(NIExtentPoolID[] specifiedExtentPoolID)
    throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

        // Runs a type-2 query 53 over the owned pools, which gives version 2 detailed info, and
        // blocks on the IOU as queryExtentDescriptors does.
        NIMcLogicalConfigQuery53Result[] mcResultArray = null;
        try{
            mcResultArray = mcQuery53DetailedInfo(specifiedExtentPoolID, 2);
            
            //TODO Figure out the best way to determine/wait for the correct response if multiple MCQ53 are performed.
            if((mcResultArray.length > 0) && mcResultArray[0] instanceof NIIou){
                mcResultArray = (NIMcLogicalConfigQuery53Result[])((NIIou) mcResultArray[0]).redeem();
            }
        }
        catch(InterruptedException ie){
            throw new NIUnavailableServerException(6);
        }

        NIQueryExtentPoolRepositoryAllocResult[] result = null;
        if(mcResultArray.length > 0){
            result = new NIQueryExtentPoolRepositoryAllocResult[mcResultArray.length];
            for(int mcResultIndex = 0; mcResultIndex < mcResultArray.length; mcResultIndex++){
                
                NIMcQuery53ResponseSummaryInfo correctSummaryInfo = null;
                NIMcQuery53ResponseDetailedInfoVer2 correctDetailedInfo = null;
                
                // The detailed info is read before the success check, so every entry's pool ID
                // comes from its reply.
                correctDetailedInfo = (NIMcQuery53ResponseDetailedInfoVer2) mcResultArray[mcResultIndex].getDetailedInfo();
                NIESSID essid = (NIESSID) mcResultArray[mcResultIndex].getResourceID();
                NIExtentPoolID responseEPID = new NIExtentPoolID(essid, correctDetailedInfo.getExtentPoolID());

                if(mcResultArray[mcResultIndex].isSuccessful()){

                    NIMcQuery53ResponseSummaryInfo[] summaryInfoArray = mcResultArray[mcResultIndex].getSummaryInfoArray();
                    for(int summaryInfoIndex = 0; summaryInfoIndex < summaryInfoArray.length; summaryInfoIndex++){
                        // Finds the summary entry with the same pool number as the detailed reply.
                        if (summaryInfoArray[summaryInfoIndex].getExtentPoolID() == correctDetailedInfo.getExtentPoolID()){
                            correctSummaryInfo = summaryInfoArray[summaryInfoIndex];
                            break;
                        }
                    }

                    if(correctSummaryInfo != null){
                        // Detailed values are cast to int, so a value beyond the int range is
                        // truncated.
                        result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, 
                                               true, mcResultArray[mcResultIndex].getCode(), responseEPID,
                                               correctSummaryInfo.getRepCapAvailableWarningPercentage(),
                                               correctSummaryInfo.getRealExtThresholdPercentage(),
                                               correctSummaryInfo.repositoryConfigured(),
                                               !correctSummaryInfo.isPoolOfFBType(),
                                               correctSummaryInfo.eseVolsConfigured(),
                                               correctSummaryInfo.isRepAtWarningPercentage(),
                                               correctSummaryInfo.noAvailableRealCap(),
                                               (int)correctDetailedInfo.getSizeOfExtentPool(), 
                                               (int)correctDetailedInfo.getSpaceAllocatedInExtentPool(), 
                                               (int)correctDetailedInfo.getSizeOfRepository(), 
                                               (int)correctDetailedInfo.getSpaceAllocatedInRepository(), 
                                               (int)correctDetailedInfo.getGuaranteedSpaceInRepository(),
                                               (int)correctDetailedInfo.getRealCapConsumedForESE(),
                                               (int)correctDetailedInfo.getEseVolsVirCapConfigured(),
                                               (int)correctDetailedInfo.getTseVolsVirCapConfigured(),
                                               (int)correctDetailedInfo.getRealCapConsumedForVR(),
                                               correctDetailedInfo.IsRepCapNotAvailable(),
                                               correctDetailedInfo.IsRepAtWarningPercentage(),
                                               correctDetailedInfo.noAvailableRepCap());

                        logger.debug_general(result[mcResultIndex].toString());
                    }else{
                        logger.error("Config >>> No Summary Info found on local Lpar for pool: " + responseEPID.toString());
                        // A pool with detailed data but no matching summary gets a fixed failure
                        // code.
                        result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, false, 
                                               -1099694075L);
                    }
                }
                else{
                    result[mcResultIndex] = new NIQueryExtentPoolRepositoryAllocResultImpl(responseEPID, false, mcResultArray[mcResultIndex].getCode());
                }
            }
        }else{
            // no pools to process
            logger.debug_general("Config >>> Extent pool Repository Alloc Query Completed." +
            "No Extent Pool to be processed on this CEC");
            // No owned pools gives an empty array.
            result = new NIQueryExtentPoolRepositoryAllocResultImpl[0];
        }
        return result;
    }

    /**
     * Keeps the pool IDs this server owns by parity. For example, pools 0, 1, 2 and 3 with only
     * even resources owned give 0 and 2. With both parities owned the input array itself is
     * returned, and with neither an empty one.
     */
    public NIExtentPoolID[] getExtentPoolsToQuery(NIExtentPoolID[] specifiedExtentPoolIDs){
        
        NIExtentPoolID[] extentPoolIDs = null;
        Vector poolsToQuery = new Vector(0);
        
        boolean areEvenResourcesOwned = NIAgentCache.CACHE.areEvenResourcesOwned();
        boolean areOddResourcesOwned = NIAgentCache.CACHE.areOddResourcesOwned();

        if(areEvenResourcesOwned && areOddResourcesOwned){
            // this cec has both even and odd resources so it owns all of them
            extentPoolIDs = specifiedExtentPoolIDs;
        }else if(areEvenResourcesOwned){
            // add all even extent pool ids
            for(int poolCount=0; poolCount<specifiedExtentPoolIDs.length; poolCount++){
                // check if it is an even extent pool
                if(specifiedExtentPoolIDs[poolCount].getExtentPoolNumber()%2 == 0){
                    poolsToQuery.add(specifiedExtentPoolIDs[poolCount]);
                }
            }
            extentPoolIDs = (NIExtentPoolID[])poolsToQuery.toArray(new NIExtentPoolID[poolsToQuery.size()]);
        }else if(areOddResourcesOwned){
            // add all odd extent pool ids
            for(int poolCount=0; poolCount<specifiedExtentPoolIDs.length; poolCount++){
                // check if it is an odd extent pool
                if(specifiedExtentPoolIDs[poolCount].getExtentPoolNumber()%2 != 0){
                    poolsToQuery.add(specifiedExtentPoolIDs[poolCount]);
                }
            }
            extentPoolIDs = (NIExtentPoolID[])poolsToQuery.toArray(new NIExtentPoolID[poolsToQuery.size()]);
        }else{
            extentPoolIDs = new NIExtentPoolID[0];
        }
        return extentPoolIDs;
    }

   
	
	/**
	 * Releases logical allocations for a logical volume or spaceefficient repository volume
	 * by batching and sending as many requests as will fit in one command into a single command.
	 * @param args the volumes whose allocated space is released
	 * @return NIConfigResult[] holding the result of this operation
	 * @exception NIUnavailableServerException This exception is thrown when the server is unavailable.
	 * @exception NIServerException This exception is thrown when an error occurs with the server that is not covered by the other exceptions.
	 * @exception NIUnsupportedException This exception is thrown when the action is not supported by this server.
	 * @exception NIUnauthorizedServerException This exception is thrown when the user is not authorized to access this server.
	 */
	public NIConfigResult[] releaseAllocatedSpace(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, 
							  NIUnsupportedException, NIUnauthorizedServerException
	{
		//The escrow embeds the result builder; the commands are sent to CS through NICpssddInterface.
				
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		// Sends release-space CCWs in packed requests of up to 32 volumes and returns one IOU for
		// the combined result.
		Integer requestID = ort.getNIRequestID().generateRequestID();
		
		int requestLen = args.length;
		
		byte ccw[] = new byte[16];
		NIConfigResultsBuilder resultsBuilder = new NIConfigResultsBuilder(args, 1);
		
		// 2*60000 ms, a two-minute timeout, registered before the first send.
		ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60000);
			
		// k is advanced by the inner loop, so each pass of this loop builds one packet.
		for (int k = 0; k < requestLen; )
		{
			NIPabsByteOS pabsWrapper;
			int sizeOfCCWOutStream;

			pabsWrapper = new NIPabsByteOS(247, requestID.intValue()); 	
			
			//at most 32 CCWs go into one command
			if (requestLen - k >= 32)
				sizeOfCCWOutStream = 32;
			else
				sizeOfCCWOutStream = requestLen - k;	
			
			for (int i=0; i<sizeOfCCWOutStream; i++, k++)
			{
				int lssNum = args[k].getLSS().getLSSNumber();
				int volNum = args[k].getVolNumber();			
				byte[] ccwTemplate;
				
				ccwTemplate = createCCWforReleaseAllocSpace(args[k]);
				
				// The 4-byte extended data holds the overall index k, so a reply can be matched to
				// args[k].
				NIByteArrayServices.storeNumberIntoCCW(ccw, (0), 4, k);
				
				// The count-down argument runs from the packet size down to 1, as in the other
				// batching loops.
				pabsWrapper.addPabiArray(ccwTemplate, sizeOfCCWOutStream-i, ccwTemplate.length, lssNum, volNum, ccw);						
			}
		
			ci.sendRequest(pabsWrapper.toByteArray());
			pabsWrapper.closeOS();
		}//for		
		
		return new NIConfigResult[] {(NIConfigResult) escrow.issueIou()};
	}//releaseAllocatedSpace(NIVolumeID[])

	/**
	* This method creates the CCW for volume host access query
	*
	* @param volID - NIVolumeID
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforVolumeHostAccessQuery(NIVolumeID volID)
	{
		// Builds a 12-byte CCW: byte 0 is 24, byte 2 gets 0x01 for an LSS of cache type 1, bytes 4
		// and 5 hold the LSS and volume, and byte 6 is 0x1C.
		byte[] ccw = new byte[12];
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = volID.getLSS().getLSSNumber();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)(lssNum & 0xFF);
		ccw[5] = (byte)(volID.getVolNumber() & 0xFF);
	
		ccw[6] |= (0x10 | 0x08 | 0x04);
		return ccw;
	
	} //createCCWforVolumeHostAccessQuery

	
	/**
	* This method creates the CCW for query space efficient volume
	*
	* @param volID - NIVolumeID
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforSpaceEfficientVolumeQuery(NIVolumeID volID)
	{
		// Same layout as the host access CCW except byte 6, which is 0x52.
		byte[] ccw = new byte[12];
	
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = volID.getLSS().getLSSNumber();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)(lssNum & 0xFF);
		ccw[5] = (byte)(volID.getVolNumber() & 0xFF);

		ccw[6] |= (0x40 | 0x10 | 0x02);
		return ccw;
	} //createCCWforSpaceEfficientVolumeQuery

	/**
	* This method creates the CCW for microcode 5.3 query detailed storage controller information
	*
	* @param EPID - NIExtentPoolID - extent pool ID
	* @param querType - query type selecting the display version
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforMicrocode53QueryDetailedInfo(NIExtentPoolID EPID, int querType)
	{
		// Addresses the first LSS in the cache and its first volume, or volume 0 when none is
		// defined, rather than the pool. Byte 8 is 0xC0 for type 2 or 0xA0 for type 3, and bytes
		// 10 and 11 hold the pool number high byte first; pool 0x0102 gives 0x01, 0x02.
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = NIAgentCache.CACHE.getFirstLssNum();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x53;

		//byte 8 always has bit 0x80 set; the query type adds 0x40 or 0x20
		ccw[8] |= 0x80;
		

      switch(querType) {
         case 2:
            ccw[8] |= 0x40;
            break;
         case 3:
            ccw[8] |= 0x20;
            break;
         default:
            break;
		}	 
		
		ccw[10] = (byte) ((EPID.getExtentPoolNumber() & 0xFF00) >>> 8);
		ccw[11] = (byte) (EPID.getExtentPoolNumber() & 0x00FF);

		return ccw;	
	}

	
	/**
	* This method creates the CCW for microcode 5.3 query volume summary information
	*
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforMicrocode53QuerySummaryInfo()
	{
		// Same addressing as the detailed CCW, with byte 6 set to 0x53 and no pool or type bytes.
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		int lssNum = NIAgentCache.CACHE.getFirstLssNum();
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x53;

		return ccw;	
	}

	/**
	* Helper method that creates the CCW for storage controller query
	*
	* @param lssNum - lss number
	* @return byte array representing the CCW
	*/
	private byte[] createCCWforStorageControllerQuery(int lssNum)
	{
		// Addresses the given LSS and its first defined volume, or 0 when it has none; byte 6 is
		// 0x55.
		byte[] ccw = new byte[12];
			
		ccw[0] = (byte)24;
	
		//byte 2 of ccw must have bit0 set if FB CU
		if (NIAgentCache.CACHE.getLssType(lssNum) == 1)
			ccw[2] |= 0x01;

		ccw[4] = (byte)lssNum;
	
		//add the _first_ defined volume of the lss
		if (NIAgentCache.CACHE.areVolumesDefined(lssNum))
			ccw[5] = (byte) NIAgentCache.CACHE.getFirstVolNum(lssNum);

		ccw[6] |= 0x55;
		
		return ccw;	
	}

	/**
	* This method creates the CCW for release allocation space
	*
	* @param args - NIVolumeID
	* @return byte array representing the CCW
	* @throws NIServerException 
	*/
	private byte[] createCCWforReleaseAllocSpace(NIVolumeID args) throws NIServerException
	{
		// Builds a 32-byte CCW: byte 0 is 0x81, byte 1 gets 0x10 when the cache says the LSS is
		// type 1, byte 2 is 0x80, and bytes 4 and 5 hold the LSS and volume.
		byte[] ccw = new byte[32];
			
		ccw[0] = (byte)(0x81 & 0xFF);
			
		int lssNum = args.getLSS().getLSSNumber();
			
		//byte 1 of ccw must have bit4 set if FB CU
		if (NIAgentCache.CACHE.isType(1, lssNum))
			ccw[1] |= 0x10;			
		//sets the device addressing byte to 0x80
		ccw[2] |= 0x80;	
		ccw[4] = (byte)(lssNum);
		ccw[5] = (byte)(args.getVolNumber());
			
		return ccw;	
				
	}

	
	/**
	* This method creates the CCW for reset soft fence volume
	*
	* @param h FB CU id
	* @param list volumes of this CU that need to have soft fence reset
	* @return byte array representing the CCW
	* @throws NIServerException 
	*/
	private byte[] createCCWforResetSoftFence(int h, List list) throws NIServerException
	{
		// Builds a 50-byte CCW for one LSS with a volume bitmap. Byte 0 is 0x29, byte 1 gets 0x04
		// for type 1, byte 2 is 2, byte 4 is 0x80 and byte 16 holds the LSS.
		byte ccw[] = new byte[50];
		
		ccw[0] = (byte) (0x29 & 0xFF);
			
		int lssNum = h;
			
		//byte 1 of ccw must have bit2 set if FB CU
		if (NIAgentCache.CACHE.isType(1, lssNum))
			ccw[1] |= 0x04;			
			
		ccw[2] = (byte)2;

		//sets the device addressing byte to 0x80
		ccw[4] |= 0x80;	
			
		ccw[16] = (byte)(lssNum);
		
		//bitmap of the volumes to reset, copied into the CCW at offset 18
		byte vol_bitmap[] = new byte[32];
		// Each volume sets one bit: volume 37 sets bit 5 of byte 4. 32 bytes cover volumes 0 to
		// 255, and copying them to offset 18 fills the CCW exactly to 50 bytes.
		NIByteArray bArr = new NIByteArray(vol_bitmap);
		for (int i=0; i<list.size(); i++)
		{
			NIVolumeID volID = (NIVolumeID)list.get(i);
			bArr.setBit(volID.getVolNumber()/8, (volID.getVolNumber()%8));
		}
		System.arraycopy(vol_bitmap, 0, ccw, 18, vol_bitmap.length); 
					
		return ccw;			
				
	}

	/**
	 * Queries the initialization status of the owned volumes in the given range.
	 *
	 * @param firstID - first NIVolumeID of the range
	 * @param lastID - last NIVolumeID of the range
	 * @return NIQueryVolInitStatus[] holding the result, empty if no volume is in the range
	 */
	public NIQueryVolInitStatus[] queryVolInitStatus(final NIVolumeID firstID, final NIVolumeID lastID) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
	   // Waits for the next cache update, collects the owned volumes in the range, and sends
	   // init-status CCWs in packets of up to 32. An empty range returns an empty array before
	   // anything is registered.
	   byte[] ccw = new byte[16];
       Integer requestID = ort.getNIRequestID().generateRequestID();

       // Wait for an iteration to make sure the transit bit has cleared.
       try {
          // An interrupted wait is logged, and the method goes on with the current cache.
          NIAgentCache.CACHE.waitForNextUpdate();
       } catch (InterruptedException e) {
          logger.warning("interrupted waiting for update...continuing");
          logger.throwable(e);
       }

       NIVolumeID[] volumeArray = NICCWBuilderUtil.getArrayOfOwnedVolumesFromRange(
             logger.getLogger(), firstID, lastID);
       logger.debug_general("CS >>> 46 FI: Size of list " + volumeArray.length);
       if (volumeArray.length == 0) {
          logger.debug_general("CS >>> 46 FI: Result complete. volumeArray.length is 0.");
          return new NIQueryVolInitStatus[0];
       }

       NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolInitStatus.class);

       // One 32-byte template is reused for every volume; only the FB flag and the LSS and volume
       // bytes change, with byte 0 at 24, byte 6 at 70 and byte 8 at 0x40.
       byte ccwTemplate[] = new byte[32];
       Arrays.fill(ccwTemplate, (byte) 0);
       ccwTemplate[0x00] = (byte) 24;
       ccwTemplate[0x06] = (byte) 70;

       NIVolInitStatusBuilder responseBuilder = new NIVolInitStatusBuilder(volumeArray);
       // 2 * 60 * 1000 ms is a two-minute timeout, registered before the first send.
       ort.storeOutstandingRequest(requestID, escrow, responseBuilder, 2 * 60 * 1000);

       escrow.issueIou();
       NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue(), true);
       int maxOfInputOutputBuffer = 0;

       int myVolID;
       int myLssID;
       // maxOfInputOutputBuffer counts the slots left in the current packet, and the packet is
       // sent when it reaches 1. For example, 40 volumes set 32 at k=0 and send at k=31, then set
       // 8 at k=32 and send at k=39.
       for (int k = 0; k < volumeArray.length; k++) {
          if (maxOfInputOutputBuffer == 0) {
             if (k + 32 <= volumeArray.length)
                maxOfInputOutputBuffer = 32;
             else
                maxOfInputOutputBuffer = volumeArray.length - k;
          }
          myLssID = volumeArray[k].getLSS().getLSSNumber();
          myVolID = volumeArray[k].getVolNumber();

          if (NIAgentCache.CACHE.getLssType(myLssID) == 1) {
             ccwTemplate[0x02] = (byte) 0x01;
          } else {
             ccwTemplate[0x02] = (byte) 0x00;
          }
          ccwTemplate[0x04] = (byte) myLssID;
          ccwTemplate[0x05] = (byte) myVolID;
          ccwTemplate[0x08] = (byte) 0x40;

          // The extended data holds the index k into volumeArray.
          NIByteArrayServices.storeNumberIntoCCW(ccw, 0, 4, k);

          pabsWrapper.addPabiArray(ccwTemplate, maxOfInputOutputBuffer, ccwTemplate.length, myLssID, myVolID, ccw);
          if (maxOfInputOutputBuffer == 1) {
             ci.sendRequest(pabsWrapper.toByteArray());
             pabsWrapper.closeOS();
          }
          maxOfInputOutputBuffer--;
       }

       return new NIQueryVolInitStatus[]{(NIQueryVolInitStatus) escrow.issueIou()};
	}

	 /**
	 * Queries the initialization status of the given volumes.
	 *
	 * @param args - NIVolumeID[]
	 * @return NIQueryVolInitStatus[] holding the result, empty if no volume is given
	 */
	public NIQueryVolInitStatus[] queryVolInitStatus(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		// Null or empty input returns an empty array with no request.
		if (args == null || args.length == 0)
		{
			logger.debug_general("CS >>> 46 FI: Result complete. volumeArray is null or 0 length.");
			return new NIQueryVolInitStatus[0];
		}
	    byte ccw[] = new byte[16];
	    Integer requestID = ort.getNIRequestID().generateRequestID();
	    
	    
	    // Wait for an iteration to make sure the transit bit has cleared.
		try
		{
			NIAgentCache.CACHE.waitForNextUpdate();
		}
		catch (InterruptedException e)
		{
			logger.warning("interrupted waiting for update...continuing");
			logger.throwable(e);
		}
		
		logger.debug_general("CS >>> 46: Size of list " + args.length);
		
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolInitStatus.class);

		byte ccwTemplate[] = new byte[32];
		Arrays.fill(ccwTemplate, (byte) 0);
		ccwTemplate[0x00] = (byte) 24;
		ccwTemplate[0x06] = (byte) 70;

	   NIVolInitStatusBuilder resultsBuilder = new NIVolInitStatusBuilder(args);
	   ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60*1000);
	    			
	    escrow.issueIou();
	    
	    NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue());
		int myVolID;
		int myLssID;		
		int k = 0;
		int maxOfInputOutputBuffer = 0;
		
		// Same packet counting as the range overload; 40 IDs send one packet of 32 and then one of
		// 8.
		for (; k < args.length; k++) {
			//at most 32 CCWs go into one command
			if (maxOfInputOutputBuffer == 0){
				if ((k+32) <= args.length){
					maxOfInputOutputBuffer = 32;
				}
				else {
					maxOfInputOutputBuffer = (args.length) - k;
				}
			}

			myLssID = (args[k]).getLSS().getLSSNumber();
			myVolID = (args[k]).getVolNumber();

			if (NIAgentCache.CACHE.getLssType(myLssID) == 1) {
				//LUN or FB type
				ccwTemplate[0x02] = (byte) 0x01;
			} else
				ccwTemplate[0x02] = (byte) 0x00;
			ccwTemplate[0x04] = (byte) myLssID;
			ccwTemplate[0x05] = (byte) myVolID;
			ccwTemplate[0x08] = (byte) 0x40;
			
		    NIByteArrayServices.storeNumberIntoCCW(ccw, (0), 4, k);
		    
		    pabsWrapper.addPabiArray(ccwTemplate, maxOfInputOutputBuffer, ccwTemplate.length, myLssID, myVolID, ccw);
		    if (maxOfInputOutputBuffer == 1) {
			    ci.sendRequest(pabsWrapper.toByteArray());
			    pabsWrapper.closeOS();
		    }
		    maxOfInputOutputBuffer--;
		}
		
		return new NIQueryVolInitStatus[] {(NIQueryVolInitStatus) escrow.issueIou()};		
	}

	/**
	 * Queries the soft fence status of the volumes of an lss.
	 *
	 * @param args - NILSSID
	 * @return NIQueryVolSfStatusResult[] holding the result, empty if the lss has no volumes
	 */
	public NIQueryVolSfStatusResult[] queryVolSoftFenceStatus(NILSSID args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{												
		//If this LSS does not contain any volumes, return.
		//There is no need to issue a CCW.
		NIConfigQueryResult volumeQueryResult = getVolumes(args); 			
		// The LSS's volumes are queried first. A failure gives one failed result for the LSS, and
		// an LSS without volumes returns an empty array with no CCW sent.
		if (!volumeQueryResult.isSuccessful())
			return new NIQueryVolSfStatusResult[] { new NIQueryVolSfStatusResultImpl(args, false, volumeQueryResult.getCode())};
		
		List volumeList = volumeQueryResult.getResourceList();		
		
		if (volumeList.isEmpty())
		{
			return new NIQueryVolSfStatusResult[0];		
		}			
		int lssNum = args.getLSSNumber();
		
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIQueryVolSfStatusResult.class);
		
		Integer requestID = ort.getNIRequestID().generateRequestID();
		    
		// The builder receives the volume list so it can turn the single reply into per-volume
		// statuses.
		NIStorageControllerQueryBuilder resultsBuilder = new NIStorageControllerQueryBuilder(args, volumeList);
		
        ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 2*60000);			
	
		// Addresses the LSS's first defined volume, or 0 when the cache has none.
		int vol = 0; 
		if(NIAgentCache.CACHE.areVolumesDefined(lssNum))
			vol=NIAgentCache.CACHE.getFirstVolNum(lssNum);
						
		NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue(), true);
			
		byte[] ccwTemplate = createCCWforStorageControllerQuery(lssNum);
			
		// One CCW with count 1 and no extended data.
		pabsWrapper.addPabiArray(ccwTemplate, 1, ccwTemplate.length, lssNum, vol);						
	
		ci.sendRequest(pabsWrapper.toByteArray());
		pabsWrapper.closeOS();
		
		return new NIQueryVolSfStatusResult[] {(NIQueryVolSfStatusResult) escrow.issueIou()};
	}//queryVolSoftFenceStatus(NILSSID)

	/**
	 * Resets the soft fence status of the given volumes, sending one command per lss.
	 *
	 * @param args - NIVolumeID[]
	 * @return NIConfigResult[] holding the result of this operation
	 */
	public NIConfigResult[] resetVolSoftFenceStatus(NIVolumeID[] args) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{		
		//First organize all volumes by LSS
		Map map = divideVolumesIntoLSSs(args);
		
		// Groups the volumes by LSS and sends one reset CCW per LSS, in the map's insertion order.
		// The builder gets the same map, so it reads the replies in that order.
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIConfigResult.class);
		Integer requestID = ort.getNIRequestID().generateRequestID();
		byte ccw[] = new byte[16];
		// The running count of volumes in earlier LSSs. For example, with LSS A holding 3 volumes
		// and LSS B holding 2, A gets offset 0 and B gets offset 3.
		int outputBufferOffset = 0;
		NISoftFenceResetResultsBuilder resultsBuilder = new NISoftFenceResetResultsBuilder(map, args.length);
		
        // 14*60000 ms is a fourteen-minute timeout, registered before any send.
        ort.storeOutstandingRequest(requestID, escrow, resultsBuilder, 14*60000);			
        
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
        {
            NIPabsByteOS pabsWrapper = new NIPabsByteOS(247, requestID.intValue());
			
        	//This is in build order, so must build CCWs in the same order...
        	int lssNum = ((NILSSID)entry.getKey()).getLSSNumber();
				
			List list = (List)entry.getValue();
            
			int vol = 0;
			if(NIAgentCache.CACHE.areVolumesDefined(lssNum))
				vol=NIAgentCache.CACHE.getFirstVolNum(lssNum);

			byte[] ccwTemplate = createCCWforResetSoftFence(lssNum, list);
		    
			// The extended data holds the LSS number in bytes 0 to 3 and the buffer offset in
			// bytes 4 to 7.
			NIByteArrayServices.storeNumberIntoCCW(ccw, 0, 4, lssNum); //encode the LSS num
		    NIByteArrayServices.storeNumberIntoCCW(ccw, 4, 4, outputBufferOffset); //encode the offset in the buffer
		    outputBufferOffset+=list.size(); //build the offset for the next lss

	    	pabsWrapper.addPabiArray(ccwTemplate, 1, ccwTemplate.length, lssNum, vol, ccw);
	    	
	        ci.sendRequest(pabsWrapper.toByteArray());
	        pabsWrapper.closeOS();
        }
		return new NIConfigResult[] {(NIConfigResult) escrow.issueIou()};
	}///reset..


    /**
     * Private method to break an array of volume IDs into lists, one per logical subsystem.
     * Duplicate volume IDs are kept; null entries are skipped.
     *
     * The volume IDs are kept in the order received.  None are sorted or removed.
     * @param volumeIDArray
     * @return Map of Lists such that each list belongs to one lss.
     */
    private Map divideVolumesIntoLSSs(NIVolumeID[] volumeIDArray) {
		// LinkedHashMap keeps LSSs in the order they first appear. For example, IDs on LSS 5, 2, 5
		// give 5 with two volumes, then 2 with one. Null input gives an empty map.
		Map map = new LinkedHashMap();
		if (volumeIDArray == null)
			return map;
		
		for (int i = 0; i < volumeIDArray.length; i++) {
			if (volumeIDArray[i] == null)
				continue;
			
			NILSSID theLSS = volumeIDArray[i].getLSS();
			
			List volumeList = (List) map.get(theLSS);
			if (volumeList != null) {				
				volumeList.add(volumeIDArray[i]);
			} else {
				volumeList = new ArrayList();
				volumeList.add(volumeIDArray[i]);
				map.put(theLSS, volumeList);
			}
		}	
		
		return map;
	}

    
    /**
     * Returns the capacity of the auxiliary volumes of the type asked for.
     * @param type - the type of auxiliary volume
     * @param extentPoolID - extent pool from which to pull extents
     * @param usableCapacity - the capacity of the data volume
     * @return result - NIAuxVolumeCapacityResult - an object containing the desired capacities
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	 public NIAuxVolumeCapacityResult queryAuxVolumeCapacity(NIAuxVolumeType type, NIExtentPoolID extentPoolID, long usableCapacity) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, 
         NIUnauthorizedServerException {
    	
		 // The result depends only on the type and the usable capacity; the extent pool argument
		 // is not used.
		 return NIConfigurationConstants.determineAuxVolumeCapacity(type,usableCapacity);
	}

    
    /**
     * The entrance to invoke queryVolume method with a filter
     *
     * @param args - NILSSID - an array of lssIDs
     * @param filter - NIFilter
     * @return NIFilteredQueryResult - an object containing filtered query results
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	public NIFilteredQueryResult filterQueryVolumes(NILSSID[] args, NIFilter filter) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Delegates to NIFilteredQueryAgent with no volume group.
		return NIFilteredQueryAgent.filterQueryVolumes(this, args, filter, null);
	}//NIFilteredQueryResult filterQueryVolumes()

    
    
    /**
     * The entrance to invoke queryVolumes method with a filter
     *
     * @param lssIDs - NILSSID - an array of lssIDs
     * @param filter - NIFilter
     * @param eg - NIVolumeGroupID
     * @return NIFilteredQueryResult - an object containing filtered query results
     * @throws NIUnavailableServerException
     * @throws NIServerException
     * @throws NIUnsupportedException
     * @throws NIUnauthorizedServerException
     */
	public NIFilteredQueryResult filterQueryVolumes(NILSSID[] lssIDs, NIFilter filter, NIVolumeGroupID eg) 
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException 
	{
		return NIFilteredQueryAgent.filterQueryVolumes(this, lssIDs, filter, eg);
	}//NIFilteredQueryResult filterQueryVolumes()

    
	/**
	 * This method validates sizes of auxiliary volumes relative to extent pool size
	 * @param epId - Extent Pool Id for which auxiliary volume sizes are tested against
	 * @param messageSize - size of requested message repository volume
	 * @param cfhartSize - size of requested cfhart repository volume
	 * @return NIResult - information regarding result of the action
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	public NIResult validateAuxVolumeCapacities(NIExtentPoolID epId, long messageSize, long cfhartSize) 
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
	      // Runs a class action on the auxiliary volume class with the pool and both requested
	      // sizes in the action input.
	      NIAuxVolumeConverter converter = new NIAuxVolumeConverter();
	      String resID = "IBM.EssAuxiliaryVolume";
	      String action = "validate";
	      return executeClassAction(resID, epId, converter, action, converter.toValidateAction(epId, messageSize, cfhartSize));
	}

	/**
	 * This method creates a new encryption group. 
	 * On success returned NIConfigResult contains the encryption group id.
	 * @param eg Encryption group configuration object NIEncryptionGroup
	 * @return NIConfigResult for the id of the encryption group 
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult createEncryptionGroup(NIEncryptionGroup eg) 
	 	throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	 {
		 // A missing secondary label is set to the primary on the caller's object, and equal
		 // labels are refused with a fixed code before any server call.
		 NIESSConverter converter = new NIESSConverter();
		 
		 String keyLabel = eg.getKeyLabel();
		 String secondaryKeyLabel = eg.getSecondaryKeyLabel();
		 //A missing secondary label defaults to the primary one; an equal one is rejected
		 if (secondaryKeyLabel == null) {
			 eg.setSecondaryKeyLabel(keyLabel);
		 }
		 else {
			 if (secondaryKeyLabel.equals(keyLabel)) 
				 return new NIConfigResultImpl(eg.getID(), false, -1099688141L);
		 }
		 NIConfigResult out = executeAction("IBM.EssStorageFacilityImage", 
				 eg.getID().getESS(), converter, 
				 "createEncryptionGroup",
				 converter.toCreateEncryptionGroupAction(eg));
		 // The result is rebuilt with the group ID, keeping the action's success flag and code.
		 return new NIConfigResultImpl(eg.getID(),out.isSuccessful(), out.getCode());
	 }

	 
	 /**
	 * This method deletes encryption group by its identifier.
	 * @param egId NIEncryptionGroupID
	 * @return NIConfigResult 
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult deleteEncryptionGroup(NIEncryptionGroupID egId) 
	 	throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	 {
		 NIESSConverter converter = new NIESSConverter();
		 // Runs on the storage image of the group's ESS, and the result is rebuilt with the group
		 // ID.
		 NIConfigResult out = executeAction("IBM.EssStorageFacilityImage", 
				 egId.getESS(), converter, 
				 "deleteEncryptionGroup",
				 converter.toDeleteEncryptionGroupAction(egId));
		 return new NIConfigResultImpl(egId,out.isSuccessful(), out.getCode());
	 }

		
	 /**
	 * This method re-names the encryption group primary and secondary keys,
	 * without encryption group options.
	 * @param egId - encryption group id
	 * @param keyLabel new primary key label 
	 * @param secondaryKeyLabel new secondary key label
	 * @return NIConfigResult
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	 public NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID egId, String keyLabel, String secondaryKeyLabel) 
	  throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException
		{
		// Passes null options, which selects NIEncryptionGroupRelable.Option.
		return relabelEncryptionGroup(egId, keyLabel, secondaryKeyLabel,null);
		}


	@Override
	public NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID encryptionID, String keyLabel,
			String secondaryKeyLabel, NIEncryptionGroupOption[] option) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

		// When both labels are null, the group's current labels are fetched and sent back. The
		// label rules then match createEncryptionGroup, and only the first option is used.
		NIESSConverter essConverter = new NIESSConverter();
		NIEncryptionGroupOption encOption = null;
		NIQueryEncryptionGroupsResult queryEncryptionGroupsResult = null;

		if (keyLabel == null && secondaryKeyLabel == null) {

			queryEncryptionGroupsResult = getEncryptionGroups(new NIEncryptionGroupID[] { encryptionID });

			// Failures are sorted into three fixed codes: certificate not installed, group not
			// found (not exactly one returned), and any other query failure.
			if (!queryEncryptionGroupsResult.isSuccessful() ||
					queryEncryptionGroupsResult.getEncryptionGroups().size() != 1) {

				if (queryEncryptionGroupsResult.getCode() == NIQueryEncryptionGroupsResult.FAILED_EG_INCAPABLE_BECAUSE_CERT_NOT_INSTALLED) {
					logger.error("querying the existing labels failed, encryption not supported");
					return new NIConfigResultImpl(encryptionID, false, -1106046948l);
				}
				else if (queryEncryptionGroupsResult.getEncryptionGroups().size() != 1) {
					logger.error("couldn't query the given encryption group, ID must be invalid");
					return new NIConfigResultImpl(encryptionID, false, -1106046947l);
				}
				else {
					logger.error("unable to successfully query the encryption group, reason code is " +
							queryEncryptionGroupsResult.getCode() + ", returning error result");
					return new NIConfigResultImpl(encryptionID, false, -1099688139l);
				}
			}

			NIEncryptionGroup returnedEncryptionGroup =
					(NIEncryptionGroup)queryEncryptionGroupsResult.getEncryptionGroups().get(0);

			keyLabel = returnedEncryptionGroup.getKeyLabel();
			secondaryKeyLabel = returnedEncryptionGroup.getSecondaryKeyLabel();
		}

		// A null secondary label takes the primary's value; equal labels are refused before the
		// action is sent.
		if (secondaryKeyLabel == null) {
			secondaryKeyLabel = keyLabel;
		}
		else if (secondaryKeyLabel.equals(keyLabel)) {
			return new NIConfigResultImpl(encryptionID, false, -1099688140l);
		}

		if (option == null)
			encOption = NIEncryptionGroupRelable.Option;
		else
			encOption = option[0];

		// Runs on the storage image of the group's ESS, with both labels and the chosen option in
		// the action input.
		NIConfigResult returnedResult = executeAction("IBM.EssStorageFacilityImage", encryptionID.getESS(), essConverter,
				"relabelEncryptionGroup",
				essConverter.toRelabelEncryptionGroupAction(encryptionID, keyLabel, secondaryKeyLabel, encOption));

		return new NIConfigResultImpl(encryptionID, returnedResult.isSuccessful(), returnedResult.getCode());
	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroupsAll(NIESSID essId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {

		NIESSConverter converter = new NIESSConverter();

		// Fetches the groups, then adds storage-image properties, per-group pool and rank counts,
		// and which DDM kinds are installed. Each extra query that fails is only logged.
		NIQueryEncryptionGroupsResultImpl result = (NIQueryEncryptionGroupsResultImpl)executeQueryAction("IBM.EssStorageFacilityImage", essId, converter,
				"queryEncryptionGroups", converter.toQueryEncryptionGroupsAction(), NIQueryEncryptionGroupsResultImpl.class);

		//We also want to query the resource manager now to get the remainder of the required items
		if (result.isSuccessful()) {

			// Only these four properties are requested from the local session.
			String[] requestedProperties = new String[] {"storageFacilityImageMTMS", "numEncryptionGroupsSupported", "encryptionGroupsLastSuccessfulPKR", "encryptionGroupsLastFailedPKR"};

			NIConfigQueryResult essQueryResult = executeQuery("IBM.EssStorageFacilityImage", converter.toSelectString(essId),
					requestedProperties, null, null, converter, NIMcSessionManager.localSession, false, false);

			if (essQueryResult.isSuccessful()) {
				NIESSImpl ess = (NIESSImpl)essQueryResult.getResourceList().get(0);

				int numEncrypts = ess.getNumberOfEncryptionGroupsSupported();
				result.setNumberOfEncryptionGroupsSupported(numEncrypts);
				// Encryption counts as supported when at least one group is supported.
				result.setEncryptionSupported(numEncrypts == 0 ? false : true);

				//each entry holds the group id, the 1-based key slot and the time in seconds
				String[][] lastSuccess = ess.getEncryptionGroupsLastSuccessfulPKR();
				String[][] lastFailed = ess.getEncryptionGroupsLastFailedPKR();


				String[] successData;
				String[] failureData;
				//copy the fields found above into the matching encryption groups
				for (NIEncryptionGroupImpl group : (List<NIEncryptionGroupImpl>)result.getEncryptionGroups()) {

					//check the successes
					if ((lastSuccess != null)) {
						//have to iterate since most of the entries are going to be null
						for (int i = 0; i < lastSuccess.length; i++) {
							// Each entry holds the group ID, a 1-based key slot and a time in
							// seconds. For example, {"2", "1", "1000"} sets slot index 0 of group
							// 2 to 1000 s, that is 1,000,000 ms. A field that is not a number
							// throws NumberFormatException out of the method.
							successData = lastSuccess[i];
							//sanity check the data
							if (successData != null && (successData.length == 3)) {
								//first field is the encryption group id
								if (group.getEncryptionGroupID() == Integer.parseInt(successData[0])) {
									//second field is location in the list for the key
									int location = Integer.parseInt(successData[1]);

									Calendar date = Calendar.getInstance(TimeZone.getDefault());
									date.setTimeInMillis(Long.parseLong(successData[2])*1000);//comes back in seconds, need millis

									// The slot is 1-based, so slot 1 is written to index 0 of the
									// group's array.
									group.getEncryptionGroupsLastSuccessfulPKR()[location-1] = date; //store into the group's own array
								}
							}
						}
					}

					//check the failures
					if ((lastFailed != null)) {
						//have to iterate since most of the entries are going to be null
						for (int i = 0; i < lastFailed.length; i++) {
							failureData = lastFailed[i];
							//sanity check the data
							if (failureData != null && (failureData.length == 3)) {
								//first field is the encryption group id
								if (group.getEncryptionGroupID() == Integer.parseInt(failureData[0])) {
									//second field is location in the list for the key
									int location = Integer.parseInt(failureData[1]);

									Calendar date = Calendar.getInstance(TimeZone.getDefault());
									date.setTimeInMillis(Long.parseLong(failureData[2])*1000);//comes back in sec, need millis
									group.getEncryptionGroupsLastFailedPKR()[location-1] = date; //store into the group's own array
								}
							}
						}
					}
				}
			}
			else
				logger.error("Unable to query resource IBM.EssStorageFacilityImage about encryption groups information.");


			//now make the query for the extentpools and ranks with EncryptionGroupId
			int[] rankGroups = new int[result.getNumberOfEncryptionGroupsSupported() + 1];//arry from 0 to n inclusive
			// Indexed directly by group ID, so IDs are expected to lie between 0 and the supported
			// count; index 0 counts objects without encryption.
			int[] epGroups = new int[result.getNumberOfEncryptionGroupsSupported() + 1];//arry from 0 to n inclusive

			int poolsWithoutEncrypt = 0;


			int objectCount = 0;
			// The pool, rank and DDM queries below use the local session.
			NIConfigQueryResult oneRowResult = executeQuery("IBM.EssSegmentPool", null,
					new NIExtentPoolConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				objectCount += oneRowResult.getResourceList().size();
				for (Object obj : oneRowResult.getResourceList()) {
					NIExtentPool extentPool = (NIExtentPool)obj;
					int groupId = extentPool.getEncryptionGroupID().getID();
					// A pool in group 0 is counted both as unencrypted and in epGroups[0].
					if (groupId == 0)
						poolsWithoutEncrypt++;
					epGroups[groupId]++;
				}
				result.setNumberOfExtentPoolsConfiguredWithoutEncryption(poolsWithoutEncrypt);
			}
			else
				logger.error("Unable to query resource IBM.EssSegmentPool about encryption groups information");


			int ranksWithoutEncrypt = 0;
			//if all ranks and epGroups are zeroes, the set the result to noRanksOrExtentPoolsConfigured
			oneRowResult = executeQuery("IBM.EssRank", null,
					new NIRankConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				objectCount += oneRowResult.getResourceList().size();
				for (Object obj : oneRowResult.getResourceList()) {
					NIRank rank = (NIRank)obj;
					int groupId = rank.getEncryptionGroupID().getID();
					if (groupId == 0)
						ranksWithoutEncrypt++;
					rankGroups[groupId]++;
				}
				result.setNumberOfRanksConfiguredWithoutEncryption(ranksWithoutEncrypt);
			}
			else
				logger.error("Unable to query resource IBM.EssRank about encryption groups information");

			// Counts only pools and ranks from queries that succeeded, so a failed query can make
			// this true.
			result.setNoRanksOrExtentPoolsConfigured(objectCount == 0);

			//lastly, determine which kinds of ddms (encrypting and non encrypting) are present
			oneRowResult = executeQuery("IBM.EssDDM", null,
					new NIDDMConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				// Stops early once both encrypting and non-encrypting DDMs have been seen.
				for (Object obj : oneRowResult.getResourceList()) {
					if (((NIStorageDeviceFRU)obj).isDiskEncryptionSupported() == true)
						result.setEncryptingDDMsInstalled(true);
					else
						result.setNonEncryptingDDMsInstalled(true);

					//continue on if we don't have all the values
					if (!result.isEncryptingDDMsInstalled() || !result.isNonEncryptingDDMsInstalled())
						continue;

					//don't need to keep going
					break;
				}
			}
			else
				logger.error("Unable to query resource IBM.EssDDM about encryption groups information");


			// Both flags are always set to false here.
			result.setHeterogeneousDDMsSupported(false);
			result.setEncryptionIntermixAllowed(false);


			//now that we have the per-group extent pool and rank counts, set everyone
			for (NIEncryptionGroupImpl sgroup : (List<NIEncryptionGroupImpl>)result.getEncryptionGroups()) {
				//set the value according to the matched groupId
				sgroup.setNumberOfExtentPoolsConfigured(epGroups[sgroup.getEncryptionGroupID()]);
				// Each group receives the counts gathered at its own group ID.
				sgroup.setNumberOfRanksConfigured(rankGroups[sgroup.getEncryptionGroupID()]);
			}
		}
		else
			logger.error("Unable to execute queryEncryptionGroups action on resource IBM.EssStorageFacilityImage");

		return result;

	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroups(NIESSID essId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {

		// Same as getEncryptionGroupsAll, but groups in state 3 with DRK state 1 are removed from
		// the list in place.
		NIQueryEncryptionGroupsResult queryResult = getEncryptionGroupsAll(essId);

		if (queryResult.isSuccessful()) {

			Iterator iterator = queryResult.getEncryptionGroups().iterator();
			NIEncryptionGroupImpl encGroup = null;
			while (iterator.hasNext()) {
				encGroup = (NIEncryptionGroupImpl)iterator.next();
				//remove groups in state 3 whose DRK state is 1
				if (encGroup.getState() == 3 &&
						encGroup.getDRKState() == 1) {
					iterator.remove();
				}
			}
		}

		return queryResult;
	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroups(NIEncryptionGroupID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		//Argument checking for null, since we will be querying by the id!
		if (ids == null || ids.length == 0 || ids[0] == null)
			return new NIQueryEncryptionGroupsResultImpl(null, false, -1099694077L);


		//get all the encryption groups, then filter by the requested ids
		NIQueryEncryptionGroupsResult queryResult = getEncryptionGroupsAll(ids[0].getESS());

		// An empty request, or a null first ID, returns a fixed failure code. Otherwise the ESS of
		// the first ID is used for all groups, and state-3 groups are not filtered out here.
		if (queryResult.isSuccessful()) {

			//convert to a TreeSet for faster .contains() method calls.
			TreeSet<NIEncryptionGroupID> groupIDs = new TreeSet<NIEncryptionGroupID>();
			// Membership in the TreeSet is decided by the IDs' compareTo.
			for (int i = 0; i < ids.length; i++)
				groupIDs.add(ids[i]);

			//remove an EncryptionGroup if it is *not* in the search set of Ids!
			Iterator iterator = queryResult.getEncryptionGroups().iterator();
			while (iterator.hasNext()) {
				// Groups not requested are removed in place, so the list keeps the query's order.
				if (!groupIDs.contains(((NIEncryptionGroup)iterator.next()).getID()))
					iterator.remove();
			}
		}

		return queryResult;
	}

	@Override
	public NISefcStorageConfigResult[] createSefcStorageWithReptype(NISefcStorage[] createSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Both create overloads delegate to the same NISefcStorageAgent call.
		return NISefcStorageAgent.createSefcStorage(this, createSEFCStorages);
	}

	@Override
	public NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] createSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.createSefcStorage(this, createSEFCStorages);
	}

	@Override
	public NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] modifySEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.modifySefcStorage(this, modifySEFCStorages);
	}

	protected NIQueryConfigActionsResultImpl queryConfigActions(NIExtentPoolID epId, long understoodActions, long understoodConfigRequests) throws NIServerException {
		NIExtentPoolConverter extentPoolConverter = new NIExtentPoolConverter();
		// The action input carries the action and request masks the caller understands, and the
		// result is logged before it is returned.
		NIQueryConfigActionsResultImpl queryConfigActionsResult = (NIQueryConfigActionsResultImpl)executeQueryAction("IBM.EssSegmentPool", epId, extentPoolConverter,
				"queryConfigurationActions", extentPoolConverter.toQueryConfigActionsAction(understoodActions, understoodConfigRequests),
				NIQueryConfigActionsResultImpl.class);
		logger.debug_general("Retrieved config actions for extent pool (" + epId + "): " + queryConfigActionsResult.toString());
		return queryConfigActionsResult;
	}

	@Override
	public NISefcStorageConfigResult[] deleteSefcStorage(NISefcStorage[] deleteSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// One delete per storage entry, with index-aligned results.
		NISefcStorageConfigResult result[] = new NISefcStorageConfigResult[deleteSEFCStorages.length];
		for (int i = 0; i < deleteSEFCStorages.length; i++) {
			result[i] = NISefcStorageAgent.deleteSefcStorage(this, deleteSEFCStorages[i]);
		}
		return result;
	}

	@Override
	public NISefcStorageConfigResult[] deleteSefcStorage(NIExtentPoolID[] epIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// One delete per pool ID, with index-aligned results.
		NISefcStorageConfigResult result[] = new NISefcStorageConfigResult[epIds.length];
		for (int i = 0; i < epIds.length; i++) {
			result[i] = NISefcStorageAgent.deleteSefcStorage(this, epIds[i]);
		}
		return result;
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIESSID ESSID, boolean forceLocalQueueUpdate, int queryLevel) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.getSefcStorage(this, ESSID, forceLocalQueueUpdate, queryLevel);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIESSID ESSID, boolean forceLocalQueueUpdate) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Query level 1 is the default for both overloads without a level.
		return getSefcStorage(ESSID, forceLocalQueueUpdate, 1);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] epIds, boolean forceLocalQueueUpdate) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return getSefcStorage(epIds, forceLocalQueueUpdate, 1);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] epIds, boolean forceLocalQueueUpdate, int queryLevel) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Narrows the pool IDs to the pools that exist. If the pool query fails, the original IDs
		// are passed on unchanged.
		NIConfigQueryResult extentPoolsResult = getExtentPools(epIds);
		if (extentPoolsResult.isSuccessful()) {
			ArrayList<NIExtentPoolID> epIdList = new ArrayList<NIExtentPoolID>();
			for (NIExtentPool extentPool : (List<NIExtentPool>)extentPoolsResult.getResourceList())
				epIdList.add((NIExtentPoolID) extentPool.getID());
			epIds = epIdList.toArray(new NIExtentPoolID[epIdList.size()]);
		} else {
			logger.warning("Extent pool query failed with result: " + extentPoolsResult);
			logger.warning("Though extent pool filter failed, but still allow SEFC query to proceed.");
		}
		return NISefcStorageAgent.getSefcStorage(this, epIds, forceLocalQueueUpdate, queryLevel);
	}


	private NIMcLogicalConfigQuery53Result mcQuery53SummaryInfo(NIESSID storageFacImage) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Sends one summary CCW and returns an IOU. Callers redeem it, and the two-minute entry
		// resolves it on reply or timeout.
		NIMcLogicalConfigQuery53Result mcResult = null;

		//Create an escrowed result to store in our outstanding transactions table
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIMcLogicalConfigQuery53Result.class);
		Integer requestId = ort.getNIRequestID().generateRequestID();
		long timeout_ms = 120000;


		NIMcLogicalConfigQuery53ResultBuilder builder = new NIMcLogicalConfigQuery53ResultBuilder(storageFacImage);

		//need to do this before we get response, for the case of a timeout
		ort.storeOutstandingRequest(requestId, escrow, builder, timeout_ms);

		//Create the ccw
		byte[] ccw = createCCWforMicrocode53QuerySummaryInfo();

		// The CCW's LSS and volume bytes are masked with 0xff so they reach addPabiArray as 0 to
		// 255; for example, byte -93 becomes 163.
		NIPabsByteOS pabs = new NIPabsByteOS(247, requestId.intValue());

		//bytes 4 and 5 of the ccw are passed along as well
		pabs.addPabiArray(ccw, 1, ccw.length, ccw[4] & 0xff, ccw[5] & 0xff);

		//Send it!
		ci.sendRequest(pabs.toByteArray());
		pabs.closeOS();

		mcResult = (NIMcLogicalConfigQuery53Result)escrow.issueIou();

		return mcResult;
	}

	private NIMcLogicalConfigQuery53Result[] mcQuery53DetailedInfo(NIExtentPoolID[] epIds, int summaryOrDetailed) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Returns an empty array when no requested pool is owned here, and otherwise a one-element
		// array holding an IOU.
		NIMcLogicalConfigQuery53Result[] mcResults = new NIMcLogicalConfigQuery53Result[0];

		NIExtentPoolID epIdsToQuery[] = getExtentPoolsToQuery(epIds);
		if (epIdsToQuery.length > 0) {
			//Create an escrowed result to store in our outstanding transactions table
			NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIMcLogicalConfigQuery53Result.class);
			Integer requestId = ort.getNIRequestID().generateRequestID();
			long timeout_ms = 120000;

			// The builder is given the filtered pools and the query type, so it knows how many
			// replies to expect and which detailed format to parse.
			NIMcLogicalConfigQuery53ResultBuilder builder = new NIMcLogicalConfigQuery53ResultBuilder(epIdsToQuery, summaryOrDetailed);

			//need to do this before we get response, for the case of a timeout
			ort.storeOutstandingRequest(requestId, escrow, builder, timeout_ms);

			//extended device data carries the index of each queried pool
			byte ccwExtDeviceData[] = new byte[16];
			// Each pool gets its own packet with one CCW, and the extended data holds the pool's
			// index i into epIdsToQuery.
			for (int i = 0; i < epIdsToQuery.length; ++ i) {
				NIPabsByteOS pabs = new NIPabsByteOS(247, requestId.intValue(), true);
				byte[] ccw = createCCWforMicrocode53QueryDetailedInfo(epIdsToQuery[i], summaryOrDetailed);
				NIByteArrayServices.storeNumberIntoCCW(ccwExtDeviceData, 0, 4, i);
				pabs.addPabiArray(ccw, 1, ccw.length, ccw[4] & 0xff, ccw[5] & 0xff, ccwExtDeviceData);
				//Send it!
				ci.sendRequest(pabs.toByteArray());
				pabs.closeOS();
			}

			//Wait for the combined response
			mcResults = new NIMcLogicalConfigQuery53Result[1];
			// One IOU covers all pools; callers redeem element 0 to get the per-pool array.
			mcResults[0] = (NIMcLogicalConfigQuery53Result)escrow.issueIou();
		} else {
			logger.debug_general("Config >>> No Extent Pools owned by this lpar, returning 0 length array.");
		}
		return mcResults;
	}

    /**
     * Runs the reconfigure action on the source pool. When an event agent is set, it enqueues
     * event 229 with both pools and their names on success or on any listed failure code.
     */
    public NIConfigResult mergeExtentPool(NIExtentPoolID target, NIExtentPoolID source)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // failure codes after which the merge event is still reported
        int[] fe_codes = {NIConfigResult.MP_FAILED_DELETE_VIRTUAL_RANK_AUXILIARY_VOLUME_LOCAL_SERVER_OFFLINE,
                NIConfigResult.MP_FAILED_DEPOPULATE_VIRTUAL_RANK_CONCURRENT_CODE_LOAD,
                NIConfigResult.MP_FAILED_DEPOPULATE_VIRTUAL_RANK_LOCAL_LPAR_IMLING,
                NIConfigResult.MP_FAILED_OBTAIN_DATA_FROM_INTERNAL_REGISTRY,
                NIConfigResult.MP_FAILED_QUERY_VIRTUAL_RANK_EXTENT_USAGE,
                NIConfigResult.MP_FAILED_DETECT_INVALID_VIRTUAL_RANK_AUXILIARY_VOLUME_TYPE,
                NIConfigResult.MP_FAILED_EXPAND_VIRTUAL_RANK_AUXILIARY_VOLUME_CAPACITY,
                NIConfigResult.MP_FAILED_DELETE_VIRTUAL_RANK_AUXILIARY_VOLUME,
                NIConfigResult.MP_FAILED_CHANGE_VIRTUAL_RANK_TO_RESERVED,
                NIConfigResult.MP_FAILED_DEPOPULATE_VIRTUAL_RANK_DA_ERROR,
                NIConfigResult.MP_FAILED_NOT_FOUND_VALID_VIRTUAL_RANK_TO_EXPAND,
                NIConfigResult.MP_FAILED_NOT_FOUND_VALID_VIRTUAL_RANK_TO_CONTAIN_REMAIN,
                NIConfigResult.MP_FAILED_SEGMENT_POOL_MERGING,
                NIConfigResult.MP_FAILED_MIGRATION_OCCURING_SAME_EXTENT_POOL,
                NIConfigResult.MP_FAILED_VOLUME_EXPANSION_OCCURING_SAME_EXTENT_POOL,
                NIConfigResult.MP_FAILED_INSUFFICIENT_EXTENTS_IN_OTHER_RANKS,
                NIConfigResult.MP_FAILED_REAL_RANK_DEPOPULATING_SAME_EXTENT_POOL};
        // The target's name is looked up before the merge action runs, while the source's name is
        // looked up only when the event is built.
        String poolname = NISystemEventUtil.getPoolNameFromID(systemEventAgent, target);
        boolean send_alert = false;
        NIExtentPoolConverter convert = new NIExtentPoolConverter();
        NIConfigResult results = executeAction("IBM.EssSegmentPool", source,
                convert, "reconfigurePools",
                convert.toMergeExtentPoolAction(target, source));
        if (systemEventAgent != null) {
            if (results.isSuccessful()) {
                send_alert = true;
            } else {
                // The whole list is scanned even after a match; any match sets the flag.
                for (int j = 0; j < fe_codes.length; j++) {
                    if (fe_codes[j] == results.getCode()) {
                        send_alert = true;
                    }
                }
            }
            if (send_alert) {
                NISystemEventImpl event = new NISystemEventImpl(229,
                        1,
                        new Object[]{target, source},
                        new String[]{poolname, NISystemEventUtil.getPoolNameFromID(systemEventAgent, source)});
                systemEventAgent.enqueueSystemEvent(event);
            }
        }
        return results;
    }

    /**
     * Sends a performance group query over the shared interface and converts the reply. Connection
     * failures and timeouts become codes that depend on which server, 0 or other, this is.
     */
    public NIConfigQueryResult getPerformanceGroups(NIESSID ess) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NISledRunnerQueryPerfGroupRequest kreq;
        NISledRunnerQueryPerfGroupResponse kres;
        NIConfigQueryResultImpl result = null;
        NISledRunnerInterface kpipeInterface = NISledRunnerInterface.getSledRunnerInterface(
                NISledRunnerKpipeInterface.class);
        // Synchronizing on the shared interface lets only one caller use the pipe at a time.
        synchronized (kpipeInterface) {
            if (kpipeInterface.connect(true)) {
                try {
                    byte[] rData;
                    kreq = new NISledRunnerQueryPerfGroupRequest(ess);
                    rData = kpipeInterface.sendRequest(kreq.getRequestData());
                    kres = new NISledRunnerQueryPerfGroupResponse(ess);
                    kres.resolve(rData);
                    if (kres.getCode() == 0) {
                        ArrayList<Object> results = new ArrayList<Object>();
                        results.addAll(Arrays.asList(kres.getPerformanceGroups()));
                        result = new NIConfigQueryResultImpl(results, true, kres.getCode());
                    } else {// request sent but the response reports a failure
                        result = new NIConfigQueryResultImpl(null, false, kres.getCode());
                    }
                } catch (NITimeoutServerException exp) {
                    // Server number 0 gets the LPAR0 timeout code, and any other number gets the
                    // LPAR1 code.
                    int exp_code = NIAgentCache.CACHE.getServerNum() == 0 ? NISledRunnerResult.REASON_SLA_TIMEOUT_LPAR0 : NISledRunnerResult.REASON_SLA_TIMEOUT_LPAR1;
                    result = new NIConfigQueryResultImpl(null, false, exp_code);
                }
            } else {// connection failed
                int exp_code = NIAgentCache.CACHE.getServerNum() == 0 ? NISledRunnerResult.REASON_SLA_NOT_AVAILABLE_LPAR0 : NISledRunnerResult.REASON_SLA_NOT_AVAILABLE_LPAR1;
                result = new NIConfigQueryResultImpl(null, false, exp_code);
            }
        }
        return result;
    }

    public NIConfigQueryResult getPerformanceGroups(NIPerformanceGroupID[] perfGroups)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        // An empty or null request fails with a fixed code.
        if (perfGroups == null || perfGroups.length == 0) {
            return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        NIConfigQueryResult result;
        result = getPerformanceGroups(perfGroups[0].getESS());
        if (result.isSuccessful()) {
            // Numbers are compared as strings; groups not requested are removed from the result in
            // place.
            HashSet<String> pgnums = new HashSet<String>();
            for (int i = 0; i < perfGroups.length; i++) {
                int pgnum = perfGroups[i].getPerformanceGroupNumber();
                pgnums.add(pgnum + "");
            }

            Iterator<?> iter = result.getResourceList().iterator();
            while (iter.hasNext()) {
                NIPerformanceGroup pg = (NIPerformanceGroup) iter.next();
                NIPerformanceGroupID id = (NIPerformanceGroupID) pg.getID();
                if (!pgnums.contains(id.getPerformanceGroupNumber() + "")) {
                    iter.remove();
                }
            }

        }
        return result;
    }

    public NIConfigResult[] cancelMigration(NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVolumeConverter volumeConverter = new NIVolumeConverter();
        // One action per volume, with index-aligned results, as in pauseMigration and
        // resumeMigration.
        NIConfigResult[] results = new NIConfigResult[volumeIDs.length];
        for (int i = 0; i < volumeIDs.length; i++) {
            results[i] = executeAction("IBM.EssLogicalVolume", volumeIDs[i],
                    volumeConverter, "cancelVolumeMigration",
                    volumeConverter.toCancelVolumeMigrationAction());
        }
        return results;
    }

    public NIConfigResult[] pauseMigration(NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVolumeConverter volumeConverter = new NIVolumeConverter();
        NIConfigResult[] results = new NIConfigResult[volumeIDs.length];
        for (int i = 0; i < volumeIDs.length; i++) {
            results[i] = executeAction("IBM.EssLogicalVolume", volumeIDs[i],
                    volumeConverter, "pauseVolumeMigration",
                    volumeConverter.toPauseVolumeMigrationAction());
        }
        return results;
    }

    public NIConfigResult[] resumeMigration(NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVolumeConverter volumeConverter = new NIVolumeConverter();
        NIConfigResult[] results = new NIConfigResult[volumeIDs.length];
        for (int i = 0; i < volumeIDs.length; i++) {
            results[i] = executeAction("IBM.EssLogicalVolume", volumeIDs[i],
                    volumeConverter, "resumeVolumeMigration",
                    volumeConverter.toResumeVolumeMigrationAction());
        }
        return results;
    }

    public NIConfigCreatedResult createResourceGroup(NIResourceGroup resourceGroup)
            throws NIUnavailableServerException, NIServerException, 
            NIUnsupportedException, NIUnauthorizedServerException {
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        // Creates the group through the resource group converter; the result carries the new
        // group's ID.
        return executeCreate("IBM.EssResourceGroup", resourceGroup,
                resourceGroupConverter);
    }

    public NIConfigResult[] deleteResourceGroups(NIResourceGroupID[] resourceGroupIds)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIResourceGroupConverter nresourceGroupConverter = new NIResourceGroupConverter();
        // One delete per group, with index-aligned results.
        NIConfigResult[] results = new NIConfigResult[resourceGroupIds.length];
        for (int i = 0; i < resourceGroupIds.length; i++) {
            results[i] = executeDelete("IBM.EssResourceGroup", resourceGroupIds[i],
                    nresourceGroupConverter);
        }
        return results;
    }

    public NIConfigQueryResult getResourceGroups(NIESSID ess)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult result = null;
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        result = executeQuery("IBM.EssResourceGroup", null, resourceGroupConverter);
        return result;
    }

    public NIConfigQueryResult getResourceGroups(NIResourceGroupID[] arraySiteIDs)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        NIConfigQueryResult result = null;
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        // The select string is built from the resource group IDs passed in.
        String query = createIdQueryString(arraySiteIDs, resourceGroupConverter);
        result = executeQuery("IBM.EssResourceGroup", query, resourceGroupConverter);
        return result;
    }

    public NIConfigResult modifyResourceGroup(NIResourceGroup resourceGroup)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        return executeModify("IBM.EssResourceGroup", resourceGroup,
                resourceGroupConverter);
    }

    public NIConfigQueryResult getESSs() throws NIServerException {
        NIConfigQueryResult result = null;
        NIESSConverter essConverter = new NIESSConverter();
        // Queries all storage images over the local session.
        result = executeQuery("IBM.EssStorageFacilityImage", null, essConverter,
                NIMcSessionManager.localSession);
        return result;
    }

    /**
     * Returns the IDs in volumeIDs that have no compareTo match in currVolIds. It is called as
     * (current, new), so it gives the volumes leaving the mask; for example, current {A,B,C} and
     * new {A,C} give {B}.
     */
    private NIVolumeID[] extractToRemoveVolumesFromMask(NIVolumeID[] volumeIDs,
                                                        NIVolumeID[] currVolIds) {
        List<NIVolumeID> toRemoveVolIds = new ArrayList<NIVolumeID>();
        for (int i = 0; i < volumeIDs.length; i++) {
            boolean found = false;
            for (int j = 0; j < currVolIds.length; j++) {
                if (volumeIDs[i].compareTo(currVolIds[j]) == 0) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                toRemoveVolIds.add(volumeIDs[i]);
            }
        }
        return toRemoveVolIds.toArray(new NIVolumeID[0]);
    }

    /**
     * Compares map slots by position. For example, current [A,B,C] and new [A,D] give B, because
     * slot 1 differs, and C, because it lies past the new list's end. Null current slots are
     * skipped.
     */
    private NIVolumeID[] extractToRemoveVolumesFromMap(NIVolumeID[] volumeIDs,
                                                       NIVolumeID[] currVolIds) {
        List<NIVolumeID> toRemoveVolIds = new ArrayList<NIVolumeID>();
        int len = volumeIDs.length;
        if (len > currVolIds.length) {
            len = currVolIds.length;
        }
        for (int i = 0; i < len; i++) {
            if (volumeIDs[i] == null) {
                continue;
            } else if (volumeIDs[i].compareTo(currVolIds[i]) != 0) {
                toRemoveVolIds.add(volumeIDs[i]);
            }
        }
        for (int i = len; i < volumeIDs.length; i++) {
            toRemoveVolIds.add(volumeIDs[i]);
        }
        return toRemoveVolIds.toArray(new NIVolumeID[0]);
    }

    /**
     * Takes the text after the last "<var>", ignoring case, splits it on colons, drops the first
     * piece, and trims each remaining value and removes CR and LF. For example, "x <var>: a : b"
     * gives {"a", "b"}. With no values, null is returned.
     */
    private String[] extractMsgVariables(String msg) {
        ArrayList<String> ma = new ArrayList<String>();
        try {
            int pos = msg.toLowerCase().lastIndexOf("<var>");
            if (pos != -1) {
                String[] arr = msg.substring(pos).split(":");
                for (int i = 1; i < arr.length; i++) {
                    String curr = arr[i].trim();
                    curr = curr.replaceAll("\r|\n", "");
                    ma.add(curr);
                }
            }
        } catch (Exception exp) {
            logger.throwable(exp);
        }
        if (ma.size() > 0) {
            return ma.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * With no options, this delegates to the single-argument overload. Otherwise it reads the
     * current group and sends a map or mask change with a last-I/O window and the volumes to
     * remove.
     */
    public NIConfigResult modifyVolumeGroup(NIVolumeGroup vg, NIVolumeGroupOption[] options)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        int lastio_window_sec = -1;
        if (options == null || options.length == 0) {
            return this.modifyVolumeGroup(vg);
        }
        /** only the first option is examined: if it is a last I/O window,
         * that window is used for the volume map/mask change **/
        if (options != null && options.length > 0) {
            // Only the first option is examined, and the window comes from a static getter.
            if (options[0] instanceof NIVolumeGroupSafeLastIOWindow) {
                NIVolumeGroupSafeLastIOWindow opt = (NIVolumeGroupSafeLastIOWindow) options[0];
                lastio_window_sec =
                        NIVolumeGroupSafeLastIOWindow.getLastIOWindow();
            }
        }
        // A window that is zero or negative, including the unset -1, becomes 5 * 60 = 300 seconds.
        if (lastio_window_sec <= 0) {
            lastio_window_sec = 5 * 60;
        }

        NIConfigResult results = null;

        NIVolumeGroupID volume_group = (NIVolumeGroupID) vg.getID();
        // The current group is read so that the volumes being removed can be worked out.
        NIConfigQueryResult new_vg_p = this.getVolumeGroups(new NIVolumeGroupID[]{volume_group});
        NIVolumeGroup new_vg = null;
        if (new_vg_p != null && new_vg_p.isSuccessful() && new_vg_p.getResourceList() != null
                && new_vg_p.getResourceList().size() > 0) {

            try {
                new_vg = (NIVolumeGroup) new_vg_p.getResourceList().get(0);
            } catch (Exception exp) {
                // A failure while reading the current group gives code 2.
                return new NIConfigCreatedResultImpl(volume_group, false, 0x00000002);
            }
        }
        NIVolumeGroupType vgt = vg.getType();

        NIVolumeID[] vol_ids = new NIVolumeID[0];
        NIVolumeID[] current_vol_ids = new NIVolumeID[0];

        // Without a volume group list, the volume map is used and the current list stays empty, so
        // no volumes are marked for removal.
        if (vg.getVolumeGroupList() == null) {
        	if ((vgt instanceof NIVolumeGroupTypeSCSIMap256) || (vgt instanceof NIVolumeGroupTypeSCSI520Map256)) {
                // map types need a volume group list
                throw new NIUnsupportedException("Unsupported downlevel application.");
            } else {
                // get volumemap here.
                NIVolumeMap volMap = vg.getVolumeMap();
                if (volMap != null) {
                    vol_ids = volMap.toArray();
                }
            }
        } else {
            if (new_vg == null) {
                // A list was given but the current group could not be read, so the change is
                // refused with code 2.
                return new NIConfigCreatedResultImpl(volume_group, false, 0x00000002);
            }
            if ((vgt instanceof NIVolumeGroupTypeSCSIMap256) || (vgt instanceof NIVolumeGroupTypeSCSI520Map256)) {
                vol_ids = (NIVolumeID[]) ((NIVolumeGroupMap) vg.getVolumeGroupList()).getMapContents().toArray(new NIVolumeID[0]);
                current_vol_ids = (NIVolumeID[]) ((NIVolumeGroupMap) new_vg.getVolumeGroupList()).getMapContents().toArray(new NIVolumeID[0]);
            } else {
                vol_ids = (NIVolumeID[]) vg.getVolumeGroupList().getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
                current_vol_ids = (NIVolumeID[]) new_vg.getVolumeGroupList().getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
            }
        }
        NIConfigResult config_result = null;
        // Map types compare slots by position and mask types compare membership, both with the
        // current list first.
        if ((vgt instanceof NIVolumeGroupTypeSCSIMap256) || (vgt instanceof NIVolumeGroupTypeSCSI520Map256)) {
            config_result = this.executeAction("IBM.EssVolumeGroup",
                    volume_group,
                    new NIVolumeGroupConverter(),
                    "changeVolumeMap",
                    NItoMcConverter.toChangeVolumeMap(
                            vol_ids,
                            true,
                            lastio_window_sec,
                            extractToRemoveVolumesFromMap(current_vol_ids, vol_ids)));
        } else {

            config_result = this.executeAction("IBM.EssVolumeGroup",
                    volume_group,
                    new NIVolumeGroupConverter(),
                    "changeVolumeMask",
                    NItoMcConverter.toChangeVolumeMask(
                            vol_ids,
                            true,
                            lastio_window_sec,
                            extractToRemoveVolumesFromMask(current_vol_ids, vol_ids)));
        }
        // A failure is reported as a created result carrying the group ID and code, with values
        // taken from the first message when any are present.
        if (config_result.getCode() != 0) {
            NIConfigCreatedResultImpl my_res =
                    new NIConfigCreatedResultImpl(volume_group, false, config_result.getCode());

            if (config_result.getMsgVariables() != null &&
                    config_result.getMsgVariables().length > 0) {
                String[] msg_arr =
                        this.extractMsgVariables(config_result.getMsgVariables()[0]);
                if (msg_arr != null) {
                    my_res.setMsgVariables(msg_arr);
                }
            }
            return my_res;
        }

        return config_result;
    }

    /**
     * Queries the rank's arrays and builds one MArray ID per array site from the site's ESS and
     * site number. Null arrays or site lists are skipped, and a failed query gives an empty array.
     */
    private NIMArrayID[] getMArrayIDs(NIRank rank) throws NIServerException {
        final List<NIMArrayID> midArrays = new ArrayList<NIMArrayID>();
        final NIConfigQueryResult ara = getArrays(rank.getArrayIDs());
        if ((ara.isSuccessful()) && (ara.getResourceList() != null)) {
            for (int i = 0; i < ara.getResourceList().size(); i++) {
                final NIArray ai = (NIArray) ara.getResourceList().get(i);
                if (ai == null) {
                	continue;
                }
                final NIArraySiteID[] asidAr = ai.getArraySites();
                if (asidAr == null) {
                    continue;
                }
                for (int j = 0; j < asidAr.length; j++) {
                    NIMArrayID marrid
                            = new NIMArrayID(asidAr[j].getESS(), asidAr[j].getArraySiteNumber());
                    midArrays.add(marrid);
                }
            }
        }
        return midArrays.toArray(new NIMArrayID[midArrays.size()]);
    }

    public void setHostServiceAgent(NIHostConfigurationServiceAgent agent) {
        // The agent is used only by deleteVolumeGroup.
        hostAgent = agent;
    }

    public NIResult testKeyRetrieval(NIEncryptionGroupID egKey) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // Confirms the group exists through the ID filter before asking NIEKMKeyRetrieval to test
        // the key.
        NIResult result = null;
        NIQueryEncryptionGroupsResult eg_result =
                this.getEncryptionGroups(new NIEncryptionGroupID[]{egKey});

        if (eg_result.isSuccessful()) {
            if (eg_result.getEncryptionGroups().size() > 0) {
                // The group was found, so the retrieval test runs.
                result = NIEKMKeyRetrieval.getInstance().execute(egKey);
            } else {
                // encryption group not found
                result = new NIConfigResultImpl(egKey, !eg_result.isSuccessful(), -1106046967L);
            }
        } else {
            // the encryption group query failed
            result = new NIConfigResultImpl(egKey, eg_result.isSuccessful(), eg_result.getCode());
        }
        return result;
    }
}
