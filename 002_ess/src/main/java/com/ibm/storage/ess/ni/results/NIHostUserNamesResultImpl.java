/*
 * Carries an array of host user names with the base result and formats it as a bracketed,
 * comma-separated list after the inherited toString text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIHostUserNamesResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIHostUserNamesResultImpl extends NIResultImpl implements NIHostUserNamesResult, Serializable {
    private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);

	private static final long serialVersionUID = 1L;

	private String[] hostUserNames;

	public NIHostUserNamesResultImpl(boolean psSuccessful, long psCode, String[] hostUserNames) {
	    super(psSuccessful, psCode);
		this.hostUserNames = hostUserNames;
	}

    public String[] getHostUserNames() {
		return hostUserNames;
	}

    public String toString() {
    	
    	// Stays null when the array is null, so the output then reads "Host user names: null".
    	String hostUserNamesString = null;

    	if (hostUserNames != null) {
    		hostUserNamesString = "[";
    		// The loop stops before the last element, so ", " goes only between names. For example
    		// {"a","b"} becomes "[a, b]".
    		for(int i=0, max=hostUserNames.length-1; i < max; i++) {
    			hostUserNamesString += (hostUserNames[i] + ", ");
    		}
    		// This guard keeps an empty array from indexing -1; an empty array prints as "[]".
    		if (hostUserNames.length != 0) {
    			hostUserNamesString += (hostUserNames[hostUserNames.length-1]);
    		}
    		hostUserNamesString += "]";
    	}
    	
    	return super.toString() + "; Host user names: " + hostUserNamesString;
    }

	
}
