/*
 * Records a policy's old and new state as ints together with a severity. All of them are fixed in
 * the constructor, and the policy name goes up to the base event. None of the fields have setters.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyStateChangedEvent;

public class NIAuthenticationPolicyStateChangedEventImpl extends NIAuthenticationPolicyEventImpl implements NIAuthenticationPolicyStateChangedEvent {
	public NIAuthenticationPolicyStateChangedEventImpl(String authPolicyName, int oldState, int newState, int severity) {
		super(authPolicyName);
		this.oldState = oldState;
		this.newState = newState;
		this.severity = severity;
	}

	public int getOldState() {
		return oldState;
	}

	public int getNewState() {
		return newState;
	}

	public int getSeverity() {
		return severity;
	}

	private static final long serialVersionUID = 1L;

	private int oldState;
	
	private int newState;
	
	private int severity;
}
