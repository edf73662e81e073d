/*
 * Singleton session option for bit 0x40000000; getValue returns that literal, the same number held
 * in value.
 */
package com.ibm.storage.ess.ni.option;

public class NISessionMemberAdd extends NISession {

	private static final long serialVersionUID = 1L;

	public final static NISessionMemberAdd Option = new NISessionMemberAdd();

	final static int value = 0x40000000;

	@Override
	int getValue() {
		return 0x40000000;
	}

	private NISessionMemberAdd() {

	}
}
