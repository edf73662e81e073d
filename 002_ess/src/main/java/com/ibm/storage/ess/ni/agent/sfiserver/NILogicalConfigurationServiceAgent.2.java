package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIVolumeDelete;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteCKDOnly;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteFBOnly;
import com.ibm.storage.ess.ni.option.config.NIVolumeDeleteForced;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;
import com.ibm.storage.ess.ni.resource.NIRankImpl;
import com.ibm.storage.ess.ni.resource.NIVolumeImpl;
import com.ibm.storage.ess.ni.results.NIConfigBatchResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements
    NILogicalConfigurationService {

  private static final SmartLogger logger = new SmartLogger(
      NILogicalConfigurationServiceAgent.class, false);

  /**
   * Mark the dual loop attribute on the array sites in the resource list.
   * 
   * @param resultFru A NIConfigQueryResult which contains a list of array site resources
   */
  private void setDualLoop(NIConfigQueryResult resultFru) {
    // Maps each array site ID to the OR of the dual loop flags of its DDMs. Only DDMs with disk
    // usage 2 count.
    HashMap asAttrMap = new HashMap();
    NIConfigQueryResult asFruResult = null;
    if (resultFru != null && resultFru.getResourceList() != null) {
      // A failed DDM query is only logged; the array sites are then returned without a dual loop
      // value.
      try {
        asFruResult = executeQuery("IBM.EssDDM", (String) null,
            new NIDDMConverter());
      } catch (Exception e) {
        logger.debug_general("getArraySites(NIESSID essImage): Unable to set dual loop attribute");
      }
      if (asFruResult != null) {
        for (int i = 0; i < asFruResult.getResourceList().size(); i++) {
          NIStorageDeviceFRU asFru = (NIStorageDeviceFRU) asFruResult.getResourceList().get(i);
          if (asFru.getDiskUsage() == 2) {
            NIArraySiteID nas = asFru.getArraySite();
            if (asAttrMap.containsKey(nas)) {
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
        NIArraySiteImpl nas = (NIArraySiteImpl) resultFru.getResourceList().get(i);
        NIArraySiteID temp = (NIArraySiteID) nas.getID();
        // Sites with no matching DDM keep their existing dual loop value.
        if (asAttrMap.containsKey(temp)) {
          nas.setDualLoop((Integer) asAttrMap.get(temp));
        }
      }
    }
  }

  @Override
  public NIConfigQueryResult getVolumes(NIVolumeID[] volids) throws NIServerException {
    int code = 0;
    boolean isSuccessful = true;
    List tempList = new ArrayList();
    // Only the first ID is checked for null. Its ESS is used for the LSS query, so all IDs are
    // expected to belong to that ESS.
    if (volids == null || volids.length == 0 || volids[0] == null) {
      return new NIConfigQueryResultImpl(new ArrayList(0), true, 0);
    }
    /*
     * The LSS objects are queried first so that each volume ID can refer to them
     */
    NIConfigQueryResult lssResult = getLogicalSubsystems(volids[0].getESS());
    // If the LSS query fails, its result is returned as is and no volume is queried.
    if (lssResult.getCode() == 0) {
      List list = Arrays.asList(volids);
      // volumes are queried in chunks of 500 IDs
      int cycle = (int) Math.ceil(list.size() / 500.0);

      for (int i = 0; i < cycle; i++) {
        NIVolumeID[] tempArray = (NIVolumeID[]) list.subList(i * 500,
            Math.min((i * 500) + 500, list.size()))
            .toArray(new NIVolumeID[0]);

        NIConfigQueryResult result = executeQuery("IBM.EssLogicalVolume", createIdQueryString(tempArray,
            new NIVolumeConverter()), new NIVolumeConverter());
        code = result.getCode();
        isSuccessful = result.isSuccessful();

        // On the first failing chunk, its resources are kept and the loop stops. The list is
        // returned unsorted, with the code of that chunk.
        if (code != 0) {
          tempList.addAll(result.getResourceList());
          break;
        }

        Iterator volsIP = result.getResourceList().iterator();
        while (volsIP.hasNext()) {
          NIVolumeImpl vol = (NIVolumeImpl) volsIP.next();
          NIVolumeID volID = (NIVolumeID) vol.getID();
          NILSSID sub = volID.getLSS();
          Iterator subs = lssResult.getResourceList().iterator();
          while (subs.hasNext()) {
            NILSS s = (NILSS) subs.next();
            NILSSID testsub = (NILSSID) s.getID();
            // Each volume's LSS ID is replaced by the matching instance from the LSS query,
            // keeping the volume and base numbers. If none matches, the volume's own LSS ID is
            // kept.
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
    ArrayList retList = new ArrayList();
    NIConfigCreatedResult volCreateResult = null;
    NIVolumeConverter converter = new NIVolumeConverter();
    for (int i = 0; i < vols.length; i++) {
      NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
      int lssNumber = lssID.getLSSNumber();
      // Volumes in LSSs not owned locally are skipped, so the returned list can be shorter than
      // vols.
      if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
        // When the capacity is invalid, the server is not called and a fixed error result is
        // recorded instead.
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
        retList.add(volCreateResult);
      }
    }
    return retList;
  }

  public NIConfigQueryResult getVolumes(NIExtentPoolID poolID) throws NIServerException {
    NIConfigQueryResult result = executeQuery("IBM.EssLogicalVolume", "segmentPool=="
        + poolID.getExtentPoolNumber(), new NIVolumeConverter());
    return result;
  }

  public NIConfigQueryResult getRanks(NIExtentPoolID poolID) throws NIServerException {
    // Ranks are queried with the volume converter. The array IDs are filled in only when the query
    // succeeded.
    NIConfigQueryResult result = executeQuery("IBM.EssRank", "segmentPool=="
        + poolID.getExtentPoolNumber(), new NIVolumeConverter());
    if (result.isSuccessful() && result.getResourceList() != null) {
      for (int i = 0; i < result.getResourceList().size(); i++) {
        NIRankImpl r = (NIRankImpl) result.getResourceList().get(i);
        r.setMarrayIDs(getMArrayIDs(r));
      }
    }
    return result;
  }

  @Override
  public NIConfigCreatedResult[] createVolumes(NIVolume[] vols) throws NIServerException {
    ArrayList retList = new ArrayList();
    NIVolumeConverter converter = new NIVolumeConverter();

    // VRAV configuration and every create run while holding this agent's lock, so concurrent
    // create and modify calls on the same agent do not interleave.
    synchronized (this) {
      /*
       * VRAV
       */
      Map extentPoolID2VrAVRet = NISefcStorageAgent.configureVRAV(this, vols, false);
      if (vols.length == 1) {
        logger.debug_general("Only one volume is specified. Create volume serially");
        retList = createVolumesSerially(vols, extentPoolID2VrAVRet);
      } else if (!isBatchSupported()) {
        logger.debug_general("File /essni/etc/noBatchVolumeConfig exists. Create volumes serially.");
        retList = createVolumesSerially(vols, extentPoolID2VrAVRet);
      } else {
        HashMap vol_LSSMap = new HashMap();
        for (int i = 0; i < vols.length; i++) {
          NILSSID lssID = ((NIVolumeID) vols[i].getID()).getLSS();
          int lssNumber = lssID.getLSSNumber();
          // Volumes in LSSs not owned locally are left out and get no result at all, so the
          // returned array can be shorter than vols.
          if (NIAgentCache.CACHE.isLocallyOwned(lssNumber)) {
            if (vol_LSSMap.get(lssID) == null) {
              vol_LSSMap.put(lssID, new ArrayList());
            }
            ((ArrayList) vol_LSSMap.get(lssID)).add(vols[i]);
          }
        }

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
            tempRetList =
                createVolumesSerially(
                    (NIVolume[]) volList.toArray(new NIVolume[volList.size()]),
                    extentPoolID2VrAVRet);
          } else {
            /*
             * Volumes of one LSS are created in batches only when all their attributes are equal
             */
            boolean hasSameAttri = true;
            // Every volume is compared with the first one; a single mismatch sends the whole LSS
            // group down the serial path.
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
              int lowBound = 0;
              while (lowBound < volList.size()) {
                List byList = new ArrayList();
                // Volumes are created in chunks of at most 64. For example, 150 volumes give
                // chunks of 64, 64 and 22.
                if (volList.size() - lowBound < 64) {
                  byList = volList.subList(lowBound, volList.size());
                  lowBound = volList.size();
                } else {
                  byList =
                      volList.subList(lowBound, lowBound
                          + 64);
                  lowBound += 64;
                }

                NIConfigBatchResultImpl[] temp =
                    (NIConfigBatchResultImpl[]) executeBatchClassAction("IBM.EssLogicalVolume",
                        ((NIVolume) byList.get(0)).getID(), converter,
                        "createVolumes", converter
                            .toMutipleVolumesCreateAction((NIVolume[]) byList
                                .toArray(new NIVolume[byList.size()])));

                /*
                 * if batch creation returns an error invoke RETRY
                 */
                if (temp[0].needsReTry() == true) {
                  logger.warning("Batch creation failed. Retry the operation serially.");
                  tempRetList
                      .addAll(createVolumesSerially(
                          (NIVolume[]) byList.toArray(new NIVolume[byList.size()]),
                          extentPoolID2VrAVRet));
                } else {
                  // A single batch result means one outcome for the whole chunk, so it is copied
                  // to every volume in it. Otherwise the results are paired with byList by
                  // position, which assumes the server returns them in request order.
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
          retList.addAll(tempRetList);
        }
      }
    }
    NIConfigCreatedResult[] result = null;
    // Returns null, not an empty array, when no volume was locally owned.
    if (!retList.isEmpty()) {
      result = (NIConfigCreatedResult[]) retList.toArray(new NIConfigCreatedResult[retList.size()]);
    }
    return result;
  }

  private NIConfigResult updateVolumeResultWithVRAVRet(NIVolume vol, Map extentPoolID2VrAVRet,
      NIConfigResult result) {
    /*
     * The VRAV return code only applies to allocation methods 1 and 2
     */
    boolean checkVrav = false;
    int vravCompCode = 1;

    // The VRAV check applies only to storage allocation methods 1 and 2.
    if (vol.getStorageAllocationMethod() == 1
        || vol.getStorageAllocationMethod() == 2) {
      checkVrav = true;
      if (extentPoolID2VrAVRet.get(vol.getExtentPool()) != null) {
        vravCompCode = ((Integer) extentPoolID2VrAVRet.get(vol.getExtentPool())).intValue();
      }
    }

    if (checkVrav == true) {
      if (result.isSuccessful() == false) {
        // Only these four failure codes may be replaced by the VRAV completion code. Any other
        // failure, and every success, passes through unchanged.
        if (result.getCode() == -1101839271
            || result.getCode() == -1101851547
            || result.getCode() == -1101839270
            || result.getCode() == -1101835195) {
          /*
           * VRAV
           */
          if (vravCompCode != 0
              && vravCompCode != 1) {
            // The result keeps its original kind, so callers that cast to NIConfigCreatedResult
            // still work.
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

  private boolean isBatchSupported() {
    boolean batchSupported = true;
    // The mere presence of this file turns off batch create and delete; its content is not read.
    File batchConfigFile = new File("/essni/etc/noBatchVolumeConfig");
    if (batchConfigFile.exists() == true) {
      batchSupported = false;
    }
    return batchSupported;
  }

  @Override
  public NIConfigCreatedResult[] createAliasVolumes(NIVolume[] volumes) throws NIServerException {
    NIConfigCreatedResult[] results = new NIConfigCreatedResult[volumes.length];
    NIVolumeConverter converter = new NIVolumeConverter();

    // Alias volumes are always created one per call, with no ownership or capacity check.
    for (int i = 0; i < volumes.length; i++) {
      results[i] = executeCreate("IBM.EssLogicalVolume", volumes[i], converter);
    }
    return results;
  }

  @Override
  public NIConfigResult[] deleteVolumes(NIVolumeID[] ids) throws NIServerException {
    // An empty option array means no CKD/FB filter and no forced delete.
    return deleteVolumes(ids, new NIVolumeDelete[0]);
  }

  @Override
  public NIConfigResult[] deleteVolumes(NIVolumeID[] ids, NIVolumeDelete deleteOption)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {
    return deleteVolumes(ids, new NIVolumeDelete[] {deleteOption});
  }

  /**
   * Deletes the volumes one at a time.
   */
  private ArrayList deleteVolumesSerially(NIVolumeID[] ids, NIVolumeDelete[] deleteOption)
      throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
      NIUnauthorizedServerException {
    int cstype = -1;
    NIVolumeDelete forced = null;

    // If several options of one kind are given, the last one wins. cstype 0 means CKD only, 1 FB
    // only, and -1 no filter.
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
      // A converter is built for each volume; forced may be null when no forced option was given.
      CtStructuredData cstDeleteOption = converter.toDeleteOption(forced);
      retList.add(executeDelete("IBM.EssLogicalVolume", ids[i], cstDeleteOption, converter));
    }
    return retList;
  }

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

    if (ids.length == 1) {
      logger.debug_general("Only one volume is specified. Delete volume serially");
      retList.addAll(deleteVolumesSerially(ids, deleteOption));
    } else if (!isBatchSupported()) {
      logger.debug_general("File /essni/etc/noBatchVolumeConfig exists. Delete volumes serially.");
      retList.addAll(deleteVolumesSerially(ids, deleteOption));
    } else {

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

        // All IDs in volList share one LSS, so the type check is made once for the group. A
        // failing group gets one error per volume, added straight to retList.
        int lssNumber = ((NIVolumeID) volList.get(0)).getLSS().getLSSNumber();
        // The type filter applies only when a CKD or FB option was given and the LSS already has
        // volumes defined. Then a type mismatch rejects the volume without calling the server.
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
          int lowBound = 0;
          while (lowBound < volList.size()) {
            List byList = new ArrayList();
            // IDs are deleted in chunks of at most 32. For example, 70 IDs give chunks of 32, 32
            // and 6.
            if (volList.size() - lowBound < 32) {
              byList = volList.subList(lowBound, volList.size());
              lowBound = volList.size();
            } else {
              byList =
                  volList.subList(lowBound, lowBound
                      + 32);
              lowBound += 32;
            }

            NIConfigBatchResultImpl[] temp =
                (NIConfigBatchResultImpl[]) executeBatchClassAction("IBM.EssLogicalVolume",
                    (NIResourceID) byList.get(0), converter,
                    "deleteVolumes", converter
                        .toMutipleVolumesDeleteAction((NIVolumeID[]) byList
                            .toArray(new NIVolumeID[byList.size()]), forced));

            /*
             * if batch deletion returns an error invoke RETRY
             */
            if (temp[0].needsReTry() == true) {
              logger.warning("Deletion failed. Retry the operation serially.");
              tempRetList.addAll(deleteVolumesSerially(
                  (NIVolumeID[]) byList.toArray(new NIVolumeID[byList.size()]), deleteOption));
            } else {
              // A single result is spread over every ID in the chunk. Otherwise the results are
              // read by position, and the IDs come from temp rather than byList.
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
    NIConfigResult[] result = null;
    // Unlike create, this always returns an array, which is empty when no IDs are given.
    result = (NIConfigResult[]) retList.toArray(new NIConfigResult[retList.size()]);
    return result;
  }

  @Override
  public NIConfigResult[] modifyVolumes(NIVolume[] vols) throws NIServerException {
    List result = new ArrayList();
    // If every volume is a TSE migration, each locally owned volume fails with a fixed code and no
    // modify is attempted.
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
            // A nonzero precheck code becomes the result directly and skips the VRAV adjustment.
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
    NIConfigResult[] configRersults = null;
    // Returns null, not an empty array, when nothing was locally owned.
    if (!result.isEmpty()) {
      configRersults =
          (NIConfigResult[]) result.toArray(new NIConfigResult[result.size()]);
    }
    return configRersults;
  }

}
