/*
 * Per-instance watchdog thread that interrupts a caller who overruns a timeout. A thread calls
 * activate, does its work, then calls cancel; if cancel does not come within the timeout, the
 * watchdog interrupts that thread. activationLock lets one thread hold the timer at a time, while
 * lock is used to wake the watchdog thread.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIWatchdogTimer implements Runnable {
	private Thread executionThread;
	private boolean destroyed;
	private boolean active;
	private Object lock;
	private Object activationLock;
	private long waitTime;
	private Thread target;
	private Logger logger;

	public NIWatchdogTimer() {
		logger = NILoggerFactory.getLogger(NIWatchdogTimer.class);
		destroyed = false;
		active = false;
		lock = new Object();
		activationLock = new Object();
		// This thread is not a daemon, so destroy must be called for it to end.
		executionThread = new Thread(this);
		executionThread.start();
	}

	public NIWatchdogTimer(Logger logger) {
		destroyed = false;
		active = false;
		lock = new Object();
		activationLock = new Object();
		this.logger = logger;
		executionThread = new Thread(this);
		executionThread.start();
	}

	public void run() {
		while (!destroyed) {
			synchronized (lock) {
				if (active) {
					try {
						// A wait of 0 means no limit, so activate(0) waits until cancel or destroy
						// notifies.
						lock.wait(waitTime);
						// cancel clears active before notifying, so a flag that is still set here
						// means the wait ran out.
						if (active && !destroyed) {
							logger.debug_general("Timer popped!!!.... calling interrupt on " + target);
							target.interrupt();
							active = false;
						}
					}
					catch (InterruptedException ie) {
						logger.error("Interrupted while waiting the specified time");
						logger.throwable(ie);
					}
				}
				else {
					try {
						lock.wait();
					}
					catch (InterruptedException ie) {
						logger.error("Interrupted while waiting to be activated");
						logger.throwable(ie);
					}
				}
			}
		}
	}

	public void activate(long timeout) throws InterruptedException {
		synchronized (activationLock) {
			// Callers queue here while another thread holds the timer; the notify in cancel wakes
			// one of them.
			while (active) {
				try {
					activationLock.wait();
				}
				catch (InterruptedException ie) {
					logger.error("Interrupted while waiting for my turn to use watchdog... no fair!");
					logger.throwable(ie);
					throw ie;
				}
			}
			synchronized (lock) {
				waitTime = timeout;
				target = Thread.currentThread();
				active = true;
				lock.notify();
			}
		}
	}

	public void cancel() {
		synchronized (activationLock) {
			// Only the thread that activated the timer may cancel it; any other thread is logged
			// and ignored.
			if (Thread.currentThread() == target) {
				active = false;
				synchronized (lock) {
					lock.notify();
				}
				activationLock.notify();
			}
			else {
				logger.error("Bad thread! ("+ Thread.currentThread() +")  ...trying to cancel " + target + "'s watchdog...  go to your room!");
			}
		}
	}

	/**
	 * The watchdog thread sees destroyed on its next loop pass and exits, and a pending timeout is
	 * not fired.
	 */
	public void destroy() {
		synchronized (lock) {
			destroyed = true;
			lock.notify();
		}
	}
}
