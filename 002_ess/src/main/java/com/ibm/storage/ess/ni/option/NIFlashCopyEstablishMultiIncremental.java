/*
 * Singleton establish option whose value and masks are all zero, so adding it to a selection never
 * changes what NIFlashCopyEstablish.validate returns.
 */
package com.ibm.storage.ess.ni.option;

public class NIFlashCopyEstablishMultiIncremental extends NIFlashCopyEstablish {
	public static final NIFlashCopyEstablishMultiIncremental Option = new NIFlashCopyEstablishMultiIncremental();

	public int getRequired() {
		return 0;
	}

	public int getDisallowed() {
		return 0;
	}
	
	public int getValue() {
		return 0;
	}

	private static final long serialVersionUID = 1L;

	private NIFlashCopyEstablishMultiIncremental() { }

}
