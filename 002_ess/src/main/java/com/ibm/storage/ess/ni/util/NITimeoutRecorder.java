/*
 * Tracks a countdown: a timeout in milliseconds becomes a deadline once started, and callers ask
 * how much time is left or used.
 */
package com.ibm.storage.ess.ni.util;

public class NITimeoutRecorder 
{
	private final static long NO_DEADLINE = -1;
	private final static long NO_TIMEOUT = 0;
	
	private long timeout = NO_TIMEOUT;
	private long deadline = NO_DEADLINE;
	
	public NITimeoutRecorder(long millis, boolean start)
	{
		timeout = millis;
		if (start)
			start();
	}
	
	/**
	 * A zero timeout never sets a deadline, so getTimeLeft keeps returning 0 and getTimeUsed 0.
	 */
	public void start()
	{
		if (timeout != NO_TIMEOUT)
			deadline = System.currentTimeMillis() + timeout;
	}
	
	/**
	 * Before start, returns the full timeout; afterwards it goes negative once the deadline
	 * passes. Timeout 500 started at t=1000 gives 200 at t=1300 and -50 at t=1550.
	 */
	public long getTimeLeft()
	{
		long time = timeout;
		if (deadline == NO_DEADLINE)
			return time;
		else
		{
			if (deadline == System.currentTimeMillis()) {
				try {
					// step past the deadline so that no zero time left is returned
	        		Thread.sleep(1);
	        	} catch (InterruptedException e) {
	        		Thread.currentThread().interrupt();
	        	}
			}
			time = deadline - System.currentTimeMillis();
		}
			
		return time;
	}
	
	public long getTimeUsed()
	{
		if (deadline == NO_DEADLINE)
			return NO_TIMEOUT;
		// deadline minus timeout is the start time, so this equals now minus start.
		return (timeout + System.currentTimeMillis() - deadline);
	}
	
	public long getTimeout()
	{
		return timeout;
	}
}
