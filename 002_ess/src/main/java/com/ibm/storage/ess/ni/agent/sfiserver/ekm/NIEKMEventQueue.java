/*
 * Holds one process-wide queue of EKM event objects, created lazily with a capacity of 1024 the
 * first time getEKMEventQueue is called. enqueue and dequeue pass straight through to NIQueue and
 * log each object.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.ekm;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

public class NIEKMEventQueue
{
    private static final Logger logger = NILoggerFactory.getLogger(NIEKMEventQueue.class);

    protected NIQueue queue = null;
    
    
    protected static NIEKMEventQueue EKMEventQueue = null;
    
    private NIEKMEventQueue(int capacity)
    {
        queue = new NIQueue(capacity, 0.0);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized NIEKMEventQueue getEKMEventQueue()
    {
        if ( EKMEventQueue == null )
        {
            EKMEventQueue = new NIEKMEventQueue(1024);
        }
        
        return EKMEventQueue;
    }

    public Object dequeue()
    throws java.lang.InterruptedException
    {
        Object obj = queue.dequeue();

        logger.debug_general("Dequeued an object {"+obj+"}");
        return obj;
    }

    public void enqueue(Object obj)
        throws NIQueueFullException, IllegalArgumentException
    {
        // The object is logged before it is queued, so it appears in the log even when NIQueue
        // rejects it.
        logger.debug_general("Enqueued an object {"+obj+"}");
        queue.enqueue(obj);
    }
//END OF THE PUBLIC API

}
