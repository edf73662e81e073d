package com.ibm.storage.ess.ni.option;

/** NIProblemLogAll specifies that problem log transmission should be enabled for 
 * all events. 
 *
 */
public class NIProblemLogAll extends NIProblemLogOption {

	/**
	 * 0xFFFF is a code of its own. validate checks each option singly, so this is just another
	 * accepted value.
	 */
	static final int value = all;

	public static final NIProblemLogAll Option = new NIProblemLogAll();
 	
 	//----------------------------------------------------------------------------
	
 	private NIProblemLogAll() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NIProblemLogAll
