package com.ibm.storage.ess.ni.util;

/**
 * Notifies all threads waiting on a monitor on enqueue().
 *
 */

public class NINotifyingQueue extends NIQueue
{
	private Object	monitor;
	
/**
 * Class constructor; overrides NIQueue's constructor
 * 
 * @see NIQueue#NIQueue
 */ 
	public NINotifyingQueue(int capacity, double overFlowPercent, Object monitor)
	{
		super(capacity, overFlowPercent);
		this.monitor = monitor;
	}
	
	
/**
 * Notifies monitor upon successful enqueue
 * 
 * @see NIQueue#enqueue
 */ 
	public void enqueue(Object o) throws NIQueueFullException, IllegalArgumentException
	{
		// Notify only runs when super.enqueue does not throw, so waiters are not woken for
		// rejected objects.
		super.enqueue(o);

		// notifyAll requires holding the monitor's lock.
		synchronized(monitor)
		{
			monitor.notifyAll();
		}
	}	
}
