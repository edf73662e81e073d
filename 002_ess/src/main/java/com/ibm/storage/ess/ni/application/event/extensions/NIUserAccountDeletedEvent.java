package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountDeletedEvent</code> represents a user account deleted event. Event is issued after user account has
 * been deleted. Name of the account that has been deleted can be retrieved from this event via
 * <code>getUsername()</code> method.
 */
public interface NIUserAccountDeletedEvent extends NIUserAccountEvent
{
}
