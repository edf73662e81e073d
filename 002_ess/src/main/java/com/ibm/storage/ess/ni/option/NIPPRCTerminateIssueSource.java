package com.ibm.storage.ess.ni.option;

/** Issuesource is used to create a consistent copy, then delete the relationships
 * between a source/target volume pair without executing an intervening suspend 
 * operation. This method does not guarantee consistency at the target by the 
 * run of the terminate command.  The consistent copy is the responsibility of 
 * the issuing host.
 *
 */
public class NIPPRCTerminateIssueSource extends NIPPRCTerminate {

	/**
	 * Must equal issueSource in NIPPRCTerminate. validate accepts it alone or with Unconditional,
	 * never together with IssueTarget.
	 */
	public static final int value = 0x80000000;

	public static final NIPPRCTerminateIssueSource Option = new NIPPRCTerminateIssueSource();

	public int getValue() {
		return value;
	}

	//----------------------------------------------------------------------------

	private NIPPRCTerminateIssueSource() {
	}

	private static final long serialVersionUID = 1L;
} // NIPPRCTerminateIssueSource
