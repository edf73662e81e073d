package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.client.extensions.services.NIEventServiceInvocationHandler;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.services.NIEventService;

import java.lang.reflect.Proxy;

/**
 * This facade allows multiple "users" to access the event service.
 *
 * This class is the event service delegate for users that is passed out to each "user"
 * of the event service.  This facade will be shared instead of the actual event service
 * implementation, so each "user" will still have its own set of event listener functionality.
 * The event registration calls are synchronized in the event service implementation.
 */
public class NIEventServiceFacade implements NIEventService {

    /**
     * Reference to the actual event service implementation.
     */
    NIEventServiceImpl impl;

    /**
     * The ID that is used to uniquely identify the "user" of the event service.
     */
    int id;

    /**
     * Proxy NIEventServer that will connect to the NIEventManager.
     */
    NIEventServer eventServerProxy;

    /**
     * Construct a new facade to the event service.
     *
     * @param impl The implementation of the event service.
     * @param id The unique ID that identifies the user.
     * @param client The underlying communications client used for the event service.
     */
    public NIEventServiceFacade(NIEventServiceImpl impl, int id, NIReliableCommunicationsClient client) {
        // Many facades share one impl. Each facade's id is passed as the serverID, so listeners
        // are kept apart per user.
        this.impl = impl;
        this.id = id;
        NIEventServiceInvocationHandler handler = new NIEventServiceInvocationHandler(client);
        // Each facade builds its own proxy over the shared client, and its calls send
        // registrations through that proxy, not the impl's own one.
        eventServerProxy = (NIEventServer)Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { NIEventServer.class }, handler);
    }

    @Override
    public boolean addListener(NIEventListener listener)
            throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException {
        return impl.addListener(id, listener, eventServerProxy);
    }

    @Override
    public boolean removeListener(NIEventListener listener)
            throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException {
        return impl.removeListener(id, listener, eventServerProxy);
    }

    @Override
    public boolean removeAllListeners()
            throws NIUnsupportedException, NIServerException, NIUnauthorizedServerException, NIUnavailableServerException {
        // This clears only this facade's id. Event types still wanted by another user stay
        // registered.
        return impl.removeAllListeners(id, eventServerProxy);
    }
}
