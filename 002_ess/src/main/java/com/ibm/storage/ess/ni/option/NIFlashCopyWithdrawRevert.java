/*
 * Withdraw option reporting 0x10000000 from getValue, reached through the static Option field
 * because the constructor is private.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawRevert extends NIFlashCopyWithdraw {

	private NIFlashCopyWithdrawRevert(){}

	public static final NIFlashCopyWithdrawRevert Option = new NIFlashCopyWithdrawRevert();

	public static final int value = 0x10000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}
}
