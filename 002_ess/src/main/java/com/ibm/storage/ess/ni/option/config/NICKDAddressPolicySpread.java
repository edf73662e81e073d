package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDAddressPolicySpread
 * 
 * This algorithm will be used in a 512 address to 1 address 3390-54
 * migration.
 * 
 * Physical addresses will be paired for migration 00 + 08, 10 + 18,
 * etc...
 * 
 *
 */
public class NICKDAddressPolicySpread extends NICKDAddressPolicy {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NICKDAddressPolicySpread Option = new NICKDAddressPolicySpread();
	
	private NICKDAddressPolicySpread() {}
}
