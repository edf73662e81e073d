package com.ibm.storage.ess.ni.option;

/** IssueTarget is used to create a consistent copy and then delete the
 * relationships between a source/target volume pair.
 *
 */
public class NIPPRCTerminateIssueTarget extends NIPPRCTerminate {

	public static final NIPPRCTerminateIssueTarget Option = new NIPPRCTerminateIssueTarget();

	/**
	 * Declared after Option, but as a compile-time constant it is already set when the instance is
	 * built. Must equal issueTarget.
	 */
	public static final int value = 0x40000000;

	//----------------------------------------------------------------------------

	private NIPPRCTerminateIssueTarget() {
	}

	public int getValue() {
		return value;
	}

	private static final long serialVersionUID = 1L;
} // NIPPRCTerminateIssueTarget
