package com.ibm.storage.ess.ni.option;

/** NIProblemLogOpen specifies that problem log transmission should be enabled for 
 * the SimLevel event type for the AS400 endpoint.  
 *
 */
public class NIProblemLogOpen extends NIProblemLogOption {

	/**
	 * 0x00, so it could not be detected inside an OR of values; validate instead checks each code
	 * individually.
	 */
	static final int value = open;

	public static final NIProblemLogOpen Option = new NIProblemLogOpen();
 	
 	//----------------------------------------------------------------------------
	
 	private NIProblemLogOpen() {
 	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;

} // class NIProblemLogOpen
