/*
 * Listens on a loopback TCP port for text notifications, parses each message with regular
 * expressions, and turns it into hardware-changed events and system events. The listener thread
 * accepts connections and gives each socket its own handler thread. That thread reads the whole
 * message until the peer closes its side, then calls processEvents. processEvents picks a branch
 * from the type in the heartbeat prefix: property changes become NIHardwareChangedEventImpl
 * objects that are forwarded and passed through the system-event generators, array-site add and
 * delete notifications become single system events, and serviceable-event property changes become
 * call-home and customer-notification system events. The domain service agent and the
 * storage-system ID are static and shared by all instances; system events are put on the queue
 * passed to the constructor.
 */
package com.ibm.storage.ess.ni.agent.hmc.hardware;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.NIPhysConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.event.extensions.NIHardwareChangedEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventForwarder;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIAbstractHardwareResource;
import com.ibm.storage.ess.ni.resource.hardware.NIBatteryServiceModuleImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIDACardImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIDCUPSImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIHACardImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIHMCImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIIOEnclosureImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIIOPortImpl;
import com.ibm.storage.ess.ni.resource.hardware.NINodeImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIRPCCardImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIStorageDriveImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIStorageEnclosureImpl;
import com.ibm.storage.ess.ni.resource.hardware.NIStorageSystemImpl;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventConverter;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventGenerator;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventQueue;
import com.ibm.storage.ess.ni.systemevent.hmc.NIHMCUtil;
import com.ibm.storage.ess.ni.systemevent.hmc.NIHardwareSystemEventGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runnable whose run method is the accept loop; start() runs it on the thread created in the
 * constructor, and shutDown() stops it.
 */
public class NIHardwareEventListener implements Runnable {

    private static Logger logger = NILoggerFactory
            .getLogger(NIHardwareEventListener.class);

    /**
     * Fixed port; run() binds it on the loopback address only, so only local processes can
     * connect.
     */
    private static final int HARDWARE_EVENT_PORT = 3901;

    /**
     * Property names are compared with equalsIgnoreCase, so the case used in the notification text
     * does not matter.
     */
    private static final String ATTR_SERVICEABLE_EVENT_NUMBER = "Number of Open Serviceable Events";

    private static final String ATTR_ITEMS = "items";

    private static final String ATTR_EXTENTIONS = "extentions";

    private static final String ATTR_CALL_HOME_STATUS = "CallHomeStatus";

    private static final String ATTR_STATE = "State";

    /**
     * Static, so shutDown on any instance ends the accept loop of every instance; once false it is
     * never set back to true.
     */
    private static boolean running = true;

    /**
     * Created in run() and closed in shutDown(); it stays null until run() has reached the bind.
     */
    private ServerSocket hwEvtSock;

    private NISystemEventQueue sysEvtQueue;

    /**
     * Holds one NIHardwareSystemEventGenerator, added by the constructor; each hardware-changed
     * event is passed to every generator in this list.
     */
    private List sysEvtGenerators = new ArrayList();

    /**
     * Created but not started by the constructor; start() starts it.
     */
    private Thread thread;

    private NIEventForwarder forwarder;

    /**
     * Static and set only through initDomainServiceAgent; setESSID does nothing useful while it is
     * null.
     */
    private static NIDomainServiceAgent dsa = null;

    /**
     * Resolved lazily by setESSID, from the constructor and again from each handler thread while
     * it is still null; array-site system events use it inside the NIMArrayID they carry.
     */
    private static NIESSID essID = null;

    private static final String NOTIFICATION_PROPERTY_CHANGE = "PropertyChange";

    private static final String NOTIFICATION_SERVICEABLE_EVENT_PROPERTY_CHANGE = "ServiceableEventPropertyChange";

    private static final String NOTIFICATION_ARRAYSITE_ADD = "ArraySiteAdd";

    private static final String NOTIFICATION_ARRAYSITE_DELETE = "ArraySiteDelete";

    private static Hashtable rsrcToSystemEvtType = new Hashtable();

