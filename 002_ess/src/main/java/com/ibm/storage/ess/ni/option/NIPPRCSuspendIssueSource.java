package com.ibm.storage.ess.ni.option;

/** IssueSource is used to suspend the source of the pair.
 *
 */
public class NIPPRCSuspendIssueSource extends NIPPRCSuspend {

	/**
	 * Must equal issueSource in NIPPRCSuspend. Alone it forms optionSet3, and with Unconditional
	 * it forms optionSet4.
	 */
	public static final int value = 0x80000000;

	public static final NIPPRCSuspendIssueSource Option = new NIPPRCSuspendIssueSource();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

 	private NIPPRCSuspendIssueSource() {
 	}

	private static final long serialVersionUID = 1L;
} // NIPPRCSuspendIssueSource
