package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.FilterLogger;
import com.ibm.storage.ess.logging.LoggerInterface;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.util.NIQueueConsolidator;

/**
 * This class is used to process a {@link NICommand} once
 * its priority and its execution order has been determined. 
 * It acts as a single processing thread which removes
 * {@link NICommand}s from the {@link NIQueueConsolidator}
 * where its priority has been set. This thread is responsible
 * for catching unhandled run time exceptions and then
 * continuing processing. This thread is also responsible for
 * handling OOMs that occur while processing a {@link NICommand}. 
 *
 */
public class NICommandProcessor extends Thread implements Cloneable {
    
    private static final FilterLogger logFilter = new FilterLogger(NILoggerFactory.getLogger(NICommandProcessor.class));

    static {
        // Commands of the internal FCCW service log through their own logger.
        logFilter.addFilterLogger(NIInternalFCCWService.class.getName(), NILoggerFactory.getLogger(NIInternalFCCWService.class));
    }

    // This is the input queue to the command processor.
    // It pulls work items here when needed.
    private NIQueueConsolidator queue = null;

    // This is the interface used to talk to the ACK mechanism
    private NIResponseInterface responseInterface;
    
    // This contains the interface to the services provided by the
    // command agent for use by the incoming commands
    private NIServicesInterface services;

    // processor independent running state. (see stopRunning)
    private boolean running = false;

    // This is the "index" of this processor.
    private int number = -1;

    // The monitor used to indicate that this processor has acted on a command.
    private NICommandProcessorMonitor monitor = null;
    
    // The command that is currently being processed (or null) if not processing
    private NICommand command = null;
    
    // The time in milliseconds at which execution of the current command started (0 if none)
    private volatile long startTime;
    
    /**
     * Constructor 
     * @param queue The {@link NIQueueConsolidator} used to send a {@link NICommand}
     * @param services The interface used to get common core services from the associated command agent.
     * @param responseInterface The interface used to ACK asynchronous commands
     * @param monitor The {@link ThreadGroup} that is to own this processor.
     * @param number The number assigned to this processor (this is the place holder for the {@link NIQueueConsolidator}
     * to be run on this processor). 
     */
    public NICommandProcessor(NIQueueConsolidator queue, NIServicesInterface services,
                              NIResponseInterface responseInterface, NICommandProcessorMonitor monitor,
                              int number) {
        super((ThreadGroup) monitor, "NICommandProcessor " + number);
        this.queue = queue;
        this.services = services;
        this.responseInterface = responseInterface;
        this.number = number;
        this.monitor = monitor;
        this.setDaemon(true);
    }

    /* 
     * This method is used to run this {@link Thread}. 
     * Each time a {@link NICommand} is dequeued from the input queue,
     * the {@link NICommand} is {@link NICommand#execute(NIServicesInterface, NIResponseInterface)}
     * by this processor.
     */
    public void run() {
        long timeBeforeExecution;
        long timeToExecute;
        running = true;
        this.startTime = 0L;
        while (running) {
            // The default logger is used until a command is dequeued; the logger is then chosen
            // from that command.
            LoggerInterface logger = logFilter.getLogger(this.command);
            try {
                timeBeforeExecution=System.currentTimeMillis();
                command = (NICommand) queue.dequeue();
                logger = logFilter.getLogger(command);
                timeToExecute = System.currentTimeMillis() - timeBeforeExecution;
                logger.debug_general("CP#"+this.number+": " + "Executing command: " + command.getID() + " after waiting for "+timeToExecute+" ms");
                // startTime is set only after dequeue returns, so time spent waiting for work
                // never counts toward the monitor's fifteen-minute hung limit.
                this.startTime = System.currentTimeMillis(); // Anything taking longer than 15 minutes to execute is considered hung.
                
                command.execute(services, responseInterface);
                
                long timeAfterExecution = System.currentTimeMillis();
                timeToExecute = timeAfterExecution - this.startTime;
                logger.debug_general("CP#"+this.number+": " + "Done executing command: " + command.getID() + ", it costs " + timeToExecute + " ms.");
                // Completion is reported only after a normal return; a command that throws is
                // never counted by updateProcessorComplete.
                command.clearResourceSetMethods();
                monitor.updateProcessorComplete(this.number, command);
                command = null;
            } catch (InterruptedException ex) {
                // Calling interrupted() clears the thread's interrupt flag. Without this, the next
                // dequeue could throw at once, and the monitor's isInterrupted check would read a
                // handled interrupt as a failed one.
                interrupted();
                logger.debug_general("processor interrupted", "NICommandProcessor", "run", null);
            } catch (Exception ex) {
                logger.error("Unexpected exception occurred");
                logger.throwable(ex);
            } catch (OutOfMemoryError err) {
                // The reference is dropped before System.gc so the failing command's memory can be
                // reclaimed.
                command = null;
                logger.error("OOM occurred, attempting recovery");
                logger.debug_general("before GC call, free mem: " + Runtime.getRuntime().freeMemory());
                System.gc();
                Thread.yield();
                logger.debug_general("after GC call, free mem: " + Runtime.getRuntime().freeMemory());
                logger.throwable(err);
            } finally {
                //
                // restore our thread attributes every loop
                //
                this.command = null;
                // Resetting startTime to 0 makes getCurrentProcessingTime report an idle
                // processor, so the monitor does not time it out.
                this.startTime = 0L;
            }
        }
        // Reached only once running is false, which happens through stopRunning or cancel.
        monitor.processorEnded(number);
    }
    