    static {
        rsrcToSystemEvtType.put(NIStorageSystemImpl.class, new Integer(194));
        rsrcToSystemEvtType.put(NINodeImpl.class, new Integer(155));
        rsrcToSystemEvtType.put(NIHMCImpl.class, new Integer(158));
        rsrcToSystemEvtType.put(NIStorageEnclosureImpl.class, new Integer(161));
        rsrcToSystemEvtType
                .put(NIStorageDriveImpl.class, new Integer(164));
        rsrcToSystemEvtType.put(NIIOEnclosureImpl.class, new Integer(185));
        rsrcToSystemEvtType.put(NIRPCCardImpl.class, new Integer(176));
        rsrcToSystemEvtType.put(NIHACardImpl.class, new Integer(167));
        rsrcToSystemEvtType.put(NIIOPortImpl.class, new Integer(191));
        rsrcToSystemEvtType.put(NIDCUPSImpl.class, new Integer(173));
        rsrcToSystemEvtType.put(NIBatteryServiceModuleImpl.class, new Integer(179));
        rsrcToSystemEvtType.put(NIDACardImpl.class, new Integer(182));
    }

    /**
     * Must be called before a listener is constructed if the storage-system ID is to be resolved
     * in the constructor; otherwise the lookup is retried on each connection.
     */
    public static void initDomainServiceAgent(NIDomainServiceAgent dsa) {
        NIHardwareEventListener.dsa = dsa;
    }

    /**
     * Wires up the generator list, queue and forwarder, and tries once to resolve essID; no socket
     * is opened until the thread runs.
     */
    public NIHardwareEventListener(NISystemEventQueue sysEvtQueue) {
        sysEvtGenerators
                .add(new NIHardwareSystemEventGenerator(NISystemEventAgent
                        .getSystemEventAgent()));
        this.sysEvtQueue = sysEvtQueue;
        this.forwarder = NIEventServerImpl.getForwarder();

        //get essID
        if (essID == null)
            setESSID();
        
        // The listener itself is the Runnable, so start() runs run() on this thread.
        thread = new Thread(this);
    }

    /**
     * Takes the ID of the first NIESS in the domain service agent's result list; an unsuccessful
     * or empty result leaves essID null without logging.
     */
    private static void setESSID() {

        try {
            if (dsa != null) {
                    NIConfigQueryResult essSearchResult = dsa.getESSs();
                    if (essSearchResult.isSuccessful()
                            && essSearchResult.getResourceList().size() > 0) {
                        essID = (NIESSID) ((NIESS) essSearchResult
                                .getResourceList().get(0)).getID();
                    }
                
            } else {
                logger.debug_general("Unable to set ess id because domain service agent is null.");
            }
        } catch (NIServerException ex) {
            logger.debug_general("Unable to set ess id");
            logger.throwable(ex);
        }

    }

    /**
     * A Java thread can run only once, so this guard only prevents a second start while it is
     * alive; calling it after the thread has finished would throw IllegalThreadStateException.
     */
    public void start() {
        if (thread.isAlive() == false) {
            thread.start();
        }
    }

    /**
     * Any exception, including the SocketException thrown by accept() when shutDown closes the
     * socket, ends the loop and is only logged with its message.
     */
    public void run() {
        try {
        	// Serviceable events are initialised before the port is bound, so no notification is
        	// handled before that call returns.
        	NIHardwareResourceQueryAdapter.initServiceableEvts();
            // The backlog is 50 pending connections; if the port is already in use the constructor
            // throws and the listener ends at once.
            hwEvtSock = new ServerSocket(HARDWARE_EVENT_PORT, 50, InetAddress.getLoopbackAddress());
            logger.debug_general("Hardware event listener is started up...");
            while (running) {
                Socket client = hwEvtSock.accept();
                // Each client gets its own handler thread, so several notifications can be
                // processed at the same time; they share sysEvtQueue and the forwarder.
                HardwareEventHandler hwEvtHandler = new HardwareEventHandler(
                        client);
                hwEvtHandler.start();
            }
        } catch (Exception e) {
            logger.debug_general("Hardware event listener error: "
                    + e.getMessage());
        }
    }

    /**
     * Returns the text between the first and second colon of the heartbeat prefix, or null when
     * there is no such prefix. For example, "heartbeat:PropertyChange:HA0.2;..." gives
     * "PropertyChange".
     */
    private static String getNotificationType(String rawEvt) {
        String notificationType = null;
        Matcher patternMatcher = Pattern.compile(
                "heartbeat:([^:;]+):[^;:]+;").matcher(rawEvt);
        if (patternMatcher.find()) {
            notificationType = patternMatcher.group(1);
        }
        return notificationType;
    }

