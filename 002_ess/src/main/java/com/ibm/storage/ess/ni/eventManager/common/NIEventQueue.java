package com.ibm.storage.ess.ni.eventManager.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.NIEventLostEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.util.Date;

/**
 * Queue used when enqueuing and dequeuing NI Events.
 */
public class NIEventQueue
{

   /** the logger for this class */
   private static final Logger logger = NILoggerFactory.getLogger(NIEventQueue.class);

   /** the queue size */
   private static final int QUEUE_SIZE = 500;

   /** the queue reduction percentage */
   private static final double QUEUE_REDUCTION_PCT = 5;

   /** the queue itself*/
   private NIQueue eventQueue;

   /**
    * Default constructor, will initialize the queue size and reduction percentage to class properties 
    */
   public NIEventQueue()
   {
      // The queue holds 500 events; the reduction percentage of 5 is handed to NIQueue unchanged.
      eventQueue = new NIQueue(QUEUE_SIZE, QUEUE_REDUCTION_PCT);
   }

   /**
    * Constructor taking in the name that will be given to the queue.
    * @param name
    */
   public NIEventQueue(String name)
   {
      eventQueue = new NIQueue(name, QUEUE_SIZE, QUEUE_REDUCTION_PCT);
   }

   /**
    * Enqueue an NIEventImpl.
    * @param event the event to enqueue
    * @throws NIQueueFullException if the queue is full
    */
   public void enqueueEvent(NIEventImpl event) throws NIQueueFullException
   {
      try
      {
         eventQueue.enqueue(event);
      }
      catch (NIQueueFullException queueFullExceptionE)
      {
         logger.throwable(queueFullExceptionE);
         // Clear queue
         logger.error("Event queue is full... clearing queue and sending EventLostEvent");
         // When the queue overflows, every queued event is dropped, not just the oldest one.
         eventQueue.clear();
         // Add overflow event
         enqueueEvent(new NIEventLostEventImpl(new Date(), (short) 4));
      }

   }

   /**
    * Dequeue the next NIEventImpl.
    * @return the NIEventImpl
    * @throws InterruptedException when the queue operation is interrupted
    */
   public NIEventImpl dequeueEvent() throws InterruptedException
   {
      Object queuedEvent = null;

      try
      {
         // Interruption is logged and rethrown, so the consumer's loop can stop.
         return (NIEventImpl) eventQueue.dequeue();
      }
      catch (InterruptedException interruptedExceptionE)
      {
         logger.throwable(interruptedExceptionE);

         // Interrupted, stop from continuing
         throw interruptedExceptionE;
      }
   }

   /**
    * Method to clear the queue.
    */
   public void clearEvents()
   {
      eventQueue.clear();
   }

   /**
    * Check if the event queue is empty.
    * 
    * @return true if empty.
    */
   public boolean isEmpty()
   {
      return eventQueue.isEmpty();
   }

   /**
    * Method to get the size of the queue.
    * 
    * @return the queue size
    */
   public int getSize()
   {
      return eventQueue.getSize();
   }
}
