package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISessionMemberEvent</code> represents a Session related Event. Session Member 
 * Events are used to track Member status as being notified by a particular Storage Unit
 * */

public interface NISessionMemberEvent extends NISessionEvent 
{
	
	/**
	 * Returns the member state for this event as an int code.
	 */
	public int getState();
	public byte[] getBitmap();
}