    /**
     * Dispatches one complete message. A null or unknown type falls through to the final else and
     * is only logged.
     */
    private void processEvents(String rawEvt) throws IOException {

        // Notification: "heartbeat:PropertyChange:HA0.2;property:State;oldValue:ACTIVE;newValue:FAILED;"

        //Seperate different type of events
        String type = getNotificationType(rawEvt);
        logger.debug_general("event type: " + type);

        // Hardware-changed and array-site events are produced only on the leader;
        // serviceable-event messages may also be handled on a non-leader, as checked further down.
        boolean isLeader = NIHMCUtil.isHMCLeader();

        // Generate hardware changed events
        if (NOTIFICATION_PROPERTY_CHANGE.equalsIgnoreCase(type)) {

            if (isLeader) {

                //parse raw string to generate hardware changed events
                NIHardwareChangedEventImpl[] logicalChangeEvents = generateHardwareChangedEvent(rawEvt);

                // Null when the message had no heartbeat prefix, the component could not be looked
                // up, or no property/oldValue/newValue triple matched.
                if (logicalChangeEvents != null) {

                    for (int i = 0; i < logicalChangeEvents.length; i++) {
                        // The new resource can be null when the only property that changed was the
                        // serviceable-event count, so the log is guarded; the event is forwarded
                        // either way.
                        if (logicalChangeEvents[i].getNewResource() != null
                                && logicalChangeEvents[i].getOldResource() != null)
                            logger
                                    .debug_general("Generated NIHardwareChangedEvent for : "
                                            + logicalChangeEvents[i].getID()
                                            + " "
                                            + logicalChangeEvents[i]
                                                    .getOldResource()
                                                    .getComponentName());

                        //Now forward the NIHardwareChangedEvent
                        forwarder.forwardEvent(logicalChangeEvents[i]);

                        //Generate Logical system event
                        for (int j = 0; j < sysEvtGenerators.size(); j++) {
                            // Each generator may return several system events for one
                            // hardware-changed event; all of them are queued in order.
                            List sysEvtList = ((NISystemEventGenerator) sysEvtGenerators
                                    .get(j)).generateFromEvent(logicalChangeEvents[i]);
                            for (int k = 0; k < sysEvtList.size(); k++)
                                sysEvtQueue
                                        .enqueueSystemEvent((NISystemEventImpl) sysEvtList.get(k));
                        }

                    }
                }
            }

        } else if (NOTIFICATION_ARRAYSITE_ADD.equalsIgnoreCase(type)
                || NOTIFICATION_ARRAYSITE_DELETE.equalsIgnoreCase(type)) {
            if (isLeader) {
                // Returns null when the array-site suffix is missing, so a malformed message
                // queues nothing.
                NISystemEventImpl arraySiteEvent = generateArraySiteSystemEvent(rawEvt);
                if (arraySiteEvent != null) {
                    sysEvtQueue.enqueueSystemEvent(arraySiteEvent);
                }
            }
        } else if (NOTIFICATION_SERVICEABLE_EVENT_PROPERTY_CHANGE
                .equalsIgnoreCase(type)) {

            // Each match is one triple such as "property:Status;oldValue:open;newValue:close;". An
            // empty value is allowed by the *, and the parser then leaves it null.
            Matcher patternMatcher = Pattern.compile(
                    "property:[^;:]+;oldValue:[^;:]*;newValue:[^;:]*;")
                    .matcher(rawEvt);

            String oldStatus = null, newStatus = null;
            String oldCallHomeStatus = null, newCallHomeStatus = null;
            boolean isNewSE = false, isClosedSE = false, isCallHomeCompleted = false;

            while (patternMatcher.find()) {

                // Splitting on ";" gives three "key:value" strings; a second split on ":" gives
                // length 1 when the value is empty, so the variable keeps its earlier value.
                String[] keyValuePair = patternMatcher.group().split(";");
                String property = keyValuePair[0].split(":")[1]; //property
                if ("Status".equalsIgnoreCase(property)) {

                    if (keyValuePair[1].split(":").length > 1)
                        oldStatus = keyValuePair[1].split(":")[1];

                    if (keyValuePair[2].split(":").length > 1)
                        newStatus = keyValuePair[2].split(":")[1];

                    // Only the literal old value "null" going to "open" counts as a new
                    // serviceable event, and "open" going to "close" counts as a closed one; other
                    // transitions set neither flag.
                    if ("null".equalsIgnoreCase(oldStatus)
                            && "open".equalsIgnoreCase(newStatus))
                        isNewSE = true;
                    else if ("open".equalsIgnoreCase(oldStatus)
                            && "close".equalsIgnoreCase(newStatus))
                        isClosedSE = true;

                } else if (ATTR_CALL_HOME_STATUS.equalsIgnoreCase(property)) {

                    if (keyValuePair[1].split(":").length > 1)
                        oldCallHomeStatus = keyValuePair[1].split(":")[1];

                    if (keyValuePair[2].split(":").length > 1)
                        newCallHomeStatus = keyValuePair[2].split(":")[1];

                    // Call home counts as completed when it moves from "attempting" to either
                    // "successful" or "failed".
                    if ("attempting".equalsIgnoreCase(oldCallHomeStatus)
                            && ("successful".equalsIgnoreCase(newCallHomeStatus) 
                                    || "failed".equalsIgnoreCase(newCallHomeStatus)))
                        isCallHomeCompleted = true;

                }
            }

            //Get Serviceable Event Object
            int sysNum = 0;
            NIServiceableEvent sysEvt = null;

            // The serviceable-event number is the third heartbeat field and must be all digits.
            // For "heartbeat:ServiceableEventPropertyChange:42;" sysNum becomes 42; otherwise it
            // stays 0.
            Matcher seNumMatcher = Pattern.compile(
                    "heartbeat:[^:;]+:(\\d+);").matcher(rawEvt);
            if (seNumMatcher.find()) {
                sysNum = Integer.parseInt(seNumMatcher.group(1));

            }

            // The serviceable event is fetched only for call-home-completed and new events; a
            // closed event is reported by number alone, so sysEvt stays null for it.
            if (isCallHomeCompleted || isNewSE) {
                try {
                    sysEvt = NIHardwareResourceQueryAdapter.getServiceableEventByNumber(sysNum);
                } catch (IOException ex) {
                    logger.error("can not get serviceable event by number: "
                            + sysNum + ".");
                }
            }

            // A non-leader handles the message only if the fetched event is not cross-HMC. Because
            // sysEvt is null for closed-only changes, those are produced only on the leader.
            if (isLeader
                    || (sysEvt != null && sysEvt.isCrossHMC() == false)) {
                //Generate System Event
                List sysEvtList = new ArrayList();
                // Several flags can be set by one message; the call-home, new and closed events
                // are queued in that order.
                if (isCallHomeCompleted) {
                    List o = generateCallHomeCompleteSystemEvent(sysEvt);
                    if (o != null)
                        sysEvtList.addAll(o);
                }

                if (isNewSE) {
                    List o = generateCustomerNotificationSystemEvent(sysEvt);
                    if (o != null)
                        sysEvtList.addAll(o);
                }

                //generate event for a closed serviceable event
                if (isClosedSE) {
                    // Returns null when sysNum is 0, that is when the heartbeat field was not a
                    // number.
                    List o = generateCustomerNotificationClosedSystemEvent(sysNum);
                    if (o != null)
                        sysEvtList.addAll(o);
                }

                //Push the system event to the queue
                for (int i = 0; i < sysEvtList.size(); i++)
                    sysEvtQueue
                            .enqueueSystemEvent((NISystemEventImpl) sysEvtList.get(i));
            }

        } else {
            logger.debug_general("can not identify event type from raw string "
                    + rawEvt);
        }

    }

