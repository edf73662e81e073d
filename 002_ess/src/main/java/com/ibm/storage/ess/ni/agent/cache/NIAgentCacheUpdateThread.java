/*
 * Background thread that refreshes NIAgentCache.CACHE. update and forceUpdate record the request
 * time, set the cache's peer-notify flag and wake the thread. The run loop waits, then decides
 * under the lock whether enough time has passed since the last refresh or a force was requested.
 * Outside the lock it notifies the peer when flagged, calls CACHE.update, and notifies again if a
 * request arrived meanwhile. stopRunning clears the loop flag, interrupts and joins.
 */
package com.ibm.storage.ess.ni.agent.cache;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIAgentCacheUpdateThread extends Thread
{
	private static final Logger logger = NILoggerFactory.getLogger(NIAgentCacheUpdateThread.class);
	
	private boolean running = false;
	
	/**
	 * Upper bound on the wait while a request is pending, so a throttled request is served within
	 * about 5 s.
	 */
	private static final long THROTTLE_TIME = 5 * 1000;
	/**
	 * Starts at construction time. A request 100 ms after construction is not served at once; the
	 * thread waits up to 5 s and then updates.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	/**
	 * Zero makes isUpdatePending false until the first request, so the thread waits without a
	 * bound.
	 */
	private long lastRequestTime = 0x00;
	private boolean force = false;
	
	public NIAgentCacheUpdateThread()
	{
		super();
	}
	
	/**
	 * Waits for update requests and refreshes the cache, throttling updates that come too close together
	 */
	public void run()
	{
		running = true;
		int failures = 0;
		
		long lastTry = 0x00;
		
		logger.debug_general("starting", "NIAgentCacheUpdateThread", "run", null);
		while (running)
		{
			try
			{
				boolean updateNeeded = false;
	
				synchronized(this)
				{
					try
					{
						// A forced request skips waiting entirely.
						if (!force)
						{
							if (!isUpdatePending())
							{
								long stimes = System.currentTimeMillis();
								this.wait();
								long etimes = System.currentTimeMillis();
								logger.debug_general("In NIAgentCacheUpdateThread, wait took " + (etimes - stimes));
							}
							else
							{
								long stimes = System.currentTimeMillis();
								this.wait(THROTTLE_TIME);
								long etimes = System.currentTimeMillis();
								logger.debug_general("In NIAgentCacheUpdateThread, throttled wait in fact took " + (etimes - stimes));
							}
						}
					}
					catch (InterruptedException ie)
					{
						// Interruption during a wait ends the thread; stopRunning relies on this.
						logger.debug_general("interrupted...shutting down", "NIAgentCacheUpdateThread", "run", null);
						return;
					}
					
					
					long timeSinceLastUpdate = System.currentTimeMillis() - lastUpdateTime;
					// timeSinceLastUpdate <= 0 covers the clock going back or the same
					// millisecond. With a last update 3 s ago and no force, nothing happens; at 6
					// s it updates.
					updateNeeded = (timeSinceLastUpdate > NIAgentCache.UPDATE_THROTTLE_TIME) || force || (timeSinceLastUpdate <= 0);
					// Cleared under the lock, so a forceUpdate arriving after this point sets it
					// again for the next pass.
					force = false;
				}
				
				// The peer is notified even when the update itself is throttled this pass.
				if (NIAgentCache.CACHE.isPeerNotifyNeeded())
				{
					NIPeerMonitor.PEER_MONITOR.notifyPeerOfUpdate(false, false);
					NIAgentCache.CACHE.setPeerNotifyNeeded(false);
				}
				
				if (updateNeeded)
				{
					NIAgentCache.CACHE.update();
					lastUpdateTime = System.currentTimeMillis();
					logger.debug_general("cache updated", "NIAgentCacheUpdateThread", "run", null);
	
					//notify the peer if it was requested while updating
					if (NIAgentCache.CACHE.isPeerNotifyNeeded())
					{
						NIPeerMonitor.PEER_MONITOR.notifyPeerOfUpdate(false, false);
						NIAgentCache.CACHE.setPeerNotifyNeeded(false);
					}

				}
			}
			catch(Exception update_failure)
			{
				// Any failure is logged and the loop keeps running.
				logger.error("Unknown exception caught, update failed, thread continuing");
				logger.throwable(update_failure);
			}
			
		}
	}

	public synchronized void update(boolean forPeer)
	{
		logger.debug_general("updating cache...waking up thread", "NIAgentCacheUpdateThread", "update", null);
		lastRequestTime = System.currentTimeMillis();
		NIAgentCache.CACHE.setPeerNotifyNeeded(forPeer);
		// If the thread is not waiting, the request is not lost: isUpdatePending sees the newer
		// lastRequestTime on the next pass.
		this.notify();
	}

	public synchronized void forceUpdate(boolean forPeer)
	{
		logger.debug_general("updating cache...waking up thread", "NIAgentCacheUpdateThread", "forceUpdate", null);
		lastRequestTime = System.currentTimeMillis();
		NIAgentCache.CACHE.setPeerNotifyNeeded(forPeer);
		force = true;
		this.notify();
	}

	public boolean isUpdatePending()
	{
		// True unless the last update is at least 10 s after the last request. A request at t=100
		// s with an update at t=95 s gives -5000, which is pending; an update at t=112 s gives
		// 12000, which is not.
		return force || ((lastUpdateTime - lastRequestTime) < (2 * NIAgentCache.UPDATE_THROTTLE_TIME));
	}
	
	public synchronized void stopRunning()
	{
		running = false;
		// Wakes a thread blocked in wait so run returns.
		this.interrupt();
		try
		{
			join();
		}
		catch (InterruptedException ie)
		{
			logger.error("join call interrupted", "NIAgentCacheUpdateThread", "stopRunning", null);
			logger.throwable(ie);
		}
	}
}
