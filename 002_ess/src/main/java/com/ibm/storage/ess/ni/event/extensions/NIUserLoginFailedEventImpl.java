/*
 * Failed-login event that holds, next to the username, the reason, whether the account ended up
 * locked, the attempt count and the authentication policy. Each value is set once in the
 * constructor and read back unchanged.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserLoginFailedEvent;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

public class NIUserLoginFailedEventImpl extends NIUserLoggedEventImpl implements NIUserLoginFailedEvent {
    private static final long serialVersionUID = 1L;
    private String reason=null;
	private boolean locked=false;
	/**
	 * The initial 0 is always overwritten, because the single constructor assigns every field.
	 */
	private int attemptNumber=0;
	/**
	 * Holds whatever the caller passed, including null; getPolicy returns it without any lookup.
	 */
	private NIAuthenticationPolicyID policy=null;

	public NIUserLoginFailedEventImpl(String username,String reason,
								boolean locked,int attemptNumber,
								NIAuthenticationPolicyID policy) {
		super(username);
		this.reason=reason;
		this.locked=locked;
		this.attemptNumber=attemptNumber;
		this.policy=policy;
	}

	@Override
	public String getReason() {
		return this.reason;
	}

	@Override
	public int getAttempNumber() {
		return this.attemptNumber;
	}

	@Override
	public boolean isLocked() {
		return this.locked;
	}
    /**
     * get the policy when the client is authenticated through
     */
    public NIAuthenticationPolicyID getPolicy() {
        return policy;
    }
}
