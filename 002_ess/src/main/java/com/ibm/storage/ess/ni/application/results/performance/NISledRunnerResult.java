/*
 * Base for both report types, holding their negative reason codes.
 */
package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;

public interface NISledRunnerResult extends NIResult {

	/**
	 * The REASON_SLA_ codes run in steps of one from -1099497728 to -1099497718, eleven values.
	 * Each LPAR0/LPAR1 pair differs by one.
	 */
	public static final int REASON_SLA_TIMEOUT_LPAR0 = -1099497728;
	public static final int REASON_SLA_TIMEOUT_LPAR1 = -1099497727;


	public static final int REASON_SLA_NOT_AVAILABLE_LPAR0 = -1099497726;
	public static final int REASON_SLA_NOT_AVAILABLE_LPAR1 = -1099497725;
	
	public static final int REASON_SLA_PERF_START_LESS_THAN_END = -1099497724;
	

	public static final int REASON_SLA_PERF_NON_INT_NUM_REPORTS = -1099497723;

	public static final int REASON_SLA_PERF_NONSUPPORTED_FILTER_ID = -1099497722;
	
	
	public static final int REASON_SLA_PERF_TOO_MANY_REPORTS_INTERNAL_ERROR = -1099497721;

	public static final int REASON_SLA_PERF_TOO_MANY_REPORTS_EXTERNAL_ERROR = -1099497720;
	
	public static final int REASON_SLA_PERF_SLEDRUNNER_CURRENTLY_DISABLED = -1099497719;
	
	public static final int REASON_SLA_PERF_NO_MATCHING_DAPAIR_ID_FOUND = -1099497718;
	
	/**
	 * The REASON_SRI_NI_RC_ codes run in steps of one from -1099563007 to -1099563003.
	 */
	public static final int REASON_SRI_NI_RC_INVALID_COMMAND = -1099563007;
	
	public static final int REASON_SRI_NI_RC_INVALID_VERSION = -1099563006;

	public static final int REASON_SRI_NI_RC_INVALID_CONTENT = -1099563005;

	
	public static final int REASON_SRI_NI_RC_NO_HISTORY = -1099563004;
	
	public static final int REASON_SRI_NI_RC_NO_HISTORY_DURATION = -1099563003;
	
	/**
	 * Stands apart from the other SRI codes, 254 above REASON_SRI_NI_RC_INVALID_COMMAND.
	 */
	public static final int REASON_SRI_NI_RC_INTERNAL_ERROR = -1099562753;
}
