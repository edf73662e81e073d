package com.ibm.storage.ess.ni.option.config;

/**
 * NIAttachLoginPolicyAnyPortWithLimit
 * 
 * PPRC paths using this login policy will allow a limited number
 * logins at any time on a per minute basis.
 *
 */
public class NIAttachLoginPolicyAnyPortWithLimit extends NIAttachLoginPolicy {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared singleton instance that NIConfigOptionFactory returns through the public Option
	 * field.
	 */
	public static final NIAttachLoginPolicyAnyPortWithLimit Option = new NIAttachLoginPolicyAnyPortWithLimit();
	
	private NIAttachLoginPolicyAnyPortWithLimit() {}
}
