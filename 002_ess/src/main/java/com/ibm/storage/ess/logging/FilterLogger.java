package com.ibm.storage.ess.logging;

import com.ibm.storage.ess.ni.command.extensions.NICommand;

import java.util.Hashtable;

/**
 * Picks the logger for a command by the service the command is for: commands
 * of a service registered with addFilterLogger log through that service's
 * logger, all others (and a null command) through the default logger.
 */
public class FilterLogger {

	private final LoggerInterface defaultLogger;

	/**
	 * service (interface) name -> logger
	 */
	private final Hashtable filterLoggers = new Hashtable();

	public FilterLogger(LoggerInterface defaultLogger) {
		this.defaultLogger = defaultLogger;
	}

	/**
	 * Commands whose service name is serviceName will log through logger.
	 */
	public void addFilterLogger(String serviceName, LoggerInterface logger) {
		filterLoggers.put(serviceName, logger);
	}

	/**
	 * @return the logger registered for the command's service, or the default
	 *         logger
	 */
	public LoggerInterface getLogger(NICommand command) {
		if (command != null && command.getServiceName() != null) {
			LoggerInterface logger = (LoggerInterface) filterLoggers.get(command.getServiceName());
			if (logger != null)
				return logger;
		}
		return defaultLogger;
	}
}
