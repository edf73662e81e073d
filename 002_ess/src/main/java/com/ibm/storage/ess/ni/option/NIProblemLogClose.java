package com.ibm.storage.ess.ni.option;

/** NIProblemLogClose specifies that problem log transmission should be disabled 
 * for the SimLevel event type for the AS400 endpoint.  
 *
 */
public class NIProblemLogClose extends NIProblemLogOption {

	/**
	 * 0x01. Unlike PPRC options, problem log codes are compared one at a time rather than ORed.
	 */
	static final int value = close;

	public static final NIProblemLogClose Option = new NIProblemLogClose();
 	
 	//----------------------------------------------------------------------------
	
 	private NIProblemLogClose() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NIProblemLogClose
