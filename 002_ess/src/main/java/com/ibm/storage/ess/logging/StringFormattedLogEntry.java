package com.ibm.storage.ess.logging;

import java.io.PrintStream;

/**
 * A FormattedLogEntry held as one string, written as one line.
 */
public class StringFormattedLogEntry implements FormattedLogEntry {

	private final String stringEntry;

	public StringFormattedLogEntry(String stringEntry) {
		this.stringEntry = stringEntry;
	}

	/**
	 * Prints the string followed by a line separator and flushes the stream.
	 */
	public void writeEntry(PrintStream out) {
		out.println(stringEntry);
		out.flush();
	}

	public String toString() {
		return stringEntry;
	}
}
