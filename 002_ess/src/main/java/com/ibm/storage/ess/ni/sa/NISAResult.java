package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.application.results.NICodeLoadResult;

/**
 * Simple utility class to return the results of the "copy Reef" step back to
 * the caller.
 *
 */
public class NISAResult implements NICodeLoadResult {

	/**
	 * Defaults from the no-argument constructor are code 0 with successful false, and every array
	 * and version is null until set.
	 */
	private int code;
	private boolean successful;
	private NIVersion bundleVersion;
	private NIVersion licVersion;
	private NIVersion mcpVersion;
	private String reefHWVersions;
	private String[] copiedFiles;
	private String[] reference;
	private int[] errorsList;

	/**
	 * Reason codes are consecutive negative values, each one greater than the previous, with a gap
	 * at -1098383319. A new code should take an unused value so that callers comparing by value do
	 * not confuse two reasons.
	 */
	public static final int REASON_FAILURE_CONNECT_ESS = -1098383359;
	public static final int REASON_FAILURE_INVALID_FILE = -1098383358;
	public static final int REASON_FAILURE_EXTRACT = -1098383357;
	public static final int REASON_FAILURE_INVALID_BUNDLE = -1098383356;
	public static final int REASON_FAILURE_NULL_CLASS = -1098383355;
	public static final int REASON_FAILURE_INCOMPATIBLE_HW_BUNDLE = -1098383354;
	public static final int REASON_FAILURE_INCOMPATIBLE_SW_BUNDLE = -1098383353;
	public static final int REASON_FAILURE_COPY_CODE = -1098383352;
	public static final int REASON_FAILURE_TIMEOUT = -1098383351;
	public static final int REASON_FAILURE_UNKNOWN_OS = -1098383350;
	public static final int REASON_FAILURE_THREAD_INTERUPTED = -1098383349;
	public static final int REASON_FAILURE_CREATE_PEPACKAGE = -1098383348;
	public static final int REASON_FAILURE_MARK_STATESAVE = -1098383347;
	public static final int REASON_FAILURE_COPY_PEPACKAGE = -1098383346;
	public static final int REASON_FAILURE_COPY_STATESAVE = -1098383345;
	public static final int REASON_FAILURE_SYS_EXEC = -1098383344;
	public static final int REASON_FAILURE_ESSNI_GET_PASSWORD = -1098383343;
	public static final int REASON_FAILURE_ESSNI_GET_STORAGESERVER = -1098383342;
	public static final int REASON_FAILURE_ESSNI_GET_SW_VERSION = -1098383341;
	public static final int REASON_FAILURE_ESSNI_GET_NET_PORTS = -1098383340;
	public static final int REASON_FAILURE_FILE_NOT_FOUND = -1098383339;
	public static final int REASON_FAILURE_COPY_FILES = -1098383338;
	public static final int REASON_FAILURE_ESSNI_GET_IRC_CARD_FRU = -1098383337;
	public static final int REASON_FAILURE_DB_RESULTS_EMPTY = -1098383336;
	public static final int REASON_FAILURE_OPEN_FILE = -1098383335;
	public static final int REASON_FAILURE_ESSNI_GET_TRACESERVICE = -1098383334;
	public static final int REASON_FAILURE_COPY_SALOGS = -1098383333;
	public static final int REASON_FAILURE_ZIP_ALL_PEPACKAGE = -1098383332;
	public static final int REASON_FAILURE_FTP = -1098383331;
	public static final int REASON_FAILURE_VARIABLE_NOT_FOUND = -1098383330;
	public static final int REASON_FAILURE_LOAD_CLASS  = -1098383329;
	public static final int REASON_FAILURE_ESSNI_EXCEPTION = -1098383328;
	public static final int REASON_FAILURE_SS_FILELIST_NOT_FOUND = -1098383327;
	public static final int REASON_FTP_SENTDIR_INVALID = -1098383326;
	public static final int REASON_SEND2IBM_DIR_INVALID = -1098383325;
	public static final int REASON_FAILURE_CLOSE_FILE = -1098383324;
	public static final int REASON_FAILURE_FTP_CONNECTION_REFUSE = -1098383323;
	public static final int REASON_FAILURE_NODE_0_RECOVERABLE = -1098383322;
	public static final int REASON_FAILURE_NODE_1_RECOVERABLE = -1098383321;

