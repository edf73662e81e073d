/*
 * Withdraw option reporting 0x40000000 from getValue, exposed through the static Option field
 * since the constructor is private.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawTargetIssue extends NIFlashCopyWithdraw {

	private NIFlashCopyWithdrawTargetIssue(){}

	public static final NIFlashCopyWithdrawTargetIssue Option = new NIFlashCopyWithdrawTargetIssue();	

	public static final int value = 0x40000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}

}
