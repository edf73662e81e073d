package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIAddressGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NILSSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeGroupConverter;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.resource.NIVolumeMap;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeTritonStatusResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeGroupUsageResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520ProtectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520UnprotectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIExtentUsageResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeTritonStatusResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.util.NIByteArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent
    implements NILogicalConfigurationService {
  private static final SmartLogger logger =
      new SmartLogger(NILogicalConfigurationServiceAgent.class, false);
  private NIHostConfigurationServiceAgent hostAgent;

  // 520-byte block volumes may not have their data type or requested capacity set
  private int precheckForISystemVolume(final NIVolume volume) {
    final NIVolumeImpl impl = (NIVolumeImpl) volume;
    if (impl.getDataType().equals(NIDataTypeBlock520Protected.Option)
        || impl.getDataType().equals(NIDataTypeBlock520ProtectedVarSize.Option)
        || impl.getDataType().equals(NIDataTypeBlock520Unprotected.Option)
        || impl.getDataType().equals(NIDataTypeBlock520UnprotectedVarSize.Option)) {
      if (impl.getSetMethods().contains("setDataType"))
        return -1101831097;
      if (impl.getSetMethods().contains("setRequestedCapacity"))
        return -1101831056;
    }
    return 0;
  }

  @Override
  public NIConfigQueryResult getLogicalSubsystems(final NIESSID ess)
      throws NIServerException {

    // The storage facility image is queried first so that an error there is returned before any
    // LSS query runs.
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

    // A null or empty array, or a null first element, yields an empty successful result without
    // querying.
    if ((lssids == null) || (lssids.length == 0) || (lssids[0] == null))
      return new NIConfigQueryResultImpl(new ArrayList<>(0), true, 0L);

    final NIESSID esssid = lssids[0].getESS();
    // The ESS ID is taken from the first LSS ID, with its WWNN replaced by the cached one. It is
    // applied to every returned LSS, so all IDs are assumed to belong to one ESS.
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

    // Each ID is deleted separately, and results[i] corresponds to lssids[i]. A null array causes
    // an exception before any delete.
    final NIConfigResult[] results = new NIConfigResult[lssids.length];
    for (int i = 0; i < lssids.length; ++i) {
      // The ID is passed to the delete as given, so a null entry is not skipped here.
      results[i] = executeDelete("IBM.EssLogicalSubsystem", lssids[i], new NILSSConverter());
    }

    return results;
  }

  @Override
  public NIConfigResult[] modifyLogicalSubsystems(final NILSS[] lss)
      throws NIServerException {

    final NIConfigResult[] results = new NIConfigResult[lss.length];
    // Each LSS is modified separately, and results[i] corresponds to lss[i].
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

    NIConfigQueryResult result = executeQuery("IBM.EssVolumeGroup", null, new NIVolumeGroupConverter());
    if (result.getCode() != 0)
      return result;

    for (final NIVolumeGroup vg : (List<NIVolumeGroup>) result.getResourceList()) {

      // Volume Map or Volume Mask
      NIConfigQueryResult rqResult = null;
      final NIVolumeGroupType type = vg.getType();
      // Map-type groups (SCSI Map256 and 520 Map256) are read with getVolumeMap; all other types
      // use getVolumeMask.
      final String action =
          (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
              ? "getVolumeMap"
              : "getVolumeMask";
      rqResult =
          (NIConfigQueryResult) executeQueryAction("IBM.EssVolumeGroup", vg.getID(), new NIVolumeGroupConverter(), action,
              null, NIConfigQueryResultImpl.class);
      // A failed map or mask retrieval does not stop the loop. The overall result is marked
      // unsuccessful with the latest failing code, and that group keeps no volume list. The groups
      // already listed are still returned.
      if (rqResult.getCode() != 0) {
        logger.warning("Volume Map/Mask did not get retrieved successfully.");
        result = new NIConfigQueryResultImpl(result.getResourceList(), false, rqResult.getCode());
        continue;
      }

      // Only the first resource of the action result is used as the group's volume list.
      final NIVolumeGroupVolumeList vgvl = (NIVolumeGroupVolumeList) rqResult.getResourceList().get(0);
      vg.setVolumeGroupList(vgvl);
    }

    return result;
  }

  @Override
  public NIConfigQueryResult getVolumeGroups(final NIVolumeGroupID[] ids)
      throws NIServerException {

    NIConfigQueryResult result = executeQuery("IBM.EssVolumeGroup",
        createIdQueryString(ids, new NIVolumeGroupConverter()),
        new NIVolumeGroupConverter());
    if (result.getCode() != 0)
      return result;

    for (final NIVolumeGroup vg : (List<NIVolumeGroup>) result.getResourceList()) {

      // Volume Map or Volume Mask
      NIConfigQueryResult rqResult = null;
      final NIVolumeGroupType type = vg.getType();
      // Map-type groups are read with getVolumeMap; all other types use getVolumeMask.
      final String action =
          (type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)
              ? "getVolumeMap"
              : "getVolumeMask";
      rqResult =
          (NIConfigQueryResult) executeQueryAction("IBM.EssVolumeGroup", vg.getID(), new NIVolumeGroupConverter(),
              action, null, NIConfigQueryResultImpl.class);
      // A failed map or mask retrieval does not stop the loop. The overall result is marked
      // unsuccessful with the latest failing code, and that group keeps no volume list.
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
    final NIConfigQueryResult vg = getVolumeGroups(ids);
    // If the volume group query fails, every requested ID gets a failed result carrying the same
    // code. The array length then follows the requested IDs. On success it follows the returned
    // groups, which may differ in count and order.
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
    NIConfigQueryResult rqResult;
    results = new NIQueryVolumeTritonStatusResult[vg.getResourceList().size()];
    for (int i = 0; i < results.length; ++i) {
      final NIVolumeGroup vol = (NIVolumeGroup) vg.getResourceList().get(i);
      final List<NIVolumeID> volumes = vol.getVolumeGroupList().getVolumesInVolumeGroup();
      // A group with no volumes counts as successful, with empty lists, and no LSS queries are
      // made for it.
      if ((volumes == null) || volumes.isEmpty()) {
        results[i] = new NIQueryVolumeTritonStatusResultImpl(
            (NIVolumeGroupID) vol.getID(),
            new ArrayList<NIVolumeID>(),
            new int[0],
            true,
            0L);
        continue;
      }
      // The TreeSet removes duplicates, so volumes sharing an LSS cause one lookup, and the LSS
      // queries run in sorted order.
      final Set<NILSSID> lss = new TreeSet<>();
      iter = volumes.iterator();
      while (iter.hasNext()) {
        lss.add(iter.next().getLSS());
      }

      // query the triton bitmap on each of the LSS
      final Iterator<NILSSID> iterLSS = lss.iterator();
      while (iterLSS.hasNext()) {
        final NILSSID lssID = iterLSS.next();
        // Each LSS is queried once across all volume groups in this call; later groups reuse the
        // cached result, including a failed one.
        if (!lssIDs.containsKey(lssID)) {
          rqResult = (NIConfigQueryResult) executeQueryAction(
              "IBM.EssLogicalSubsystem",
              lssID,
              new NILSSConverter(),
              "queryCooperativeCachingEnabled",
              null,
              NIConfigQueryResultImpl.class);
          if (!rqResult.isSuccessful())
            logger.debug_general("Query triton bitmap on LSS " + lssID + ", sense code "
                + Integer.toHexString(rqResult.getCode()));
          lssIDs.put(lssID, rqResult);
        }
      }

      // now generate the Triton Status result based on the volume groups
      results[i] = generateTritonStatusResult((NIVolumeGroupID) vol.getID(), volumes, lssIDs);

      lss.clear();
    }

    lssIDs.clear();

    return results;
  }

  private NIQueryVolumeTritonStatusResult generateTritonStatusResult(final NIVolumeGroupID id,
      final List<NIVolumeID> volumes, final Map<NILSSID, NIConfigQueryResult> lss) {
    long code = 0;
    // The status array lines up index for index with the volumes list, and both are handed to the
    // result together.
    final int[] stat = new int[volumes.size()];
    for (int i = 0; i < stat.length; ++i) {
      final NIVolumeID vol = volumes.get(i);
      // status stays -1 when the LSS query result is missing or unusable
      stat[i] = -1;

      final NIConfigQueryResult rqResult = lss.get(vol.getLSS());
      if (rqResult == null)
        continue;

      if (!rqResult.isSuccessful()) {
        // Some failed LSS queries map to a per-volume status (1 or 4) and do not fail the whole
        // result. Any other failure code leaves the volume at -1, and only the first such code
        // becomes the result code, so later failures are not reported.
        if (rqResult.getCode() == -1101766652)
          stat[i] = 1;
        else if (rqResult.getCode() == -1101766651
            || rqResult.getCode() == -1101766648)
          stat[i] = 4;
        else if (code == 0)
          code = rqResult.getCode();
        continue;
      }

      // A successful query with no bitmap leaves the volume at -1 without setting an error code.
      if (rqResult.getResourceList().isEmpty())
        continue;

      // the volume's bit in the LSS bitmap selects between 2 and 3
      stat[i] = ((NIByteArray) rqResult.getResourceList().get(0))
          .bitIsSet(vol.getVolNumber() / 8, vol.getVolNumber() % 8)
              ? 2
              : 3;
    }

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
    // Always throws; volume group usage queries are not supported by this agent.
    throw new NIUnsupportedException("The method is unsupported.");
  }

  @Override
  public NIConfigCreatedResult createVolumeGroup(final NIVolumeGroup vg)
      throws NIServerException {

    final NIVolumeGroupType type = vg.getType();
    // Map-type groups require a volume group list; callers that only supply a volume map are
    // rejected.
    if ((vg.getVolumeGroupList() == null)
        && ((type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256)))
      throw new NIUnsupportedException("Unsupported downlevel application.");

    return executeCreate("IBM.EssVolumeGroup", vg, new NIVolumeGroupConverter());
  }

  @Override
  public NIConfigResult deleteVolumeGroup(final NIVolumeGroupID id)
      throws NIServerException {

    // When a host agent is set, the group is unmapped from nomadic hosts before it is deleted.
    if (hostAgent != null)
      hostAgent.unmapVolgrpFromNomadicHost(id);

    return executeDelete("IBM.EssVolumeGroup", id, new NIVolumeGroupConverter());
  }

  @Override
  public NIConfigResult modifyVolumeGroup(final NIVolumeGroup vg)
      throws NIServerException {

    // The attributes are modified first. The volume map or mask is changed only if that step
    // succeeds, so a failure here leaves membership untouched.
    final NIConfigResult modifyResult = executeModify("IBM.EssVolumeGroup", vg, new NIVolumeGroupConverter());
    if (modifyResult.getCode() != 0)
      return modifyResult;

    final NIVolumeGroupID vgid = (NIVolumeGroupID) modifyResult.getResourceID();
    final NIVolumeGroupType type = vg.getType();
    NIVolumeID[] vids = new NIVolumeID[0];

    // without a volume group list, take the volume IDs from the volume map
    if (vg.getVolumeGroupList() == null) {
      // Without a volume group list, map-type groups are rejected only after the attribute modify
      // has already been applied.
      if ((type instanceof NIVolumeGroupTypeSCSIMap256) || (type instanceof NIVolumeGroupTypeSCSI520Map256))
        throw new NIUnsupportedException("Unsupported downlevel application.");

      final NIVolumeMap map = vg.getVolumeMap();
      // With neither a list nor a map, vids stays empty and the mask is changed to no volumes.
      if (map != null)
        vids = map.toArray();
    } else {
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
    // If the map or mask change fails, its code is returned in place of the modify result, even
    // though the attribute change has already been applied.
    if (rqResult.getCode() != 0)
      return new NIConfigCreatedResultImpl(vgid, false, rqResult.getCode());

    return modifyResult;
  }


  @Override
  public NIExtentUsageResult queryExtentUsage(final NIRankID id)
      throws NIServerException {
    final NIRankConverter converter = new NIRankConverter();
    final NIExtentUsageResult result =
        (NIExtentUsageResult) executeQueryAction("IBM.EssRank", id, converter,
            "queryExtentUsage", converter.toQueryExtentUsageAction(),
            NIExtentUsageResultImpl.class);
    return result;
  }

  @Override
  public NIExtentUsageResult[] queryExtentUsage(final NIRankID[] ids)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {

    // Each rank is queried separately, and results[i] corresponds to ids[i].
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
    // Each pool is deleted separately, and results[i] corresponds to ids[i].
    final NIConfigResult[] results = new NIConfigResult[ids.length];
    for (int i = 0; i < ids.length; ++i) {
      results[i] = executeDelete("IBM.EssSegmentPool", ids[i], new NIExtentPoolConverter());
    }

    return results;
  }

}
