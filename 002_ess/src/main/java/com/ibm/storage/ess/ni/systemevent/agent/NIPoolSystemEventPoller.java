/*
 * Polls the logical configuration service for all extent pools and their extent descriptors,
 * compares each pool with what the previous poll cached, and returns system events for the
 * differences. doPolling delegates to pollPoolCapacityChangedEvent. That method refreshes three
 * per-pool caches keyed by pool ID: descriptors, volume counts, and, through
 * generateESERepositorySystemEvent, the pool objects. It raises events for descriptor or volume
 * changes, for over-provisioning ratios crossing 1.0, and for ESE limit, threshold and status
 * changes. The static init flag makes the first successful poll after construction only seed the
 * caches, so events start from the following poll.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.constants.NIConfigurationConstants;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NIPoolSystemEventPoller extends NISystemEventPoller {
    /**
     * Last successful extent descriptor result per pool ID. Both this poll and the ESE repository
     * check read it, so a pool whose query failed this poll keeps its older entry.
     */
    private Map poolDescMap = null;
    /**
     * Pool object from the previous poll per pool ID. It is written only in
     * generateESERepositorySystemEvent, which compares each pool against it.
     */
    private Map poolMap = null;
    /**
     * Volume count per pool ID from the previous poll, used to detect a change in the number of
     * volumes.
     */
    private Map volCountMap = null;
    /**
     * Static, so every poller instance shares it and each construction sets it back to true. While
     * it is true, polls fill the caches but emit no events.
     */
    static boolean init = false;

    public NIPoolSystemEventPoller(NISystemEventQueue systemEventQueue, NISystemEventAgent systemEventAgent) {
        super(systemEventQueue, systemEventAgent);
        poolDescMap = new HashMap();
        volCountMap = new HashMap();

        poolMap = new HashMap();

        init = true;
    }

    protected List doPolling() {
        List eventList = new ArrayList();

        // Only pool capacity events are gathered here. A null result, from a query failure or no
        // pools, yields an empty list rather than null.
        List pcEvents = pollPoolCapacityChangedEvent();
        if (pcEvents != null) {
            eventList.addAll(pcEvents);
        }

        return eventList;
    }

    private List pollPoolCapacityChangedEvent() {
        NILogicalConfigurationServiceAgent configAgent =
            (NILogicalConfigurationServiceAgent)agent.getLogicalConfigurationService();
        try {
            // When checkESSID fails, null is returned before any cache is touched.
            if (!checkESSID()) return null;

            NIConfigQueryResult poolResult = configAgent.getExtentPools(essID);
            if (poolResult == null || !poolResult.isSuccessful()) {
                logger.debug_general("Failed to query all extent pools in " + essID);
                return null;
            }

            List poolList = poolResult.getResourceList();
            // With no pools, null is returned and the caches are neither pruned nor reset, so
            // entries for the last known pools survive until pools are reported again.
            if (poolList.size() <= 0) return null;

            List eventList = new ArrayList();

            NIExtentPoolID[] poolIDs = new NIExtentPoolID[poolList.size()];
            Map poolMapTemp = new HashMap();
            int index = 0;
            // Builds both the ID array for the batch descriptor query and a lookup from ID to pool
            // for this poll only.
            for (Iterator itr = poolList.iterator(); itr.hasNext();) {
                NIExtentPool pool = (NIExtentPool)itr.next();
                poolMapTemp.put(pool.getID(), pool);

                poolIDs[index] = (NIExtentPoolID)pool.getID();
                index++;
            }

            // Drop cached entries for pools that no longer exist
            poolMap.keySet().retainAll(Arrays.asList(poolIDs));
            // Pruning happens before the descriptor query. A pool that is absent on one poll and
            // later reappears with the same ID is therefore treated as new, with no previous state
            // to compare.
            poolDescMap.keySet().retainAll(Arrays.asList(poolIDs));
            volCountMap.keySet().retainAll(Arrays.asList(poolIDs));

            // One call fetches descriptors for every pool. Each result carries its own pool ID,
            // and failed results are skipped without touching any cache.
            NIExtentDescriptorsResult[] result = configAgent.queryExtentDescriptors(poolIDs);

            for (int i = 0; i < result.length; i++) {
                if (isSuccessful(result[i])) {
                    NIExtentPoolID extentPoolID = result[i].getExtentPoolID();
                    // Map.put returns the prior descriptor, or null for a pool not yet cached. The
                    // new result is stored before the null-descriptor check below, so the next
                    // poll compares against it even when this pool is skipped.
                    NIExtentDescriptorsResult prevDescriptor = (NIExtentDescriptorsResult)poolDescMap.put(
                                                                    extentPoolID, result[i]);

                    NIRealExtentDescriptor prevRealDescriptor = null;
                    Integer volumeNum = null;
                    Integer prevVolumeNum = null;

                    // Remember the current volume count and fetch the previous one
                    NIExtentPool pool = (NIExtentPool)poolMapTemp.get(extentPoolID);
                    volumeNum = new Integer(pool.getNumVolumes());
                    if (volumeNum == null) {
                        volumeNum = new Integer(-1);
                    }
                    // Also returns the previous count, which is null for a newly seen pool and
                    // makes the volume comparison below differ.
                    prevVolumeNum = (Integer)volCountMap.put(extentPoolID, volumeNum);

                    // These old values stay at zero when there is no previous descriptor, so a
                    // pool first seen after the baseline poll compares its current values against
                    // zero.
                    double oldOPRatio = 0.0;
                    double oldRepOPRatio = 0.0;

                    // ESE repository capacity
                    double oldESEOPRatio = 0.0;
                    long currESERepCap = 0l;
                    long oldESERepCap = 0l;

                    // TSE repository capacity
                    long currTSERepCap = 0l;
                    long oldTSERepCap = 0l;

                    NIRealExtentDescriptor descriptor = result[i].getRealExtentDescriptor();
                    NIVirtualExtentDescriptor virtualExtentDescriptor = result[i].getVirtualExtentDescriptor();

                    // This skips only this pool. Events already collected for other pools are kept.
                    if (descriptor == null && virtualExtentDescriptor == null) continue;

                    double currOPRatio = NIConfigurationAdvisor.getOverProvisionRatio(
                        result[i], (NIExtentPool)poolMapTemp.get(extentPoolID));
                    double currRepOPRatio = NIConfigurationAdvisor.getRepOverProvisionRatio(result[i]);

                    double currESEOPRatio = NIConfigurationAdvisor.getESEOverProvisionRatio(
                        result[i], (NIExtentPool)poolMapTemp.get(extentPoolID));


                    if (virtualExtentDescriptor != null) {
                        currESERepCap = virtualExtentDescriptor.getCapAllocatedVirExtsOnESE();
                        currTSERepCap = virtualExtentDescriptor.getCapAllocatedVirExtsOnTSE();
                    }

                    if (prevDescriptor != null) {
                        prevRealDescriptor = prevDescriptor.getRealExtentDescriptor();
                        // The previous ratios pair the previous descriptor with this poll's pool
                        // object, the same pool used for the current ratios.
                        oldOPRatio = NIConfigurationAdvisor.getOverProvisionRatio(
                            prevDescriptor, (NIExtentPool)poolMapTemp.get(extentPoolID));
                        oldRepOPRatio = NIConfigurationAdvisor.getRepOverProvisionRatio(prevDescriptor);
                        oldESEOPRatio = NIConfigurationAdvisor.getESEOverProvisionRatio(
                            prevDescriptor, (NIExtentPool)poolMapTemp.get(extentPoolID));

                        NIVirtualExtentDescriptor prevVirtualExtentDescriptor =
                            prevDescriptor.getVirtualExtentDescriptor();
                        if (prevVirtualExtentDescriptor != null) {
                            oldESERepCap = prevVirtualExtentDescriptor.getCapAllocatedVirExtsOnESE();
                            oldTSERepCap = prevVirtualExtentDescriptor.getCapAllocatedVirExtsOnTSE();
                        }
                    }

                    // Event 228 fires when any of these differ from the previous poll: the real
                    // descriptor, the volume count, the ESE over-provision ratio, or the ESE or
                    // TSE allocated capacity. For example, a pool that appears after the baseline
                    // poll has no previous volume count, so volumeNum is compared with null and
                    // the event fires on first sight.
                    if ((!init) &&
                        ((descriptor != null &&
                          !descriptor.equals(prevRealDescriptor)) ||
                         (volumeNum != null &&
                          !volumeNum.equals(prevVolumeNum)) || oldESEOPRatio != currESEOPRatio ||
                         currESERepCap != oldESERepCap || currTSERepCap != oldTSERepCap)) {

                        // Severity 1, with the pool ID, the current volume count and the full
                        // descriptor result as data, and no message strings.
                        eventList.add(new NISystemEventImpl(228,
                                                            1,
                                                            new Object[] {extentPoolID, volumeNum,
                                                              result[i]},
                                                            new String[0]));
                    }

                    // Generate on/off system events for OPRatio (ratio with respect to real capacity) >= 1.0f
                    if (!init) {
                        // Edge-triggered: it fires only on the poll where the ratio moves from
                        // below 1.0 to 1.0 or more. For example, 0.9 then 1.2 fires once, and a
                        // later move from 1.2 to 1.3 does not fire again.
                        if (oldOPRatio < 1.0f &&
                            (currOPRatio >= 1.0f)) {
                            NIExtentPool pool1 = (NIExtentPool)poolMapTemp.get(extentPoolID);
                            if (pool1 != null) {
                                int capStatus = pool1.getExtentStatus();
                                int systemEventSeverity = 0;
                                // Severity follows the pool capacity status: 0 gives 1, 1 gives 2,
                                // 10 gives 3, and any other status leaves 0.
                                if (capStatus == 0)
                                    systemEventSeverity = 1;
                                else if (capStatus == 1)
                                    systemEventSeverity = 2;
                                else if (capStatus == 10)
                                    systemEventSeverity = 3;

                                eventList.add(new NISystemEventImpl(153,
                                        systemEventSeverity,
                                        new Object[] {extentPoolID, new Integer(capStatus)},
                                        new String[] {
                                        NISystemEventUtil.getPoolNameFromID(agent, extentPoolID),
                                        NISystemEventConverter.fromNIPoolCapStatus(capStatus)
                                        }));
                            } else {
                                logger.debug_general("The pool is null for " + extentPoolID);
                            }
                        }

                        // repository
                        if (oldRepOPRatio < 1.0f &&
                            (currRepOPRatio >= 1.0f)) {
                            // get repository threshold
                            NIConfigQueryResult repStorageResult =
                                configAgent.getSefcStorage(new NIExtentPoolID[] {extentPoolID}, false);
                            // A failed or empty repository query moves on to the next pool, which
                            // also skips the ESE repository check below for this pool. Events
                            // already added for it are kept.
                            if (repStorageResult == null || !repStorageResult.isSuccessful()) {
                                logger.debug_general("Failed to query sefc in " + essID);
                                continue;
                            }
                            if (repStorageResult.getResourceList().size() == 0) {
                                logger.debug_general("No SEFC in " + extentPoolID);
                                continue;
                            }
                            // Only the first returned storage entry is used, since the query named
                            // this single pool.
                            NISefcStorage repStorage = (NISefcStorage)(
                                    repStorageResult.getResourceList().get(0));
                            if (repStorage != null) {
                                int repCapStatus = repStorage.getRepositoryThresholdStatus();
                                int systemEventSeverity = 0;
                                // Same status-to-severity mapping as the pool capacity event
                                // above.
                                if (repCapStatus == 0)
                                    systemEventSeverity = 1;
                                else if (repCapStatus == 1)
                                    systemEventSeverity = 2;
                                else if (repCapStatus == 10)
                                    systemEventSeverity = 3;

                                eventList.add(new NISystemEventImpl(154,
                                        systemEventSeverity,
                                        new Object[] {extentPoolID, new Integer(repCapStatus)},
                                        new String[] {
                                        NISystemEventUtil.getPoolNameFromID(agent, extentPoolID),
                                        NISystemEventConverter.fromNITSERepositoryCapacityStatus(repCapStatus)
                                        }));

                            } else {
                                logger.debug_general("The SEFC storage is null for " + extentPoolID);
                            }
                        }

                        // ese repository
                        if (oldESEOPRatio < 1.0f &&
                            currESEOPRatio > 1.0f) {
                            // ese repository capacity status has been changed
                            NIConfigQueryResult eseRepResult = configAgent.getSefcStorage(
                                    new NIExtentPoolID[] {extentPoolID}, false, 2);
                            // Same handling as the repository query above: after logging, a
                            // failure moves on to the next pool.
                            if (eseRepResult == null || !eseRepResult.isSuccessful()) {
                                logger.debug_general("Failed to query sefc in " + essID);
                                continue;
                            }
                            if (eseRepResult.getResourceList().size() == 0) {
                                logger.debug_general("No SEFC in " + extentPoolID);
                                continue;
                            }
                            NISefcStorage repStorage = (NISefcStorage)(
                                    eseRepResult.getResourceList().get(0));
                            if (repStorage != null) {
                                int repCapStatus = repStorage.getRepositoryThresholdStatus();
                                // Severity is mapped from the repository threshold status the same
                                // way as for the two events above.
                                int systemEventSeverity = 0;
                                if (repCapStatus == 0)
                                    systemEventSeverity = 1;
                                else if (repCapStatus == 1)
                                    systemEventSeverity = 2;
                                else if (repCapStatus == 10)
                                    systemEventSeverity = 3;

                                eventList.add(new NISystemEventImpl(227,
                                    systemEventSeverity,
                                    new Object[] {extentPoolID, new Integer(repCapStatus)},
                                    new String[] {
                                    NISystemEventUtil.getPoolNameFromID(agent, extentPoolID),
                                    NISystemEventConverter.fromNITSERepositoryCapacityStatus(repCapStatus)
                                    }));
                            } else {
                                logger.debug_general("The SEFC storage is null for " + extentPoolID);
                            }
                        }
                    }
                }
            }

            // Runs after every descriptor is cached, so it reads this poll's results. It runs
            // before init is cleared, so on the baseline poll it only records each pool in
            // poolMap.
            generateESERepositorySystemEvent(poolList, eventList);

            // The baseline ends only once at least one descriptor has been cached. If every
            // descriptor query failed, the next poll is still treated as the baseline.
            if (init && poolDescMap.size() > 0)
                init = false;
            return eventList;

        } catch (NIServerException ex) {
            // On a server error the partial event list is dropped and null is returned. Cache
            // updates already made in this poll remain, so the next poll compares against them.
            logger.throwable(ex);
        }
        return null;
    }

    /**
     * Compares each pool with its previously seen state and adds events for
     * ESE max limit, threshold and status changes.
     *
     * @param poolList List
     * @param eventList List
     */

    private void generateESERepositorySystemEvent(List poolList, List eventList) {
        for (int i = 0; i < poolList.size(); i++) {
            NIExtentPool pool = (NIExtentPool)poolList.get(i);
            // put swaps in this poll's pool and returns the one from the previous poll, or null
            // for a pool seen for the first time.
            NIExtentPool prevPool = (NIExtentPool)poolMap.put(pool.getID(), pool);
            // Holds this poll's descriptor if its query succeeded, otherwise the last cached one,
            // or null if none was ever cached.
            NIExtentDescriptorsResult result = (NIExtentDescriptorsResult)poolDescMap.get(pool.getID());

            // During the baseline poll the loop only records pools.
            if (init) continue;

            // A pool needs both a previous state and a cached descriptor, so a new pool gets no
            // ESE events until its second poll.
            if (prevPool != null && result != null) {
                boolean prevESEMaxLimited = false;
                // A pool counts as max limited when its ESE max and min limits are equal and
                // nonzero. Both at 0.5 is limited, while 0 and 0, or 0.5 and 0.3, are not.
                if (prevPool.getEseMaxLimit() == prevPool.getEseMinLimit() && prevPool.getEseMaxLimit() != 0) {
                    prevESEMaxLimited = true;
                }
                boolean currESEMaxLimited = false;
                if (pool.getEseMaxLimit() == pool.getEseMinLimit() && pool.getEseMaxLimit() != 0) {
                    currESEMaxLimited = true;
                }

                // When either poll is limited, exactly one of the on, off or still-on branches
                // applies. Nothing is reported when neither poll is limited.
                if (!prevESEMaxLimited && currESEMaxLimited) {
                    // ESE Max Limit is ON
                    eventList.add(new NISystemEventImpl(222, 1,
                                                        new Object[] {pool.getID(),
                                                        new Long(getESERepCap(result, pool)), pool.getExtentType()},
                            new String[] {
                            NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID()),
                            (new Long(getESERepCap(result, pool))).toString(), pool.getExtentType().toString()}));
                }
                if (prevESEMaxLimited && !currESEMaxLimited) {
                    // ESE Max Limit is OFF
                    eventList.add(new NISystemEventImpl(223,
                                                    1,
                                                    new Object[] {pool.getID() }, new String[] {
                            NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID())}));
                }
                // Limit, threshold and status changes are compared only while the pool is limited
                // in both polls, so a status change on an unlimited pool raises nothing here.
                if (prevESEMaxLimited && currESEMaxLimited) {
                    // Both capacities in the event use this poll's descriptor, so the old value is
                    // the previous limit applied to the current real capacity.
                    if (prevPool.getEseMaxLimit() != pool.getEseMaxLimit()) {
                        // ESE Max Limit change
                        eventList.add(new NISystemEventImpl(224,
                                                            1, new Object[] {pool.getID(),
                                                            new Long(getESERepCap(result, prevPool)),
                                                            new Long(getESERepCap(result, pool)),
                                                            prevPool.getExtentType()}, new String[] {
                                NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID()),
                                (new Long(getESERepCap(result, prevPool))).toString(),
                                (new Long(getESERepCap(result, pool))).toString(),
                                prevPool.getExtentType().toString()}));
                    }
                    // The threshold is shown as a rounded percentage, so 0.85 is displayed as 85%.
                    if (prevPool.getEseThreshold() != pool.getEseThreshold()) {
                        // ESE threshold change
                        eventList.add(new NISystemEventImpl(226,
                                                            1, new Object[] {pool.getID(),
                                                            new Float(pool.getEseThreshold())},
                                                            new String[] {
                                NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID()),
                                (Math.round(pool.getEseThreshold() * 100)) + "%"}));
                    }
                    if (prevPool.getEseStatus() != pool.getEseStatus()) {
                        // ESE Repository Status change
                        boolean generateRepCSys = false;
                        int eseStatusSeverity = 1;

                        // Event 227 is chosen when the current ESE over-provision ratio exceeds
                        // 1.0, with severity 2 for status 1, 3 for status 10 and 1 otherwise. Any
                        // other status change falls through to event 225 at severity 1, carrying
                        // the old and new status.
                        if (poolDescMap.get(pool.getID()) != null) {
                            double currESEOPRatio =
                                NIConfigurationAdvisor.getESEOverProvisionRatio((NIExtentDescriptorsResult)
                                    poolDescMap.get(pool.getID()), pool);
                            if (currESEOPRatio > 1.0d) {
                                generateRepCSys = true;
                                if (pool.getEseStatus() == 1) {
                                    eseStatusSeverity = 2;
                                } else if (pool.getEseStatus() == 10) {
                                    eseStatusSeverity = 3;
                                }
                            }
                        }

                        if (generateRepCSys) {
                            eventList.add(new NISystemEventImpl(227,
                                                                eseStatusSeverity,
                                                                new Object[] {pool.getID(),
                                                                new Integer(pool.getEseStatus())},
                                                                new String[] {
                                    NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID()),
                                    NISystemEventConverter.fromNITSERepositoryCapacityStatus(pool.getEseStatus())}));
                        } else {
                            // ESE Repository Real Capacity Status change
                            eventList.add(new NISystemEventImpl(225,
                                                                eseStatusSeverity, new Object[] {
                                                                pool.getID(),
                                                                new Integer(prevPool.getEseStatus()),
                                                                new Integer(pool.getEseStatus())}, new String[] {
                                    NISystemEventUtil.getPoolNameFromID(agent, (NIExtentPoolID)pool.getID()),
                                    NISystemEventConverter.fromNIPoolCapStatus(prevPool.getEseStatus()),
                                    NISystemEventConverter.fromNIPoolCapStatus(pool.getEseStatus())}));
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the pool's total real capacity scaled by its ESE max limit and truncated to a long.
     * For FB pools the total is first divided by 10 and converted to blocks. For a non-FB pool
     * with a total of 1000 and a max limit of 0.25, the result is 250.
     */
    private long getESERepCap(NIExtentDescriptorsResult result, NIExtentPool pool) {
        long capLimit = 0l;
        long totalRealCap = result.getRealExtentDescriptor().getTotalRealCapOfExtentPool();
        if (pool.getExtentType() == NIExtentTypeFB.Option) {
            totalRealCap = convertGBToBlocks(totalRealCap / 10);
        }

        capLimit = (long)(totalRealCap * pool.getEseMaxLimit());
        return capLimit;
    }

    /**
     * Collects the pool IDs in list order into an array of the same length.
     */
    private NIExtentPoolID[] fromPoolsToIDs(List pools) {
        NIExtentPoolID[] poolIDs = new NIExtentPoolID[pools.size()];
        for (int i = 0; i < pools.size(); i++) {
            NIExtentPool pool = (NIExtentPool)pools.get(i);
            poolIDs[i] = (NIExtentPoolID)pool.getID();
        }
        return poolIDs;
    }

    // Converts GB to 512-byte blocks, rounded up to a multiple of 64 blocks
    private static long convertGBToBlocks(long sizeGB) {
        // Integer division rounds up to a multiple of 64. If the byte count divided by 512 gives
        // 100 blocks, (100 + 63) / 64 * 64 gives 128, while an exact 128 stays 128.
        return (((long) (sizeGB * NIConfigurationConstants.BYTES_IN_ONE_GB_BIN / 512L) +
                 (64L) - 1L) / (64L) *
                (64L));
    }
}
