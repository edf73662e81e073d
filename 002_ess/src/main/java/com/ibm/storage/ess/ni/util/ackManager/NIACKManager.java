package com.ibm.storage.ess.ni.util.ackManager;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Tasks live in two structures under one lock: idTree maps a command id to its current task, and
 * deadlineQueue orders tasks by deadline, then id, for the single timer thread.
 */
public class NIACKManager implements Runnable, NINACKProcessor {

    private Logger logger = NILoggerFactory.getLogger(NIACKManager.class);

    private TreeSet deadlineQueue;
    private Map idTree;
    private Object lock = new Object();
    private boolean updated = false;
    private Thread executionThread;
    /**
     * 900000 ms is 15 minutes, the default time an ACK that arrives before its schedule is
     * remembered.
     */
    private static long DEFAULT_FLOATING_ACK_TIMEOUT = 900000L;
    private long floatingAckTimeout;
    private boolean enabled = true;

    public NIACKManager() {
        this(DEFAULT_FLOATING_ACK_TIMEOUT);
    }

    public NIACKManager(long floatingAckTimeout) {
    	
    	/*
    	 * Set the floating ACK timeout
    	 */
    	this.floatingAckTimeout = floatingAckTimeout;
    	
        /* 
         * Initialize the structures needed 
         */
        deadlineQueue = new TreeSet();
        idTree = new HashMap();

        /*
         * Start the execution thread
         */
        executionThread = new Thread(this, "NIACKManager");
        // Daemon so a manager that is never killed does not keep the JVM alive.
        executionThread.setDaemon(true);
        executionThread.start();
    }

    /**
     * Schedules an ACK for the task's command id.
     * 
     * If an unacked task is already scheduled for the same command id, the
     * new task replaces it in the id lookup and is added to the deadline
     * queue.
     * 
     * If the existing task for the same command id was already acked, the
     * existing task is removed and the new task is not scheduled.
     * 
     * @param ackTask the task to schedule
     * @param timeToACK milliseconds from now until the task times out
     */
    public void scheduleACK( NIACKTask ackTask, long timeToACK ) 
    {
        synchronized( lock ) 
        {
            // The id is the key in idTree and the tie-breaker in the queue ordering, so it must be
            // set before scheduling.
            NICommandID id = ackTask.id;
            /*
             * Set the deadline for the ACK parameter
             */
            ackTask.deadline = System.currentTimeMillis() + timeToACK;
            
            /*
             * First check to see if a task has already been scheduled to be
             * acknowledged.
             */
            if( idTree.containsKey( id )  ) 
            {
                NIACKTask existingTask =(NIACKTask) idTree.remove( id ); 
                 
                if( existingTask.acked == false ) {
                    /*
                     * In this case, the existing task has not yet been acked, 
                     * so the new ACK Task takes its place in the idTree and
                     * is added to the deadlineQueue.
                     */
                    // queue is updated
                	idTree.put( id, ackTask );    
                    // The replaced task is left in deadlineQueue, so it can still time out and be
                    // NACKed on its own.
                    deadlineQueue.add( ackTask );
                    // Every change to the queue sets updated and notifies, so the timer thread
                    // drops its current wait and recomputes the earliest deadline.
                    updated = true;
                    lock.notify();
                }
                else {
                    /*
                     * This is an indication that the task was acked before this
                     * function is even called. At this point, the existing task
                     * should NEVER EXIST in the deadlineQueue... if it does, we
                     * want to tell the user so we can catch it for debugging.
                     */

                    logger.debug_general("task was acked before scheduleACK called... remove existing task for: "+id);
                    if( deadlineQueue.contains( existingTask )  ) {
                        deadlineQueue.remove( existingTask );
                        updated = true;
                        lock.notify();
                    }
                    else {
                        logger.warning( "there was an existing task in the idTree, but not in the deadlineQueue for: "+id );
                    }
                }
            }
            else {
                // queue is updated
                idTree.put( id, ackTask );    
                deadlineQueue.add( ackTask );
                updated = true;
                lock.notify();
            }
        }
    }

    /**
     * Called if an ACK is received. 
     * 
     * @param id the command id that was acknowledged
     */
    public void ackReceived( NICommandID id)
    {
        synchronized( lock ) {
            /*
             * Check the ID Tree to see if the "ACK received" command
             * corresponds to a scheduled ACK
             */
            if( idTree.containsKey( id )  ) {
                // The entry is removed whether or not the task is still queued, so a second ACK
                // for the same id takes the other branch.
                NIACKTask ackTask =(NIACKTask) idTree.remove( id ); 

                /*
                 * Mark the task as having been ACKed.
                 */
                ackTask.acked = true;
                
                /*
                 * If the task is found in the deadline queue, remove it
                 */
                if( deadlineQueue.contains( ackTask )  ) {
                    deadlineQueue.remove( ackTask );
                    updated = true;
                    lock.notify();
                }
                /*
                 * The task is NOT found in the deadline queue. This is not an
                 * error as this will occur if the task has already timed out from
                 * the deadline queue and this ACK has come late -- this is an 
                 * acceptable case. 
                 */
            }
            /*
             * The id is not in the idTree.
             */
            else {
                /*
                 * Look for a task with this id still in the deadline queue.
                 */
                NIACKTask ackTask = getFromDeadLineQueue(id);
                
                if( ackTask != null )
                {
                    // The task is marked acked and the timer is told the queue changed, so it
                    // recomputes its wait and sends no NACK for this task.
                    ackTask.acked = true;
                    deadlineQueue.remove( ackTask );
                    updated = true;
                    lock.notify();
                }
                else
                {
                    /*
                     * Keep an already acked task for this id so a later
                     * scheduleACK for it is dropped.
                     */
                    ackTask = new NIACKTask( id, this );
                    ackTask.acked = true;
                    // This call is reentrant: lock is already held by this thread, so the nested
                    // synchronized block proceeds.
                    scheduleACK( ackTask, floatingAckTimeout );
                }
            }
        }
    }

