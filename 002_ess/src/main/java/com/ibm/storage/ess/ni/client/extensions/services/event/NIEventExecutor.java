package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Executes events received from the server. Received events are handed
 * off to the NIEventDistributor for dispatching to the correct
 * NIEventListener(s).
 *
 */
public class NIEventExecutor extends NICommunicationExecutor {
    private NIEventDistributor distributor;
    private static final Logger logger = NILoggerFactory.getLogger(NIEventExecutor.class);

    public NIEventExecutor(NIEventDistributor distributor) {
        this.distributor = distributor;
    }

    public void eventUnknown() {
        logger.error("EventExecutor eventUnknown called... received weird event type");
    }

    /**
     * Set the distributor which will handle the received events... if the
     * specified distributor is null no events will pass through
     * @param distributor Distributor which will handle the received events
     */
    public void setDistributor(NIEventDistributor distributor) {
        this.distributor = distributor;
    }

    /**
     * Get the event distributor currently being used
     * @return Event distributor currently being used; may return null
     */
    public NIEventDistributor getDistributor() {
        return distributor;
    }

    /**
     * Implementation which processes the specifed communication event.
     * If the distributor is not null the event will be enqueued in it.
     * @param communicationEvent Received communication event
     */
    protected NICommunication executeImpl(NICommunication communicationEvent) {
        NIEventImpl event = null;

        // Null input is ignored and returned unchanged. Non-event communications are only logged;
        // they are still returned as given.
        if (communicationEvent != null) {
            if (communicationEvent instanceof NIEventImpl) {
                event = (NIEventImpl)communicationEvent;
                logger.debug_general("Received event: " + event);
                if (distributor != null) {
                    // This hands off without blocking on listeners; the only delay is the queue's
                    // own enqueue, which may clear the queue when it is full.
                    distributor.enqueue(event);
                }
                else {
                    logger.error("Received event, but don't have an event distributor... .bad news");
                }
            }
            else {
                eventUnknown();
            }
        }
        // The input is returned unchanged whether or not it was an event.
        return communicationEvent;
    }
}
