package com.ibm.storage.ess.logging;

/**
 * A named logger, got from LogManager.getLogger(name). Its level and Handlers
 * come from the logging configuration (see LogManager). An entry is handed to
 * the Handlers only when its level is at or above the logger's level; entries
 * below it are dropped.
 * <p>
 * Levels, from most to least severe: ERROR (error, throwable), WARNING,
 * DEBUG_GENERAL, DEBUG_DETAILED (debug_detailed, enter, exit). OFF drops
 * everything.
 */
public class Logger implements LoggerInterface {

	static final int OFF = 0;
	static final int ERROR = 1;
	static final int WARNING = 2;
	static final int DEBUG_GENERAL = 3;
	static final int DEBUG_DETAILED = 4;

	/**
	 * Level names, indexed by level; the configuration uses the same names.
	 */
	static final String[] LEVEL_NAMES = { "OFF", "ERROR", "WARNING",
			"DEBUG_GENERAL", "DEBUG_DETAILED" };

	private static final Handler[] NO_HANDLERS = new Handler[0];

	private final String name;

	private volatile int level;

	private volatile Handler[] handlers = NO_HANDLERS;

	/**
	 * Loggers are made by LogManager only.
	 */
	Logger(String name) {
		this.name = name;
	}

	String getName() {
		return name;
	}

	/**
	 * Sets the level and handlers; called by LogManager whenever the
	 * configuration is read.
	 */
	void configure(int level, Handler[] handlers) {
		this.level = level;
		this.handlers = handlers;
	}

	/**
	 * @return true when an entry of the given level would be written
	 */
	boolean isLoggable(int entryLevel) {
		return entryLevel != OFF && entryLevel <= level && handlers.length > 0;
	}

	public void error(String message) {
		error(message, name, "", null);
	}

	public void error(String message, String className, String methodName, Object[] data) {
		log(ERROR, message, className, methodName, data);
	}

	public void warning(String message) {
		warning(message, name, "", null);
	}

	public void warning(String message, String className, String methodName, Object[] data) {
		log(WARNING, message, className, methodName, data);
	}

	public void debug_general(String message) {
		debug_general(message, name, "", null);
	}

	public void debug_general(String message, String className, String methodName, Object[] data) {
		log(DEBUG_GENERAL, message, className, methodName, data);
	}

	/**
	 * Logs the message with the given data objects at level DEBUG_GENERAL.
	 */
	public void debug_general(String message, Object[] data) {
		debug_general(message, name, "", data);
	}

	public void debug_detailed(String message) {
		debug_detailed(message, name, "", null);
	}

	public void debug_detailed(String message, String className, String methodName, Object[] data) {
		log(DEBUG_DETAILED, message, className, methodName, data);
	}

	/**
	 * Logs the Throwable and its stack trace at level ERROR.
	 */
	public void throwable(Throwable t) {
		throwable(t, name, "");
	}

	public void throwable(Throwable t, String className, String methodName) {
		if (isLoggable(ERROR)) {
			publish(new ThrowableLogEntry(LEVEL_NAMES[ERROR], t, className, methodName));
		}
	}

	/**
	 * Traces the entry into a method, at level DEBUG_DETAILED.
	 */
	public void enter(String className, String methodName) {
		log(DEBUG_DETAILED, "Entering", className, methodName, null);
	}

	/**
	 * Traces the exit from a method, at level DEBUG_DETAILED.
	 */
	public void exit(String className, String methodName) {
		log(DEBUG_DETAILED, "Exiting", className, methodName, null);
	}

	/**
	 * Writes this logger's state (name, level and handlers) to its handlers,
	 * whatever its level.
	 */
	public void dump() {
		Handler[] current = handlers;
		StringBuffer sb = new StringBuffer("Logger ").append(name)
				.append(", level ").append(LEVEL_NAMES[level])
				.append(", handlers:");
		for (int i = 0; i < current.length; i++) {
			sb.append(" ").append(current[i].getClass().getName());
		}
		publish(new LogEntry("DUMP", sb.toString(), name, "dump", null));
	}

	private void log(int entryLevel, String message, String className,
			String methodName, Object[] data) {
		if (isLoggable(entryLevel)) {
			publish(new LogEntry(LEVEL_NAMES[entryLevel], message, className, methodName, data));
		}
	}

	private void publish(LogEntry entry) {
		Handler[] current = handlers;
		for (int i = 0; i < current.length; i++) {
			current[i].publish(entry);
		}
	}
}
