package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Bounded ring buffer; a null slot marks free space. Once the memory buffer fills, enqueues switch
 * to the optional disk queue until it drains.
 */
public class NIQueue
{
	private static final Logger logger=NILoggerFactory.getLogger(NIQueue.class);
	private Object[] queue;

	private int addIndex = 0;

	private int removeIndex = 0;

	private int maxSize = 0;

	private double queueReductionPercent = 0;
	
	private int reductionCount = 0;
	
	private NIDiskQueue diskQueue = null;
	
	private boolean usingDiskQ = false;

	public NIQueue(int maxSizeInMemory, double queueReductionPercent)
	{
		this.maxSize = maxSizeInMemory;
		this.queueReductionPercent = queueReductionPercent;
		if (queueReductionPercent < 0 || queueReductionPercent>100)
			throw new IllegalArgumentException();
		
		// Values of 1 or more are read as percentages, so 20 becomes 0.20; values below 1 are kept
		// as fractions already.
		if (queueReductionPercent >= 1)
			this.queueReductionPercent = queueReductionPercent / 100;
		queue = new Object[this.maxSize];
	}

	public NIQueue(String path, int maxSize, double queueReductionPercent)
	{
		this.maxSize = maxSize;
		this.queueReductionPercent = queueReductionPercent;
		if (queueReductionPercent < 0 || queueReductionPercent>100)
			throw new IllegalArgumentException();
		
		if (queueReductionPercent >= 1)
			this.queueReductionPercent = queueReductionPercent / 100;
		queue = new Object[this.maxSize];
	
		// A null or empty path leaves the queue memory-only; if the disk queue fails to initialize
		// it is dropped and the queue stays memory-only.
		if (path != null && path.length()!=0){
			diskQueue = new NIFileQueue(path);
			if (!diskQueue.initialize()){
				if (diskQueue instanceof NIDataBaseQueue){
					diskQueue.clear();
				}
				logger.error("Disk queue was initialized failed, set diskQueue to null ");
				diskQueue = null;
			}
				
		}
	}

	public int getMaxSize()
	{
		return maxSize;
	}

	public int getSize()
	{
		int size = 0;
		synchronized (this)
		{
			// addIndex equal to removeIndex reads as 0 unless the slot there is occupied, which means
			// the buffer is completely full.
			if (addIndex == removeIndex && maxSize > 0 && queue[removeIndex] != null)
				size = maxSize;
			else if (addIndex >= removeIndex)
				size = addIndex - removeIndex;
			else 
				size = addIndex + maxSize - removeIndex;
		}
		return size;
	}

	/**
	 * This method adds the element to the end of the queue
	 * 
	 * @exception IllegalArgumentException
	 *                is thrown if , the element being added was <code>null</code>.
	 */
	public void enqueue(Object e) throws NIQueueFullException,IllegalArgumentException
	{
		if (e == null)
			throw new IllegalArgumentException();
		synchronized (this)
		{
			if (usingDiskQ == true){
				diskQueue.enqueue(e);
				return;
			}
				
			// Slots are nulled on dequeue, so a non-null slot at addIndex means the ring has
			// wrapped onto unread data.
			try{
			//If we're going to over write something in the queue, max size has been reached, throw error
			if (queue[addIndex] != null)
			{
				// Once full, refuse new entries until this many have been dequeued; with maxSize
				// 100 and 0.2 that is 20.
				reductionCount = (int) (maxSize * queueReductionPercent);
				throw new NIQueueFullException();
			}
			// This is the case where we have already thrown an exception and have
			// removed elements from the
			// queue thus, opening up room, but we don't want to add anything
			// until we have removed the
			// number required by the percent reduction to free up space.
			if (reductionCount > 0)
				throw new NIQueueFullException();

			queue[addIndex] = e;
			addIndex = findNextIndex(addIndex);
			notifyAll();
			}catch(NIQueueFullException nq){
				logger.throwable(nq);
				if (this.diskQueue == null){
					logger.throwable(nq);
					throw nq;
				}else{
					// From here on every enqueue goes to disk until dequeue finds the disk queue
					// empty.
					usingDiskQ = true;
					logger.warning("Memory queue is full, enqueue to disk queue.");
					diskQueue.enqueue(e);
				}
			}
		}
	}

	/**
	 * This method returns the element from the beginning of the queue and wait and when queue is empty it wait until some elements come at beginning
	 * 
	 * @exception InterruptedException
	 *                               is thrown when this method was interrupted.
	 * 
	 */
	public Object dequeue() throws InterruptedException
	{
		return dequeue(0);
	}

	/**
	 * This method returns the element from the beginning of the queue
	 *
	 * @param waitTime
	 *            this is the maximum time that this method should wait for an object to become available in the queue before returning.  A negative value means don't wait.  A zero value means wait indefinitely.
	 * @exception InterruptedException
	 *                is thrown when this method was interrupted.
	 */
	public Object dequeue(long waitTime) throws InterruptedException
	{
		Object retval = null;
		synchronized (this)
		{
			// Memory entries are drained before the disk queue is read.
			while (queue[removeIndex] == null)
			{
				if (usingDiskQ == true && diskQueue != null){
					Object dve = diskQueue.dequeue();
					// A disk element is returned directly, leaving the memory indices and
					// reductionCount unchanged.
					if (dve != null) return dve;
					else{
						logger.warning("Event in disk queue is empty, change back to use memory queue.");
						usingDiskQ = false;
					}
				}
				
				if (usingDiskQ == false){
					if (waitTime >= 0)
						wait(waitTime);
					
					// If the wait-time is 0, then we want to wait until something makes it to the queue.  That's why we don't check to see if the queue is empty after we wait.
					if (waitTime != 0 && queue[removeIndex] == null)
						return null;
				}
			}
			retval = queue[removeIndex];
			queue[removeIndex] = null;
			removeIndex = findNextIndex(removeIndex);
			// Counts down the refusal window set when the buffer filled; it keeps going below zero
			// afterwards, which is harmless because enqueue only checks for a positive value.
			reductionCount--;
		}
		return retval;
	}
	
	/**
	 * This method removes the element from the beginning of the queue if present.
	 * 
	 * @return Returns the head of the queue if present, null if this queue is empty.
	 */
	public Object dequeueNoWait() 
	{
		try
		{
			return dequeue(-1);
		}
		catch (InterruptedException e)
		{
			return null;
		}
	}

	/**
	 * This method returns true if the queue contains no element.
	 */
	public boolean isEmpty()
	{
		boolean ret = false;
		synchronized (this)
		{
			// Empty only when both the memory head slot and the disk queue, if any, are empty.
			ret = ((queue[removeIndex] == null) &&
					(this.diskQueue==null||(diskQueue!=null && this.diskQueue.isEmpty())));
		}
		return ret; 
	}

	/**
	 * This method removes all elements from the queue.
	 */
	public void clear()
	{
		synchronized (this)
		{
			for (int i = 0; i < maxSize; i++)
				queue[i] = null;
			addIndex = 0;
			removeIndex = 0;
			reductionCount = 0;
			if (this.diskQueue!=null)
				diskQueue.clear();
		}
	}

	private int findNextIndex(int index)
	{
		index++;
		// With maxSize 4, index 3 wraps to 0.
		return index % (maxSize);
	}
}
