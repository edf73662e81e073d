/*
 * Reports the outcome of testing an authentication policy. It pairs the policy name, which goes to
 * the base event, with the user name and the result text. All values come from the constructor.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyTestedEvent;

public class NIAuthenticationPolicyTestedEventImpl extends NIAuthenticationPolicyEventImpl implements
		NIAuthenticationPolicyTestedEvent {
	public NIAuthenticationPolicyTestedEventImpl(String authPolicyName, String userName, String testResult) {
		super(authPolicyName);
		this.userName = userName;
		this.testResult = testResult;
	}

	public String getUserName() {
		return userName;
	}

	public String getTestResult() {
		return testResult;
	}

	private static final long serialVersionUID = 1L;
	
	private String userName;
	
	private String testResult;
}
