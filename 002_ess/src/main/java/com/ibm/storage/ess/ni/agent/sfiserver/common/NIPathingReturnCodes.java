package com.ibm.storage.ess.ni.agent.sfiserver.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This class processes the errors that may be returned after a failed PA
 * call.The PA error code is processed to an error code more familiarly known
 * amongst the software that uses the PA interface.
 */
public class NIPathingReturnCodes {

	/**
	 * Used to route messages to log and trace file.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIPathingReturnCodes.class);
	/**
	 * Instance constants that hold the raw PA return codes; 0x400 gets no mapped error code, only
	 * the sense-data flag.
	 */
	private final int RETURN_SUCCESS = 0x0;
	private final int RETURN_FAIL_WITH_SENSE = 0x400;

	private final int RETURN_NO_TAG_FOUND = 0x2000;
	private final int RETURN_INVALID_REQUEST = 0x1000;

	private final int RETURN_RESOURCE_NOT_AVAILABLE = 0x800;
	private final int RETURN_TAG_NOT_COMPLETE = 0x200;
	private final int RETURN_PARAM_ERRORS = 0x1;
	private final int RETURN_BAD_COUNT = 0x2;
	private final int RETURN_DEVICE_CC3 = 0x3;

	private int paReturnCode = RETURN_SUCCESS;
	private int errorCode = 0;
	private boolean failedWithSense = false;
	private boolean commandSuccessful = false;

	/**
	 * A zero code marks success and returns early. Any other code leaves commandSuccessful false,
	 * and errorCode gets either a mapped value or the raw code.
	 */
	public NIPathingReturnCodes(int paReturnCode) {
		this.paReturnCode = paReturnCode;
		if (RETURN_SUCCESS == paReturnCode) {
			errorCode = RETURN_SUCCESS;
			commandSuccessful = true;
			return;
		}

		switch (paReturnCode) {
		// errorCode stays 0 here, so callers have to check doesErrorHaveSenseData() and read the
		// sense bytes themselves.
		case RETURN_FAIL_WITH_SENSE:
			failedWithSense = true;
			break;
		case RETURN_DEVICE_CC3:
			// non-existing device
			errorCode = 3856;
			break;
		case RETURN_RESOURCE_NOT_AVAILABLE:
			// path disconnected
			errorCode = 3872;
			break;
		case RETURN_INVALID_REQUEST:
			errorCode = -1099694073;
			break;
		// These cases fall through to default, so the raw PA code is passed on unchanged and
		// logged.
		case RETURN_BAD_COUNT:

		case RETURN_NO_TAG_FOUND:

		case RETURN_PARAM_ERRORS:

		case RETURN_TAG_NOT_COMPLETE:

		default:
			errorCode = paReturnCode;
			logger.debug_general("paReturnCode = " + paReturnCode);
			break;
		} // end of switch statement
		commandSuccessful = false;

	}

	public boolean isResponseSuccessful() {
		return commandSuccessful;
	}

	public boolean doesErrorHaveSenseData() {
		return failedWithSense;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean isDeviceNotConfigured() {

		if (RETURN_DEVICE_CC3 == paReturnCode) {
			return true;
		} else {
			return false;
		}
	}

	public int getDeviceNotDefinedCode() {
		return RETURN_DEVICE_CC3;
	}

	/**
	 * The test is against RESOURCE_NOT_AVAILABLE (0x800), not INVALID_REQUEST.
	 */
	public boolean isReturnInvalidRequest() {

		return (RETURN_RESOURCE_NOT_AVAILABLE == paReturnCode);

	}

}
