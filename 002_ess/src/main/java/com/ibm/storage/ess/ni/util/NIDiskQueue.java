package com.ibm.storage.ess.ni.util;

/**
 * A disk queue for use by various components needing to queue events.
 * 
 *
 */
public interface NIDiskQueue {

    /**
     * Names of disk queues, used as table names by NIDataBaseQueue.
     */
    public static final String DISK_QUEUE_SEAGENTEVENTQ = "SEAGENTEVENTQ";

    public static final String DISK_QUEUE_SEAGENTSYSEVENTQ = "SEAGENTSYSEVENTQ";

    public static final String DISK_QUEUE_SEMGRSEQ = "SEMGRSEQ";

    public static final String DISK_QUEUE_EVENTSERVERQ = "EVENTSERVEREVENTQ";

    public static final String DISK_QUEUE_EPEVENTQ = "EPEVENTQ";

    /**
     * enqueue an event on to the disk queue.
     * 
     * @param e the <g-code name="NIEvent">NIEvent</g-code> to enqueue.
     */
    public void enqueue(Object e);

    /**
     * pull an event from the disk queue.
     * 
     * @return NIEvent dequeued from the queue
     */
    public Object dequeue();

    /**
     * Checks queue to determine if it is empty.
     * 
     * @return true if queue is empty, false if queue has events
     */
    public boolean isEmpty();

    /**
     * Removes all queued events.
     */
    public void clear();

    /**
     * Call once after constructing the class but before calling any other methods.
     * 
     * @return false on error.
     */
    public boolean initialize();

}
