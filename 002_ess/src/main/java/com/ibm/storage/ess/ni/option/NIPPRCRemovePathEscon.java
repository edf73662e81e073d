package com.ibm.storage.ess.ni.option;

/** ESCON specifies that the type of interface used for the paths being 
 * established is ESCON.
 */
public class NIPPRCRemovePathEscon extends NIPPRCRemovePath {

	/**
	 * Must equal escon in NIPPRCRemovePath. validate accepts it only together with one force
	 * option.
	 */
	public static final int value = 0x20000000;

	public static final NIPPRCRemovePathEscon Option = new NIPPRCRemovePathEscon();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

	private NIPPRCRemovePathEscon() {
	}

	private static final long serialVersionUID = 1L;
} // class NIPPRCRemovePathEscon
