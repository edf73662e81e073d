package com.ibm.storage.ess.ni.application.results;

/**
 * Result carrying a storage plex user name.
 */
public interface NIStoragePlexUserNameResult extends NIResult {

	/**
	 * @return the user name that was looked up
	 */
	public String getStoragePlexUserName();
}
