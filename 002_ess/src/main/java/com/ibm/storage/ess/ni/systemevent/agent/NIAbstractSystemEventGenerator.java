/*
 * Shared base for system event generators. It looks up the storage facility entity through the
 * agent and caches it. A display name for that facility is built for subclasses to put into their
 * messages. Volume IDs are mapped to user-assigned names, querying each LSS at most once per call.
 * Subclasses supply generateFromEvent; ownResourceLocally answers true unless overridden.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for system event generators.
 *
 * @see   com.ibm.storage.ess.ni.systemevent.agent.NISystemEventGenerator
 */
public abstract class NIAbstractSystemEventGenerator implements NISystemEventGenerator {
    private static final Logger logger = NILoggerFactory.getLogger(NIAbstractSystemEventGenerator.class);
    /**
     * Agent that supplies the logical configuration and domain service agents used by getESS;
     * subclasses read it directly.
     */
    protected NISystemEventAgent agent;

    /**
     *@param agent
     */
    public NIAbstractSystemEventGenerator(NISystemEventAgent agent) {
        this.agent = agent;
    }

    /**
     * Cached facility entity. It stays null until a query succeeds with a non-empty list, so a
     * failed lookup is retried on the next call.
     */
    private NIESS ess = null;

    /**
     * Returns the storage facility, querying it on first use.
     *
     *@return NIESS
     */
    protected NIESS getESS() {
        // Queries only while nothing is cached; once a facility is found, later calls return it
        // with no service round trip.
        if (null == ess) {
            NILogicalConfigurationServiceAgent lcsa = (NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService();
            NIDomainServiceAgent dsa               = (NIDomainServiceAgent) agent.getDomainService();

            try {
                NIConfigQueryResult result = null;
                // The logical configuration service is preferred, and the domain service is asked
                // only when that agent is null; if both are null the result stays null and so does
                // the facility.
                if (null != lcsa) {
                    result = lcsa.getESSs();
                } else if (null != dsa) {
                    result = dsa.getESSs();
                }

                if (null != result && result.isSuccessful()) {
                    if (result.getResourceList().size() > 0) {
                        // Only the first entity in the list is kept; any further entries are
                        // ignored.
                        ess = (NIESS) result.getResourceList().get(0);
                    }
                }
            } catch (NIServerException e) {
                // A server exception is logged and swallowed, so the caller gets null and the next
                // call tries again.
                logger.debug_general("Unable to get ess entity");
                logger.throwable(e);
            }
        }

        return ess;
    }

    /**
     *@param ess
     * @return boolean
     */
    private boolean isSuccessful(NIResult ess) {
        if (null == ess) {
            return false;
        } else {
            return ess.isSuccessful();
        }
    }

    /**
     *@return  string
     */
    protected String decorateESSName() {
        return decorateESSName(getESS());
    }

    /**
     *@param ess
     * @return string
     */
    protected String decorateESSName(NIESS ess) {
        // A missing facility yields an empty string, so callers can embed the name in messages
        // without a null check.
        if (ess == null) {
            logger.debug_general("ess is null");
            return "";
        }

        String userName = ess.getUserName();

        // A non-empty user-assigned name wins; a null or empty one falls back to text built from
        // the facility ID.
        if ((userName != null) && !userName.equals("")) {
            return userName;
        } else {
            return getESSIDText((NIESSID) ess.getID());
        }
    }

    /**
     *@param essID
     * @return string
     */
    private String getESSIDText(NIESSID essID) {
        // Builds manufacturer.TYPE-PLANTSEQUENCE with the last three parts upper-cased, e.g.
        // manufacturer "M", type "abc", plant "xy", sequence "123" give "M.ABC-XY123".
        return (essID.getStorageFacility().getManufacturer() + "." + essID.getType().toUpperCase()) + "-" +
               essID.getManufacturePlant().toUpperCase() + essID.getSequence().toUpperCase();
    }

    /**
     *@param event
     * @return list of system events
     */
    public abstract List generateFromEvent(NIEventImpl event);

    /**
     * If the resource is available locally then return true
     *
     *@return  boolean
     */
    public boolean ownResourceLocally(NIEventImpl event) {
        // Default answer treats every event's resource as local; subclasses can override to
        // filter.
        return true;
    }

    /**
     * Queries the volume names for a list of volumeIDs
     *
     *@param volumes
     * @param lcs
     * @return map
     */
    protected Map queryVolumeNames(List volumes, NILogicalConfigurationService lcs) {
        // LSSs already loaded, so volumes sharing an LSS cost one query: volumes A and B in LSS 1
        // plus C in LSS 2 make two getVolumes calls.
        Set          lssQueried  = new HashSet();
        // Volume ID to user name for every volume of each LSS loaded so far, which may include
        // volumes not asked for.
        Map  cache      = new HashMap();
        // Insertion-ordered, so the returned map lists volumes in the order of the input list; an
        // empty input gives an empty map.
        Map ret = new LinkedHashMap();

        try {
	    for(int loop=0; loop < volumes.size(); loop++) {

                NIVolumeID nivolume = (NIVolumeID) volumes.get(loop);
                NILSSID lss    = nivolume.getLSS();
                if (!lssQueried.contains(lss)) {
                    NIConfigQueryResult result = lcs.getVolumes(lss);
                    if (result.isSuccessful()) {
		        for(int i=0; i<result.getResourceList().size(); i++){
                            NIVolume nivoldetail = (NIVolume) result.getResourceList().get(i);
                            cache.put(nivoldetail.getID(), nivoldetail.getUserName());
                        }
                        // The LSS is marked only after a successful query; the else branch
                        // abandons the whole call instead.
                        lssQueried.add(lss);
                    }else{
                        // if query of one LSS failed, we consider the entire query as "failed"
                        return null;
                    }
                }
                // A requested volume its LSS did not report still gets an entry, with an empty
                // name.
                if (cache.containsKey(nivolume)) {
                    ret.put(nivolume, (String) cache.get(nivolume));
                } else {
                    ret.put(nivolume, ""); // "" means not having been known yet
                }
            }
            return ret;
        } catch (NIServerException e) {
            // An exception gives null, the same as a failed LSS query, so callers cannot tell the
            // two apart.
            logger.error("Failed to query volumes by exception " + e);
        }finally {
            // The finally block runs on every exit path, including the early null return.
            lssQueried.clear();
	    cache.clear();
        }
        return null;
    }
}
