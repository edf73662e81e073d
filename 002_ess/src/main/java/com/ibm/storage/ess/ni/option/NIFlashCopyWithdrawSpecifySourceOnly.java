/*
 * Withdraw option reporting 0x08000000 from getValue. Its private constructor leaves the static
 * Option field as the way to obtain one.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawSpecifySourceOnly extends NIFlashCopyWithdraw {

	private NIFlashCopyWithdrawSpecifySourceOnly(){}
	
	public static final NIFlashCopyWithdrawSpecifySourceOnly Option = new NIFlashCopyWithdrawSpecifySourceOnly();

	public static final int value = 0x08000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}
}
