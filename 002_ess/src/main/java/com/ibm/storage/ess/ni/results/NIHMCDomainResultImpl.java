/*
 * Stand-alone serializable implementation that stores the HMC number, success flag and a long
 * error code directly instead of inheriting them from NIResultImpl.
 */
package com.ibm.storage.ess.ni.results;

import java.io.Serializable;

public class NIHMCDomainResultImpl implements NIHMCDomainResult, Serializable {

	private static final long serialVersionUID = 1L;

	private int hmcID = -1;
	
	private boolean success = false;
	
	private long errorCode = -1;

    public NIHMCDomainResultImpl(int hmc, boolean psSuccessful, long psErrorCode) {
        hmcID = hmc;
        success = psSuccessful;
        errorCode = psErrorCode;
    }
    
	public boolean isSuccessful() {
		return success;
	}

	public int getCode() {
		// Narrowing keeps the low 32 bits of the long; for example 0x100000005L is returned as 5.
		return (int)errorCode;

	}

	
	public int getHMC(){
		return hmcID;
	}
	
}
