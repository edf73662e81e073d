package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 *
 * Dispatches client received events to the specific NIEventListeners which
 * should receive the event.
 *
 */
public class NIEventDistributor extends Thread {
    private NIEventListenerThreadPool threadPool;
    private NIQueue eventQueue;
    /**
     * Keys are event listener interfaces ordered by class name, each mapping to a TreeMap from
     * server ID to a Vector of listeners. Two distinct classes with the same name would share one
     * entry.
     */
    private TreeMap listeners = new TreeMap(new NIEventDistributorComparator());
    private static final Logger logger =
        NILoggerFactory.getLogger(NIEventDistributor.class);

    /**
     * Queue capacity; once it is full the whole queue is dropped and replaced by one lost-event
     * notice.
     */
    private static final int EVENT_QUEUE_SIZE = 500;
    private static final double EVENT_QUEUE_REDUCTION_PERCENT = 5.0;

    private int numToFire;
    private int numFired;
    private boolean killed;

    public NIEventDistributor() {
        super("NIEventDistributor");
        threadPool = new NIEventListenerThreadPool(5, 20);
        eventQueue = new NIQueue(EVENT_QUEUE_SIZE, EVENT_QUEUE_REDUCTION_PERCENT);
        killed = false;

        // The thread starts from the constructor, so run() may already be blocked in dequeue()
        // before the caller has the reference.
        start();
    }

    /**
     * Add the specified listener which should receive specified class
     * of events fired from the specified server.
     *
     * @param serverID Unique id of the server which will fire the specified
     *     event
     * @param listener Listener instance which should receive the specified
     *     event class
     * @param eventClass Class which specifies the event the listener is to
     *     receive, e.g, NIEvent1 or NIEvent2
     * @return Always true; a listener which is already registered for the
     *     specified server and class is not added again.
     */
    public synchronized boolean addListener(int serverID, NIEventListener listener, Class eventClass) {
        boolean result = true;
        Integer integerSID = null;
        Vector listenerVector = null;
        TreeMap serverMap = null;

        // The whole method holds this object's lock, so the inner synchronized blocks only matter
        // to code that locks the same maps, such as run() cloning a server map.
        serverMap = (TreeMap)listeners.get(eventClass);
        if (serverMap == null) {
            serverMap = new TreeMap();
            synchronized (listeners) {
                listeners.put(eventClass, serverMap);
            }
        }

        integerSID = new Integer(serverID);
        listenerVector = (Vector)serverMap.get(integerSID);
        if (listenerVector != null) {
            //make sure the listener is not currently registered... if the listener
            //is then for what ever reason we will ignore this request
            if (!listenerVector.contains(listener)) {
                synchronized (listenerVector) {
                    result = listenerVector.add(listener);
                }
            }
        }
        else {
            listenerVector = new Vector();
            listenerVector.add(listener);
            synchronized (serverMap) {
                serverMap.put(integerSID, listenerVector);
            }
        }

        return result;
    }

