package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDAddressPolicySpreadWithLimit 
 * 
 * This algorithm will be used if 512 to 1 address allocation policy cannot
 * be used.
 * 
 * Physical addresses will be spread for migration in pairs of addresses.
 * 
 *
 */
public class NICKDAddressPolicySpreadWithLimit extends NICKDAddressPolicy {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NICKDAddressPolicySpreadWithLimit Option = new NICKDAddressPolicySpreadWithLimit();
	
	private NICKDAddressPolicySpreadWithLimit() {}
}
