package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Thread which is dedicated to dispatching an event to a specific
 * event listener.
 *
 */
public interface NIEventListenerThread {
    /**
     * Dispatch the specified event to the specified listener
     *
     * @param listener Listener the event is targeted for
     * @param event Event that is to be processed; this event will be
     *      the same event that the specified listener is interested in
     * @param caller NIEventDistributor which decides which event listeners
     *      are interested in the specified event
     */
    public void callback(NIEventListener listener, NIEvent event, NIEventDistributor caller);
}
