/*
 * Base of out-of-sync query options; validate ORs the flags of an array and accepts exactly one
 * scope, boxWide or lssWide.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIXDCQueryOOS extends NIOption {

	private static final long serialVersionUID = 1L;

	final static int boxWide = 0x10000000;
	final static int lssWide = 0x20000000;
	final static int optionSet1 = boxWide;
	final static int optionSet2 = lssWide;
	
	abstract int getValue();
	
	public static boolean validate(NIXDCQueryOOS[] oos){
		boolean rc = false;
		// only the top four option bits are considered
		final int optionSet0 = 0xF << 28;
		
		int optionSet = 0;
		for(int i=0; i<oos.length; i++){
			optionSet |= oos[i].getValue();
		}
		// Only the top nibble survives the mask. Both scopes give 0x30000000, and an empty array
		// gives 0, and both cases fail.
		optionSet = optionSet & optionSet0;
		switch( optionSet ){
		case optionSet1: case optionSet2:
			rc = true;
			break;
		default:
			rc = false;
			break;
		}
		
		return rc;
	}

}
