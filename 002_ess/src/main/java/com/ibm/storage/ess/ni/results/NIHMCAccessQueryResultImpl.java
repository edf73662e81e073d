/*
 * Wraps an optional NIHMCAccess alongside the base success flag and code. The two-argument
 * constructor delegates with null for results that carry no access object.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIHMCAccess;
import com.ibm.storage.ess.ni.application.results.NIHMCAccessQueryResult;

public class NIHMCAccessQueryResultImpl extends NIResultImpl implements NIHMCAccessQueryResult {

	private static final long serialVersionUID = 1L;
	
	private NIHMCAccess niHMCAccess;
	
    public NIHMCAccessQueryResultImpl(boolean psSuccessful, int psCode, NIHMCAccess poHMCAccess) {
        super(psSuccessful, psCode);
        niHMCAccess=poHMCAccess;
    }
    
    public NIHMCAccessQueryResultImpl(boolean psSuccessful, int psCode) {
        this(psSuccessful,psCode,null);
    }

	public NIHMCAccess getHMCAccess() {
		return niHMCAccess;
	}
	
    public String toString() {
        // A null access object is printed as "null" by string concatenation rather than throwing.
        return super.toString()+"; Resource: "+niHMCAccess;
    }
}
