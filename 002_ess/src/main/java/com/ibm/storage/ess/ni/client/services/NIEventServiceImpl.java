package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.client.extensions.services.event.NIEventTypeMap;
import com.ibm.storage.ess.ni.command.event.NIEventRegistrationCommand;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIEventService;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Vector;

/**
 * Event service of the 2105 connection. The NIEventExecutor of the connection queues every
 * received event here; this thread, once started, takes them off the queue and hands each one to
 * the listeners whose listener interfaces it is dispatched to. The listeners are held as proxies
 * built on NIEventInvocationHandler, which converts each event to its 2107 form before the
 * listener sees it.
 */
public class NIEventServiceImpl extends Thread implements NIEventService
{
    private static final Logger logger = NILoggerFactory.getLogger(NIEventServiceImpl.class);

    /**
     * Queue capacity; once it is full the whole queue is dropped and replaced by one lost-event
     * notice.
     */
    private static final int EVENT_QUEUE_SIZE = 500;
    private static final double EVENT_QUEUE_REDUCTION_PERCENT = 5.0;

    /**
     * Connection the event registrations are sent on; null until the connection is made.
     */
    private NICommunicationClient transport = null;

    private NIQueue eventQueue;

    /**
     * One listener proxy per registered listener. Two proxies are equal when they wrap equal
     * listeners, so a listener is found again by a new proxy built for it.
     */
    private Vector listeners = new Vector();

    /**
     * The event types wanted by all listeners, sent whole on each registration change.
     */
    private Vector registeredEvents = new Vector();

    private volatile boolean dequeuing = true;

    public NIEventServiceImpl()
    {
        super("NIEventServiceImpl");
        eventQueue = new NIQueue(EVENT_QUEUE_SIZE, EVENT_QUEUE_REDUCTION_PERCENT);
    }

    /**
     * Sets the connection the event registrations are sent on.
     *
     * @param transport the connected 2105 communication client
     */
    public void setCommunicationTransporter(NICommunicationClient transport)
    {
        this.transport = transport;
    }

    /**
     * Place a new event in the event queue.
     *
     * @param event Event to deliver to the listeners
     */
    public void enqueue(NIEvent event)
    {
        try
        {
            eventQueue.enqueue(event);
        }
        catch (IllegalArgumentException e)
        {
            logger.error("Illegal argument given to enqueue: " + event);
            logger.throwable(e);
        }
        catch (NIQueueFullException e)
        {
            logger.error("Event queue is full... clearing queue and sending EventLostEvent");
            eventQueue.clear();
            enqueue(new NIEventLostEventImpl(new Date(), (short) 3));
        }
    }

    /**
     * Stops the delivery of events; events still queued are not delivered.
     */
    public void stopDequeuing()
    {
        dequeuing = false;
        interrupt();
    }

    public void run()
    {
        while (dequeuing)
        {
            NIEvent event = null;
            try
            {
                event = (NIEvent) eventQueue.dequeue();
            }
            catch (InterruptedException e)
            {
                // stopDequeuing interrupts the wait; the loop checks the flag again
            }
            if (event != null && dequeuing)
            {
                distribute((NIEventImpl) event);
            }
        }
    }

