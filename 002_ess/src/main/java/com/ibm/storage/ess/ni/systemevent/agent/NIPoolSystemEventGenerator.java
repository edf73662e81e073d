/*
 * Converts storage configuration change events about extent pools and auxiliary volumes into
 * system event records. generateFromEvent hands each incoming event to a fixed sequence of private
 * generators. Each generator either returns null or compares the old and new resource state and
 * builds an NISystemEventImpl from a numeric event code, a severity, raw argument objects and
 * matching display strings. The two capacity-status generators also query extent descriptors
 * through the agent's logical configuration service to get an over-provision ratio, and that ratio
 * chooses both the event code and the severity. ownResourceLocally separately decides whether a
 * changed pool or volume belongs to this server.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NILogicalConfigurationServiceAgent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every generator reads only the event passed in and the agent
 * inherited from the base class, so calls can come in any order.
 */
public class NIPoolSystemEventGenerator extends NIAbstractSystemEventGenerator {

    /**
     * Used only by the two capacity-status generators, to report an empty descriptor query or a
     * server exception.
     */
    private static final Logger logger = NILoggerFactory.getLogger(NIPoolSystemEventGenerator.class);

    /**
     * The agent is passed to the base class and later supplies the logical configuration service
     * and the pool-name lookup used below.
     */
    public NIPoolSystemEventGenerator(NISystemEventAgent agent) {
        super(agent);
    }

