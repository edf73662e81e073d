package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.FilterLogger;
import com.ibm.storage.ess.logging.LoggerInterface;
import com.ibm.storage.ess.ni.agent.cache.NIAgentCache;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.io.IOException;

/**
 * This class is used to receive commands submitted to the command agent. These
 * include internal commands as well as commands given by NI clients. The
 * communication mechanisms are determined through the constructor.
 * 
 */
public class NICommandReceiver extends Thread {

    private static final FilterLogger logFilter = new FilterLogger(NILoggerFactory
            .getLogger(NICommandReceiver.class));

    static {
        // Commands of the internal FCCW service log through their own logger.
        logFilter.addFilterLogger(NIInternalFCCWService.class.getName(), NILoggerFactory
                .getLogger(NIInternalFCCWService.class));
    }

    // this is the interface used to add commands for execution
    private NICommandScheduler scheduler = null;

    // this is the communicator. The communication mechanism is determined
    // through the constructor.
    private NICommandCommunicator communicator = null;

    private boolean running = false;

    private NIPeerCommandManager peerCommandManager = null;

    /**
     * Constructor which gets the scheduler where commands are sent as well as
     * the communication mechanism.
     * 
     * @param scheduler The place holder for the work queues, command priority
     *            policies and command dispatching policies.
     * @param communicator The communication mechanism through which commands
     *            are received and sent back.
     */
    public NICommandReceiver(NICommandScheduler scheduler, NICommandCommunicator communicator) {
        this.scheduler = scheduler;
        this.communicator = communicator;
    }

    public NICommandReceiver(NICommandScheduler scheduler, NICommandCommunicator communicator,
            NIPeerCommandManager manager) {
        this(scheduler, communicator);
        this.peerCommandManager = manager;
    }

    /**
     * this method is used to run the thread used to receive commands until
     * <code>shutdown</code> is called.
     */
    public void run() {
        running = true;
        NICommand cmd = null;
        while (running) {
            try {
                cmd = communicator.receive();
                LoggerInterface logger = logFilter.getLogger(cmd);
                // Ownership is applied before the peer manager and verify() see the command.
                cmd.applyOwnership(NIAgentCache.CACHE);
                if (this.peerCommandManager != null) {
                    this.peerCommandManager.commandReceived(cmd);
                }
                // A command that fails verification, or has no resources on this node, is returned
                // to its sender and never queued.
                if (cmd.verify()) {
                    // If there are no resources associated to the commands
                    // at all or no resources associated to this node
                    // the command will be sent back
                    if (cmd.areResourceOnNode()) {
                        scheduler.schedule(cmd);
                        logger.debug_general("scheduled: " + cmd);
                    } else {
                        logger
                                .debug_general("No resources on this node for command: " + cmd,
                                        "NICommandReceiver", "run", null);
                        sendBack(cmd);
                        cmd = null;
                    }
                } else {
                    logger.debug_general("verification failed for command: " + cmd,
                            "NICommandProcessor", "run", null);
                    sendBack(cmd);
                    cmd = null;
                }
            } catch (NIQueueFullException ex) {
                // cmd is null if receive() itself threw, and then nothing can be sent back; only
                // the exception is logged.
                logFilter.getLogger(cmd).throwable(ex);
                if (cmd != null) {
                    cmd.setException(new NIServerException(2,
                            "Command queue full, cannot process"));
                    sendBack(cmd);
                    cmd = null;
                }
            } catch (IOException ex) {
                logFilter.getLogger(cmd).throwable(ex);
                if (cmd != null) {
                    cmd.setException(new NIUnknownServerException(2));
                    sendBack(cmd);
                    cmd = null;
                }
            } catch (InterruptedException ex) {
                LoggerInterface logger = logFilter.getLogger(cmd);
                // An interrupt, from shutdown() or otherwise, ends the receive loop for good.
                running = false;
                if (cmd != null) {
                    cmd.setException(new NIServerException(2,
                            "command agent shutting down"));
                    sendBack(cmd);
                    cmd = null;
                }
                logger.throwable(ex);
            } catch (ClassNotFoundException ex) {
                logFilter.getLogger(cmd).throwable(ex);
                if (cmd != null) {
                    cmd.setException(new NIUnsupportedException("Command not supported"));
                    sendBack(cmd);
                    cmd = null;
                }
            } catch (Exception ex) {
                logFilter.getLogger(cmd).throwable(ex);
                if (cmd != null) {
                    cmd.setException(new NIUnknownServerException(2));
                    sendBack(cmd);
                    cmd = null;
                }
            } finally {
                // cmd is cleared so a failure in the next receive cannot resend a command that has
                // already been handled.
                cmd = null;
            }
        }
    }

    /*
     * This method is used to send a command back to the client. This is used
     * when a verification fails, when no resources of the command are on this
     * node, or when the command could not be scheduled.
     * 
     * @param cmd The command to send back.
     */
    private void sendBack(NICommand cmd) {
        // need to reverse the network addresses so I can send back to original
        // sender.
        cmd.getAddress().reverseAddress();
        // Whether send succeeds is ignored here.
        communicator.send(cmd);
    }

    /**
     * Called on an orderly shutdown to stop this thread.
     */
    public void shutdown() {
        running = false;
        interrupt();
    }

}
