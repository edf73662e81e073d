/*
 * Process-wide timer service that interrupts threads at scheduled times. scheduleWakeup stores a
 * task for the calling thread under its wake-up time in a sorted map. One daemon thread sleeps
 * until the earliest entry is due, then interrupts that thread and drops the entry. The lock
 * guards the map and the updated flag; every schedule or cancel sets the flag and notifies, so the
 * daemon recomputes its sleep.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.TreeMap;

public class NIWatchdogManager implements Runnable {
	private static NIWatchdogManager singleton = null;
	private Logger logger;
	private TreeMap queue;
	private Object lock;
	private boolean running;
	private boolean updated;
	private Thread executionThread;

	/**
	 * Created on first call; the class-level lock ensures only one instance and one daemon thread
	 * are made.
	 */
	public static synchronized NIWatchdogManager getWatchdogManager() {
		if (singleton == null) {
			singleton = new NIWatchdogManager();
		}
		return singleton;
	}

	private NIWatchdogManager() {
		logger = NILoggerFactory.getLogger(NIWatchdogManager.class);
		queue = new TreeMap();
		lock = new Object();
		running = false;
		updated = false;
		executionThread = new Thread(this, "NIWatchdogManager");
		executionThread.setDaemon(true);
		executionThread.start();
	}

	public void run() {
		for (;;) {
			synchronized (lock) {
				// Each pass re-reads the earliest key because schedule and cancel can change the
				// map while this thread waits.
				while (!queue.isEmpty()) {
					Long nextWakeupTime = (Long) queue.firstKey();
					NIWakeupTask task = (NIWakeupTask) queue
							.get(nextWakeupTime);
					long timeout = nextWakeupTime.longValue()
							- System.currentTimeMillis();
					try {
						// A timeout of zero or less means the entry is already due, so it is
						// handled without waiting.
						if (timeout > 0) {
							lock.wait(timeout);
						}
						// check if queue has been updated.
						if (updated) {
							updated = false;
							continue;
						}
						if (!task.cancelled) {
							task.logger.debug_general("timer popped, interrupting");
							task.thread.interrupt();
						}
						queue.remove(nextWakeupTime);
					} catch (InterruptedException e) {
						logger
								.error("interrupted exception caught");
						logger
								.throwable(e);
					}
				}
				try {
					// With the map empty, sleeps until scheduleWakeup notifies.
					lock.wait();
				} catch (InterruptedException e) {
					// this is ignorable
					logger
							.error("interrupted while waiting for tasks... ignoring");
					logger
							.throwable(e);
				}
			}
		}
	}

	// Creates a wakeupTask, if there is a collision registering a later timeout,
	// just use one mSec later.
	public NIWakeupTask scheduleWakeup(Logger logger, long timeout) {
		NIWakeupTask retval = null;
		synchronized (lock) {
			long wakeupTime = System.currentTimeMillis() + timeout;
			Long key = new Long(wakeupTime);
			// Keys must be unique, so a clash moves the time forward 1 ms until free; two calls at
			// t=1000 with timeout 500 get 1500 and 1501.
			while (queue.get(key) != null) {
				key = new Long(++wakeupTime);
			}
			// The task keeps the adjusted time so cancelWakeup finds its key; the thread
			// interrupted is the caller, which must cancel once its work ends.
			retval = new NIWakeupTask(logger, Thread.currentThread(),
					wakeupTime);
			queue.put(key, retval);
			updated = true;
			lock.notify();
		}
		return retval;
	}

	public void cancelWakeup(NIWakeupTask task) {
		synchronized (lock) {
			Long key = new Long(task.wakeupTime);
			NIWakeupTask onTheQ = (NIWakeupTask) queue.get(key);
			// The identity check keeps a different task that now holds the same key from being
			// removed.
			if (onTheQ == task) // verify that it really is in the queue
			{
				task.logger.debug_general("timer cancelled");
				queue.remove(key);
				updated = true;
				lock.notify();
			} else {
				logger
						.error("cancelWakeup called, but given task is not in the queue at the right place");
			}
		}
	}
}
