package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * <code>NIUserAccountEvent</code> serves as the base interface for user account related NI extensions.
 */
public interface NIUserAccountEvent extends NIEvent
{
	/**
	 * Returns the name of the user account for this event.
	 * 
	 * @return user account name
	 */
	public String getUsername();
}
