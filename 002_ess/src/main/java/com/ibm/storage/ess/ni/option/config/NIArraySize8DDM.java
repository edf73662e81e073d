package com.ibm.storage.ess.ni.option.config;

/**
 * NIArraySize8DDM
 * 
 * 8 instances of NIDDMArray make up one NIArraySize8DDM.
 *
 */
public class NIArraySize8DDM extends NIArraySize {

	private static final long serialVersionUID = 1L;
	private static final int size = 8;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIArraySize8DDM Option = new NIArraySize8DDM();
	
	/**
	 * Private constructor, so Option stays the only instance and equality by reference holds.
	 */
	private NIArraySize8DDM() {}
	
	@Override
	public int getSize() {
		return size;
	}
}
