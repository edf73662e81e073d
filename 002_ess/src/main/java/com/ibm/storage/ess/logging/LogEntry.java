package com.ibm.storage.ess.logging;

/**
 * One entry handed by a Logger to its Handlers: the level it was logged at,
 * the time, the class and method it came from, the message and any data
 * objects that go with it.
 */
public class LogEntry {

	private static final Object[] NO_DATA = new Object[0];

	private final String level;
	private final long timeStamp;
	private final String className;
	private final String methodName;
	private final String message;
	private final Object[] data;

	/**
	 * The time stamp is taken when the entry is made. A null data array is
	 * kept as an empty one, so formatters can always loop over getData().
	 */
	public LogEntry(String level, String message, String className,
			String methodName, Object[] data) {
		this.level = level;
		this.timeStamp = System.currentTimeMillis();
		this.className = className;
		this.methodName = methodName;
		this.message = message;
		this.data = (data == null) ? NO_DATA : data;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * @return the time the entry was made, in milliseconds since the epoch
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * @return the data objects logged with the message; never null
	 */
	public Object[] getData() {
		return data;
	}
}
