package com.ibm.storage.ess.ni.option.config;

/**
 * NIAttachLoginPolicySpecificPorts
 * 
 * PPRC paths using this login policy will dedicate a port on both sides
 * of the physical PPRC path.
 * 
 *
 */
public class NIAttachLoginPolicySpecificPorts extends NIAttachLoginPolicy {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAttachLoginPolicySpecificPorts Option = new NIAttachLoginPolicySpecificPorts();
	
	private NIAttachLoginPolicySpecificPorts() {}
}
