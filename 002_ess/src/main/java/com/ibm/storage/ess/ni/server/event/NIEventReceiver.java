/*
 * Sends one event to each client token in a vector through the communication server given at
 * construction, and logs each attempt. It returns a list of the tokens whose send completed. If a
 * send fails as unsupported or because the client is unavailable, the failure is logged and that
 * token is skipped. One failing client therefore does not stop delivery to the rest.
 */
package com.ibm.storage.ess.ni.server.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientUnavailableException;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIClientList;
import com.ibm.storage.ess.ni.eventManager.server.NIDistributer;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Event receiver that distributes events to the connected clients.
*/
public class NIEventReceiver implements NIDistributer {
    private static final Logger logger = NILoggerFactory.getLogger(NIEventReceiver.class);
    /**
     * The constructor sets this once, and every send goes through it.
     */
    private NICommunicationServer commServer;

    public NIEventReceiver(NICommunicationServer requestObject) {
        commServer = requestObject;
    }
    
    /**
     * Send the event to the clients and return those it was delivered to.
     */
    @Override
    public NIClientList sendEvent(NIEventImpl newEvent, Vector clientTokens) {
        NIClientConnectionToken clientToken;
        NIClientList failedClients = new NIClientList();
        
        // The raw Vector is read through a typed Enumeration, so an element that is not a token
        // raises ClassCastException when it is assigned. An empty vector returns an empty list.
        for (Enumeration<NIClientConnectionToken> e = clientTokens.elements(); e.hasMoreElements(); ) {
            clientToken = e.nextElement();

            logger.debug_general("Sending event to client # " + clientToken + ": " + newEvent.getClass());
            try {
                commServer.send(clientToken, newEvent);
                // This line runs only when send returns normally, so the returned list holds the
                // tokens that were delivered.
                failedClients.add(clientToken);
            } catch (NIUnsupportedException ex) {
                logger.error("Failed to send event to client #" + clientToken + ", event = " + newEvent);
                logger.throwable(ex);
            } catch (NIClientUnavailableException ex) {
                // Unlike the unsupported case, this branch does not log the exception itself.
                logger.error("Unable to send event to client #" + clientToken + ". ");
            }
        } // end for
        return failedClients;
    }
}
