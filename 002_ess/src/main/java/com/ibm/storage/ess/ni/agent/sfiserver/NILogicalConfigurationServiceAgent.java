package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIArrayConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIArraySiteConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIQueryRankVolumesResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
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
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryRankVolumesResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class NILogicalConfigurationServiceAgent
    extends NIConfigServiceAgent
    implements NILogicalConfigurationService
{
  private static final int VOLUME_QUERY_CHUNK = 500;

  private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);

  @SuppressWarnings("unused")
  private NICpssddInterface ci = NICpssddInterface.getInstance();
  @SuppressWarnings("unused")
  private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();

  /* Event System Agent */
  private NISystemEventAgent systemEventAgent;
  private NIHostConfigurationServiceAgent hostAgent;

  private static final long VOL_HARD_TIMEOUT = 60000L;
  private static final byte OPCODE_RELEASE_ALLOC_SPACE = -127;
  private static final byte OPCODE_PRSD_QUERY = 24;
  private static final byte OPCODE_RESET_SOFT_FENCE = 41;
  private static final byte PRSD_VOLUME_HOST_ACCESS_QUERY = 28;
  private static final byte PRSD_SPACE_EFFICIENT_VOLUME_QUERY = 82;
  private static final byte PRSD_REPOSITORY_ALLOCATION_QUERY = 83;
  private static final byte PRSD_FLASHCOPY_QUERY = 70;
  private static final byte PRSD_STORAGE_CONTROLLER_QUERY = 85;
  private static final int MAX_CCW_SIZE_OF_RELEASE_ALLOC_SPACE = 32;
  private static final int MAX_CCW_SIZE_OF_PRSD_QUERY = 12;
  private static final int SUB_ORDER_FC_RELATIONSHIP_TABLE_CCW_LEN = 32;
  private static final int MAX_CCW_SIZE_OF_RESET_SOFT_FENCE = 50;
  private static final byte BITFLAG_RELASE_ALLOC_SPACE_B1_FB = 16;
  private static final byte BITFLAG_RELASE_ALLOC_SPACE_B2_RELEASE_SE_VOL = -128;
  private static final byte BITFLAG_PRSD_QUERY_B2_FB = 1;
  private static final byte BITFLAG_EXTENT_POOL_ID_VALID = -128;
  private static final byte BITFLAG_DETAILED_INFO_V2 = 64;
  private static final byte BITFLAG_DETAILED_INFO_V3 = 32;
  private static final byte BITFLAG_RESET_SOFT_FENCE_B1_FB = 4;
  private static final byte BITFLAG_RESET_SOFT_FENCE_B2_RESET = 2;
  private static final byte BITFLAG_RESET_SOFT_FENCE_B4_LSS = -128;
  private static final long DEFAULT_TIMEOUT = 120000L;
  private static final long DEFAULT_LONG_TIMEOUT = 840000L;
  private static final int CCW_TYPE_PSF = 247;
  private static final int COMMANDS_TO_BUNDLE = 32;
  private static final byte CKD = 0;
  private static final byte FIXED_BLOCK = 1;
  private static final byte UNKNOWN_TYPE = -1;
  private static final String BATCH_VOL_CONFIG_FILE = "/essni/etc/noBatchVolumeConfig";
  private static final int BATCH_MAX_VOLUMES_FOR_CREATE = 64;
  private static final int BATCH_MAX_VOLUMES_FOR_DELETE = 32;

  /**
   * Registers the system events agent.
   * See API javadoc.
   */
  public void setSystemEventAgent(NISystemEventAgent systemEventAgent)
  {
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
    NIConfigQueryResult rc = executeQuery ("IBM.EssArraySite",
                 createIdQueryString(id, new NIArraySiteConverter()),
                 new NIArraySiteConverter());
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
    NIConfigQueryResult confQueryRes = executeQuery ("IBM.EssRank", null, new NIRankConverter());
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
   * Query ranks.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getRanks(NIRankID[] id)
      throws NIServerException
  {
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
    // Sized to id.length only for the failure path; on success it is replaced by the list built
    // from deleteResults, whose order follows the processing stages rather than the order of id.
    NIConfigResult[] res = new NIConfigResult[id.length];
    Vector<NIConfigResult> deleteResults = new Vector<NIConfigResult>();

    // The rank query decides which preparatory step each rank needs, so its configuration state
    // must be read before any reserve, release or unassign is attempted.
    NIConfigQueryResult qr = this.getRanks(id);
    if (qr.isSuccessful()) {
      // Starts with every requested ID; each rank returned by the query is removed, so what is
      // left are IDs the query did not return, and those are reported as successful without any
      // delete.
      Vector remainingResultsIDs = new Vector();
      for (int i = 0; i < id.length; i++) {
        remainingResultsIDs.add(id[i]);
      }
      Vector resIDs = new Vector();
      Vector unResIDs = new Vector();
      Vector resNoActionIDs = new Vector();
      Vector relResIDs = new Vector();

      // Sort the ranks by their configuration state.
      for (int i = 0; i < qr.getResourceList().size(); i++) {
        int rankState = ((NIRankImpl)qr.getResourceList().get(i)).getConfigurationState();
        // State 3 ranks only need to be unassigned before the delete.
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
      // Reused for the result array of each batch call below; it is only read right after being
      // assigned.
      NIConfigResult r[] = null;
      Vector relResResults = new Vector();

      // reserve the ranks, then unassign the reserved ones.
      if (resNoActionIDs.size() > 0) {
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
      // Unassign runs only on ranks reserved just above; a successful unassign moves the rank into
      // the delete list.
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
        // Released one at a time because releaseRank takes a single ID; each success joins the
        // delete list.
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
        // Ranks in state 3 are unassigned with the reserved-rank option, the same option as the
        // default unassignRanks.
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
      // By this point resIDs holds ranks deleted directly and ranks prepared successfully in the
      // stages above. Each delete result, success or failure, is added as is.
      if (resIDs.size() > 0) {
        NIConfigResult dr = null;
        for (int i = 0; i < resIDs.size(); i++) {
          dr = this.executeDelete("IBM.EssRank", (NIRankID)resIDs.get(i), new NIRankConverter());
          deleteResults.add(dr);
        }
      }
      for (int i = 0; i < remainingResultsIDs.size(); i++) {
        deleteResults.add(new NIConfigResultImpl ((NIRankID)remainingResultsIDs.get(i), true, 0L));
      }
      res = deleteResults.toArray(new NIConfigResult[deleteResults.size()]);
    } else {
      // let's return failure for all the ranks in the query.
      for (int i = 0; i < id.length; i++) {
        // Only reached when the rank query failed, so every ID gets a failed result carrying the
        // query's code. The output then keeps the input order and length.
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
    // Wraps the single ID in a one-element array, so the result at index 0 is the only entry.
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
    NIConfigResult[] result = new NIConfigResult[id.length];
    NIRankConverter rc = new NIRankConverter();

    for (int i = 0; i < id.length; i++) {
      // Each rank gets its own action call; one failure does not stop the rest, and result[i]
      // always matches id[i].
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
    NIRankConverter rc = new NIRankConverter();
    NIConfigResult[] result = new NIConfigResult[id.length];

    for (int i = 0; i < id.length; i++) {
      // One assign action per rank, all to the same pool; results line up with the input indexes.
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
    NIRankConverter rc = new NIRankConverter();
    NIConfigResult[] result = new NIConfigResult[id.length];

    for (int i = 0; i < id.length; i++) {
      // Results line up with id; a failure on one rank does not skip the ones after it.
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
    List retVolumes = new ArrayList();

    for (int i = 0; i < id.length; i ++) {
      // Stops at the first rank whose query fails and returns that failure alone, dropping volumes
      // already gathered for earlier ranks.
      NIConfigQueryResult result = this.queryVolumes(id[i]);
      if (!result.isSuccessful()) {
        return result;
      }
      retVolumes.addAll(result.getResourceList());
    }

    // An empty id array gives a successful result with an empty list.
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
    NIQueryRankVolumesResult[] rankVolResult = new NIQueryRankVolumesResult[id.length];
    // Unlike queryVolumes(NIRankID[]), a failure on one rank is recorded in its own slot and the
    // loop goes on, so every rank gets an entry.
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
        // A failed rank carries a null volume list together with the query's error code.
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
    NIConfigQueryResult retQueryResult = null;
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(id);
    // The LSS query runs first; if it fails, its result is returned and the volume query never
    // runs.
    if (lssQueryResult.getCode() != 0) {
      // return ess lss query results.
      retQueryResult = lssQueryResult;
    } else {
      retQueryResult = executeQuery("IBM.EssLogicalVolume",
          null,
          new NIVolumeConverter());
      if (retQueryResult.getCode() == 0) {
        // Each volume ID is rebuilt with the matching LSS ID object taken from the LSS query,
        // which carries the Device Specific Complex. If no LSS matches, the volume's own LSS ID is
        // kept.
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
   * Query all volumes of the specific device type associated with a
   * specific ESS.
   * See API javadoc.
   */
  @Override
  public NIConfigQueryResult getVolumes(NIESSID id, NIDeviceType type)
      throws NIServerException
  {
    NIConfigQueryResult retQueryResult = null;
    // The LSS query is filtered by device type, while the volume query below applies its own
    // device-type select string.
    NIConfigQueryResult lssQueryResult = this.getLogicalSubsystems(id, type);
    if (lssQueryResult.getCode() != 0) {
      // return ess lss query results.
      retQueryResult = lssQueryResult;
    } else {
      retQueryResult = executeQuery("IBM.EssLogicalVolume",
          new NIVolumeConverter().toSelectStringWithDeviceType(type),
          new NIVolumeConverter());
      if (retQueryResult.getCode() == 0) {
        // Same LSS ID replacement as in getVolumes(NIESSID).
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
      // A successful LSS query with no entries leaves the volume result as it came back, with IDs
      // not rebuilt and the list not sorted; only a warning is logged.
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
          // Sorts the list in place by the volumes' natural ordering, after the IDs have been
          // replaced.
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
        // An empty successful LSS result is returned as is, so callers get an empty list with code
        // 0.
        retQueryResult = lssQueryResult;
      } else {
        NIDeviceType ladder_type = ((NILSS)lssQueryResult.getResourceList().get(0)).getDeviceType();
        // The device type is taken from the first LSS returned; on a match the untyped lookup does
        // the work, otherwise an empty successful result is returned.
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
}
