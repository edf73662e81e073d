package com.ibm.storage.ess.ni.option;

/** IssueTarget is used to suspend the target of the pair.
 *
 */
public class NIPPRCSuspendIssueTarget extends NIPPRCSuspend {

	/**
	 * Must equal issueTarget in NIPPRCSuspend. Alone it forms optionSet1, and with Unconditional
	 * it forms optionSet2.
	 */
	public static final int value = 0x40000000;

	public static final NIPPRCSuspendIssueTarget Option = new NIPPRCSuspendIssueTarget();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

 	private NIPPRCSuspendIssueTarget() {
 	}

	private static final long serialVersionUID = 1L;
} // NIPPRCSuspendIssueTarget
