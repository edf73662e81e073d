/*
 * Holds a storage complex user name alongside the success flag and code kept by the base result,
 * and hands the name back unchanged or appends it to the base text form.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIStoragePlexUserNameResult;

/**
 * Result carrying the storage complex user name
 */
public class NIStoragePlexUserNameResultImpl extends NIResultImpl implements NIStoragePlexUserNameResult{
	
	private static final long serialVersionUID = 2036318828608756601L;
    protected String storagePlexUserName;
	
	public NIStoragePlexUserNameResultImpl(final boolean successful, final long code, final String storagePlexUserName ) {
		super(successful, code);
		this.storagePlexUserName = storagePlexUserName;
	}

	public String	getStoragePlexUserName() {
		return storagePlexUserName;
	}
	
    public String toString() {
        // String concatenation prints a null name as the word null rather than failing.
        return super.toString() + " ; StoragePlexUserName: " + this.storagePlexUserName;
    }
}