    /***************************************************************
     * Methods generating hardware changed events
     ***************************************************************/
    private static NIHardwareChangedEventImpl[] generateHardwareChangedEvent(
            String rawEvt) {
        // Stays null unless at least one property triple matched, so callers get null rather than
        // an empty array in that case.
        NIHardwareChangedEventImpl[] changeEventArray = null;

        String patternStr;

        // Get the notification type and the component name
        patternStr = "heartbeat:[^:;]+:[^;:]+;";

        // Only the first heartbeat prefix in the message is used.
        Matcher patternMatcher = Pattern.compile(patternStr).matcher(rawEvt);
        if (patternMatcher.find()) {
            String heartbeatStr = patternMatcher.group();
            // For "heartbeat:PropertyChange:HA0.2;" the split gives "heartbeat", "PropertyChange"
            // and "HA0.2;"; the trailing semicolon is removed just below.
            String[] attributes = heartbeatStr.split(":");
            String componentName = attributes[2];
            //parse componentID
            if (componentName != null) {
                componentName = componentName.replaceAll(";", "");
            }

            NIHardwareResource oldResource = null;
            NIAbstractHardwareResource newResource = null;

            //Get the old hardware object
            try {
            	// Looks up the current resource for the component under its SFID; this object is
            	// treated as the old state.
            	oldResource = NIHardwareResourceQueryAdapter.getHardwareResourceByID(
            	        NIHardwareResourceQueryAdapter.getSFID(componentName), componentName, false);
            } catch (IOException ex) {
                logger
                        .debug_general("Can not get hardware object "
                                + componentName);
                return null;
            }
            
            // Components the query adapter cannot resolve produce no event at all.
            if (oldResource == null){
                logger.warning("Can not get hardware object for "
                        + componentName + "maybe no support");
                return null;
            }

            //Parse the property related string
            //Build up new resource list and get new attributes            
            boolean hasMatches = false;
            // Same triple pattern as the serviceable-event branch; every property change in the
            // message is handled in this loop.
            patternStr = "property:[^;:]+;oldValue:[^;:]*;newValue:[^;:]*;";
            patternMatcher = Pattern.compile(patternStr).matcher(rawEvt);
            Hashtable specialAttrs = new Hashtable();
            int oldSENumber = 0, newSENumber = 0;

            //Process each change
            while (patternMatcher.find()) {
                hasMatches = true;
                String[] keyValuePair = patternMatcher.group().split(";");
                String property = keyValuePair[0].split(":")[1]; //property
                String oldValue = null;
                String newValue = null;
                // "oldValue:" with nothing after it splits into one element, so the value stays
                // null instead of becoming an empty string.
                if (keyValuePair[1].split(":").length > 1) {
                    oldValue = keyValuePair[1].split(":")[1];
                }
                if (keyValuePair[2].split(":").length > 1) {
                    newValue = keyValuePair[2].split(":")[1];
                }

                // Number of Open Serviceable Events
                if (property.equalsIgnoreCase(ATTR_SERVICEABLE_EVENT_NUMBER)) {
                    // Parsed as integers and kept only for the event constructor; a missing value
                    // counts as 0, and the property is not added to specialAttrs.
                    oldSENumber = oldValue == null ? 0 : Integer.parseInt(oldValue);
                    newSENumber = newValue == null ? 0 : Integer.parseInt(newValue);
                    continue;
                } else if (property.equalsIgnoreCase(ATTR_ITEMS)
                        || property.equalsIgnoreCase(ATTR_EXTENTIONS)) {

                	
                    // Child lists are comma-separated IDs. For example, old "A,B" and new "A,B,C"
                    // leave only "C" in newChangedChildren.
                    String[] oldChildrenList = null;
                    String[] newChildrenList = null;

                    if (oldValue != null)
                        oldChildrenList = oldValue.trim().split(",");
                    if (newValue != null)
                        newChildrenList = newValue.trim().split(",");
                    ArrayList newChangedChildren = new ArrayList();

                    if (oldResource == null) {
                        logger
                        .warning("Couldn't get new resource from RAS");
                        return null;
                    }
                    // The clone keeps the old child list, while the queried resource below
                    // receives the new list and any newly fetched children.
                    newResource = (NIAbstractHardwareResource) oldResource.clone();

                    newResource.setChildrenIdList(oldChildrenList);

                    // Linear search of the old list for each new ID; children that were removed
                    // are not collected here.
                    for (int i = 0; newChildrenList != null
                            && i < newChildrenList.length; i++) {
                        boolean containsOldChild = false;

                        //New added children
                        if (oldChildrenList != null) {
                            for (int j = 0; j < oldChildrenList.length; j++) {
                                if (newChildrenList[i]
                                        .equals(oldChildrenList[j])) {
                                    containsOldChild = true;
                                    break;
                                }
                            }
                            if (containsOldChild == false)
                                newChangedChildren.add(newChildrenList[i]);
                        } else {
                            newChangedChildren.add(newChildrenList[i]);
                        }
                    }

                    // buildNewResourceWithChildren adds to the object passed in and returns that
                    // same object.
                    if (newChangedChildren.size() > 0) {
                        oldResource = buildNewResourceWithChildren(
                                oldResource, newChangedChildren);
                    }

                    //Set the new children list on the queried resource
                    ((NIAbstractHardwareResource) oldResource)
                            .setChildrenIdList(newChildrenList);

                } else {

                    // Records the old value, not the new one, under the property name; an absent
                    // value or the literal "null" is skipped. For
                    // "property:State;oldValue:ACTIVE;newValue:FAILED;" it stores State=ACTIVE.
                    if (oldValue != null 
                    		&& oldValue.equalsIgnoreCase("null") == false) {
                        specialAttrs.put(property, oldValue);
                    }

                }

            }

            //Finally, set all values on the new resource.
            if (specialAttrs.size() > 0 && oldResource != null) {
                // Cloned after the loop, so the clone includes any child changes made above; it
                // replaces a clone made in the items branch.
                newResource = (NIAbstractHardwareResource) oldResource.clone();
                newResource.setSpecialAttrs(specialAttrs);
            }
            // Only reached when at least one triple matched; the last event added is always the
            // one for the component itself.
            if (hasMatches) {

                //issue NIHardwareChangedEvent to this old hardware object and all its combined objects
                List addEvtList = new ArrayList();
                // Combined resources are considered only when the State property changed.
                if (specialAttrs.containsKey(ATTR_STATE)
                        && oldResource instanceof NIAbstractHardwareResource) {
                    NIHardwareResource[] combinedResources = ((NIAbstractHardwareResource) oldResource)
                            .getCombinedHardwareResource();
                    if (combinedResources != null) {
                        NIHardwareResource[] combinedNewHWObjects = new NIHardwareResource[combinedResources.length];
                        // Only the first entry's isCombined flag is checked before the whole array
                        // is treated as a combined group.
                        if (((NIAbstractHardwareResource) combinedResources[0])
                                .isCombined()) //To filter out the resource that is not a member of combined hardware object 
                        {
                            // When the changed resource is the first of its group, only its own
                            // new copy gets state -2 and no events are added for the other
                            // members.
                            if (combinedResources[0] == oldResource) //oldResource is top one, no need to issue events for the combined objects
                            {
                                newResource
                                        .setState(-2);
                            } else {
                                // Otherwise each member gets a clone with state -2 and its own
                                // event. The old and new serviceable-event counts are both that
                                // member's current count, so the count shows no change.
                                for (int i = 0; i < combinedResources.length; i++) {
                                    combinedNewHWObjects[i] = (NIAbstractHardwareResource) combinedResources[i]
                                            .clone();
                                    ((NIAbstractHardwareResource) combinedNewHWObjects[i])
                                            .setState(-2);

                                    addEvtList
                                            .add(new NIHardwareChangedEventImpl(
                                                    combinedNewHWObjects[i],
                                                    combinedResources[i],
                                                    combinedResources[i]
                                                            .getServiceableEventNum(),
                                                    combinedResources[i]
                                                            .getServiceableEventNum()));
                                }

                                // In this case the component's own new copy keeps the state of the
                                // queried resource instead of -2.
                                newResource
                                        .setState(oldResource.getState());
                            }
                        }
                    }
                }
                //Now forward the NIHardwareChangedEvent
                addEvtList.add(new NIHardwareChangedEventImpl(newResource,
                        oldResource, oldSENumber, newSENumber));

                // The member events come first in the array, followed by the component's own
                // event.
                changeEventArray = (NIHardwareChangedEventImpl[]) addEvtList
                        .toArray(new NIHardwareChangedEventImpl[addEvtList
                                .size()]);
            }
        }

        return changeEventArray;
    }

