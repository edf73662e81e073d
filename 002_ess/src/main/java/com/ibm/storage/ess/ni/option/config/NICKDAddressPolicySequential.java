package com.ibm.storage.ess.ni.option.config;

/**
 * NICKDAddressPolicySequential
 * 
 * This address algorithm will supplement the "override physical" algorithm,
 * and will allocate single physical addresses to the virtual for migration.
 * 
 *
 */
public class NICKDAddressPolicySequential extends NICKDAddressPolicy {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NICKDAddressPolicySequential Option = new NICKDAddressPolicySequential();
	
	private NICKDAddressPolicySequential() {}
}
