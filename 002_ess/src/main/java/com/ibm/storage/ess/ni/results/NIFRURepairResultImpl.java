package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIFRURepairResult;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * Repair result for one FRU, adding the FRU ID to the service effect result of the superclass.
 */
public class NIFRURepairResultImpl extends
		NIFRUServiceEffectResultImpl implements NIFRURepairResult {

	/**
	 * Serial or Version Identifier
	 */
	private static final long serialVersionUID = 1L;
	
	NIFRUID fruId = null;

	/**
	 * @param fruId the repaired FRU
	 * @param serviceEffect int defining the service effect
	 * @param successful From API 
	 * @param code The error code
	 */
	public NIFRURepairResultImpl(NIFRUID fruId,
			int serviceEffect, boolean successful, int code) {

		super(serviceEffect, successful, code);
		this.fruId = fruId;
	}

	/**
	 * @return the service effect index
	 */
	public int getServiceEffectIndex() {
		// Reads the superclass's serviceEffect field directly.
		return super.serviceEffect;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.NIFRURepairResult#getFRUID()
	 */
	public NIFRUID getFRUID() {
		return this.fruId;
	}
	
	/**
	 * Prints the string to the superclass results along with fruId
	 * 
	 * @return String
	 */
	public String toString() {
		String text = new String(super.toString() );
		// Throws NullPointerException when fruId is null, which can happen because the constructor
		// does not check it.
		text += " fruID=" + this.fruId.toString();
		return text;
	}
}
