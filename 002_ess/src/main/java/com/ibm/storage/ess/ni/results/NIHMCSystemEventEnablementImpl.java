/*
 * Reports whether system events are enabled for an HMC. In dual-HMC mode, combine recomputes that
 * flag from a set of per-HMC results.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIHMCSystemEventEnablement;

public class NIHMCSystemEventEnablementImpl extends NIResultImpl implements NIHMCSystemEventEnablement {

	private static final long serialVersionUID = 1L;
	
	private boolean isEnabled=false;
	private int hmc=0;
	private boolean isDualHMC=false;

	public NIHMCSystemEventEnablementImpl(boolean psSuccessful, long psCode, boolean isDualHMC, int hmc, boolean isEnabled) {
		super(psSuccessful, psCode);
		this.isDualHMC=isDualHMC;
		this.hmc=hmc;
		this.isEnabled=isEnabled;
	}

	/**
	 * In dual-HMC mode this instance's own flag is overwritten. It becomes true only if enabled
	 * results for both HMC 1 and HMC 2 appear among the arguments. For example, enabled results
	 * for HMCs 1 and 2 give true, while HMC 1 alone gives false. Nulls and HMC numbers other than
	 * 1 or 2 are ignored. In single-HMC mode the object is returned unchanged.
	 */
	public Object combine(Object[] results) {
		if (isDualHMC) {
			boolean hasHMC1=false,hasHMC2=false;
			for (int i=0; i<results.length; i++) {
				// The cast requires every non-null element to be this concrete class; any other
				// type throws ClassCastException.
				NIHMCSystemEventEnablementImpl result = (NIHMCSystemEventEnablementImpl)results[i];
				if (result==null || result.isEnabled()==false){
					continue;
				}
				if(result.getHMC()==1) {
					hasHMC1=true;
				} else if(result.getHMC()==2){
					hasHMC2=true;
				}
			}
			if(hasHMC1 && hasHMC2){
				isEnabled=true;
			}else {
				isEnabled=false;
			}
		}
		return this;
	}

	public int getHMC() {
		return hmc;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

  public String toString() {
    StringBuffer sb=new StringBuffer(super.toString());
    sb.append (" isDualHMC:"+isDualHMC);
    sb.append (" HMC:"+hmc);
    sb.append (" Enabled:"+isEnabled);

    return sb.toString();    	
    }
	
	

}
