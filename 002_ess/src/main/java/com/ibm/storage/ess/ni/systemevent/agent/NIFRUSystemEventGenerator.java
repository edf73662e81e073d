/*
 * Turns FRU changed events into system events. The drive handler emits event 17 when the new
 * resource is a system disk FRU, and returns null otherwise. The battery handler always returns
 * null. generateFromEvent drops null results, so a FRU change yields at most one event and other
 * event types yield none.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.application.event.extensions.NIFRUChangedEvent;
import com.ibm.storage.ess.ni.application.resource.NIBatteryFRU;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NISystemDiskFRU;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIFRUChangedEventImpl;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The subclass that extends NIAbstractSystemEventGenerator
 *
 * @see   com.ibm.storage.ess.ni.systemevent.agent.NISystemEventGenerator
 * @see   com.ibm.storage.ess.ni.systemevent.agent.NIAbstractSystemEventGenerator
 */
public class NIFRUSystemEventGenerator extends NIAbstractSystemEventGenerator {
    /**
     * Constructor
     */
    public NIFRUSystemEventGenerator(NISystemEventAgent agent) {
        super(agent);
    }

    /**
     *@return  list of system events
     */
    public List generateFromEvent(NIEventImpl event) {
        List nisystemevents = new ArrayList();

        // Any event that is not a FRU change gives an empty list.
        if (event instanceof NIFRUChangedEvent) {
            NIFRUChangedEvent fruchangedevent = (NIFRUChangedEvent) event;
            NISystemEvent     systemevent     = generateDriveStateChangedEvents(fruchangedevent);

            if (null != systemevent) {
                nisystemevents.add(systemevent);
            }
            systemevent = generateBatteryStateChangedEvents(fruchangedevent);
            if (null != systemevent) {
                nisystemevents.add(systemevent);
            }
        }

        return nisystemevents;
    }

    /**
     * Battery state changes currently produce no system event.
     *
     *@param event
     * @return nisystemevent
     */
    private NISystemEvent generateBatteryStateChangedEvents(NIFRUChangedEvent event) {

        // The event must be an NIFRUChangedEventImpl, since it is cast to that class to read the
        // old and new resources.
        NIFRU oldfrubattery = ((NIFRUChangedEventImpl) event).getOldResource();
        NIFRU newfrubattery = ((NIFRUChangedEventImpl) event).getNewResource();

        if (newfrubattery instanceof NIBatteryFRU) {
        }

        return null;
    }

    /**
     *@param event
     * @return nisystemevent
     */
    private NISystemEvent generateDriveStateChangedEvents(NIFRUChangedEvent event) {

        // The old resource supplies the previous state shown in the event.
        NIFRU oldfrudrive = ((NIFRUChangedEventImpl) event).getOldResource();
        NIFRU newfrudrive = ((NIFRUChangedEventImpl) event).getNewResource();

        if (newfrudrive instanceof NISystemDiskFRU) {
            // The severity is 3 when the new FRU state is 9, and 1 for any other state.
            if (newfrudrive.getFRUState() != 9) {
                // Object arguments are the FRU ID and the raw old and new states. Text arguments
                // are the disk serial number and both states converted by
                // NISystemEventConverter.fromNIDriveState.
                return new NISystemEventImpl(17, 1,
                        new Object[] { newfrudrive.getID(), new Integer(oldfrudrive.getFRUState()), new Integer(newfrudrive.getFRUState()) },
                        new String[] {
                            ((NISystemDiskFRU) newfrudrive).getDiskSerialNumber(), NISystemEventConverter.fromNIDriveState(oldfrudrive.getFRUState()),
                            NISystemEventConverter.fromNIDriveState(newfrudrive.getFRUState())
                        });
            } else {
                return new NISystemEventImpl(17, 3,
                        new Object[] { newfrudrive.getID(), new Integer(oldfrudrive.getFRUState()), new Integer(newfrudrive.getFRUState()) },
                        new String[] {
                            ((NISystemDiskFRU) newfrudrive).getDiskSerialNumber(), NISystemEventConverter.fromNIDriveState(oldfrudrive.getFRUState()),
                            NISystemEventConverter.fromNIDriveState(newfrudrive.getFRUState())
                        });
            }
        }

        // A FRU that is not a system disk gives null, which generateFromEvent leaves out.
        return null;
    }
}