	// NOTE: allow for new error code for StateSave step being skipped
	public static final int REASON_INFO_NO_STATESAVE = -1098383320;
	/**
	 * The two CODECOPY codes report that the copy was refused because another copy or a code load
	 * was already in progress.
	 */
	public static final int REASON_CODECOPY_NOTALLOWED_COPY_INPROGRESS = -1098383318;
	public static final int REASON_CODECOPY_NOTALLOWED_CL_INPROGRESS = -1098383317;

	public static final int REASON_FAILURE_CREATE_CFSS4COPY = -1098383316;

	public static final int REASON_FAILURE_NOT_AUTHORIZED = -1098383315;

	/**
	 * These constants are not final, so any code can reassign them at runtime; callers that
	 * compare against them see whatever value they currently hold.
	 */
	public static int REASON_FAILURE_CL_NORESPONSE_TIMEOUT = -1098383314;
	public static int REASON_FAILURE_CL_NOCHANGE_TIMEOUT = -1098383313;

	public static int REASON_FAILURE_BAD_CUSTOMER_NAME = -1098383312;
	public static int REASON_FAILURE_CREATE_DIRECTORY = -1098383311;
	public static int REASON_FAILURE_ZIP_ALL_SMC_LOGS = -1098383310;
	public static int REASON_FAILURE_COMMAND_NOT_FOUND = -1098383309;
	public static int REASON_FAILURE_QUIESCE = -1098383308;

	public static final int REASON_FAILURE_MISMATCH_ESSID_IP = -1098383307;

	public static final int REASON_FAILURE_FENCED_STAT = -1098383306;

	public static final int REASON_CCL_GENERAL_ERROR = -1098383305;
	public static final int REASON_NCCL_GENERAL_ERROR = -1098383304;

	public static final int REASON_FAILURE_CST_ACTIVATED = -1098383303;

	public static final int REASON_CL_HW_PROBLEM = -1098383302;

	public static final int REASON_CL_SW_PROBLEM = -1098383301;

	public static final int REASON_OPERATION_FAIL = -1098383300;

	public static final int REASON_CL_BUNDLE_ERROR = -1098383299;
	public static final int REASON_CL_GT2CF_TIMEOUT = -1098383298;
	public static final int REASON_CL_LOCK = -1098383297;
	public static final int REASON_CL_LCPSS_STATE_ERROR = -1098383296;

	public static final int REASON_FAILURE_WRONG_PSWD = -1098383295;

	public static final int REASON_REBOOT_SINGLE_NOT_ALLOWED = -1098383294;
	
	public static final int REASON_FAILURE_CONNECTION_TIMEOUT = -1098383293;
	
	public static final int REASON_BUNDLE_FREE_SPACE = -1098383292;
	
	public static final int REASON_FAILURE_SMSANITY_CHECKS = -1098383291;
	
	/** Default constructor. */
	public NISAResult() {
	}

	/**
	 * Constructor.
	 *
	 * @param code
	 *            The results code of the request
	 * @param successful
	 *            The results status (success/failure)
	 */
	public NISAResult(boolean successful, int code) {
		// Unlike the setters, the constructors store the flag and code as given without tying them
		// together, so a result built as (true, nonzero code) or (false, 0) keeps both values
		// until a setter is called.
		this.successful = successful;
		this.code = code;
	}

	/**
	 * Constructor.
	 *
	 * @param code
	 *            The results code of the request
	 * @param successful
	 *            The results status (success/failure)
	 * @param reference
	 *            The reference array
	 */
	public NISAResult(boolean successful, int code, String[] reference) {
		this(successful, code);
		this.reference = reference;
	}

