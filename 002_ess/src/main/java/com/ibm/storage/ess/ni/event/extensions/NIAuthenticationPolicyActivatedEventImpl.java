/*
 * An authentication-policy event that holds the policy that became active and the one it replaced.
 * The constructor passes the new policy's name up to the base event and stores both policies as
 * implementation objects. getAuthPolicyName reads the name from the new policy again instead of
 * using the name stored in the base class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyActivatedEvent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;

public class NIAuthenticationPolicyActivatedEventImpl extends NIAuthenticationPolicyEventImpl implements NIAuthenticationPolicyActivatedEvent {
	public NIAuthenticationPolicyActivatedEventImpl(NIAuthenticationPolicy newPolicy,
			NIAuthenticationPolicy oldPolicy) {
		// newPolicy must not be null, and its ID must be an NIAuthenticationPolicyID, or
		// construction throws.
		super(((NIAuthenticationPolicyID)newPolicy.getID()).getPolicyName());
		this.newPolicy = (NIAuthenticationPolicyImpl)newPolicy;
		// A null oldPolicy casts without error and is stored as null; any other implementation
		// type throws ClassCastException.
		this.oldPolicy = (NIAuthenticationPolicyImpl)oldPolicy;
	}

	public NIAuthenticationPolicy getNewPolicy() {
		return newPolicy;
	}

	public NIAuthenticationPolicy getOldPolicy() {
		return oldPolicy;
	}

	public String getAuthPolicyName() {
		return ((NIAuthenticationPolicyID)newPolicy.getID()).getPolicyName();
	}

	private static final long serialVersionUID = 1L;

	NIAuthenticationPolicyImpl newPolicy = null;

	NIAuthenticationPolicyImpl oldPolicy = null;

}
