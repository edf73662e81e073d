/*
 * Common abstract base placing the FlashCopy establish and withdraw option types under NIOption.
 */
package com.ibm.storage.ess.ni.option;

public abstract class NIFlashCopy extends NIOption {
	private static final long serialVersionUID = 1L;
}
