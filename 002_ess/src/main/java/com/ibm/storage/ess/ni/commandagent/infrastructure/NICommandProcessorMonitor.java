package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.commandagent.common.NIResponseInterface;
import com.ibm.storage.ess.ni.commandagent.common.NIServicesInterface;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.util.NIQueueConsolidator;

/**
 * This {@link ThreadGroup} and {@link Runnable} monitors the command processors to ensure that they are not hung and
 * restarts them if they hang. See {@link NICommandProcessor} for more information.
 *
 */
public class NICommandProcessorMonitor extends ThreadGroup implements Runnable {

    private static final Logger logger = NILoggerFactory.getLogger(NICommandProcessorMonitor.class);
    
    /**
     * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
     */
    private static final long HUNG_THREAD_TIME = 15 * 60 * 1000;  // hung threads execute for > 15 mins

    // This is the array of threads that we are monitoring.
    private NICommandProcessor[] processors = null;

    // running state for the monitor thread
    private boolean running = false;

    /**
     * Constructor used to create a new command processor thread monitor.
     * @param scheduler The place holder for the work queues, command priority policies and command dispatching policies.
     * @param services This is the service interface used to get common agents from the
     * associated command agent by a {@link NICommand}.
     * @param responseInterface This is the interface used to ACK asynchronous
     * {@link NICommand}s.
     */
    public NICommandProcessorMonitor(NICommandScheduler scheduler,
                                     NIServicesInterface services, 
                                     NIResponseInterface responseInterface) {
        super("NICommandProcessorMonitor");
        NIQueueConsolidator[] queues = scheduler.getProcessorQueues();
        processors = new NICommandProcessor[queues.length];
        for (int i = 0; i < processors.length; ++i) {
            // Processor i is bound to queue i, and its number i is its index into processors.
            processors[i] = new NICommandProcessor(queues[i], services, responseInterface, this, i);
        }
    }

    /**
     * Under no conditions should this be called more than once.
     */
    public void startProcessors() {
        for (int i = 0; i < processors.length; ++i) {
            processors[i].start();
        }
        running = true;
        // The monitor's own thread is created outside this ThreadGroup, so its failures are not
        // routed to uncaughtException.
        new Thread((Runnable) this,"NICommandProcessorMonitor").start();
    }

    /**
     * Called during an orderly shutdown to clean up, synchronize, and terminate 
     * all of the command processors.
     */
    public void stopProcessors() {
        running = false;
        
        synchronized (this) {
            // Wakes run() out of its wait so it sees running is false at once instead of after up
            // to fifteen minutes.
            notify();
        }
        
        for (int i = 0; i < processors.length; ++i) {
            // Slots can be null once processorEnded has removed a processor that was not replaced.
            if (processors[i] != null) {
                try {
                    processors[i].stopRunning();
                } catch (InterruptedException ex) {
                    logger.warning("Caught InterruptedException while shutting down processors.  Ignoring", "NICommandProcessorMonitor", "stopProcessors", new Object[] {ex});
                }
            }
        }
    }

    /** 
     * Called when a command processor leaks an uncaught exception.
     * 
     * @param thread The {@link Thread} assigned to a processor that threw the exception.
     * @param t The {@link Throwable} that caused the thread to die.
     */
    public synchronized void uncaughtException(Thread thread, Throwable t) {
        
        // when an exception leaks the processor, that processor is terminated.
    	NICommandProcessor processor = (NICommandProcessor) thread; 
        int processorNumber = processor.getNumber();
        logger.error("Processor thread " + processorNumber + " died with uncaught exception.");
        logger.throwable(t);
        // The dead processor is cancelled and removed first, so its slot is null until a
        // replacement is stored in it.
        processorEnded(processorNumber);
        
        if (t instanceof OutOfMemoryError) {
            logger.error("OOM detected, attempting to GC");
            logger.error("free memory before GC: " + Runtime.getRuntime().freeMemory());
            System.gc();
            Thread.yield();
            logger.error("free memory after GC: " + Runtime.getRuntime().freeMemory());
            // After an OOM the slot is left null for good, so that queue has one drainer fewer.
            logger.error("new processor thread NOT started due to OOM");
        } else {
            // replace this processor thread with a brand new one
            logger.debug_general("Starting replacement processor.");
            processors[processorNumber] = (NICommandProcessor) processor.clone();
            processors[processorNumber].start();
        }
    }

    /**
     * Called when a command processing thread ends or is replaced.
     * Cancels the processor and removes it from the array.
     * 
     * @param processorNumber Index into this monitors array of threads.
     */ 
    void processorEnded(int processorNumber)
    {
        if (processors[processorNumber] != null) {
            processors[processorNumber].cancel();
            processors[processorNumber] = null;
        }
    }
    
    public void updateProcessorComplete(int processorNumber, NICommand command) {
        String methodName = command.getMethodName();
        
        //No need to count the api calls made by the agent itself
        if("collectMrpdData".equals(methodName) || "syncMrpdDataToPeer".equals(methodName) || "logUsage".equals(methodName))
            return;

        NIClientConnectionToken clientConnToken = command.getID().getClientID();
        // A command with no client connection is counted under a null client name.
        String clientName = clientConnToken!=null?clientConnToken.getClientType():null;
        
        //Increase command count on the incoming command
        NIMrpdDataManager mrpdManager = NIMrpdDataManager.getInstance();
        NIMrpdData imrpd = mrpdManager.getMrpdData();
        if(imrpd!=null) 
            imrpd.increaseCommandCount(clientName);
    }

    /**
     * This is the processing for each iteration of the monitor.
     */
    public void run() {
        
        long hungTime;
        NICommandProcessor processor;

        while (running) {
            
            // Despite its name, this holds the longest elapsed time seen, which sets how soon the
            // next check is due.
            long minTimeLeft = 0;

            synchronized (this) {
                for (int i=0; i<processors.length; ++i) {
                    processor = processors[i];
                    // processors[i] can be null after an OOM or after processorEnded, so such
                    // slots are skipped.
                    if (processor == null) {
                        continue;
                    }
                    hungTime = processor.getCurrentProcessingTime();
                    if (hungTime > HUNG_THREAD_TIME) {
                        handleHungThread(i);
                    } else if (hungTime > minTimeLeft) {
                        minTimeLeft = hungTime;
                    }
                }
            }
            
            // If no command is executing in any processor thread, 
            // loop again after a standard wait.
            long waitTime = (minTimeLeft==0) ? HUNG_THREAD_TIME : (HUNG_THREAD_TIME - minTimeLeft);
            
            synchronized (this) {
                try {
                    wait( waitTime );
                } catch (InterruptedException ex) {
                    logger.error("Unexpected interrupt");
                    logger.throwable(ex);
                }
            }
        }
    }

    private void handleHungThread(int i) {
        // attempt to interrupt the thread and see if it dies
        logger.error("hung thread detected, attempting interrupt");
        processors[i].interrupt();
        Thread.yield();
        
        // If the interrupt flag is still set, the thread did not consume the interrupt with
        // interrupted(), and it is treated as stuck.
        if (processors[i].isInterrupted()) {
            // interrupt failed. First obtain a new replacement thread
            // then cancel the stuck processor
            // and finally start the replacement thread.
            logger.error("interrupt failed, replacing processor");
            // The clone is made before processorEnded nulls the slot, because it copies its fields
            // from the old processor.
            NICommandProcessor replacement = (NICommandProcessor) processors[i].clone();
            processorEnded(i); 
        	processors[i] = replacement;
            processors[i].start();
        } else {
            logger.error("interrupt succeeded, processor restarted");
        }
    }
}
