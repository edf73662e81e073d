package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuthenticationPolicyRenamedEvent;

/**
 * Posted after an authentication policy is renamed. The event's policy name is the new name.
 */
public class NIAuthenticationPolicyRenamedEventImpl extends NIAuthenticationPolicyEventImpl implements NIAuthenticationPolicyRenamedEvent {
	public NIAuthenticationPolicyRenamedEventImpl(String oldName, String newName) {
		super(newName);
		this.oldName = oldName;
		this.newName = newName;
	}

	public String getOldName() {
		return oldName;
	}

	public String getNewName() {
		return newName;
	}

	private static final long serialVersionUID = -3306958226518371184L;

	private String oldName;

	private String newName;
}
