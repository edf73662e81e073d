/*
 * Base authentication-policy event that stores the policy name given at construction and returns
 * it from getAuthPolicyName.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyEvent;
import com.ibm.storage.ess.ni.event.NIEventImpl;

public class NIAuthenticationPolicyEventImpl extends NIEventImpl implements NIAuthenticationPolicyEvent {
	public NIAuthenticationPolicyEventImpl(String authPolicyName) {
		policyName = authPolicyName;
	}

	public String getAuthPolicyName() {
		return policyName;
	}

	private static final long serialVersionUID = 1L;

	private String policyName = null;
}
