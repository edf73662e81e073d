package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountModifiedEvent</code> represents a user account modified event.
 */
public interface NIUserAccountModifiedEvent extends NIUserAccountEvent
{
	/**
	 * Modification type signifying password modification.
	 */
	public static final int PASSWORD_MODIFIED = 1;

	/**
	 * Modification type signifying password expired event.
	 */
	public static final int USER_PASSWORD_EXPIRED = 2;

	/**
	 * Modification type signifying user role modification.
	 */
	public static final int USER_ROLE_MODIFIED = 3;

	/**
	 * Modification type signifying user resource scope modification.
	 */
	public static final int USER_RESOURCE_SCOPE_MODIFIED = 4;

	/**
	 * Retrieves IP address of the client that modified user account.
	 * 
	 * @return client IP address
	 */
	String getIP();

	/**
	 * Retrieves application that was used for modifying user account.
	 * 
	 * @return application name
	 */
	String getApplication();

	/**
	 * Returns <code>true</code> if user password has expired.
	 * 
	 * @return <code>true</code> if user password has expired
	 */
	boolean isPasswordExpired();

	/**
	 * Retrieves old user role.
	 * 
	 * @return old user role
	 */
	String getOldRole();

	/**
	 * Retrieves new user role.
	 * 
	 * @return new user role
	 */
	String getNewRole();

	/**
	 * Retrieves old user scope.
	 * 
	 * @return old user scope
	 */
	String getOldScope();

	/**
	 * Retrieves new user scope.
	 * 
	 * @return new user scope
	 */
	String getNewScope();

	/**
	 * Retrieves application level
	 * 
	 * @return application level.
	 */
	String getAppLevel();

}