    /**
     * Returns true for any event type except the two changed-event types, so created and deleted
     * events always count as owned here. For a changed pool or changed auxiliary volume, the pool
     * ID is sent as a one-element array to getExtentPoolsToQuery, and an empty result means the
     * resource is not owned locally.
     */
    @Override
    public boolean ownResourceLocally(NIEventImpl event) {
        boolean result = true;

        if (event instanceof NIExtentPoolChangedEvent) {

            // For a pool event the ID comes from the new resource's own ID, cast to
            // NIExtentPoolID.
            NIExtentPoolID poolID = (NIExtentPoolID) ((NIExtentPoolChangedEvent) event).getNewResource().getID();

            // the pool is not queried through this server, so it is not owned locally
            if (((NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService())
                .getExtentPoolsToQuery(new NIExtentPoolID[] { poolID }).length == 0) {
                result = false;
            }
        }
        else if (event instanceof NIAuxVolumeChangedEvent) {
            // For an auxiliary volume event the relevant pool is the one the new volume state
            // points to, not the volume's own ID.
            NIExtentPoolID poolID = ((NIAuxVolumeChangedEvent) event).getNewResource().getExtentPool();

            // the pool is not queried through this server, so it is not owned locally
            if (((NILogicalConfigurationServiceAgent) agent.getLogicalConfigurationService())
                .getExtentPoolsToQuery(new NIExtentPoolID[] { poolID }).length == 0) {
                result = false;
            }
        }
        
        return result;
    }

    /**
     * Returns a raw list that can be empty and never holds null entries. Pool created and deleted
     * checks run first for every event. Pool-changed checks run next, in the order rename,
     * capacity status, capacity limit, threshold. Auxiliary volume checks run last. One event can
     * therefore yield several system events, for example a rename plus a threshold change in the
     * same pool update.
     */
    @Override
    public List generateFromEvent(NIEventImpl event) {
        List list = new ArrayList();

        // Each generator does its own instanceof test and returns null when the event does not
        // apply, so these two calls are safe for any event type.
        NISystemEvent generatedEvent = generatePoolCreatedEvent(event);
        if (generatedEvent != null) {
            list.add(generatedEvent);
        }

        generatedEvent = generatePoolDeletedEvent(event);
        if (generatedEvent != null) {
            list.add(generatedEvent);
        }

        // Changed Pool Specific Events
        if (event instanceof NIExtentPoolChangedEvent) {
            // The cast is done once here because all four pool-changed generators take the
            // specific type and compare getOldResource with getNewResource.
            NIExtentPoolChangedEvent ev = (NIExtentPoolChangedEvent) event;

            generatedEvent = generatePoolRenamedEvent(ev);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }
            generatedEvent = generatePoolCapacityStatusChangedEvent(ev);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }
            generatedEvent = generatePoolCapacityLimitModifiedEvent(ev);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }
            generatedEvent = generatePoolThresholdModifiedEvent(ev);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }

        }

        // Depends on Aux Volume
        if (event instanceof NIAuxVolumeEvent) {

            // TSE added to Pool
            generatedEvent = generateTSEAddedToPoolEvent(event);
            // The added and removed checks match only created and deleted volume events
            // respectively, and the last two match only changed events, so at most one of the
            // first pair and up to both of the second pair can add to the list.
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }
            // TSE removed from pool
            generatedEvent = generateTSERemovedFromPoolEvent(event);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }

            generatedEvent = generateTSECapacityStatusChangedEvent(event);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }

            generatedEvent = generateTSERepositoryThresholdModifiedEvent(event);
            if (generatedEvent != null) {
                list.add(generatedEvent);
            }

        }
        return list;
    }

    /**
     * Emits event code 87 only when the logical track threshold of a changed volume differs
     * between the old and new state.
     */
    private NISystemEvent generateTSERepositoryThresholdModifiedEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIAuxVolumeChangedEvent) {
            NIAuxVolumeChangedEvent ev = (NIAuxVolumeChangedEvent) event;
            int oldValue = ev.getOldResource().getLogicalTrackThreshold();
            int newValue = ev.getNewResource().getLogicalTrackThreshold();
            if (oldValue != newValue) {
                NIExtentPoolID poolId = ev.getNewResource().getExtentPool();
                String poolName = NISystemEventUtil.getPoolNameFromID(agent, poolId);
                // The threshold is stored as a whole-number percentage, so the object argument is
                // scaled to a fraction and the display string keeps the percent. For example, a
                // new value of 85 gives Float 0.85 and the string "85%".
                generatedEvent = new NISystemEventImpl(87,
                                                       1,
                                                       new Object[] { poolId, new Float(newValue / 100.0F) },
                                                       new String[] { poolName, newValue + "%" });
            }

        }
        return generatedEvent;
    }

    /**
     * Emits event code 88 when the pool's extent threshold changes, comparing floats with exact
     * inequality.
     */
    private NISystemEvent generatePoolThresholdModifiedEvent(NIExtentPoolChangedEvent ev) {
        NISystemEvent generatedEvent = null;
        float oldValue = ev.getOldResource().getExtentThreshold();
        float newValue = ev.getNewResource().getExtentThreshold();
        if (oldValue != newValue) {
            NIExtentPoolID poolId = (NIExtentPoolID) ev.getNewResource().getID();
            String user = ev.getNewResource().getUserName();
            // Here the threshold is already a fraction, so the object keeps the raw float and the
            // display rounds it. For example, 0.85 becomes Math.round(85.0) = 85 and the string
            // "85%". The display name comes from decoratePoolName with the new user name and the
            // pool number.
            generatedEvent = new NISystemEventImpl(88,
                                                   1,
                                                   new Object[] { poolId, new Float(newValue) },
                                                   new String[] {
                                                       NIConfigurationAdvisor.decoratePoolName(user,
                                                                                               poolId.getExtentPoolNumber()),
                                                       Math.round(newValue * 100) + "%" });
        }
        return generatedEvent;
    }

    /**
     * Follows the same pattern as the threshold generator but compares getExtentLimit and emits
     * event code 80, again with a fraction object and a rounded percent string.
     */
    private NISystemEvent generatePoolCapacityLimitModifiedEvent(NIExtentPoolChangedEvent ev) {
        NISystemEvent generatedEvent = null;
        float oldValue = ev.getOldResource().getExtentLimit();
        float newValue = ev.getNewResource().getExtentLimit();
        if (oldValue != newValue) {
            NIExtentPoolID poolId = (NIExtentPoolID) ev.getNewResource().getID();
            String user = ev.getNewResource().getUserName();
            generatedEvent = new NISystemEventImpl(80,
                                                   1,
                                                   new Object[] { poolId, new Float(newValue) },
                                                   new String[] {
                                                       NIConfigurationAdvisor.decoratePoolName(user,
                                                                                               poolId.getExtentPoolNumber()),
                                                       Math.round(newValue * 100) + "%" });
        }

        return generatedEvent;
    }

    /**
     * Handles only changed auxiliary volume events whose logical track status differs. The
     * over-provision ratio decides which of two event codes is produced.
     */
    private NISystemEvent generateTSECapacityStatusChangedEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIAuxVolumeChangedEvent) {
            NIAuxVolumeChangedEvent ev = (NIAuxVolumeChangedEvent) event;
            NIExtentPoolID poolId = ev.getNewResource().getExtentPool();
            int oldStatus = ev.getOldResource().getLogicalTrackStatus();
            int newStatus = ev.getNewResource().getLogicalTrackStatus();

            if (oldStatus != newStatus) {
                // Severity starts at 0, so a new status other than 0, 1 or 10 leaves it at 0.
                // Ratio starts at 0, so a failed or unsuccessful query falls through to the
                // regular event.
                int severity = 0;
                double ratio = 0;

                // A server exception is only logged, and ratio stays 0, so an event is still
                // produced, just as the non-over-provisioned variant.
                try {
                    // get the extent descriptors
                    NIExtentDescriptorsResult[] extentResult =
                        agent.getLogicalConfigurationService().queryExtentDescriptors(new NIExtentPoolID[] { poolId });

                    // An empty descriptor array is the one case where no event is generated at
                    // all: a warning is logged and null is returned before any severity is chosen.
                    if (extentResult.length < 1) {
                        logger
                            .warning("Could not query pool extent descriptors. The PoolTSERepositoryCapacityStatusChanged/PoolOverProvisionedTSERepositoryCapacityStatusChanged system event will not be generated.");
                        return null;
                    }

                    // determine if over provisioned
                    if (extentResult[0].isSuccessful()) {
                        ratio = NIConfigurationAdvisor.getRepOverProvisionRatio(extentResult[0]);
                    }
                }
                catch (NIServerException e) {
                    logger.throwable(e);
                }

                // Traced mapping: status 0 gives severity 1; status 1 gives 2 if the ratio is
                // above 1.0, else 1; status 10 gives 3 if the ratio is above 1.0, else 1. For
                // example, status 10 with a ratio of 1.5 gives severity 3 and event code 154.
                if (newStatus == 0) {
                    severity = 1;
                }
                else if (newStatus == 1) {
                    if (ratio > 1.0) {
                        severity = 2;
                    }
                    else {
                        severity = 1;
                    }
                }
                else if (newStatus == 10) {
                    // if the event caused by growing over provision
                    if (ratio > 1.0) {
                        severity = 3;
                    }
                    else {
                        severity = 1;
                    }

                }
                // The over-provisioned variant (154) carries only the new status, while the
                // regular variant (86) carries both old and new statuses in its objects and
                // strings.
                if (ratio > 1.0) {
                    generatedEvent =
                        new NISystemEventImpl(154,
                                              severity,
                                              new Object[] { poolId, new Integer(newStatus) },
                                              new String[] {
                                                  NISystemEventUtil.getPoolNameFromID(agent, poolId),
                                                  NISystemEventConverter.fromNIPoolCapStatus(newStatus) });
                }
                else {
                    generatedEvent =
                        new NISystemEventImpl(86,
                                              severity,
                                              new Object[] { poolId, new Integer(oldStatus), new Integer(newStatus) },
                                              new String[] {
                                                  NISystemEventUtil.getPoolNameFromID(agent, poolId),
                                                  NISystemEventConverter.fromNIPoolCapStatus(oldStatus),
                                                  NISystemEventConverter.fromNIPoolCapStatus(newStatus) });
                }
            }
        }
        return generatedEvent;
    }

    /**
     * The pool-level counterpart of the volume capacity-status generator. It compares
     * getExtentStatus and computes the ratio with getOverProvisionRatio, which also receives the
     * new pool state.
     */
    private NISystemEvent generatePoolCapacityStatusChangedEvent(NIExtentPoolChangedEvent ev) {
        NISystemEvent generatedEvent = null;
        NIExtentPoolID poolID = (NIExtentPoolID) ev.getNewResource().getID();

        int oldStatus = ev.getOldResource().getExtentStatus();
        int newStatus = ev.getNewResource().getExtentStatus();

        if (oldStatus != newStatus) {
            // Unlike the volume variant, severity starts at 1 here, so a new status outside 0, 1
            // and 10 still produces severity 1.
            int severity = 1;
            double ratio = 0;

            try {

                // get the extent descriptors
                NIExtentDescriptorsResult[] extentResult =
                    agent.getLogicalConfigurationService().queryExtentDescriptors(new NIExtentPoolID[] { poolID });

                // As above, an empty query result is the only path that skips the event entirely;
                // an exception or an unsuccessful result still yields the regular event with ratio
                // 0.
                if (extentResult.length < 1) {
                    logger
                        .warning("Could not query pool extent descriptors. The PoolCapacityStatusChanged/PoolOverProvisionedCapacityStatusChanged system event will not be generated.");
                    return null;
                }

                // determine if over provisioned
                if (extentResult[0].isSuccessful()) {
                    ratio = NIConfigurationAdvisor.getOverProvisionRatio(extentResult[0], ev.getNewResource());
                }
            }
            catch (NIServerException e) {
                logger.throwable(e);
            }

            // determine severity
            if (newStatus == 0) {
                severity = 1;
            }
            else if (newStatus == 1) {
                if (ratio > 1.0) {
                    severity = 2;
                }
                else {
                    severity = 1;
                }
            }
            else if (newStatus == 10) {
                // if the event caused by growing over provision
                if (ratio > 1.0) {
                    severity = 3;
                }
                else {
                    severity = 1;
                }

            }

            // if over provisioned
            if (ratio > 1.0) {
                // generate the over provisioned event
                generatedEvent =
                    new NISystemEventImpl(153,
                                          severity,
                                          new Object[] { poolID, new Integer(newStatus) },
                                          new String[] {
                                              NIConfigurationAdvisor.decoratePoolName(ev.getNewResource().getUserName(),
                                                                                      poolID.getExtentPoolNumber()),
                                              NISystemEventConverter.fromNIPoolCapStatus(newStatus) });

            }
            else {
                // generate the regular pool status changed event
                generatedEvent =
                    new NISystemEventImpl(81,
                                          severity,
                                          new Object[] { poolID, new Integer(oldStatus), new Integer(newStatus) },
                                          new String[] {
                                              NISystemEventUtil.getPoolNameFromID(agent, poolID),
                                              NISystemEventConverter.fromNIPoolCapStatus(oldStatus),
                                              NISystemEventConverter.fromNIPoolCapStatus(newStatus) });
            }
        }

        return generatedEvent;
    }

    /**
     * Only deleted volumes whose type is one of the two repository types, CKD or FB, produce event
     * code 115. Other auxiliary volume types produce nothing.
     */
    private NISystemEvent generateTSERemovedFromPoolEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIAuxVolumeDeletedEvent) {
            NIAuxVolumeDeletedEvent ev = (NIAuxVolumeDeletedEvent) event;
            // Despite its name, getResourceID returns the whole NIAuxVolume, and that is where
            // both the type and the extent pool are read.
            NIAuxVolume tse = ev.getResourceID();
            if (tse.getAuxVolumeType() instanceof NIAuxVolumeTypeCKDRepos
                || tse.getAuxVolumeType() instanceof NIAuxVolumeTypeFBRepos) {
                generatedEvent =
                    new NISystemEventImpl(115,
                                          1,
                                          new Object[] { ev.getResourceID().getExtentPool() },
                                          new String[] { NISystemEventUtil.getPoolNameFromID(agent,
                                                                                             ev
                                                                                                 .getResourceID()
                                                                                                 .getExtentPool()) });
            }
        }
        return generatedEvent;
    }

    /**
     * Mirrors the removal check for created repository volumes and emits event code 114. The
     * object arguments carry the requested capacity boxed as a Long plus the volume type. The
     * display strings show the pool name, the capacity as plain decimal text, and the converted
     * type name.
     */
    private NISystemEvent generateTSEAddedToPoolEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIAuxVolumeCreatedEvent) {
            NIAuxVolumeCreatedEvent ev = (NIAuxVolumeCreatedEvent) event;
            NIAuxVolume tse = ev.getResourceID();
            if (tse.getAuxVolumeType() instanceof NIAuxVolumeTypeCKDRepos
                || tse.getAuxVolumeType() instanceof NIAuxVolumeTypeFBRepos) {
                generatedEvent =
                    new NISystemEventImpl(114,
                                          1,
                                          new Object[] {
                                              ev.getResourceID().getExtentPool(),
                                              new Long(ev.getResourceID().getCapacityRequested()),
                                              tse.getAuxVolumeType() },
                                          new String[] {
                                              NISystemEventUtil.getPoolNameFromID(agent, ev.getResourceID()
                                                  .getExtentPool()),
                                              String.valueOf(ev.getResourceID().getCapacityRequested()),
                                              NISystemEventConverter.fromNIAuxVolumeType(tse.getAuxVolumeType()) });
            }
        }
        return generatedEvent;
    }

    /**
     * A rename is detected by string inequality of the user-supplied pool names. The display name
     * is decorated with the new name, and both raw names are passed unchanged.
     */
    private NISystemEvent generatePoolRenamedEvent(NIExtentPoolChangedEvent ev) {
        NISystemEvent generatedEvent = null;
        String oldUser = ev.getOldResource().getUserName();
        String newUser = ev.getNewResource().getUserName();

        // oldUser is dereferenced directly, so an old pool state with a null user name would throw
        // here.
        if (!oldUser.equals(newUser)) {
            NIExtentPoolID poolID = (NIExtentPoolID) ev.getNewResource().getID();
            generatedEvent =
                new NISystemEventImpl(84, 1,
                                      new Object[] { poolID, oldUser, newUser },
                                      new String[] {
                                          NIConfigurationAdvisor.decoratePoolName(newUser,
                                                                                  poolID.getExtentPoolNumber()),
                                          oldUser, newUser });
        }
        return generatedEvent;
    }

    /**
     * Every pool-created event yields event code 82. The extent type is passed both as a raw
     * object and as converted display text.
     */
    private NISystemEvent generatePoolCreatedEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIExtentPoolCreatedEvent) {
            NIExtentPool pool = ((NIExtentPoolCreatedEvent) event).getResourceID();
            NIExtentPoolID poolID = (NIExtentPoolID) pool.getID();
            generatedEvent =
                new NISystemEventImpl(82, 1,
                                      new Object[] { poolID, pool.getExtentType() },
                                      new String[] {
                                          NIConfigurationAdvisor.decoratePoolName(pool.getUserName(),
                                                                                  poolID.getExtentPoolNumber()),
                                          NISystemEventConverter.fromNIExtentType(pool.getExtentType()) });
        }
        return generatedEvent;
    }

    /**
     * Every pool-deleted event yields event code 83 with only the pool ID. The name is read from
     * the deleted pool object carried by the event rather than looked up through the agent.
     */
    private NISystemEvent generatePoolDeletedEvent(NIEventImpl event) {
        NISystemEvent generatedEvent = null;
        if (event instanceof NIExtentPoolDeletedEvent) {
            NIExtentPool pool = ((NIExtentPoolDeletedEvent) event).getResourceID();
            NIExtentPoolID poolID = (NIExtentPoolID) pool.getID();
            generatedEvent =
                new NISystemEventImpl(83, 1,
                                      new Object[] { poolID },
                                      new String[] {
                                          NIConfigurationAdvisor.decoratePoolName(pool.getUserName(),
                                                                                  poolID.getExtentPoolNumber()) });
        }
        return generatedEvent;
    }
}
