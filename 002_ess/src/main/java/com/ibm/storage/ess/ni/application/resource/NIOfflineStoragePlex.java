/*
 * Adds an online flag and a services-info object that can be read and set to the storage plex, and
 * redeclares getID to return a resource ID.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public interface NIOfflineStoragePlex extends NIStoragePlex
{

	/* Method returns the ID of this resource
	 */
    @Override
    public NIResourceID getID();
    public boolean isOnline();

    public NIServicesInfo getServicesInfo();

	public void setServicesInfo(NIServicesInfo servicesInfo);
	
	
}
