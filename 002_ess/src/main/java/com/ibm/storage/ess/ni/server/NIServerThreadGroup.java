package com.ibm.storage.ess.ni.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * provides a ThreadGroup for ESSNIServer threads.
 * 
 */

public class NIServerThreadGroup extends ThreadGroup {

	/**
	 * Logs under the NIESSNIServer logger, not this class.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIESSNIServer.class);

	private static final String THREAD_GROUP_NAME = "NIServerThreadGroup";

	private static NIServerThreadGroup myThreadGroup = null;

	private NIServerThreadGroup() {
		super(THREAD_GROUP_NAME);
	}

	/**
	 * Handle uncaught Exceptions.
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		logger.error("Uncaught exception in the ESSNI Server in thread " + t.getName());
		logger.throwable(e);
		logger.error("ESSNI server terminating abnormally NOW");
		System.exit(1);
	}

	/**
	 * returns a handle to the ThreadGroup
	 * 
	 * @return the server thread group
	 */
	public static NIServerThreadGroup getServerThreadGroup() {
		if (myThreadGroup == null) {
			myThreadGroup = new NIServerThreadGroup();
		}
		return myThreadGroup;
	}
}
