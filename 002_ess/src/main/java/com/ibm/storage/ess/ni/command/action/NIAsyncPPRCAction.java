/*
 * Base class for asynchronous PPRC actions that gives each action type an int code from 1 to 6 and
 * turns a code into a readable label for logs.
 */
package com.ibm.storage.ess.ni.command.action;

public abstract class NIAsyncPPRCAction extends NIAction {

	public final static int startAsyncPPRC = 1;
	public final static int resumeAsyncPPRCNoModify = 2;
	public final static int resumeAsyncPPRCModify = 3;
	public final static int pauseAsyncPPRC = 4;
	public final static int terminateAsyncPPRC = 5;
	public final static int forceTerminateAsyncPPRC = 6;

	private static final long serialVersionUID = 1L;

	public static final String actionToString(int type) {
		String value = null;

		switch (type) {
		case startAsyncPPRC:
			value = "Start Asynchronous PPRC";
			break;
		case resumeAsyncPPRCNoModify:
			value = "Resume Asynchronous PPRC/No Mdoify";
			break;
		case resumeAsyncPPRCModify:
			value = "Resume Asynchronous PPRC";
			break;
		case pauseAsyncPPRC:
			value = "Pause Asynchronous PPRC";
			break;
		case terminateAsyncPPRC:
			value = "Terminate Asynchronous PPRC";
			break;
		case forceTerminateAsyncPPRC:
			value = "Force Terminate Asynchronous PPRC";
			break;
		// Any code outside 1 to 6, such as 0, 7 or a negative number, gets this fallback label, so
		// the method never returns null.
		default:
			value = "Default Asynchronous PPRC";
			break;
		}
		return value;
	}
}
