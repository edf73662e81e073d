package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountCreatedEvent</code> represents a user account created event.
 */
public interface NIUserAccountCreatedEvent extends NIUserAccountEvent
{

	/**
	 * Returns the role of the created user account.
	 * 
	 * @return role of the created user account
	 */
	public String getUserRole();

	/**
	 * Returns the scope of user resources for the created user account.
	 * 
	 * @return scope of user resources
	 */
	public String getUserScope();
}
