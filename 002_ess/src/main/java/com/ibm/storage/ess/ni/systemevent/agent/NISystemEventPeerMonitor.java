/*
 * Exchanges events with the peer server over message router channel 18. forwardToPeer sends local
 * events to the peer, while the thread's run loop reads events from the peer and hands them to the
 * agent's event monitor, so they enter the event queue like local events. The peer's server name
 * is derived from the local one in the constructor. If channel creation fails, both streams stay
 * null: sends are logged and dropped, and run returns at once. shutDown sets the flag and
 * interrupts the thread.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;

import java.io.IOException;

public class NISystemEventPeerMonitor extends Thread implements NIESSNIConstants {
    private NIMessageRouterChannel peerEvtChannel;
    private NIMessageRouterOutputStream sendStream;
    private NIMessageRouterInputStream recvStream;
    private NIMessageRouterAddress peerAddress;
    private NIMessageRouter messageRouterInterface;
    private NISystemEventAgent sysEvtAgent;

    private boolean bShutdown;

    /**
     * Used both for the local channel and for the peer address, so both servers must agree on it.
     */
    private static final int CHANNEL_ID = 18;
    private static final Logger logger = NILoggerFactory.getLogger(NISystemEventPeerMonitor.class);

    public NISystemEventPeerMonitor(NISystemEventAgent agent) {
        sysEvtAgent = agent;

        // The name must not be empty, or the substring call throws; for example "srv0" gives
        // "srv1", while a last character such as '2' gives the number -1, so "srv2" becomes
        // "srv-1".
        String localSrvName = NIMessageRouterFactory.getInstanceOf().getEssServerName();
        
        /*
        * The peer server name is the local server name with its last character
        * replaced by the number ('1' - last character), so a trailing 0 becomes 1
        * and a trailing 1 becomes 0; all other characters stay unchanged.
        */
        String peerSrvName = localSrvName.substring(0, localSrvName.length() - 1) +
                ('1' - localSrvName.charAt(localSrvName.length() - 1));

        messageRouterInterface = NIMessageRouterFactory.getInstanceOf();

        try {
            // If channel creation throws, peerEvtChannel and both streams stay null, so events are
            // logged and not forwarded, and run returns at once.
            peerEvtChannel = messageRouterInterface.createNIMessageRouterChannel(CHANNEL_ID);
        } catch (NIMessageRouterException e) {
            logger.debug_general("NISystemEventPeerMonitor: Exception thrown when creating a message router channel");
            logger.throwable(e);
        }

        // The null or non-null state of these streams is what forwardToPeer and run later test.
        if (peerEvtChannel != null) {
            sendStream = peerEvtChannel.getNIMessageRouterOutputStream();
            recvStream = peerEvtChannel.getNIMessageRouterInputStream();
        }
        // Built even when the channel is missing; it is only used once sendStream exists.
        peerAddress = new NIMessageRouterAddress(CHANNEL_ID, peerSrvName);
    }

    /**
     * Synchronized so that calls from different threads send one at a time on the shared output
     * stream.
     */
    public synchronized void forwardToPeer(NIEvent evt) {
        NIMessageRouterReturnStatus returnStatus = new NIMessageRouterReturnStatus(-20);
        if (sendStream == null) {
            logger.error(" no message router channel, not sent: " + evt);
            return;
        }
        try {
            returnStatus = sendStream.send(peerAddress, evt);
            // Only status 9 is taken as success; any other value is logged with the status and the
            // event is not resent.
            if (returnStatus.getStatus() != 9) {
                logger.error(" send to " + peerAddress + " failed for: " + evt + " MessageRouterReturnStatus; "
                        + returnStatus.getStatus());
            } else {
                logger.debug_general("Sent an Event " + evt + " to  " + peerAddress );
            }
        } catch (NICircularBufferOverflowException e) {
            logger.throwable(e);
        } catch (IOException e) {
            logger.throwable(e);
        }
    }

    public void run() {
        // No channel means nothing can be received, so the thread ends immediately.
        if (recvStream == null) {
            return;
        }
        while (bShutdown == false) {
            // Accepted before each read, once per loop pass.
            recvStream.acceptMessage();
            try {
                NIEventImpl evt = (NIEventImpl)recvStream.readObject();
                sysEvtAgent.getEventMonitor().processEvent(evt);
            } catch (InterruptedException e) {
                logger.throwable(e);

                // A router exception only logs and the loop keeps reading; an interrupt is what
                // stops it.
                bShutdown = true;
            } catch (NIMessageRouterException e) {
                logger.throwable(e);
            }
        }

        logger.debug_general("NISystemEventPeerMonitor: Thread shutdown");
    }

    public void shutDown() {
        bShutdown = true;
        interrupt();
        logger.debug_general("NISystemEventPeerMonitor: shutting down");
    }

}
