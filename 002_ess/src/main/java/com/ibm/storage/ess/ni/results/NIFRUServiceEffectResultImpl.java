/*
 * Carries an integer service-effect index alongside the success flag and code held by
 * NIResultImpl, and extends the inherited toString text with that index.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIFRUServiceEffectResult;

public class NIFRUServiceEffectResultImpl extends NIResultImpl implements NIFRUServiceEffectResult {
	
	private static final long serialVersionUID = 1L;
	
	int serviceEffect;
	
	public NIFRUServiceEffectResultImpl(int poServiceEffect,boolean psSuccessful,
	                                    int psCode) {
		super(psSuccessful, psCode);
		serviceEffect = poServiceEffect;
	}

    @Override
    public int getServiceEffectIndex() {
        return serviceEffect;
    }

    @Override
    public String toString() {
    	String s = super.toString();
    	
    	// The index is appended after whatever the superclass produced, so the base fields come
    	// first in the text.
    	s += " serviceEffect=" + serviceEffect;
    	
    	return s;
    }
}
