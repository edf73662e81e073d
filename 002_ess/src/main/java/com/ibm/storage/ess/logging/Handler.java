package com.ibm.storage.ess.logging;

/**
 * Writes log entries somewhere. LogManager creates each Handler that the
 * logging configuration names, gives it its Formatter, sets its attributes
 * through its setXxx(String) methods, and hands it every entry that a
 * Logger lets through.
 */
public abstract class Handler {

	private Formatter formatter;

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * Formats the entry with this handler's Formatter and writes it.
	 */
	void publish(LogEntry entry) {
		output(formatter.format(entry));
	}

	/**
	 * Writes one formatted entry.
	 */
	protected abstract void output(FormattedLogEntry entry);

	/**
	 * Called once when the program shuts down. Nothing to release by default.
	 */
	protected void stop() {
	}

	/**
	 * Keeps a copy of the newest part of what this handler has written (the
	 * part after the given fraction). Nothing to keep by default.
	 */
	protected void freeze(double percentage) {
	}
}
