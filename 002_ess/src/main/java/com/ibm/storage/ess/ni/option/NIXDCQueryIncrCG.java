package com.ibm.storage.ess.ni.option;

/**
 * Singleton incremental query data type; validate accepts it only together with the box scope.
 */
public class NIXDCQueryIncrCG extends NIXDCQueryIncr {

	private static final long serialVersionUID = 1L;

	public final static NIXDCQueryIncrCG Option = new NIXDCQueryIncrCG();

	@Override
	int getValue() {
		return value;
	}
	
	

	/**
	 * Return incremental 32K groups which are know to be out of
	 * synchronization for the track and all other relative tracks in a
	 * consistency group.
	 */
	private NIXDCQueryIncrCG() {
	}

	final static int value = NIXDCQueryIncr.consistencyGroup;
	
}
