package com.ibm.storage.ess.logging;

import java.io.PrintStream;

/**
 * A LogEntry after a Formatter has laid it out, ready for a Handler to write.
 */
public interface FormattedLogEntry {

	/**
	 * Writes the entry to the given stream.
	 */
	void writeEntry(PrintStream out);
}
