package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISessionStateEvent</code> represent a State Change Event from a single
 * storage unit. If there are multiple storage units which constitute a single session
 * then there could be multiple State Events. 
 * */

public interface NISessionStateEvent extends NISessionEvent 
{
	/**
	 * Returns the session state reported by one storage unit as an int code.
	 */
	public int getState();
}
