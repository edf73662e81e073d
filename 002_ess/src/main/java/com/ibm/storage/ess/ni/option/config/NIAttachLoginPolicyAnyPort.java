package com.ibm.storage.ess.ni.option.config;

/**
 * NIAttachLoginPolicyAnyPort
 * 
 * PPRC paths using this login policy will allow one new login from any port
 * on a per minute basis.
 * 
 *
 */
public class NIAttachLoginPolicyAnyPort extends NIAttachLoginPolicy {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAttachLoginPolicyAnyPort Option = new NIAttachLoginPolicyAnyPort();
	
	private NIAttachLoginPolicyAnyPort() {}
}
