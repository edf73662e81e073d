/*
 * Base of session-query options; validate passes only when no element sets any of the top four
 * bits.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIXDCQuerySession extends NIOption {

	private static final long serialVersionUID = 1L;

	private static final int optionSet0 = 0;
	
	abstract int getValue();
	
	public static boolean validate(NIXDCQuerySession[] session){
		boolean rc = false;
		
		int optionSet = 0;
		for(int i=0; i<session.length; i++){
			optionSet |= session[i].getValue();
		}
		// only the top four option bits are considered
		optionSet = optionSet & (0xF << 28);
		// An empty array yields 0 and passes; optionSet0 is that zero case label.
		switch( optionSet ){
		case optionSet0:
			rc = true;
			break;

		default:
			rc = false;
			break;
		}
		
		return rc;
	}
}
