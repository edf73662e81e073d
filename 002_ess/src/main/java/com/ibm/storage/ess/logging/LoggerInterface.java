package com.ibm.storage.ess.logging;

/**
 * The logging calls that code can make without knowing which Logger it has
 * been given (see FilterLogger).
 */
public interface LoggerInterface {

	void error(String message);

	void warning(String message);

	void debug_general(String message);

	void debug_general(String message, String className, String methodName, Object[] data);

	void throwable(Throwable t);
}
