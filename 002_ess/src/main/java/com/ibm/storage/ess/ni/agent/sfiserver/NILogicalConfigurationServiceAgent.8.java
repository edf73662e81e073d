package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIResourceGroupConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIVolumeGroupConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.sfiserver.ekm.NIEKMKeyRetrieval;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common.NISledRunnerKpipeInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.NISledRunnerQueryPerfGroupRequest;
import com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.group.NISledRunnerQueryPerfGroupResponse;
import com.ibm.storage.ess.ni.application.resource.NIArray;
import com.ibm.storage.ess.ni.application.resource.NIPerformanceGroup;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeMap;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupOption;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupSafeLastIOWindow;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements NILogicalConfigurationService {
    private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);
    private NISystemEventAgent systemEventAgent;
    private NIHostConfigurationServiceAgent hostAgent;

    /**
     * Merges the source extent pool into the target by running the reconfigure action on the
     * source pool. A system event (229) naming both pools is queued on success, or on any code
     * listed in fe_codes. No event is sent when there is no system event agent.
     */
    public NIConfigResult mergeExtentPool(NIExtentPoolID target, NIExtentPoolID source)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // failure codes after which the merge event is still reported
        int[] fe_codes = {-1101917322,
                -1101917321,
                -1101917320,
                -1101909127,
                -1101905024,
                -1101905023,
                -1101905022,
                -1101905021,
                -1101905020,
                -1101905019,
                -1101905018,
                -1101905017,
                -1101896824,
                -1101896823,
                -1101896822,
                -1101896821,
                -1101896820};
        // The target's name is looked up before the merge runs, so the event can still carry it
        // once the pool has changed.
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
                // A linear scan over the listed failure codes. Any single match enables the event.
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
     * Queries all performance groups of the ESS over the shared kpipe sled runner connection.
     * Access is synchronized on that shared interface, so only one request/response exchange uses
     * it at a time. Failures come back as unsuccessful results with a code rather than as
     * exceptions; timeouts and connection failures get a code that depends on whether the server
     * number is 0.
     */
    public NIConfigQueryResult getPerformanceGroups(NIESSID ess) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NISledRunnerQueryPerfGroupRequest kreq;
        NISledRunnerQueryPerfGroupResponse kres;
        NIConfigQueryResultImpl result = null;
        NISledRunnerInterface kpipeInterface = NISledRunnerInterface.getSledRunnerInterface(
                NISledRunnerKpipeInterface.class);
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
                    int exp_code = NIAgentCache.CACHE.getServerNum() == 0 ? -1099497728 : -1099497727;
                    result = new NIConfigQueryResultImpl(null, false, exp_code);
                }
            } else {// connection failed
                int exp_code = NIAgentCache.CACHE.getServerNum() == 0 ? -1099497726 : -1099497725;
                result = new NIConfigQueryResultImpl(null, false, exp_code);
            }
        }
        return result;
    }

    /**
     * Filters the full performance group list of the ESS down to the requested group numbers. The
     * ESS is taken from the first ID only, so all IDs are assumed to share it. A null or empty
     * array returns an unsuccessful result without querying.
     */
    public NIConfigQueryResult getPerformanceGroups(NIPerformanceGroupID[] perfGroups)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        if (perfGroups == null || perfGroups.length == 0) {
            return new NIConfigQueryResultImpl(null, false, -1099694077L);
        }
        NIConfigQueryResult result;
        result = getPerformanceGroups(perfGroups[0].getESS());
        if (result.isSuccessful()) {
            // Group numbers are compared as strings in a set, so duplicate IDs in the request are
            // harmless.
            HashSet<String> pgnums = new HashSet<String>();
            for (int i = 0; i < perfGroups.length; i++) {
                int pgnum = perfGroups[i].getPerformanceGroupNumber();
                pgnums.add(pgnum + "");
            }

            // The filter removes entries in place from the returned result's list, so that list
            // must be mutable.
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

    /**
     * Runs one action per volume and returns results in the same order as the input. Per-volume
     * failures are reported in their slot and do not stop the loop. A null array throws
     * NullPointerException.
     */
    public NIConfigResult[] cancelMigration(NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIVolumeConverter volumeConverter = new NIVolumeConverter();
        NIConfigResult[] results = new NIConfigResult[volumeIDs.length];
        for (int i = 0; i < volumeIDs.length; i++) {
            results[i] = executeAction("IBM.EssLogicalVolume", volumeIDs[i],
                    volumeConverter, "cancelVolumeMigration",
                    volumeConverter.toCancelVolumeMigrationAction());
        }
        return results;
    }

    /**
     * Same per-volume pattern as cancelMigration, using the pause action.
     */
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

    /**
     * Same per-volume pattern as cancelMigration, using the resume action.
     */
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
        NIConfigCreatedResult result = executeCreate("IBM.EssResourceGroup", resourceGroup,
                resourceGroupConverter);
        return result;
    }

    /**
     * Deletes each group independently and returns results in input order.
     */
    public NIConfigResult[] deleteResourceGroups(NIResourceGroupID[] resourceGroupIds)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIResourceGroupConverter nresourceGroupConverter = new NIResourceGroupConverter();
        NIConfigResult[] results = new NIConfigResult[resourceGroupIds.length];
        for (int i = 0; i < resourceGroupIds.length; i++) {
            results[i] = executeDelete("IBM.EssResourceGroup", resourceGroupIds[i],
                    nresourceGroupConverter);
        }
        return results;
    }

    /**
     * The ess argument is not used in the query; every resource group visible to the session is
     * returned.
     */
    public NIConfigQueryResult getResourceGroups(NIESSID ess)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIConfigQueryResult result = null;
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        result = executeQuery("IBM.EssResourceGroup", null, resourceGroupConverter);
        return result;
    }

    /**
     * Despite its name, the parameter holds resource group IDs and is turned into an ID query
     * string.
     */
    public NIConfigQueryResult getResourceGroups(NIResourceGroupID[] arraySiteIDs)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        NIConfigQueryResult result = null;
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        String query = createIdQueryString(arraySiteIDs, resourceGroupConverter);
        result = executeQuery("IBM.EssResourceGroup", query, resourceGroupConverter);
        return result;
    }

    public NIConfigResult modifyResourceGroup(NIResourceGroup resourceGroup)
            throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        NIResourceGroupConverter resourceGroupConverter = new NIResourceGroupConverter();
        NIConfigResult result = executeModify("IBM.EssResourceGroup", resourceGroup,
                resourceGroupConverter);
        return result;
    }

    /**
     * Uses the local session rather than the default one.
     */
    public NIConfigQueryResult getESSs() throws NIServerException {
        NIConfigQueryResult result = null;
        NIESSConverter essConverter = new NIESSConverter();
        result = executeQuery("IBM.EssStorageFacilityImage", null, essConverter,
                NIMcSessionManager.localSession);
        return result;
    }

    /**
     * Returns each volume in volumeIDs that has no equal in currVolIds (by compareTo), keeping the
     * original order. For example, current [A, B, C] against requested [C, A] yields [B]. The cost
     * is quadratic in the two array lengths. An empty volumeIDs gives an empty array, not null.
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
     * Compares by position, not membership: a slot counts as removed when the current volume there
     * differs from the requested one, or the slot lies past the end of the requested map. Null
     * current slots are skipped. For example, current [A, B, C] against requested [A, D] yields
     * [B, C].
     */
    private NIVolumeID[] extractToRemoveVolumesFromMap(NIVolumeID[] volumeIDs,
                                                       NIVolumeID[] currVolIds) {
        List<NIVolumeID> toRemoveVolIds = new ArrayList<NIVolumeID>();
        int len = volumeIDs.length;
        if (len > currVolIds.length) {
            len = currVolIds.length;
        }
        // Only slots present in both arrays are compared. Index-wise lookup into currVolIds stays
        // in range because len is capped above.
        for (int i = 0; i < len; i++) {
            if (volumeIDs[i] == null) {
                continue;
            } else if (volumeIDs[i].compareTo(currVolIds[i]) != 0) {
                toRemoveVolIds.add(volumeIDs[i]);
            }
        }
        // Slots beyond the requested map's length no longer exist in the new map, so all of them
        // are removed.
        for (int i = len; i < volumeIDs.length; i++) {
            toRemoveVolIds.add(volumeIDs[i]);
        }
        return toRemoveVolIds.toArray(new NIVolumeID[0]);
    }

    /**
     * Takes the text after the last "<var>" tag (case-insensitive), splits it on ':', and returns
     * every piece after the first, trimmed and stripped of CR/LF. For example, "err <VAR>: v1 :v2"
     * gives ["v1", "v2"]. Returns null when there is no tag or nothing follows it, and also when
     * parsing throws, since the exception is only logged.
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
     * Changes a volume group's map or mask to the requested contents. The group is re-queried
     * first so that the volumes it currently holds can be computed for removal. With no options,
     * this delegates to the single-argument overload.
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
            if (options[0] instanceof NIVolumeGroupSafeLastIOWindow) {
                NIVolumeGroupSafeLastIOWindow opt = (NIVolumeGroupSafeLastIOWindow) options[0];
                lastio_window_sec =
                        NIVolumeGroupSafeLastIOWindow.getLastIOWindow();
            }
        }
        // A missing, zero or negative window falls back to 300 seconds (5 * 60).
        if (lastio_window_sec <= 0) {
            lastio_window_sec = 5 * 60;
        }

        NIConfigResult results = null;

        NIVolumeGroupID volume_group = (NIVolumeGroupID) vg.getID();
        NIConfigQueryResult new_vg_p = this.getVolumeGroups(new NIVolumeGroupID[]{volume_group});
        NIVolumeGroup new_vg = null;
        if (new_vg_p != null && new_vg_p.isSuccessful() && new_vg_p.getResourceList() != null
                && new_vg_p.getResourceList().size() > 0) {

            try {
                new_vg = (NIVolumeGroup) new_vg_p.getResourceList().get(0);
            } catch (Exception exp) {
                // A non-volume-group element in the query result is reported as the same code-2
                // failure.
                return new NIConfigCreatedResultImpl(volume_group, false, 0x00000002);
            }
        }
        NIVolumeGroupType vgt = vg.getType();

        NIVolumeID[] vol_ids = new NIVolumeID[0];
        NIVolumeID[] current_vol_ids = new NIVolumeID[0];

        // When there is no volume group list, only non-map types are accepted. Their volumes come
        // from the volume map, and the current list stays empty, so nothing is passed for removal.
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
            // A list-based change needs the current group to compute removals. If the re-query
            // failed or returned nothing, the call fails with code 2 before any action is sent.
            if (new_vg == null) {
                return new NIConfigCreatedResultImpl(volume_group, false, 0x00000002);
            }
            // Map types carry a NIVolumeGroupMap on both the request and the stored group. The
            // casts assume the stored group has the same kind of list.
            if ((vgt instanceof NIVolumeGroupTypeSCSIMap256) || (vgt instanceof NIVolumeGroupTypeSCSI520Map256)) {
                vol_ids = (NIVolumeID[]) ((NIVolumeGroupMap) vg.getVolumeGroupList()).getMapContents().toArray(new NIVolumeID[0]);
                current_vol_ids = (NIVolumeID[]) ((NIVolumeGroupMap) new_vg.getVolumeGroupList()).getMapContents().toArray(new NIVolumeID[0]);
            } else {
                vol_ids = (NIVolumeID[]) vg.getVolumeGroupList().getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
                current_vol_ids = (NIVolumeID[]) new_vg.getVolumeGroupList().getVolumesInVolumeGroup().toArray(new NIVolumeID[0]);
            }
        }
        NIConfigResult config_result = null;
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
        // A non-zero code is rewrapped as a created-style failure for the volume group. Any
        // message variables are reparsed from the first raw message, and the original variables
        // are replaced only if the parse yields something.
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
     * Builds one NIMArrayID per array site of every array in the rank, keyed by site ESS and site
     * number. Null arrays and arrays without sites are skipped. A failed query yields an empty
     * array.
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
        hostAgent = agent;
    }

    /**
     * Runs key retrieval only when the encryption group exists. An empty successful query returns
     * a failed result with a fixed code. A failed query passes its own code through.
     */
    public NIResult testKeyRetrieval(NIEncryptionGroupID egKey) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        NIResult result = null;
        NIQueryEncryptionGroupsResult eg_result =
                this.getEncryptionGroups(new NIEncryptionGroupID[]{egKey});

        if (eg_result.isSuccessful()) {
            if (eg_result.getEncryptionGroups().size() > 0) {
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
