/*
 * Reads the performance metrics response channel in a loop on its own thread and passes each
 * received command to the NIPerformanceQuery set through setQueryObj. It also offers a static
 * check of whether a marker file switches metrics collection off. setQueryObj must be called
 * before run starts, because the loop reads the query object on every pass.
 */
package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;

import java.io.File;

public class NIPerformanceResultMonitor implements Runnable,NIESSNIConstants {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIPerformanceResultMonitor.class);
	private NIMRCommandCommunicator commadCommunicator;
	/**
	 * Set to true when run starts, and the loop tests it before every receive.
	 */
	private boolean runnning = false;
	private NIPerformanceQuery queryObj;

	public static String touchFileName = "/opt/esshmc/data/config/noperfcollect";


	public NIPerformanceResultMonitor(NIMRCommandCommunicator commadCommunicator) {
		this.commadCommunicator = commadCommunicator;		
	}
	
	public void setQueryObj(NIPerformanceQuery queryObj) {
		this.queryObj = queryObj;
	}

	public void run() {
		runnning = true;		
		// Each exception type is logged and the loop goes on to the next receive, so one bad
		// response or one interrupted wait does not end the monitor. If no query object was set,
		// the resulting NullPointerException is logged here for every message.
		while(runnning) {
			try {
				NICommand result = commadCommunicator.receive();
				queryObj.processCommand(result);
			} catch (NIMessageRouterException e) {
				logger.error("Message router exception when reading object from Performance Metrics response channel");
				logger.throwable(e);
			} catch (InterruptedException e) {
				logger.error("Interrupted exception when reading object from Performance Metrics response channel");
				logger.throwable(e);
			}catch (Exception e) {
				logger.error("Exception when dealing with object from Performance Metrics response channel");
				logger.throwable(e);
			}			
		}
	}
	
	/**
	 * Is the performance metrics gathering enabled?
	 * @return true if the /opt/esshmc/data/config/noperfcollect file is not available, false otherwise.
	 */
	public static boolean isPerformanceMonitoringEnabled() {
		// Only the file's presence counts, so even an empty file disables collection. Nothing is
		// cached, so deleting the file re-enables collection on the next call.
		return !new File(touchFileName).exists();
	}
}
