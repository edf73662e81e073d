package com.ibm.storage.ess.ni.option;

/** DoNotForceIfPairsExist specifies whether the PPRC command should establish 
 * a path without specifying ForceIfPairsExist and then return the status and 
 * return code if pairs exist on the PPRC path being removed. 
 */
public class NIPPRCRemovePathDoNotForceIfPairsExist extends NIPPRCRemovePath {
	/**
	 * Must equal doNotForceIfPairsExist in NIPPRCRemovePath. 0x80000000 is Integer.MIN_VALUE, but
	 * the bitwise OR and switch still match it exactly.
	 */
	public static final int value = 0x80000000;

	public static final NIPPRCRemovePathDoNotForceIfPairsExist Option = new NIPPRCRemovePathDoNotForceIfPairsExist();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

	private NIPPRCRemovePathDoNotForceIfPairsExist() {
	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCRemovePathDoNotForceIfPairsExist
