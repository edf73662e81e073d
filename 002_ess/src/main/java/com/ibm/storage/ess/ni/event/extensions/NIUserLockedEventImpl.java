/*
 * Security-control event for a locked account that keeps only the username and adds no fields or
 * methods.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserLockedEvent;

public class NIUserLockedEventImpl extends NIUserAccountSecurityControlEventImpl
        implements NIUserLockedEvent {
    private static final long serialVersionUID = 1L;

    public NIUserLockedEventImpl(String username) {
        super(username);
    }

}
