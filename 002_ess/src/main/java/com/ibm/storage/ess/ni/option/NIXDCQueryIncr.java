/*
 * Base of incremental-query options, each one a single flag bit; validate ORs the flags of an
 * array and accepts only the five listed scope-and-content pairs.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIXDCQueryIncr extends NIOption {

	private static final long serialVersionUID = 1L;

	final static int boxWide = 0x10000000;
	final static int lssWide = 0x20000000;
	final static int consistencyGroup = 0x40000000;
	final static int outOfSyncBitmap = 0x80000000;
	final static int flcBackground = 0x01000000;
	
	final static int optionSet01 = boxWide | consistencyGroup;
	final static int optionSet02 = boxWide | outOfSyncBitmap;
	final static int optionSet03 = boxWide | flcBackground;
	final static int optionSet04 = lssWide | outOfSyncBitmap;
	final static int optionSet05 = lssWide | flcBackground;

	abstract int getValue();
	
	public static boolean validate(NIXDCQueryIncr[] incr){
		boolean rc = false;
		// Union of the five pairs, 0xF1000000; the zero shifts change nothing, so any other bits
		// are dropped before matching.
		final int optionSet0 =( optionSet01 << 0) |
							  (optionSet02 << 0) |
							  (optionSet03 << 0) |
							  (optionSet04 << 0) |
							  (optionSet05 << 0); 
		
		int optionSet = 0;
		for(int i=0; i<incr.length; i++){
			optionSet |= incr[i].getValue();
		}
		optionSet = optionSet & optionSet0;
		// An exact match is needed: box plus out-of-sync bitmap gives 0x90000000 and passes, LSS
		// plus consistency group gives 0x60000000 and fails, and an empty array gives 0 and fails.
		switch( optionSet ){
		case optionSet01: case optionSet02: case optionSet03: case optionSet04: case optionSet05:
			rc = true;
			break;
		default:
			rc = false;
			break;
		}
		
		return rc;
	}

}
