/*
 * Merges several NIQueue instances into one blocking consumer. Queues are placed in or removed
 * from numbered slots under a lock that the caller supplies. dequeue polls each slot without
 * blocking and sleeps on that lock until some slot yields an element, so producers must notify the
 * same lock object.
 */
package com.ibm.storage.ess.ni.util;

public class NIQueueConsolidator
{
	private NIQueue[] queues;
	private Object lock;

	public NIQueueConsolidator(int size, Object uniqueSyncObject)
	{
		queues = new NIQueue[size];
		lock = uniqueSyncObject;
	}

	public void addQueue(NIQueue q, int pos)
	{
		synchronized (lock)
		{
			queues[pos] = q;
		}
	}

	public void removeQueue(int pos)
	{
		synchronized (lock)
		{
			queues[pos] = null;
		}
	}

	public Object dequeue() throws InterruptedException
	{
		Object retVal = null;
		synchronized (lock)
		{
			// Loops instead of checking once because a wakeup can arrive with no element ready.
			while ((retVal = getNextElement()) == null)
				lock.wait();
		}
		return retVal;
	}

	private Object getNextElement()
	{
		// The highest-numbered non-null slot that yields an element wins; for example, with slots
		// 0 and 2 both holding items, slot 2 is served first.
		Object retVal = null;
		// start backwards so that low indexes have higher priority
		for (int i = queues.length - 1; (i >= 0) && (retVal == null); i--)
		{
			if (queues[i] != null)
			{
				retVal = queues[i].dequeueNoWait();
			}
		}
		return retVal;
	}

	public boolean isEmpty()
	{
		boolean ret = true;
		// Stops at the first queue that reports elements; a null slot counts as empty.
		for (int i = queues.length - 1; (i >= 0) && ret; i--)
		{
			ret = queues[i] == null || queues[i].isEmpty();
		}
		return ret;
	}
}
