/*
 * Holds one validation outcome code: the constructor stores whatever int it is given, and the four
 * public constants name the codes 0 to 3 that a caller would pass.
 */
package com.ibm.storage.ess.ni.csa;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIValidateResult {
	
	public static int VALID_COMBINATION = 0;
	public static int INVALID_OPTIONS = 1;
	public static int INVALID_VOLUMES = 2;
	public static int INVALID_PPRCLINK = 3;
	
	private static final Logger logger = NILoggerFactory.getLogger(NIValidateResult.class);
	
	private int returnCode = -1;
	
	public NIValidateResult(int resultCode){
		returnCode=resultCode;
	}
	
	public int getReturnCode() {
		return returnCode;
	}

}
