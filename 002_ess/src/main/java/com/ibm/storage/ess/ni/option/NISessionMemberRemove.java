/*
 * Singleton session option for the top bit 0x80000000, which is negative as a Java int; getValue
 * returns value.
 */
package com.ibm.storage.ess.ni.option;

public class NISessionMemberRemove extends NISession {

	private static final long serialVersionUID = 1L;

	public final static NISessionMemberRemove Option = new NISessionMemberRemove();

	final static int value = 0x80000000;

	@Override
	int getValue() {
		return value;
	}
	
	private NISessionMemberRemove() {

	}
}
