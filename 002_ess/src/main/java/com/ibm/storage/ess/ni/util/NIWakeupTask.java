/*
 * Record of one scheduled interrupt: the thread to interrupt, when, whether cancelled, and the
 * logger to report through.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;

public class NIWakeupTask
{
	long wakeupTime;
	Thread thread;
	boolean cancelled;
	Logger logger = null;
	
	NIWakeupTask(Logger logger, Thread thread, long wakeupTime)
	{
		this.logger = logger;
		this.thread = thread;
		this.wakeupTime = wakeupTime;
		this.cancelled = false;
	}
}
