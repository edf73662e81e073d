/*
 * Withdraw option whose getValue returns the constant 0x02000000, with a ready-made instance held
 * in the static Option field.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawReleaseAllocTgtSpace extends NIFlashCopyWithdraw {

    public static final NIFlashCopyWithdrawReleaseAllocTgtSpace Option = new NIFlashCopyWithdrawReleaseAllocTgtSpace();
	public static final int value = 0x02000000;    
    
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}

}