    /**
     * Remove the specified listener which should no longer receive the
     * specified class firing from the specified server.
     *
     * @param serverID Unique id of the server which will no longer fire
     *     the specified event class
     * @param listener Listener instance which should no longer receive the
     *     specified event class
     * @param eventClass Class which specifies the event the listener was to
     *     receive, e.g, NIEvent1 or NIEvent2
     * @return True if no listener remains registered for the specified event
     *     class afterwards, else false.
     */
    public synchronized boolean removeListener(int serverID, NIEventListener listener, Class eventClass) {
        boolean result = false;
        Integer integerSID = null;
        Vector listenerVector = null;
        TreeMap serverMap = null;

        serverMap = (TreeMap)listeners.get(eventClass);
        if (serverMap == null) {
            // With no entry for the class there is nothing to remove, so this reports that no
            // listener remains for it.
            result = true;
        }
        else {
            integerSID = new Integer(serverID);
            listenerVector = (Vector)serverMap.get(integerSID);
            if (listenerVector != null) {
                synchronized (listenerVector) {
                    listenerVector.remove(listener);
                }
                // Empty Vectors and server maps are pruned so that a present key always means at
                // least one listener.
                if (listenerVector.isEmpty()) {
                    synchronized (serverMap) {
                        serverMap.remove(integerSID);
                    }
                    if (serverMap.isEmpty()) {
                        synchronized (listeners) {
                            listeners.remove(eventClass);
                            // Only here, when the last listener for the class is gone, does the
                            // caller learn that the class has no more listeners.
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes all listeners registered from the specified server.
     *
     * @param serverID Unique ID of the server which should no longer
     *     fire any events
     * @return Vector containing one or more event interfaces(classes)
     *     which are no longer registered; if the vector is empty all
     *     of the specified server's events are still being registered
     *     due to another server.
     */
    public synchronized Vector removeAllListeners(int serverID) {
        Integer integerSID = null;
        TreeMap serverMap = null;
        Vector eventsDeregistered = new Vector();
        Class requestedEvent = null;
        Iterator requestedEventIterator = null;

        integerSID = new Integer(serverID);
        // Holding the listeners lock keeps run() and the other methods from seeing a half-pruned
        // map while keys are collected.
        synchronized (listeners) {
            Iterator events = listeners.keySet().iterator();
            while (events.hasNext()) {
                requestedEvent = (Class)events.next();

                serverMap = (TreeMap)listeners.get(requestedEvent);
                synchronized (serverMap) {
                    serverMap.remove(integerSID);
                }
                // A class is reported only if no other server still has a listener for it.
                if (serverMap.isEmpty()) {
                    eventsDeregistered.add(requestedEvent);
                }
            }
            //cache the eventsDeregistered since the iterator cannot handle
            //the update we will make to the listeners map
            requestedEventIterator = eventsDeregistered.iterator();
            while (requestedEventIterator.hasNext()) {
                listeners.remove(requestedEventIterator.next());
            }
        }

        return eventsDeregistered;
    }

    /**
     * Place a new event in the distributor's event queue.
     *
     * @param event Event to place in the distributor's event queue
     */
    public void enqueue(NIEventImpl event) {
        try {
            eventQueue.enqueue(event);
        }
        catch (IllegalArgumentException e) {
            logger.error("Illegal argument given to enqueue: " + event);
            logger.throwable(e);
        }
        catch (NIQueueFullException e) {
            logger.error("Event queue is full... clearing queue and sending EventLostEvent");
            // On overflow every queued event is discarded rather than the newest one; listeners
            // are told through a lost-event event instead.
            eventQueue.clear();
            // The recursive call cannot loop, because the queue has just been cleared and has room
            // for this one event.
            enqueue(new NIEventLostEventImpl(new Date(), (short) 3));
        }
    }

    /**
     * Dequeue an event from the distributor's event queue.
     * @return Event from the distributor's event queue or null if interrupted
     *     while waiting for one
     */
    public NIEventImpl dequeue() {
        NIEventImpl event = null;

        try {
            // This blocks until an event arrives. shutdown() interrupts the thread, so null is
            // returned and the loop re-checks killed.
            event = (NIEventImpl)eventQueue.dequeue();
        }
        catch (InterruptedException e) {
            //do nothing
        }

        return event;
    }

    /**
     * Shutdown the distributor
     */
    public void shutdown() {
        threadPool.shutdown();
        // killed is set before interrupt() so the woken thread sees it and leaves its loop rather
        // than waiting again.
        killed = true;
        interrupt();
    }

    public void run() {
        NIEventImpl event = null;
        Class[] eventInterfaces = null;
        TreeMap listenerMap = null;
        TreeMap listenerClone = null;
        Iterator clonedListenerIterator = null;
        NIEventListener listener = null;
        NIEventListenerThread eventThread = null;

        //process events from the queue as long as the distributor is not shutdown
        while (!killed) {
            event = dequeue();
            if (event != null) {
                //get the event interfaces which will be used to distributor
                //the event to the right listeners
                // Each event class builds its listener types on first use into a static array; the
                // lock keeps another distributor from reading that array before it is filled.
                synchronized (NIEventImpl.class) {
                    eventInterfaces = event.getListenerTypes();
                }

                // The counters are reset per event. Listener threads call eventProcessed() once
                // per callback, and run() waits until every callback for this event has finished,
                // so events are delivered one at a time and in order.
                numFired = 0;
                numToFire = 0;
                //distribute the event to the specific listeners
                for (int i=0; i<eventInterfaces.length; i++) {
                    // This read holds the listeners lock, since add and remove change the
                    // TreeMap under that lock.
                    synchronized (listeners) {
                        listenerMap = (TreeMap)listeners.get(eventInterfaces[i]);
                    }
                    if (listenerMap != null) {
                        //cache off the listener map, i.e. clone the listener map
                        //so that we can release the lock as quickly as possible
                        synchronized (listenerMap) {
                            // A snapshot is taken so listener callbacks, which may add or remove
                            // listeners, run without this lock held.
                            listenerClone = new TreeMap();
                            for (Object objectID: listenerMap.keySet()) {
                                //clone the vector of listeners
                                listenerClone.put(objectID, new Vector((Vector)listenerMap.get(objectID)));
                            }
                        }
                        for (Vector vector : (Collection<Vector>)listenerClone.values()) {
                            if (vector != null) {
                                // The count is added before dispatch, so a callback that finishes
                                // early still leaves numFired below numToFire until the loop is
                                // done.
                                numToFire += vector.size();

                                clonedListenerIterator = vector.iterator();
                                while (!killed && clonedListenerIterator.hasNext()) {
                                    listener = (NIEventListener)clonedListenerIterator.next();
                                    // This blocks while all pool threads are busy, which stops
                                    // dispatch until a listener returns.
                                    eventThread = threadPool.getFreeThread();
                                    logger.debug_general("NIEventDistributor: Firing event " + event.getClass().getName() + " to listener " + listener);
                                    eventThread.callback(listener, event, this);
                                }
                            }
                        }
                    }
                }

                synchronized (this) {
                    // The loop guards against spurious wakeups and against notify() calls for
                    // earlier callbacks. It also exits on shutdown even if callbacks are still
                    // outstanding.
                    while (!killed && numFired < numToFire) {
                        try {
                            wait();
                        }
                        catch (InterruptedException e ) {
                            //do nothing...
                        }
                    }
                }
            }
        }
        threadPool.shutdown();
    }

    /**
     * Called once by each listener thread when its callback ends, whether it returned normally or
     * threw.
     */
    public synchronized void eventProcessed() {
        numFired++;
        notify();
    }

    /**
     * Class does not implement Comparable, so the TreeMap needs a comparator; ordering by name is
     * what the map uses for key equality.
     */
    private class NIEventDistributorComparator implements Comparator {
        public NIEventDistributorComparator() {
        }

        /**
         * Compare the name of the specified object to the name of the target object
         */
        public int compare(Object o, Object o1) {
            int result = 0;
            Class c = (Class)o;
            Class c1 = (Class)o1;

            result = c.getName().compareTo(c1.getName());

            return result;
        }
    }
}
