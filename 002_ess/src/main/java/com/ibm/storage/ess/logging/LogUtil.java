package com.ibm.storage.ess.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers for building log messages.
 */
public class LogUtil {

	/**
	 * no instantiation for this class
	 */
	private LogUtil() {
	}

	/**
	 * @return the stack trace of the given Throwable, as printStackTrace()
	 *         prints it
	 */
	public static String stack2string(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