    /**
     * Mutates and returns the resource passed in. Each ID is looked up with this resource as
     * parent, and a failed lookup is logged and skipped, so the result may have fewer children
     * than IDs.
     */
    private static NIHardwareResource buildNewResourceWithChildren(
            NIHardwareResource newResource, ArrayList newChildrenList) {
        for (int k = 0; k < newChildrenList.size(); k++) {
            //build Child object with id-parent each time
            String childID = (String) newChildrenList.get(k);
            NIAbstractHardwareResource child = null;
            try {
            	child = (NIAbstractHardwareResource)(NIHardwareResourceQueryAdapter.getHardwareResourceByID(newResource.getSFID(), childID, newResource, true));
            } catch (IOException ex) {
                logger.error("Failed to fetch child Objects.");
                logger.throwable(ex);
            }
            if (child != null) {
                ((NIAbstractHardwareResource) newResource).addChild(child);
            }
        }
        //Retrieve the nested children of each child of this resource
        for (int index = 0; index < newResource.getChildren().size(); index++) {

            try {
                // Runs over all children of the resource, including any it already had, and fills
                // in their nested children; a failure for one child is logged and the loop
                // continues.
                NIPhysConfigServiceAgent.fetchChildrenObj((NIAbstractHardwareResource) newResource.getChildren()
                        .get(index));
            } catch (IOException ex) {
                logger.error("Failed to fetch child Objects.");
                logger.throwable(ex);
            }
        }
        return newResource;
    }

