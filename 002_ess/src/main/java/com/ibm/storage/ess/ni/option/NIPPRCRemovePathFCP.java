package com.ibm.storage.ess.ni.option;

/** FCP specifies that the type of interface used for the paths being established 
 * is FCP (FibreChannel). 
 */
public class NIPPRCRemovePathFCP extends NIPPRCRemovePath {

	/**
	 * Must equal fcp in NIPPRCRemovePath. Alone it is rejected, because every accepted set also
	 * needs a force option.
	 */
	public static final int value = 0x10000000;

	public static final NIPPRCRemovePathFCP Option = new NIPPRCRemovePathFCP();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

	private NIPPRCRemovePathFCP() {
	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCRemovePathFCP
