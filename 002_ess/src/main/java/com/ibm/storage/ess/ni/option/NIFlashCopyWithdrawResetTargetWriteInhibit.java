/*
 * Withdraw option whose getValue reports 0x04000000. The private constructor means the static
 * Option field is how other code gets an instance.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawResetTargetWriteInhibit extends NIFlashCopyWithdraw {

	private NIFlashCopyWithdrawResetTargetWriteInhibit(){}
	
	public static final NIFlashCopyWithdrawResetTargetWriteInhibit Option = new NIFlashCopyWithdrawResetTargetWriteInhibit();

	public static final int value = 0x04000000;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}

}
