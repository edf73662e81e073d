package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.client.extensions.services.NIEventServiceInvocationHandler;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClient;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClientStatusListener;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Implementation of the client side of the event service.  Note that
 * this class uses a proxy to interface with the server-side event manager.
 */
public class NIEventServiceImpl implements NICommunicationClientStatusListener {
    private static final Logger logger =
            NILoggerFactory.getLogger(NIEventServiceImpl.class);
    private NIEventDistributor distributor;
    private NICommunicationClient[] channels;
    private int [] channelStatuses;
    private int numChannels;
    /**
     * This is the union of event types wanted by all users and is sent whole on each registration
     * change; an entry is removed only when no listener of any user remains for its class.
     */
    private Vector registeredEvents;
    private NIEventServer eventServer;
    private NIClientConnectionToken token;
    private final Object channelLock = new Object();

    public NIEventServiceImpl(NIReliableCommunicationsClient client,
                              NIEventDistributor distributor,
                              NICommunicationClient[] channels,
                              NIClientConnectionToken token) {
        this.distributor = distributor;
        this.channels = channels;
        this.numChannels = channels.length;
        this.token = token;

        NIEventServiceInvocationHandler handler = new NIEventServiceInvocationHandler(client);
        eventServer =
                (NIEventServer) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] { NIEventServer.class },
                    handler);

        channelStatuses = new int[numChannels];

        for (int i=0; i<numChannels; i++) {
            //status 1: client alive
            channelStatuses[i] = 1;
            channels[i].registerListener(this);
        }

        registeredEvents = new Vector();
    }

    /**
     * Update to reflect the channel and token changes.
     * @param channels New channels to monitor.
     * @param token New token for the channels that will be monitored.
     */
    public void update(NICommunicationClient[] channels,
                       NIClientConnectionToken token) {
        synchronized (this) {
            this.token = token;
        }
        synchronized (channelLock) {
            this.channels = channels;
            this.numChannels = channels.length;
            // The old channels are not unregistered. Status callbacks from them no longer match an
            // index and are logged as unknown.
            channelStatuses = new int[numChannels];

            for (int i=0; i<numChannels; i++) {
                channelStatuses[i] = 1;
                channels[i].registerListener(this);
            }
        }

        try {
            // On reconnection the full current registration is resent with the new token. Only
            // NIServerException is caught, and the other server exceptions propagate.
            sendRegistration(eventServer);
        }
        catch (NIServerException e) {
            logger.error("server exception when trying to send event registration");
            logger.throwable(e);
        }

    }

    /**
     * Registers the specified listener with the driver and the specified
     * server. After a client has registered with this method, the listener will
     * start receiving events sent from the specified server of the type(s) it
     * has expressed interest in.
     *
     * @param serverID Unique id of the server for which the event listener has interest
     * @param listener Listener instance which is interested in receiving events for
     *          the specified server
     * @param server Proxy handle to the event manager for registering this listener.
     * @return True if the registration did not change, else the result of
     *          sending the updated registration to the server.
     */
    public synchronized boolean addListener(int serverID, NIEventListener listener,
            NIEventServer server) throws NIUnsupportedException,
            NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        boolean result = true;
        boolean registrationChanged = false;
        NIEventImpl event = null;
        Class[] interfaces = null;

        //determine event listener interfaces that we will handle
        interfaces = listener.getClass().getInterfaces();
        for (int i =0; i<interfaces.length; i++) {
            // Every directly implemented sub-interface of NIEventListener is registered as its own
            // event class.
            if (NIEventListener.class.isAssignableFrom(interfaces[i])) {
                distributor.addListener(serverID, listener, interfaces[i]);
                logger.debug_general("Adding listener interface " + interfaces[i].getName() +
                        " for listener " + listener);

                event = NIEventTypeMap.EVENT_TYPE_MAP.getEvent(interfaces[i]);
                // The server is contacted only when a new event type appears. Adding a second
                // listener for a type already registered sends nothing.
                if (!registeredEvents.contains(event)) {
                    registeredEvents.add(event);
                    registrationChanged = true;
                }
            }
        }

        if (registrationChanged) {
            result = sendRegistration(server);
        }

        return result;
    }

    /**
     * Removes the specified listener for the specified server.
     *
     * @param serverID Unique id of the server
     * @param listener Listener which should no longer be notified of events from
     *      the specific server
     * @param server Proxy handle to the event manager for updating the event registration.
     * @return True if the registration did not change, else the result of
     *          sending the updated registration to the server.
     */
    public synchronized boolean removeListener(int serverID, NIEventListener listener,
            NIEventServer server) throws NIUnsupportedException,
            NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        boolean result = true;
        boolean registrationChanged = false;
        boolean removeListener = false;
        NIEventImpl event = null;

        Class[] interfaces = null;

        //determine event listener interfaces that we will handle
        interfaces = listener.getClass().getInterfaces();
        for (int i =0; i<interfaces.length; i++) {
            if (NIEventListener.class.isAssignableFrom(interfaces[i])) {
                removeListener = distributor.removeListener(serverID, listener, interfaces[i]);
                logger.debug_general("Removing listener interface " + interfaces[i].getName() +
                        " for listener " + listener);

                // An event type is dropped from the registration only when the distributor reports
                // no listeners left for that class from any server.
                if (removeListener) {
                    event = NIEventTypeMap.EVENT_TYPE_MAP.getEvent(interfaces[i]);
                    if (registeredEvents.remove(event)) {
                        registrationChanged = true;
                    }
                }
            }
        }

        if (registrationChanged) {
            result = sendRegistration(server);
        }

        return result;
    }

    /**
     * Removes all of the listeners for the client associated with the specified
     * server ID.
     *
     * @param serverID Unique id of the server for which all listeners should
     *      be removed
     * @param server Proxy handle to the event manager for updating the event registration.
     * @return True if the registration did not change, else the result of
     *      sending the updated registration to the server.
     */
    public synchronized boolean removeAllListeners(int serverID,
            NIEventServer server) throws NIUnsupportedException,
            NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        boolean result = true;
        boolean registrationChanged = false;
        Vector classes = null;
        NIEventImpl event = null;
        Iterator iterator = null;

        // When nothing is registered, the distributor is left untouched and true is returned.
        if (!registeredEvents.isEmpty()) {
            // Only classes with no listeners from any server are returned, so types still used by
            // other users stay registered.
            classes = distributor.removeAllListeners(serverID);
            logger.debug_general("Removing all Listeners (ignore NIPeer* events).");
            for (Object registeredEvent: registeredEvents) {
                System.out.println("   Event = " + registeredEvent);
                logger.debug_general("(Remove all Listeners) Removing lister for event: "
                        + registeredEvent);
            }

            iterator = classes.iterator();
            while (iterator.hasNext()) {
                event = NIEventTypeMap.EVENT_TYPE_MAP.getEvent((Class)iterator.next());
                if (registeredEvents.remove(event)) {
                    registrationChanged = true;
                }
            }

            if (registrationChanged) {
                result = sendRegistration(server);
            }
        }

        return result;
    }

    /**
     * Send a registration for the events the client is currently
     * listening for.
     * @param server Proxy handle to the event manager for updating the event registration.
     * @return  the result of the server's setSubscriber call
     * @throws NIUnsupportedException
     * @throws NIServerException
     * @throws NIUnauthorizedServerException
     * @throws NIUnavailableServerException
     */
    private synchronized boolean sendRegistration(NIEventServer server) throws NIUnsupportedException,
            NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        boolean result = false;
        NIEventImpl[] events = null;

        // The whole current set is sent, replacing what the server had; an empty set is sent as an
        // empty array.
        events = (NIEventImpl[])registeredEvents.toArray(new NIEventImpl[]{});
        result = server.setSubscriber(token, events);

        return result;
    }

    /**
     * Implementation of the NICommunicationClientStatusListener method which
     * notifies this client whether the underlying NI client is now alive once
     * again. When it does become alive, the client will attempt to reregister
     * the events it was listening for.
     *
     * @param client Non-null client which experienced the connection change
     * @param newStatus Current connection state for this client
     */
    public void commClientStatusChanged(NICommunicationClient client, int newStatus) {
        int index = -1;

        // Identity comparison is used: the status only counts if it comes from the exact channel
        // instance in the current array.
        synchronized (channelLock) {
            for (int i=0; i<numChannels; i++) {
                if (channels[i] == client) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                channelStatuses[index] = newStatus;
            }
        }

        if (index >= 0) {

            //status 1: client alive
            if (newStatus == 1) {
                try {
                    // Registration is resent on a separate thread so the communication client's
                    // status callback is not blocked by the server round trip.
                    new NIEventRegistrationThread().start();
                }
                catch (Exception e) {
                    logger.error("unable to send event registration:");
                    logger.throwable(e);
                }
            }
        }
        else {
            logger.error("event service received a comm client status change for a client we dont know about");
        }
    }

    /**
     * Inner class which sends request asynchronously to server to re-register
     * for events
     *
     */
    private class NIEventRegistrationThread extends Thread {
        public NIEventRegistrationThread() {
            super("NIEventRegistrationThread");
        }

        public void run() {
            try {
                // This takes the impl lock, so it waits behind any add or remove call in progress.
                sendRegistration(eventServer);
            }
            catch (Throwable e) {
                logger.error("caught throwable when trying to send event registration");
                logger.throwable(e);
            }
        }
    }
}