    /**
     * Called during an orderly shutdown to clean up, synchronize, and terminate this processor.
     */
    public void stopRunning() throws InterruptedException {
        running = false;
        // The interrupt wakes the thread if it is blocked in dequeue; running is cleared first so
        // the loop does not start another pass.
        interrupt();
        yield();
        // join is skipped while the interrupt flag is still set, which means the thread has not
        // yet seen the interrupt.
        if (!isInterrupted()) {
           join();
        }
        // The command is still set only if the thread is in the middle of executing it. Its caller
        // receives an unavailable-server exception in place of the real response.
        if (command != null) {
            try {
                command.callback(new NIUnavailableServerException(6, 
                    "Command agent is shutting down. Command execution started but response will not be sent back."));
            } catch (Exception ex) {
                LoggerInterface logger = logFilter.getLogger(this.command);
                logger.error("Encountered a problem cancelling currently executing command.");
                logger.throwable(ex);
            }
        }   
    }
    
    public NIAuthorizationInfo getAuthorizationInfo() {
        return (this.command == null) ? null : this.command.getAuthorizationInfo();
    }
    
    public String getClientConnectionToken() {
        return (this.command == null) ? null : this.command.getID().getClientID().toString();
    }
    
    public int getNumber() {
        return this.number;
    }
    
    // Time spent so far executing the current command, or 0 if no command is executing.
    long getCurrentProcessingTime() {
        // With no command running this returns 0. For example, startTime 1000 and a current time
        // of 4000 give 3000 ms.
        long start = this.startTime;
        return (start == 0L) ? start : System.currentTimeMillis() - start;
    }

    /**
     * Called by our thread group monitor when this processor ends or is replaced;
     * times out the current command and stops this processor.
     */
    public void cancel() {
        // Check command here first; callback runs on the monitor's thread while the processor
        // thread may still be executing the same command.
        if (command != null) {
            LoggerInterface logger = logFilter.getLogger(this.command);
            try {
                logger.warning("Cancelling command: " + command);
                command.callback(new NITimeoutServerException(0, 
                    "Thread hung while processing command, command forcefully timed out"));
            } catch (Exception ex) {
                logger.error("Encountered a problem cancelling currently executing command.");
                logger.throwable(ex);
            }
        }
        running = false;
        command = null;
        // Lowering the priority makes a thread that stays stuck compete less with its replacement.
        setPriority(Thread.MIN_PRIORITY);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // Makes a new, unstarted thread with the same queue and number. A Thread object cannot be
        // started twice, so a replacement needs a new instance.
        return new NICommandProcessor(this.queue, this.services, this.responseInterface, this.monitor, this.number);
    }

    /**
     * Returns the command being processed, or null if not currently running
     * @return The command
     */
    public NICommand getCommand() {
        return this.command;
    }
}
