/*
 * Polls the domain service for key manager servers and diffs the result against the servers seen
 * on the previous poll. A new server gives event 57, a missing one gives 58, and a change in
 * condition or path status gives 59. The first successful poll only seeds the map and returns
 * null. When a server's IP changes, a 58 for the old address and a 57 for the new one are both
 * emitted, along with any state change. An exception is logged, and the events gathered so far are
 * returned.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NIEncryptionPolicySystemEventPoller extends NISystemEventPoller {
    /**
     * Server ID to the server as seen on the last poll; null until the first successful query.
     */
    private HashMap ekmMap;


    public NIEncryptionPolicySystemEventPoller(NISystemEventQueue queue,
            NISystemEventAgent agent) {
        super(queue, agent);
    }

    public List doPolling() {
        return pollKeyMgrEvents();
    }

    private List pollKeyMgrEvents() {
        NIDomainServiceAgent dsa = (NIDomainServiceAgent) agent.getDomainService();
        NIConfigQueryResult ret = null;
        List generated = new ArrayList();
        List all = null;
        try {
            ret = dsa.getEkmServers();
            // A failed or missing result returns an empty list and leaves the map as it was.
            if (!isSuccessful(ret)) {
                return generated;
            }
            all = ret.getResourceList();
            if (ekmMap != null) {

                // fetch essID first
                if (essID == null) {
                    // The facility ID is looked up only while still unset, taking the first
                    // facility the domain service returns.
                    NIConfigQueryResult ess = dsa.getESSs();
                    if (isSuccessful(ess)) {
                        List lessess = ess.getResourceList();
                        if (lessess != null &&lessess.size() > 0) {
                            essID = (NIESSID) ((NIESS)lessess.get(0)).getID();
                        }
                    }
                }

                for (int loop = 0; loop < all.size(); loop++) {
                    NIEKMServer temp = (NIEKMServer) all.get(loop);
                    // put replaces the stored server and hands back the previous one; null means
                    // the ID is new, which gives a discovered event with IP, port and condition.
                    NIEKMServer prev = (NIEKMServer) ekmMap.put(temp.getID(), temp);
                    if (prev == null) {
                        generated.add(new NISystemEventImpl(
                                57,
                                1,
                                new Object[] {temp.getIP(), new Integer(temp.getPort()), new Integer(temp.getCondition())},
                                new String[] {temp.getIP(), new Integer(temp.getPort()).toString(), getEKMState(temp.getCondition())}));
                        continue;
                    } else {
                        //IP changed, we treat this as a new path; we generate disappearing event for previous path and generate
                        // discovered for new path
                        if(prev.getIP()!=null && temp.getIP()!=null &&
                                        (!prev.getIP().trim().equals(temp.getIP().trim()))){
                            generated.add(new NISystemEventImpl(
                                    58,
                                    1,
                                    new Object[] {prev.getIP(), new Integer(prev.getPort())},
                                    new String[] {prev.getIP(), new Integer(prev.getPort()).toString()}));

                            generated.add(new NISystemEventImpl(
                                    57,
                                    1,
                                    new Object[] {temp.getIP(), new Integer(temp.getPort()), new Integer(temp.getCondition())},
                                    new String[] {temp.getIP(), new Integer(temp.getPort()).toString(), getEKMState(temp.getCondition())}));
                        }

                        String oldstatestring = "";
                        String newstatestring = "";
                        int severity = 1;
                        boolean changed = false;
                        // A change counts when the condition differs, or when the condition stays
                        // 2 and the path status differs.
                        if (prev.getCondition() != temp.getCondition()) {
                            changed = true;


                            if (temp.getCondition() == 1) {

                                oldstatestring = getPathSummaryStatus(prev.getPathSummaryStatus());
                                newstatestring = getEKMState(temp.getCondition());
                            } else {

                                oldstatestring = getEKMState(prev.getCondition());
                                newstatestring = getPathSummaryStatus(temp.getPathSummaryStatus());
                            }
                        } else {
                            // active
                            if (temp.getCondition() == 2) {
                                if ((temp.getPathSummaryStatus() != prev.getPathSummaryStatus())) {
                                    changed = true;
                                    oldstatestring = getPathSummaryStatus(prev.getPathSummaryStatus());
                                    newstatestring = getPathSummaryStatus(temp.getPathSummaryStatus());
                                }
                            }
                        }
                        if (changed) {

                            // Severity rises only when the new condition is 2: path status 10 or
                            // 20 gives 2, status 30 gives 3, anything else keeps 1. E.g. active
                            // with status 1 to 30 gives event 59, severity 3, text "active",
                            // "active", "normal", "failed".
                            if (temp.getCondition() == 2) {
                                if ((temp.getPathSummaryStatus() == 10) ||
                                    (temp.getPathSummaryStatus() == 20) ) {
                                    severity = 2;
                                } else if (temp.getPathSummaryStatus() == 30) {
                                    severity = 3;
                                }
                            }
                            generated.add(new NISystemEventImpl(
                                    59,
                                    severity,
                                    new Object[] {
                                            temp.getIP(), new Integer(temp.getPort()),
                                            new Integer(prev.getCondition()), new Integer(temp.getCondition()),
                                            new Integer(prev.getPathSummaryStatus()), new Integer(temp.getPathSummaryStatus())},
                                            new String[] {temp.getIP(), new Integer(temp.getPort()).toString(),
                                            getEKMState(prev.getCondition()), getEKMState(temp.getCondition()),
                                            getPathSummaryStatus(prev.getPathSummaryStatus()), getPathSummaryStatus(temp.getPathSummaryStatus())}));
                        }
                    }
                    ekmMap.put(temp.getID(), temp);
                }
                // Departed servers are collected first and removed afterwards, so the key set is
                // not changed while it is being iterated.
                List disappearlist = new ArrayList();
                Set set = ekmMap.keySet();
                Iterator iter = set.iterator();
                while (iter.hasNext()) {
                    NIEKMServerID tempid = (NIEKMServerID) iter.next();
                    NIEKMServer temp = (NIEKMServer) ekmMap.get(tempid);
                    // Presence depends on NIEKMServer equality with the entries in this poll's
                    // list.
                    if (!all.contains(temp)) {
                        disappearlist.add(temp);
                    }
                }
                for (int i = 0; i < disappearlist.size(); i++) {
                    NIEKMServer temp = (NIEKMServer) disappearlist.get(i);

                    generated.add(new NISystemEventImpl(
                            58,
                            1,
                            new Object[] {temp.getIP(), new Integer(temp.getPort())},
                            new String[] {temp.getIP(), new Integer(temp.getPort()).toString()}));
                    ekmMap.remove(temp.getID());
                }
            } else {
                // The first poll records every server without emitting events and returns null
                // instead of a list.
                ekmMap = new HashMap();
                for (int loop = 0; loop < all.size(); loop++) {
                    NIEKMServer temp = (NIEKMServer) all.get(loop);
                    ekmMap.put(temp.getID(), temp);
                }
                return null;
            }
        } catch (Exception e) {
            logger.debug_general("Unable to generate EKM server system event");
            logger.throwable(e);
        }
        return generated;
    }

    /**
     * Condition 1 is "inactive" and 2 is "active"; any other value gives an empty string.
     */
    private String getEKMState(int state) {
        String statename = "";
        switch (state) {
        case 1:
            statename = "inactive";
            break;
        case 2:
            statename = "active";
            break;
        }
        return statename;
    }

    /**
     * Path status 1, 10, 20 and 30 map to names; any other value gives an empty string.
     */
    private String getPathSummaryStatus(int status) {
        String statename = "";
        switch (status) {
        case 1:
            statename = "normal";
            break;
        case 10:
            statename = "hmc1 degraded";
            break;
        case 20:
            statename = "hmc2 degraded";
            break;
        case 30:
            statename = "failed";
            break;
        }
        return statename;
    }

}