	/**
	 * errorsList is stored by reference, like reference, so later changes to the caller's array
	 * show through getErrorsList.
	 */
	public NISAResult(boolean successful, int code, String[] reference, int[] errorsList) {
		this(successful, code, reference);
		this.errorsList = errorsList;
	}

	/**
	 * Get the status of the copy package operation such that an outside verify
	 * tool does not need to know about all the potentially successful return
	 * codes. Use this inspect to determine if the Copy Result is successful.
	 *
	 * @return The status of the copy operation
	 */
	@Override
	public boolean isSuccessful() {
		// Callers should check this flag instead of interpreting individual reason codes.
		return successful;
	}

	/**
	 * Get the code relating to the results of the request.
	 *
	 * @return The result code
	 */
	@Override
	public int getCode() {
		return code;
	}

	/**
	 * Set the code relating to the results of the operation
	 *
	 * @param code
	 *            Detail reporting of reason code
	 */
	public void setCode(int code) {
		this.code = code;
		// Any nonzero code forces the result to failed; a code of 0 leaves the current status
		// unchanged, so setting 0 alone never marks a result successful.
		if (code != 0) {
			setSuccessful(false);
		}
	}

	/**
	 * Set the status of the copy package operation such that an outside verify
	 * tool does not need to know about all the potentially successful return
	 * codes. Use this method to identify if the Copy Result is successful.
	 *
	 * @param successful
	 *            The status of the copy operation
	 */
	public void setSuccessful(boolean successful) {
		this.successful = successful;
		// Marking success always resets the code to 0. The two setters call each other only in
		// these directions (success to code 0, nonzero code to failure), so the recursion stops
		// after one step: setCode(0) does not call back into setSuccessful.
		if (true == successful) {
			setCode(0);
		}
	}

	/**
	 * Retrieves the version of components being updated
	 */
	public String getReefHWVersions() {
		// Null unless setReefHWVersions has been called.
		return this.reefHWVersions;
	}

	public NIVersion getBundleVersion() {
		return this.bundleVersion;
	}

	/**
	 * Set the Bundle Version Majar, Minor, PTF, ...
	 */
	public void setBundleVersion(final NIVersion bundleVersion) {
		this.bundleVersion = bundleVersion;
	}

	public NIVersion getLicVersion() {
		return this.licVersion;
	}

	public NIVersion getMcpVersion() {
		return this.mcpVersion;
	}

	/**
	 * Set the Reef Hardware component Majar, Minor, PTF, ...
	 */
	public void setReefHWVersions(final String reefHWVersions) {
		this.reefHWVersions = reefHWVersions;
	}

	public void setLicVersion(final NIVersion licVersion) {
		this.licVersion = licVersion;
	}

	public void setMcpVersion(final NIVersion mcpVersion) {
		this.mcpVersion = mcpVersion;
	}

	/**
	 * Return the array of files copied
	 *
	 * @return the array of files copied
	 */
	public String[] getCopiedFiles() {
		// Returns the stored array itself, not a copy; changes made by the caller alter this
		// result.
		return this.copiedFiles;
	}

	public void setCopiedFiles(String[] array) {
		this.copiedFiles = array;

	}

	/**
	 * setArray and getArray are protected aliases for the copied files accessors and share the
	 * same field.
	 */
	protected void setArray(String[] array) {
		setCopiedFiles(array);

	}

	protected String[] getArray() {
		return getCopiedFiles();
	}

	/**
	 * Retrieve array of reference elements. Consumers of
	 * this method should be aware that returned array is the same instance that
	 * is passed into the NISAResult constructor. Therefore, changes to array
	 * alter the state of the NISAResult.
	 *
	 * @return the reference
	 */
	public String[] getReference() {
		return reference;
	}

	/**
	 * @param reference
	 *            the reference list to set
	 */
	public void setReference(String reference[]) {
		this.reference = reference;
	}

	/**
	 * @return the errors list
	 */
	public int[] getErrorsList() {
		return errorsList;
	}

	/**
	 * @param errorsList
	 *            the errors list to set
	 */
	public void setErrorsList(int[] errorsList) {
		this.errorsList = errorsList;
	}
}
