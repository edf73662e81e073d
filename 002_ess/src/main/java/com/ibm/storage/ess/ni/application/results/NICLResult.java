/*
 * Result holding a list of transfers. The error reason codes have the high bit set as hex
 * literals, so their int values are negative.
 */
package com.ibm.storage.ess.ni.application.results;

import java.util.ArrayList;

public interface NICLResult extends NIResult
{
	// error reason codes
	public static final int REASON_TRANSFER_NOT_FOUND = 0xbe741201;
	public static final int REASON_BAD_STATE = 0xbe741202;
	public static final int REASON_RETRIEVING_RANK_FAILED = 0xbe741203;
	
	public ArrayList getTransfers();
}
