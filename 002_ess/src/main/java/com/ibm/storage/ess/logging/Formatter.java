package com.ibm.storage.ess.logging;

/**
 * Lays out a LogEntry for a Handler. Each Handler has the Formatter that the
 * logging configuration names for it.
 */
public interface Formatter {

	/**
	 * Formats the given LogEntry.
	 * 
	 * @param e
	 *            the LogEntry to be formatted.
	 * @return the formatted entry.
	 */
	FormattedLogEntry format(LogEntry e);
}