    /**
     * Builds a single system event from a message like "heartbeat:ArraySiteAdd:X;{arraySite:5}";
     * returns null if that suffix or type does not match.
     */
    private static NISystemEventImpl generateArraySiteSystemEvent(String rawEvt) {
        NISystemEventImpl sysEvt = null;

        Matcher patternMatcher;
        //Parse out the properties
        String patternStr = "heartbeat:([^:;]+):[^:;]+;\\{array[S,s]ite:(\\d+)\\}";

        // The bracket class matches "arraySite" or "arraysite", and the ID must be digits, so the
        // parseInt-style conversion below cannot fail on a match.
        patternMatcher = Pattern.compile(patternStr).matcher(rawEvt);

        if (patternMatcher.find()) {
            String notificationName = patternMatcher.group(1);
            if (NOTIFICATION_ARRAYSITE_ADD.equalsIgnoreCase(notificationName)
                    || NOTIFICATION_ARRAYSITE_DELETE
                            .equalsIgnoreCase(notificationName)) {
                // ArraySiteAdd gives event ID 199 and ArraySiteDelete gives 200; for the example
                // above, mArrayID is 5.
                int eventID = NOTIFICATION_ARRAYSITE_ADD
                        .equalsIgnoreCase(notificationName) ? 199
                        : 200;
                int mArrayID = Integer.valueOf(patternMatcher.group(2));

                // Uses the static essID, which is still null if setESSID never succeeded.
                NIMArrayID parameter = new NIMArrayID(essID, mArrayID);

                //Generate system event
                sysEvt = new NISystemEventImpl(eventID,
                        1, new Object[] { parameter },
                        new String[] { NISystemEventConverter
                                .fromNIMArrayID(parameter) });
            }
        }

        return sysEvt;
    }