    /**
     * Hands the event to every listener that implements one of the listener types of the event's
     * 2107 form. A listener that throws does not keep the event from the others.
     */
    private void distribute(NIEventImpl event)
    {
        NIEvent converted = event.convertTo2107();
        Class[] listenerTypes;
        // Each event class builds its listener types on first use into a static array; the lock
        // keeps another dispatching thread from reading that array before it is filled.
        synchronized (NIEventImpl.class)
        {
            listenerTypes = (converted instanceof NIEventImpl)
                ? ((NIEventImpl) converted).getListenerTypes() : event.getListenerTypes();
        }

        Object[] currentListeners = listeners.toArray();
        for (int i = 0; i < currentListeners.length; i++)
        {
            for (int j = 0; j < listenerTypes.length; j++)
            {
                if (listenerTypes[j].isInstance(currentListeners[i]))
                {
                    try
                    {
                        ((NIEventListener) currentListeners[i]).process(event);
                    }
                    catch (RuntimeException e)
                    {
                        logger.error("listener failed to process event " + event);
                        logger.throwable(e);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public synchronized boolean addListener(NIEventListener listener) throws NIUnsupportedException,
        NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        Class[] interfaces = getListenerInterfaces(listener);
        boolean registrationChanged = false;

        // All event types are looked up first, so an unsupported listener type leaves nothing
        // registered.
        NIEventImpl[] events = new NIEventImpl[interfaces.length];
        for (int i = 0; i < interfaces.length; i++)
        {
            events[i] = NIEventTypeMap.EVENT_TYPE_MAP.getEvent(interfaces[i]);
        }

        NIEventListener proxy = createProxy(listener, interfaces);
        if (!listeners.contains(proxy))
        {
            listeners.add(proxy);
        }

        for (int i = 0; i < events.length; i++)
        {
            if (!registeredEvents.contains(events[i]))
            {
                registeredEvents.add(events[i]);
                registrationChanged = true;
            }
        }

        return registrationChanged ? sendRegistration() : true;
    }

    @Override
    public synchronized boolean removeListener(NIEventListener listener) throws NIUnsupportedException,
        NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        Class[] interfaces = getListenerInterfaces(listener);
        boolean registrationChanged = false;

        listeners.remove(createProxy(listener, interfaces));

        // An event type is dropped from the registration only when no remaining listener
        // implements its listener interface.
        for (int i = 0; i < interfaces.length; i++)
        {
            boolean stillWanted = false;
            for (int j = 0; j < listeners.size() && !stillWanted; j++)
            {
                stillWanted = interfaces[i].isInstance(listeners.get(j));
            }
            if (!stillWanted)
            {
                NIEventImpl event = NIEventTypeMap.EVENT_TYPE_MAP.getEvent(interfaces[i]);
                if (registeredEvents.remove(event))
                {
                    registrationChanged = true;
                }
            }
        }

        return registrationChanged ? sendRegistration() : true;
    }

    @Override
    public synchronized boolean removeAllListeners() throws NIUnsupportedException,
        NIServerException, NIUnauthorizedServerException, NIUnavailableServerException
    {
        listeners.clear();
        if (registeredEvents.isEmpty())
        {
            return true;
        }
        registeredEvents.clear();
        return sendRegistration();
    }

    /**
     * The listener interfaces the listener implements directly.
     */
    private Class[] getListenerInterfaces(NIEventListener listener)
    {
        Vector result = new Vector();
        Class[] interfaces = listener.getClass().getInterfaces();
        for (int i = 0; i < interfaces.length; i++)
        {
            if (NIEventListener.class.isAssignableFrom(interfaces[i]))
            {
                result.add(interfaces[i]);
            }
        }
        return (Class[]) result.toArray(new Class[result.size()]);
    }

    private NIEventListener createProxy(NIEventListener listener, Class[] interfaces)
    {
        // A listener that names no listener interface directly still receives the events sent to
        // every NIEventListener.
        Class[] proxyInterfaces = interfaces.length > 0 ? interfaces : new Class[] { NIEventListener.class };
        return (NIEventListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(),
            proxyInterfaces, new NIEventInvocationHandler(listener));
    }

    /**
     * Sends the whole current set of event types to the server, replacing what it had.
     *
     * @return the server's result of the registration; true while no connection is set
     */
    private boolean sendRegistration() throws NIUnsupportedException, NIServerException,
        NIUnauthorizedServerException, NIUnavailableServerException
    {
        if (transport == null)
        {
            return true;
        }

        NIEventRegistrationCommand command = new NIEventRegistrationCommand();
        command.setEvents((NIEventImpl[]) registeredEvents.toArray(new NIEventImpl[registeredEvents.size()]));
        try
        {
            command = (NIEventRegistrationCommand) transport.send(command);
        }
        catch (NIUnauthorizedAccessException e)
        {
            throw new NIUnauthorizedServerException(2);
        }
        catch (NICommunicationNotSupportedException e)
        {
            throw new NIUnsupportedException();
        }
        return command.getExecuteResult();
    }
}
