/*
 * Hands accepted sockets to a bounded set of worker threads. execute appends a socket to a
 * synchronized list and blocks while the list holds taskQueueCapacity entries. The pool's own
 * thread, started by getInstanceOf, loops in dispatchTask, which adds workers on demand up to
 * threadListCapacity and gives the oldest socket to the first idle worker. Both sides wait and
 * notify on the taskQueue monitor, so a dispatch frees a blocked execute and an add wakes the
 * dispatcher. One pool is kept in a static field; later getInstanceOf calls return it and ignore
 * their server argument.
 */
package com.ibm.storage.ess.ni.communication.extensions.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Thread pool used by the NICommunicationServer to process new client connections. 
 * Each client connection is pushed to the end of the taskQueue list and then
 * processed by the first available worker thread.   
 */
public class NIConnectionProcessThreadPool extends Thread {   
    private static final Logger logger = 
        NILoggerFactory.getLogger(NIConnectionProcessThreadPool.class);
    
    /**
     * Defaults used by the one-argument constructor, which is the one getInstanceOf calls: up to
     * 300 waiting sockets and 9 workers.
     */
    private final int DEFAULT_TASK_QUEUE_SIZE = 300;
    
    private final int DEFAULT_THREAD_LIST_SIZE = 9;  
        
    private static NIConnectionProcessThreadPool pool;
    private List taskQueue = null;
    private int  taskQueueCapacity = DEFAULT_TASK_QUEUE_SIZE;
    private List threadList = null;
    private int threadListCapacity = DEFAULT_THREAD_LIST_SIZE;

    NICommunicationServer server = null;
    
    private NIConnectionProcessThreadPool( int taskQueSize, int threadSize, NICommunicationServer server ){
        this.taskQueueCapacity = taskQueSize;
        this.threadListCapacity = threadSize;
        taskQueue = Collections.synchronizedList( new LinkedList() );
        threadList = new ArrayList();
        this.server = server;
    }

    private NIConnectionProcessThreadPool( NICommunicationServer server ){
        taskQueue = Collections.synchronizedList( new LinkedList() );
        threadList = new ArrayList();
        this.server = server;
    }
    
    /**
     * Class-level synchronization ensures concurrent first calls create and start only one pool.
     */
    public static synchronized NIConnectionProcessThreadPool getInstanceOf(NICommunicationServer server) {
        if ( pool == null ) {
            pool = new NIConnectionProcessThreadPool(server);
            pool.start();
        }       
        return pool;
    }
    
    public void execute(Socket task) {        
        logger.debug_general("Incoming connections : " + task);
        synchronized (taskQueue) {           
            // The size is rechecked after each wake-up; an interrupt is logged and the wait
            // resumes.
            while (taskQueue.size() == taskQueueCapacity) {
                try {
                    taskQueue.wait();
                } catch (InterruptedException ex) {
                    logger.throwable(ex);
                }
            }
            taskQueue.add(task);
            // Wakes one thread waiting on taskQueue, such as the dispatcher waiting for work.
            taskQueue.notify();
        }        
    }
    
    private void dispatchTask(){
        synchronized (taskQueue) {
            while (taskQueue.isEmpty()) {
                try {
                    taskQueue.wait();
                } catch (InterruptedException ex) {
                    logger.throwable(ex);
                }
            }	

            // Create a new thread only if the thread list is smaller than threadListCapacity
            // and the number of outstanding tasks is greater than current threadList size 
            if ( taskQueue.size() > threadList.size() && threadList.size() < threadListCapacity) {
                // Example: with 3 queued sockets and 1 worker, a second worker is created; once 9
                // workers exist, no more are added.
                Thread t = new NIConnectionProcessThread( server );
                threadList.add(t);
				t.start();
				logger.debug_general( "Now the thread pool size : " + threadList.size() );
            }
			
            // traverse the thread pool and try to execute the task
            for (int i = 0; i < threadList.size(); i++) {
                NIConnectionProcessThread globalThread = (NIConnectionProcessThread) threadList.get(i);
                // Always the head, so sockets are handed out in arrival order.
                Socket myTask = (Socket) taskQueue.get(0);
                // tryToPushTask succeeds only for a worker whose current socket is null, and it
                // notifies that worker.
                if( globalThread.tryToPushTask(myTask) ) {
                    taskQueue.remove( 0 );
                    // Lets an execute call blocked on a full queue add its socket.
                    taskQueue.notify();
                    return;
                }				
			}
                
            try {
                // Every worker is busy. The wait releases the monitor for up to 200 ms so execute
                // can add and workers can finish; run then calls dispatchTask again to retry.
                taskQueue.wait(200);
            } catch (InterruptedException ex) {
                logger.throwable(ex);
            }
            
           }		
    }
    
    /**
     * An exception that escapes dispatchTask is logged and ends this thread.
     */
    public void run(){
    	try {
            while(true) {    
                    dispatchTask();
            } // end dispatcher loop 
    	} catch ( Exception e ) {
            logger.throwable( e );
        }
    }    
    
}
