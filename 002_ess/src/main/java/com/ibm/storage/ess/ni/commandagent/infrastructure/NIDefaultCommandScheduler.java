package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.util.NIQueueConsolidator;

/**
 * This class provides a default implementation of the scheduler.
 * One queue and one set of parameters are used for all commands coming to the command agent.
 * 
 */
public class NIDefaultCommandScheduler extends NICommandScheduler {
    
    private static final int NUM_PRIORITIES = 1;
    private static final int PRIORITY = 0;

    public static final double DEFAULT_QUEUE_REDUCTION_PERCENT = .25;
    public static final int DEFAULT_QUEUE_SIZE = 1024;

    private NIQueueConsolidator[] queues;
    private int queueSize;
    private double reductionPercent;

    /**
     * Constructor for the command scheduler. Used to set up a single queue. The queueSize is the maximum size of the
     * queue. The reduction percent indicates the percentage the queue reduces when it is full.
     * 
     * @param numProcessors This is the number of processors allocated that will drain these queues.
     * @param queueSize The maximum number of commands that can be scheduled for execution.
     * @param reductionPercent The percentage that the queue reduces to when it is full. It should be within the range
     * of 0 <= reductionPercent <= 1.
     */ 
    public NIDefaultCommandScheduler(int numProcessors, int queueSize, double reductionPercent) {
        super(NIDefaultCommandScheduler.NUM_PRIORITIES);
        // Both fields must be set before getQueue below, because getQueue triggers createQueues,
        // which reads getQueueSize and getQueueReductionPercent.
        this.queueSize = queueSize;
        this.reductionPercent = reductionPercent;
        // This scheduler is the lock, so the consolidator and the queue synchronize on the same
        // object.
        NIQueueConsolidator linkedQueue = new NIQueueConsolidator(NIDefaultCommandScheduler.NUM_PRIORITIES,this.getLock());
        linkedQueue.addQueue(this.getQueue(NIDefaultCommandScheduler.PRIORITY), NIDefaultCommandScheduler.PRIORITY);
        this.queues = new NIQueueConsolidator[numProcessors];
        for(int i=0;i<numProcessors;++i) {
            // Every processor drains the same consolidator, so any idle processor can take the
            // next command. With 4 processors, all 4 slots refer to one object.
            queues[i] = linkedQueue;
        }
    }

    public NIDefaultCommandScheduler(int numProcessors) {
        this(
            numProcessors,
            NIDefaultCommandScheduler.DEFAULT_QUEUE_SIZE,
            NIDefaultCommandScheduler.DEFAULT_QUEUE_REDUCTION_PERCENT);
    }

    /**
     * Returns the priority index as the priority (there is only one priority, 
     * therefore only one queue).
     * 
     * @param cmd The command being considered.
     * @return 0 as the priority index.
     */
    protected int findPriority(NICommand cmd) {
        return NIDefaultCommandScheduler.PRIORITY;
    }

    /**
     * This returns the single queue.
     * 
     * @see com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandScheduler#getProcessorQueues()
     */
    public NIQueueConsolidator[] getProcessorQueues() {
        return queues;
    }

    /**
     * Returns the queue reduction percentage constructor parameter.
     * 
     * @see com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandScheduler#getQueueReductionPercent(int)
     */
    protected double getQueueReductionPercent(int priority) {
        return reductionPercent;
    }

    /**
     * Returns the queue size constructor parameter.
     * 
     * @see com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandScheduler#getQueueSize(int)
     */
    protected int getQueueSize(int priority) {
        return queueSize;
    }

    /**
     * Returns this command scheduler as the lock singleton. 
     */
    protected Object getLock() {
        // Returning this lets getLock be called from inside the constructor with no instance
        // fields set up.
        return this;
    }
    

}