    /**
     * Returns null for a null serviceable event. For any call-home status other than 2 or 3 it
     * returns an empty list; callers skip the null but add from the empty list.
     */
    private static List generateCallHomeCompleteSystemEvent(
            NIServiceableEvent sysEvt) {

        List resultList = new ArrayList(1);

        if (sysEvt == null) {
            return null;
        }

        // Status 2 gives severity 1 and status 3 gives severity 3; the status is passed both as an
        // Integer and as its string form.
        int callHomeStatus = sysEvt.getCallHomeStatus();
        if (callHomeStatus == 2
                || callHomeStatus == 3) {
            //Generate system event
            int sev = callHomeStatus == 2 ? 1
                    : 3;
            // The four values are passed in the same order in the object and string arrays.
            String problemNum = sysEvt.getProblemNum();
            String refCode = sysEvt.getRefCode();
            String text = sysEvt.getSeText();
            resultList.add(new NISystemEventImpl(
                    232,
                    sev, new Object[] { new Integer(callHomeStatus),
                            problemNum, refCode, text }, new String[] {
                            String.valueOf(callHomeStatus), problemNum, refCode,
                            text }));
        }
        return resultList;
    }

    /**
     * Returns null for a null event. Only an event with status 0 and type 1 produces one system
     * event (ID 230, severity 2); otherwise it returns an empty list.
     */
    private static List generateCustomerNotificationSystemEvent(
            NIServiceableEvent sysEvt) {

        List resultList = new ArrayList(1);

        if (sysEvt == null) {
            return null;
        }

        //Generate system event only for open serviceable events of type 1
        if (sysEvt.getStatus() == 0
                && (sysEvt.getType() == 1 || sysEvt
                        .getType() == 1)) {
            //Generate system event
            int callHomeStatus = sysEvt.getCallHomeStatus();
            // The call-home status is passed third here, after the problem number and reference
            // code, unlike the call-home-completed event where it comes first.
            int sev = 2;
            String problemNum = sysEvt.getProblemNum();
            String refCode = sysEvt.getRefCode();
            String text = sysEvt.getSeText();

            resultList.add(new NISystemEventImpl(
                    230,
                    sev, new Object[] { problemNum, refCode, new Integer(callHomeStatus), text }, new String[] {
                    problemNum, refCode, String.valueOf(callHomeStatus), text }));
        }

        return resultList;
    }

