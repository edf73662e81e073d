package com.ibm.storage.ess.ni.commandagent.infrastructure;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.util.NINotifyingQueue;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueConsolidator;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * This is the base class for NI Command Scheduling. This class is meant to control access to the commands queues.
 * Commands once received, determines the queue they are sent to. Priority policies and command dispatching policies
 * will later determine when they will be executed. When a queue is full it will reduce. These parameters are specified
 * through the constructor.
 * 
 */
public abstract class NICommandScheduler {

    private NINotifyingQueue[] queues;
    private int numPriorities;

    /**
     * Constructor 
     * @param numPriorities Specifies the number of priorities that this scheduler recognizes.
     * The queues themselves are created lazily on first access.
     */
    protected NICommandScheduler(int numPriorities) {
        this.numPriorities = numPriorities;
    }

    /**
     * Lazy creation of the working queues.
     * Must be called after constructor. Once created queues will be immutable.
     */
    private void createQueues() {
        // One queue per priority. Every queue shares the lock from getLock(), so subclasses must
        // be able to return it during construction.
        queues = new NINotifyingQueue[numPriorities];
        for (int i = 0; i < numPriorities; i++) {
            queues[i] = new NINotifyingQueue(getQueueSize(i),
                                             getQueueReductionPercent(i),
                                             getLock());
        }
    }
    
    /**
     * Method used to get the lock singleton that all queues will use.
     * This method is called when the queues are created.
     */
    protected abstract Object getLock();

    /**
     * This method is used to take a {@link NICommand}
     * and place it in the appropriate queue policy 
     * @see #findPriority(NICommand)
     * @param command Command to be put into a queue.
     */
    public void schedule(NICommand command) throws IllegalArgumentException, NIQueueFullException {
        // schedule indexes queues directly and does not create them, so getQueue must have run
        // first; NIDefaultCommandScheduler's constructor does this. findPriority must return a
        // value in 0..numPriorities-1, or this throws ArrayIndexOutOfBoundsException.
        queues[findPriority(command)].enqueue(command);
    }

    /**
     * This is used to get a given queue for a specified priority of which
     * the scheduler has full control over for the purposes of reduction.
     * 
     * @param priority The priority of the given queue
     * @return The {@link NINotifyingQueue} with the associated priority.
     */
    protected NIQueue getQueue(int priority) {
        // The check is not synchronized; two first callers on different threads could each build a
        // separate set of queues.
        if (queues==null) {
            createQueues();
        }
        return queues[priority];
    }

    /**
     * This method is used to get the maximum size of the queue through which commands are sent
     * for a specified priority.
     * 
     * @param priority The priority of the queue being created.
     * @return The size of the queue. 
     */
    protected abstract int getQueueSize(int priority);

    /**
     * This method is used to get the percentage by which the queue reduces when it is full.
     * 
     * @param priority The priority of the queue to be reduced.
     * @return The percentage by which the queue reduces. 1=100% and 0=0%
     */
    protected abstract double getQueueReductionPercent(int priority);

    /**
     * This method is used to get all of the processors for this command agent.
     * @return A converged array of queues.
     */
    public abstract NIQueueConsolidator[] getProcessorQueues();

    /**
     * This method is used to find the appropriate priority for a given command
     * and return the priority. This is used in the schedule method to determine
     * what queue the command should be added to. 
     * 
     * @param cmd The command being considered.
     * @return An index from zero (inclusive) to numPriorities (exclusive) used to determine the priority.
     */
    protected abstract int findPriority(NICommand cmd);

}
