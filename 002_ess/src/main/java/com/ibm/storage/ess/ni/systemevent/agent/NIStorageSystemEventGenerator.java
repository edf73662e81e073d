/*
 * Turns resource-change notifications into system events for the storage system as a whole.
 * generateFromEvent checks the concrete event class and sends the event to one or more private
 * builders. Each builder compares the old and new resource snapshots carried by the event and
 * returns either a new NISystemEventImpl or null when nothing relevant changed. Non-null results
 * are collected in the order the builders run, so one storage-system change can yield up to four
 * events. The builders keep no state of their own between calls and rely on the name-decoration
 * helpers and agent inherited from NIAbstractSystemEventGenerator.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.application.event.extensions.NIESSChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageFacilityChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerStatusEvent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.systemevent.hmc.NIHMCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The system event generator for underlying storage.
 * 
 */
public class NIStorageSystemEventGenerator extends NIAbstractSystemEventGenerator {

    /**
     * Constructor.
     * @param agent The system event agent.
     */
    public NIStorageSystemEventGenerator(NISystemEventAgent agent) {
        super(agent);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.storage.ess.ni.systemevent.agent.NIAbstractSystemEventGenerator#generateFromEvent(
     * com.ibm.storage.ess.ni.event.NIEventImpl)
     */
    @Override
    public List generateFromEvent(NIEventImpl event) {

        // Always returns a list. It is empty when the event matches none of the three handled
        // classes or when no builder found a change, so callers can iterate the result without a
        // null check.
        List systemEvents = new ArrayList();

        // The branches are exclusive: an event that matches NIESSChangedEvent is never also tested
        // as a server status or facility change event.
        if (event instanceof NIESSChangedEvent) {
            NIESSChangedEvent e = (NIESSChangedEvent) event;
            // The four checks are independent and run in a fixed order. For example, a change that
            // both renames the system and alters the I/O priority mode produces two events, with
            // the mode event first because its builder runs before the rename builder.
            NISystemEvent sysEvent = generateEasyTierModeSetEvent(e);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }

            sysEvent = generateIOPriorityManagerModeSetEvent(e);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }

