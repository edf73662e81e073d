package com.ibm.storage.ess.ni.option;

/** The ForceIfPairsExist option specifies that the PPRC path should be removed 
 *  even if pairs exist on it. 
 */
public class NIPPRCRemovePathForceIfPairsExist extends NIPPRCRemovePath {
	/**
	 * Must equal forceIfPairsExist. Given with both FCP and DoNotForceIfPairsExist, the total
	 * 0xD0000000 matches no set.
	 */
	public static final int value = 0x40000000;

	public static final NIPPRCRemovePathForceIfPairsExist Option = new NIPPRCRemovePathForceIfPairsExist();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

	private NIPPRCRemovePathForceIfPairsExist() {
	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCRemovePathForceIfPairsExist
