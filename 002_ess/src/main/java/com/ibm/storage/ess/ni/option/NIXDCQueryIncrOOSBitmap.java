/*
 * Singleton incremental-query option carrying outOfSyncBitmap, 0x80000000, which validate accepts
 * only together with the box-wide or LSS-wide option.
 */
package com.ibm.storage.ess.ni.option;

public class NIXDCQueryIncrOOSBitmap extends NIXDCQueryIncr {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryIncrOOSBitmap Option = new NIXDCQueryIncrOOSBitmap();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Fast downloadable unmerged out of sync bitmap incrementals.
	 */
	private NIXDCQueryIncrOOSBitmap() {
	}

	final static int value = NIXDCQueryIncr.outOfSyncBitmap;
	
}
