/*
 * Singleton withdraw option with bit 0x20000000, valid alone as optionSet4; with
 * InitiateBackground it ORs to 0xA0000000, which validate rejects.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawCommit extends NIFlashCopyWithdraw {
	public static final NIFlashCopyWithdrawCommit Option = new NIFlashCopyWithdrawCommit();
	
	public static final int value = commit;
	
	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

	private NIFlashCopyWithdrawCommit() {
	}

}
