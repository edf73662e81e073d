/*
 * User-account event with no state of its own; the logout and failed-login events extend it and
 * share its username field.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserAccountEvent;

public class NIUserLoggedEventImpl extends NIUserAccountEventImpl implements
        NIUserAccountEvent {
    private static final long serialVersionUID = 1L;
    public NIUserLoggedEventImpl(String username) {
		super(username);
	}

}