            sysEvent = generateStorageSystemRenamedEvent(e);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }
            
            sysEvent = generateESSNetCSSettingModifiedEvent(e);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }

        } else if (event instanceof NIStorageServerStatusEvent) {
            // The builder receives the uncast event and casts it itself; that cast holds only
            // because this branch has already checked the class.
            NISystemEvent sysEvent = generateWarmstartEvent(event);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }
        } else if (event instanceof NIStorageFacilityChangedEvent) {
            // Same pattern as above: the facility-change cast inside the builder depends on this
            // instanceof check.
            NISystemEvent sysEvent = generatePowerControlModeModifiedEvent(event);
            if (sysEvent != null) {
                systemEvents.add(sysEvent);
            }
        }

        return systemEvents;
    }

    /*
     * Generate "Warmstart occurred" event
     */
    private NISystemEvent generateWarmstartEvent(NIEventImpl event) {
        // Only status events whose getEventType() is 0 yield an event; every other type returns
        // null. The no-argument decorateESSName() is used here because this event carries a server
        // ID rather than an NIESS snapshot.
        NIStorageServerStatusEvent e = (NIStorageServerStatusEvent) event;
        if(e.getEventType()==0) {        
            return new NISystemEventImpl(152,
                    1, new Object[] { e.getStorageServerID().getESS() },
                    new String[] { decorateESSName() });
        } else {
            return null;
        }
    }

    /*
     *  Generate "IO Priority Manager Mode Set" event.
     */

    private NISystemEvent generateIOPriorityManagerModeSetEvent(NIESSChangedEvent ev) {
        // Compares the raw integer modes. For example, old 1 and new 2 yield an event whose data
        // holds the ESS ID and Integer 2, and whose text holds the decorated name and the
        // converter's rendering of mode 2. Equal modes return null.
        int oldMode = ev.getOldResource().getIoPriorityManagementMode();
        int newMode = ev.getNewResource().getIoPriorityManagementMode();

        if (oldMode != newMode) {
            return new NISystemEventImpl(54,
                    1, 
                    new Object[] { (NIESSID) ev.getNewResource().getID(),new Integer(newMode) },
                    new String[] { decorateESSName(ev.getNewResource()),
                                   NISystemEventConverter.fromNIIOPMSetting(newMode)});
        }

        return null;
    }

    /*
     * Generate "SMART Tier Mode set event"
     */
    private NISystemEvent generateEasyTierModeSetEvent(NIESSChangedEvent ev) {

        // Tier mode and monitoring mode are reported together. A change in either one alone still
        // yields a single event carrying both new values, so a listener always sees the full
        // current pair rather than only the field that moved.
        int oldSettings = ev.getOldResource().getSmartTierMode();
        int newSettings = ev.getNewResource().getSmartTierMode();

        int oldMetrics = ev.getOldResource().getSmartTierMonitoringMode();
        int newMetrics = ev.getNewResource().getSmartTierMonitoringMode();

        if (oldSettings != newSettings || oldMetrics != newMetrics) {
            return new NISystemEventImpl(22,
                    1, new Object[] {
                            (NIESSID) ev.getNewResource().getID(),
                            new Integer(newSettings),
                            new Integer(newMetrics) },
                    new String[] { 
                            decorateESSName(ev.getNewResource()),
                            NISystemEventConverter.fromNIETAutoModeSetting(newSettings),
                            NISystemEventConverter.fromNIETMonitorSetting(newMetrics)
                    });

        } else {
            return null;
        }

    }

    /*
     * Generate "ESS Renamed" event.
     */
    private NISystemEvent generateStorageSystemRenamedEvent(NIESSChangedEvent ev) {

        // Both names pass through the same decorateESSName call before they are compared, so only
        // a difference that survives decoration counts as a rename. The data array holds the ID,
        // old name and new name; the text array repeats the old name in its first two slots.
        String newName = decorateESSName(ev.getNewResource());
        String oldName = decorateESSName(ev.getOldResource());

        if (!newName.equals(oldName)) {
            return new NISystemEventImpl(
                    113, 1,
                    new Object[] { ev.getNewResource().getID(), oldName, newName },
                    new String[] { oldName, oldName, newName });
        } else {
            return null;
        }

    }

    /*
     * Generate NET CS setting modified event.
     */
    private NISystemEvent generateESSNetCSSettingModifiedEvent(NIESSChangedEvent event) {
        // Fires when the enabled flag flips or the allowed value differs by equals(). For
        // instance, turning the feature off while keeping the same allowed value still yields one
        // event. The text form looks up a volume group name for the allowed value through
        // NISystemEventUtil and the agent.
        NIESS newResource = event.getNewResource();
        NIESS oldResource = event.getOldResource();

        if (newResource.isEssNetCSEnabled() != oldResource.isEssNetCSEnabled() || 
                !newResource.getAllowedEssNetCS().equals(oldResource.getAllowedEssNetCS())) {
            return new NISystemEventImpl(19, 
                    1, 
                    new Object[]{newResource.getUserName(), Boolean.valueOf(newResource.isEssNetCSEnabled()),
                            newResource.getAllowedEssNetCS()},
                    new String[]{newResource.getUserName(), Boolean.toString(newResource.isEssNetCSEnabled()),
                            NISystemEventUtil.getVolumeGroupNameFromID(agent, newResource.getAllowedEssNetCS())});
        } else {
            return null;
        }
    }

    /**
     * Reports a power control mode change only when NIHMCUtil.isHMCLeader() is true; on any other
     * node this always returns null. A change is detected by comparing the runtime classes of the
     * old and new mode objects, so two different instances of the same mode class count as
     * unchanged. The ESS ID is also set on the event after construction.
     */
    private NISystemEvent generatePowerControlModeModifiedEvent(NIEventImpl event) {
        if(NIHMCUtil.isHMCLeader()) {
            NIStorageFacilityChangedEvent  e = (NIStorageFacilityChangedEvent) event;
            NISFPowerControlMode newPowerControlMode = e.getNewResource().getPowerControlMode();
            NISFPowerControlMode oldPowerControlMode = e.getOldResource().getPowerControlMode();
            if (!newPowerControlMode.getClass().equals(oldPowerControlMode.getClass())) {
                NISystemEventImpl sysEvent =  new NISystemEventImpl(
                        89, 
                        1,
                        new Object[] { e.getNewResource().getID().getESS(),newPowerControlMode}, 
                        new String[] { decorateESSName(),
                                      NISystemEventConverter.fromNIPowerMode(newPowerControlMode)});
                sysEvent.setESSID(e.getNewResource().getID().getESS());
                return sysEvent;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
