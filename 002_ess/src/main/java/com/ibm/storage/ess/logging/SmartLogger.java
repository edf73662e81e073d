package com.ibm.storage.ess.logging;

/**
 * A Logger for one class that fills in the class name of every entry, and,
 * when asked to, the name of the calling method (found from the stack, and
 * only for entries that are written).
 */
public class SmartLogger {

	private final Logger logger;

	private final String className;

	/**
	 * true when each written entry carries the name of the calling method
	 */
	private final boolean findMethod;

	/**
	 * @param clazz
	 *            the class that logs; its name is the logger's name
	 * @param findMethod
	 *            true to name the calling method in each entry
	 */
	public SmartLogger(Class clazz, boolean findMethod) {
		this.className = clazz.getName();
		this.logger = LogManager.getLogManager().getLogger(className);
		this.findMethod = findMethod;
	}

	/**
	 * @return the Logger this SmartLogger writes through
	 */
	public Logger getLogger() {
		return logger;
	}

	public void error(String message) {
		if (logger.isLoggable(Logger.ERROR))
			logger.error(message, className, callerMethod(), null);
	}

	public void warning(String message) {
		if (logger.isLoggable(Logger.WARNING))
			logger.warning(message, className, callerMethod(), null);
	}

	public void debug_general(String message) {
		if (logger.isLoggable(Logger.DEBUG_GENERAL))
			logger.debug_general(message, className, callerMethod(), null);
	}

	public void debug_detailed(String message) {
		if (logger.isLoggable(Logger.DEBUG_DETAILED))
			logger.debug_detailed(message, className, callerMethod(), null);
	}

	public void throwable(Throwable t) {
		if (logger.isLoggable(Logger.ERROR))
			logger.throwable(t, className, callerMethod());
	}

	/**
	 * @return the name of the first method on the stack outside this class,
	 *         or "" when findMethod is off
	 */
	private String callerMethod() {
		if (!findMethod)
			return "";
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			if (!stack[i].getClassName().equals(SmartLogger.class.getName()))
				return stack[i].getMethodName();
		}
		return "";
	}
}
