/*
 * Adds a single HMC number to the base result and appends it to the inherited toString text.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIHMCAccessResult;

public class NIHMCAccessResultImpl extends NIResultImpl implements NIHMCAccessResult{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The -1 initializer is replaced by whatever number the constructor receives.
	 */
	private int hmc=-1;
	
	public NIHMCAccessResultImpl(boolean psSuccessful, int psCode, int hmc) {
		super(psSuccessful, psCode);
		this.hmc=hmc;
	}

	public int getHMC() {
		return hmc;
	}

	  public String toString() {
	    	StringBuffer sb=new StringBuffer();
	    	
	    	sb.append(super.toString());
	    	sb.append("; hmc = "+hmc);
	    	
	    	return sb.toString();
	    }

}
