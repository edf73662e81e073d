package com.ibm.storage.ess.ni.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * NITimedList is basically an Arraylist with timeout support.  Set an objects expiration time, and the watchdog will remove it when it expires.
 * 
 */
public class NITimedList 
{
	/**
	 * If no timers are set, the watchdog will die after this many milliseconds
	 */
	private static final long WATHCDOG_IDEL_TIMEOUT = 10*60*1000;

	/**
	 * Inner representation of the list
	 */
	private List innerList = new ArrayList();
	/**
	 * Threading watchdog to take out objects after they expire
	 */
	private Thread watchdog;
	
	/**
	 * The watchdog holds the list's monitor except while it is waiting, so list methods can run
	 * only during its wait.
	 */
	private void startWatchdogThread() {
		watchdog = new Thread(new Runnable() {
			/**
			 * @see java.lang.Runnable#run()
			 */
			public void run() {
				synchronized (NITimedList.this) {
					long nextTimeout;
					while (true) {
						// find shortest time until the next event times out
						nextTimeout = WATHCDOG_IDEL_TIMEOUT;
						Iterator iterator = innerList.iterator();
						while (iterator.hasNext()) {
							NITimeStampedWrapper wrapped = (NITimeStampedWrapper) iterator.next();
							long timeRemaining = wrapped.timeOfExpiration - System.currentTimeMillis();
							if (nextTimeout > timeRemaining) {
								nextTimeout = timeRemaining;
							}
						}
						long idleDie = -1;
						if (innerList.size() == 0)
							idleDie = System.currentTimeMillis() + WATHCDOG_IDEL_TIMEOUT;
						try {
							// Adds 100 ms of slack; add() removes 100 ms up front, so entries
							// still go within about 100 ms after expiry. A negative remaining time
							// below -100 would make wait throw IllegalArgumentException.
							NITimedList.this.wait(nextTimeout + 100);
						} catch (InterruptedException e) {
							// ignore, restart loop
						}
						// The thread ends only if the list was empty before and after a full idle
						// period; add() then starts a new one.
						if (innerList.size() == 0 && idleDie != -1 && System.currentTimeMillis() >= idleDie) {
							watchdog = null;
							return;
						}
						iterator = innerList.iterator();
						while (iterator.hasNext()) {
							NITimeStampedWrapper wrapped = (NITimeStampedWrapper) iterator.next();
							if (System.currentTimeMillis() >= wrapped.timeOfExpiration)
								iterator.remove();
						}
					}
				}
			}
		}, this + "(Watchdog)");
		watchdog.setDaemon(true);
		watchdog.start();
	}
	/**
	 * Add an element to the list, and have it expire in the requested number of milliseconds
	 */
	public synchronized boolean add(Object newObj, long expireIn)  {
		// Restarts the watchdog if it exited after being idle.
		if (watchdog == null || !watchdog.isAlive())
			startWatchdogThread();
		expireIn = Math.max(0, expireIn-100);  // less 100 because it doesn't need to be too quick, as long as it goes off before expiration, and not more than 100ms after expiration
		boolean retval = innerList.add(new NITimeStampedWrapper(newObj, expireIn));
		// Wakes the watchdog so it recalculates its sleep to cover the new deadline.
		notify();
		return retval;
	}
	/**
	 * Remove an element from the list
	 */
	public synchronized boolean remove(Object o) {
		int i = indexOf(o);
		if (i != -1) {
			 innerList.remove(i);
			 notify();
			 return true;
		}
		return false;
	}
	/**
	 * @see java.util.ArrayList#get(int)
	 */
	public synchronized Object get(int index) {
		return ((NITimeStampedWrapper) innerList.get(index)).value;
	}
	/**
	 * @see java.util.ArrayList#contains(Object)
	 */
	public synchronized boolean contains(Object o) {
		return indexOf(o) != -1;
	}
	/**
	 * @see java.util.ArrayList#indexOf(Object)
	 */
	public synchronized int indexOf(Object o) {
		Iterator iterator = innerList.iterator();
		int i=0;
		while (iterator.hasNext()) {
			Object next = ((NITimeStampedWrapper) iterator.next()).value;
			// Null-safe matching on the wrapped value, not on the wrapper.
			if (o == null) {
				if (next == null)
					return i;
			}
			else {
				if (o.equals(next))
					return i;
			}
			i++;
		}
		return -1;
	}
	/**
	 * Empty the list immediately.  Time doesn't matter - just get rid of anything we thought we needed anymore
	 */
	public synchronized void clear() {
		innerList.clear();
		notify();
	}
}
