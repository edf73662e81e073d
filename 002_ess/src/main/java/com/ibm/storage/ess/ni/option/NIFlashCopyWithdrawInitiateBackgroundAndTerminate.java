/*
 * Withdraw option whose getValue reports 0x00100000. Because the constructor is private, other
 * code gets it through the static Option field.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawInitiateBackgroundAndTerminate extends NIFlashCopyWithdraw {

	private NIFlashCopyWithdrawInitiateBackgroundAndTerminate(){}
	
    public static final NIFlashCopyWithdrawInitiateBackgroundAndTerminate Option = new NIFlashCopyWithdrawInitiateBackgroundAndTerminate();
	public static final int value = 0x00100000;    
    
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getValue() {
		return value;
	}

}
