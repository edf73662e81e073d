/*
 * User-account event that adds no state; only the username passed to the constructor is kept.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountDeletedEvent;

public class NIUserAccountDeletedEventImpl extends NIUserAccountEventImpl implements NIUserAccountDeletedEvent {

	
	private static final long serialVersionUID = 1L;

	public NIUserAccountDeletedEventImpl(String username) {
		super(username);
	}


}