    /**
     * Needs only the number, because the closed event is not fetched; 0 means the number could not
     * be parsed and gives null.
     */
    private static List generateCustomerNotificationClosedSystemEvent(
            int sysEvtNum) {

        List resultList = new ArrayList(1);

        if (sysEvtNum == 0) {
            return null;
        }

        // Event 231 with severity 1 carries the number both as an Integer and as its decimal
        // string.
        resultList.add(new NISystemEventImpl(
                231,
                1, new Object[] { Integer.valueOf(sysEvtNum) },
                new String[] { Integer.toString(sysEvtNum) }));

        return resultList;
    }

    /**
     * Synchronized so that concurrent shutdown calls do not overlap; handler threads already
     * running are not stopped and finish their own connection.
     */
    public synchronized void shutDown() {
        running = false;
        thread.interrupt();
        // accept() ignores the interrupt; closing the server socket ends it and frees the port.
        if (hwEvtSock != null) {
            try {
                hwEvtSock.close();
            } catch (IOException e) {
                logger.debug_general(e.getMessage());
            }
        }
        logger.debug_general("NIHardwareEventListener: shutting down");
    }

    /**
     * Non-static inner class so it can call the outer instance's processEvents, which uses the
     * queue and the forwarder.
     */
    private class HardwareEventHandler extends Thread {

        private Socket client;

        public HardwareEventHandler(Socket client) {
            this.client = client;
        }

        /**
         * Handles exactly one message per connection and always closes the socket at the end,
         * whether or not processing succeeded.
         */
        public void run() {

            BufferedReader in = null;
            try {
                // readLine blocks for at most 60 seconds at a time; a timeout throws an
                // IOException, which is logged as a disconnect and nothing is processed.
                client.setSoTimeout(60000);
                in = new BufferedReader(new InputStreamReader(client
                        .getInputStream()));
            } catch (IOException e) {
                logger.debug_general(e.getMessage());
            }

            if (in != null) {
                try {

                    String line;
                    
                    // Retries the lookup here so that a domain service agent set after
                    // construction is still picked up.
                    if (essID == null) {
                        setESSID();
                    }
                    
                    StringBuffer sb = new StringBuffer();
                    // Reads until the client closes its output, joining the lines with no
                    // separator, so the regular expressions see one continuous string.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);

                    }
                    // Blank messages are ignored and get no urgent byte back.
                    if (sb.toString().trim().equals("") == false) {
                        logger
                                .debug_general("Hardware event thread received message : "
                                        + sb);
                        processEvents(sb.toString());
                        
                        // Sends one byte of TCP urgent data to the client after processEvents
                        // returns normally; if processing throws an IOException this is skipped.
                        client.sendUrgentData(0);
                        
                    }

                } catch (IOException e) {
                	logger.debug_general("Hardware event client disconnected...");
                }
            }
            // Closed here, not in the read block, so that a failure while opening the reader still
            // releases the socket.
            try {
                client.close();
            } catch (IOException e) {
                logger.debug_general(e.getMessage());
            }
        }

    }
}