    /**
     * Called to flush out all pending tasks.
     */
    public void flush() {
        Vector flushList = new Vector();
        
        synchronized( lock ) {
            Iterator iter = deadlineQueue.iterator();
            while( iter.hasNext() ) {
                NIACKTask ackTask = (NIACKTask) iter.next();
                // Acked placeholders stay queued so they still drop a later schedule; only pending
                // tasks are flushed.
                if( ackTask.acked == false ) {
                    // queue is updated
                    iter.remove();
                    idTree.remove( ackTask.id );
                    flushList.add( ackTask );
                }
            }
            // The flag is set even if nothing was removed, so the timer thread recomputes its
            // wait.
            updated = true;
            lock.notify();
        }
        
        /*
         * Notify each task that was in the flushList
         */
        Iterator iter = flushList.iterator();
        // NACK callbacks run after the lock is released, so a processor may call back into this
        // manager without blocking the timer thread.
        while( iter.hasNext() ) {
            NIACKTask ackTask = (NIACKTask) iter.next();
            // true marks the NACK as forced by a flush rather than caused by a timeout.
            ackTask.nackProcessor.processNACK(ackTask,true);
        }
    }
    
    /**
     * Shutdown the internal threads.
     */
    public void kill() {
        synchronized( lock ) {
            // enabled is read by the timer loop after it wakes, and the notify causes the
            // wake; the thread then exits.
            enabled = false;
            updated = true;
            deadlineQueue.clear();
            idTree.clear();
            lock.notify();
        }
    }
    /**
     * This thread waits until its time to execute the next action and 
     * call the acked.
     */
    @Override
    public void run() 
    {
        NIACKTask task;
        long timeTillDeadline;
        while( enabled  )
        {
            try
            {
                synchronized( lock ) 
                {
                    /*
                     * Wait until you have a task to do
                     */
                    while( deadlineQueue.isEmpty() && enabled ) 
                    {
                        try 
                        {
                            lock.wait();
                        } catch (InterruptedException e) 
                        {
                            logger.error( "interrupted while waiting for tasks... ignoring" );
                            logger.throwable(e);
                        }
                        
                    }
                    if( !enabled ) {
                        break;
                    }
                    /*
                     * At this point, the deadline queue is not empty, so lets 
                     * process the first task.
                     */
                    task = (NIACKTask) deadlineQueue.first();
                    // A negative value means the deadline has already passed, and the task is
                    // handled without waiting.
                    timeTillDeadline = task.deadline - System.currentTimeMillis();
                    /*
                     * Wait for the apropriate amount of time or until the
                     * deadline queue has been updated.
                     */
                    try {
                        
                        /*                
                         * Only wait if there is time - if it's past deadline,
                         * then we can go ahead and process the task
                         */
                        if( timeTillDeadline > 0 )
                        {
                            /* 
                             * Wait here until you've timed out or the
                             * structures have been updated.
                             */
                            lock.wait( timeTillDeadline );
                        }
                        
                        /* 
                         * If the structures were updated in any way,
                         * go around again...
                         */                        
                        if( updated ) {
                            updated = false;
                            continue; // we go around again
                        }
                        else {
                            /*
                             * The task has actually timed out if we've made 
                             * it here, so we remove it from the deadline
                             * queue
                             */
                            deadlineQueue.remove( task );
                            if( idTree.get( task.id ) == task ) {
                                idTree.remove( task.id );
                            }
                        }
                    }
                    /* 
                     * This is not an expected condition, but should be handled
                     * here.
                     */
                    catch (InterruptedException e) 
                    {
                        logger.error("interrupted exception caught");
                        logger.throwable(e);
                    }
                } 
                
                /* 
                 * If we've made it here, the task has timed out. If it has
                 * not been acked, notify its NACK processor outside the lock.
                 */
                if( task.acked == false ) {
                    // The processor chosen when the task was made gets the NACK; for placeholders
                    // that is this manager's processNACK, which only logs.
                    task.nackProcessor.processNACK( task, false );
                }
            }
            catch( Exception ee ) 
            {
                logger.throwable(ee);
            }
        }        
    }

    @Override
    public void processNACK( NIACKTask nackTask, boolean forced )
    {
        logger.warning("processNACK called for "+nackTask.id);        
    }
    
    /**
     * Synchronizing on this is a different monitor from lock; callers must already hold lock.
     */
    private synchronized NIACKTask getFromDeadLineQueue( NICommandID id )
    {
        NIACKTask lastElement = null;
        Iterator it = deadlineQueue.iterator();
        while( it.hasNext() )
        {
            NIACKTask currElement = (NIACKTask) it.next();
            // A match is by id alone; when one id has several queued tasks, the earliest deadline
            // is returned.
            if( id.compareTo( currElement.id ) == 0 )
            {
                lastElement = currElement;
                break;
            }
        }
        return lastElement;
    }
}
