/*
 * Extends the progress-bearing status result from NIStatusResultImpl with an NIFRUID, an integer
 * state and a percentage string. All three are fixed at construction and exposed only through
 * getters.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIFRUStatusResult;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIFRUStatusResultImpl extends NIStatusResultImpl implements NIFRUStatusResult {
    private static final Logger logger = NILoggerFactory.getLogger(NIFRUStatusResultImpl.class);
	private static final long serialVersionUID = 1L;
	private NIFRUID fru = null;
	private int state = 0;
	private String percentComplete = null;
	
	/**
	 * The percentage arrives as a String, separate from the float progress handed to the
	 * superclass, and the two are never checked against each other.
	 */
	public NIFRUStatusResultImpl(boolean psSuccessful, int psCode, float pfProgressCompleted, NIFRUID niFruID, int frustate, String frupercentage) {
        super(psSuccessful, psCode, pfProgressCompleted);
        fru = niFruID;
        state = frustate;
        percentComplete = frupercentage;
    }

    @Override
    public NIFRUID getFRUID() {
    	return this.fru;
    }
    
    public int getFRUState() {
    	return this.state;
    }
    
    public String getFRUPercentComplete() {
    	return this.percentComplete;
    }
    
    public String toString() {
    	// Only the identifier is prefixed to the inherited text; the state and percentage string
    	// do not appear in this output.
    	return "FRUID-"+fru+" "+super.toString();
    }
}
