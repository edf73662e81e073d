/*
 * Turns resource group created, deleted and changed events into system events. generateFromEvent
 * offers the incoming event to four builders in turn, and collects the non-null results into the
 * returned list. Each builder checks the event type and returns null when it does not apply. For
 * changed events, the copy-services and passthrough scopes and the allowed Global Mirror session
 * and master session sets are compared between the old and new group, with equalSessions matching
 * sets regardless of order.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIResourceGroupDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIResourceGroup;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

public class NIResourceGroupSystemEventGenerator extends NIAbstractSystemEventGenerator {
    private static final Logger logger = NILoggerFactory.getLogger(NIResourceGroupSystemEventGenerator.class);

    public NIResourceGroupSystemEventGenerator(NISystemEventAgent parent) {
        super(parent);
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.systemevent.agent.NIAbstractSystemEventGenerator#generateFromEvent(com.ibm.storage.ess.ni.event.NIEventImpl)
     */
    public List generateFromEvent(NIEventImpl event) {
        // The order is deletion, creation, scope change, then Global Mirror change. A created or
        // deleted event yields at most one entry, while a changed event can yield both 103 and
        // 106.
        List eventList = new ArrayList();
        NISystemEvent sysevent = generateResourceScopDeletedEvent(event);
        if (sysevent != null)
            eventList.add(sysevent);

        sysevent = generateResourceScopCreatedEvent(event);
        if (sysevent != null)
            eventList.add(sysevent);

        sysevent = generateResourceScopCopyServicesEnablementModifiedEvent(event);
        if (sysevent != null)
            eventList.add(sysevent);

        sysevent = generateResourceScopGlobalMirrorSettingModifiedEvent(event);
        if (sysevent != null)
            eventList.add(sysevent);

        return eventList;
    }

    private NISystemEvent generateResourceScopCreatedEvent(NIEventImpl event) {
        if (event instanceof NIResourceGroupCreatedEvent) {
            NIResourceGroup newScope = ((NIResourceGroupCreatedEvent)event).getResourceID();
            // The label is looked up through the agent by the new group's ID.
            return new NISystemEventImpl(
                                         104,
                                         1,
                                         new Object[] {(NIResourceGroupID)newScope.getID()},
                                         new String[] {NISystemEventUtil.getResourceGroupLabelFromID(agent,
                            (NIResourceGroupID)newScope.getID())});
        }
        return null;
    }

    private NISystemEvent generateResourceScopCopyServicesEnablementModifiedEvent(NIEventImpl event) {
        if (event instanceof NIResourceGroupChangedEvent) {
            NIResourceGroupChangedEvent ev = (NIResourceGroupChangedEvent)event;
            NIResourceGroup newEnablement = ev.getNewResource();
            NIResourceGroup oldEnablement = ev.getOldResource();
            // The event fires when either the copy-services or the passthrough scope differs
            // between old and new. It carries the new values both as data and as message strings.
            if (!newEnablement.getCopyServicesGlobalResourceScope().equals(
                        oldEnablement.getCopyServicesGlobalResourceScope()) ||
                    !newEnablement.getPassthroughGlobalResourceScope().equals(
                        oldEnablement.getPassthroughGlobalResourceScope())) {
                return new NISystemEventImpl(103,
                                             1,
                                             new Object[] {(NIResourceGroupID)newEnablement.getID(),
                                             newEnablement.getCopyServicesGlobalResourceScope(),
                                             newEnablement.getPassthroughGlobalResourceScope()}, new String[] {
                        NISystemEventUtil.getResourceGroupLabelFromID(agent,
                                (NIResourceGroupID)newEnablement.getID()),
                        newEnablement.getCopyServicesGlobalResourceScope(),
                        newEnablement.getPassthroughGlobalResourceScope()});
            }
        }
        return null;
    }

    private boolean equalSessions(NISessionID[] sessions1, NISessionID[] sessions2) {
        // The same reference, including both null, counts as equal.
        if (sessions1 == sessions2)
            return true;
        // Arrays of different lengths are unequal at once, without scanning.
        if (sessions1 == null || sessions2 == null || sessions1.length != sessions2.length)
            return false;
        boolean found = false;
        // Each entry of the first array must match some entry of the second, by reference or by
        // compareTo returning 0, so {1, 2} equals {2, 1}. Only the first array is checked against
        // the second, so with equal lengths {1, 1} also matches {1, 2}.
        for (int i = 0; i < sessions1.length; i++) {
            found = false;
            for (int k = 0; k < sessions2.length; k++) {
                if (sessions1[i] == sessions2[k] ||
                    (sessions1[i] != null && sessions2[k] != null && sessions1[i].compareTo(sessions2[k]) == 0)) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return false;
        }
        return true;
    }

    private NISystemEvent generateResourceScopGlobalMirrorSettingModifiedEvent(NIEventImpl event) {
        if (event instanceof NIResourceGroupChangedEvent) {
            NIResourceGroupChangedEvent ev = (NIResourceGroupChangedEvent)event;
            NIResourceGroup oldVal = ev.getOldResource();
            NIResourceGroup newVal = ev.getNewResource();
            boolean isResourceGroupChanged = false;
            NISessionID[] oldAllowedGMSessions = null;
            NISessionID[] newAllowedGMSessions = null;
            NISessionID[] oldAllowedGMMasterSessions = null;
            NISessionID[] newAllowedGMMasterSessions = null;

            // All session IDs, used when a resource group does not limit its sessions
            NISessionID[] gmSessions = new NISessionID[255];
            // Builds session IDs 1 through 255 on every call.
            for (int i = 0; i < 255; i++) {
                gmSessions[i] = new NISessionID(i + 1);
            }
            // A group that does not limit sessions is compared as allowing all 255. Switching from
            // unlimited to a limit that lists all 255 IDs is therefore not reported as a change.
            oldAllowedGMSessions = oldVal.isLimitGMSessions() ? oldVal.getGMSessionsAllowed() : gmSessions;
            newAllowedGMSessions = newVal.isLimitGMSessions() ? newVal.getGMSessionsAllowed() : gmSessions;
            oldAllowedGMMasterSessions =
                oldVal.isLimitGMMasterSessions() ? oldVal.getGMMasterSessionsAllowed() : gmSessions;
            newAllowedGMMasterSessions =
                newVal.isLimitGMMasterSessions() ? newVal.getGMMasterSessionsAllowed() : gmSessions;

            if (!(equalSessions(oldAllowedGMSessions, newAllowedGMSessions)) ||
                !(equalSessions(oldAllowedGMMasterSessions, newAllowedGMMasterSessions))) {
                isResourceGroupChanged = true;
            }

            // Logs the effective array lengths for both session kinds, whether or not a change was
            // found.
            logger.debug_general("newAllowedGMSessions/oldAllowedGMSessions size: "
                                 + newAllowedGMSessions.length + "/" + oldAllowedGMSessions.length + "\n"
                                 + "newAllowedGMMasterSessions/oldAllowedGMMasterSessions size: "
                                 + newAllowedGMMasterSessions.length + "/"
                                 + oldAllowedGMMasterSessions.length);

            if (isResourceGroupChanged) {
                // The event carries the effective new session and master session arrays, which are
                // the full 255-entry set when unlimited. It passes empty strings for the last two
                // message arguments.
                return new NISystemEventImpl(106,
                                             1,
                                             new Object[] {(NIResourceGroupID)newVal.getID(), newAllowedGMSessions,
                                             newAllowedGMMasterSessions}, new String[] {
                        NISystemEventUtil.getResourceGroupLabelFromID(agent,
                                (NIResourceGroupID)newVal.getID()), "", ""}); //$NON-NLS-1$
            }
        }
        return null;
    }

    private NISystemEvent generateResourceScopDeletedEvent(NIEventImpl event) {
        if (event instanceof NIResourceGroupDeletedEvent) {
            // The label is taken from the deleted group object carried by the event rather than
            // looked up through the agent.
            NIResourceGroup oldScope = ((NIResourceGroupDeletedEvent)event).getResourceID();
            return new NISystemEventImpl(
                                         105,
                                         1,
                                         new Object[] {(NIResourceGroupID)oldScope.getID()},
                                         new String[] {oldScope
                                             .getLabel()});
        }
        return null;
    }
}
