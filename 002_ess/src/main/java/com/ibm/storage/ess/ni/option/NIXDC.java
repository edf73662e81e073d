/*
 * Base of XDC options that each carry a top-nibble bit; validate accepts a set that names exactly
 * one of ckdLss or fbLss.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIXDC extends NIOption {

	private static final long serialVersionUID = 1L;

	static final int ckdLss = 0x10000000; 

	static final int fbLss = 0x20000000;
	
	static final int optionSet1 = ckdLss;
	static final int optionSet2 = fbLss;
	
	abstract int getValue();
	
	public static boolean validate(NIXDC[] xdc){
		boolean rc = false;
		// only the top four option bits are considered
		final int optionSet0 = 0xF << 28;
		
		int optionSet = 0;
		for(int i=0; i<xdc.length; i++){
			optionSet |= xdc[i].getValue();
		}
		// Bits are ORed, so duplicates count once. Giving both ckd and fb yields 0x30000000 and
		// fails, and an empty array yields 0 and also fails.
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
