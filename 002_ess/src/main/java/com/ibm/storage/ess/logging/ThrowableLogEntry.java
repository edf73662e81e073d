package com.ibm.storage.ess.logging;

/**
 * A LogEntry that carries a Throwable; formatters print its stack trace.
 */
public class ThrowableLogEntry extends LogEntry {

	private final Throwable throwable;

	/**
	 * The message of the entry is the Throwable's toString().
	 */
	public ThrowableLogEntry(String level, Throwable throwable,
			String className, String methodName) {
		super(level, String.valueOf(throwable), className, methodName, null);
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
