package com.ibm.storage.ess.ni.option.config;

/**
 * NIArraySize4DDM
 * 
 * 4 instances of NIDDMArray make up one NIArraySize4DDM.
 *
 */
public class NIArraySize4DDM extends NIArraySize {

	private static final long serialVersionUID = 1L;
	private static final int size = 4;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIArraySize4DDM Option = new NIArraySize4DDM();
	
	/**
	 * Private constructor, so Option stays the only instance and equality by reference holds.
	 */
	private NIArraySize4DDM() {}

	@Override
	public int getSize() {
		return size;
	}
}
