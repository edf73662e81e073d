/*
 * Singleton withdraw option with bit 0x80000000, accepted alone as optionSet3 or with
 * resetTargetWrite as optionSet9 (0x84000000); other combinations fail validate.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyWithdrawInitiateBackground extends NIFlashCopyWithdraw {
	public static final NIFlashCopyWithdrawInitiateBackground Option = new NIFlashCopyWithdrawInitiateBackground();
	
	public static final int value = initiateBackground;
	
	public int getValue() { 
		return value;
	}

	private static final long serialVersionUID = 1L;

	private NIFlashCopyWithdrawInitiateBackground() {
	}

}
