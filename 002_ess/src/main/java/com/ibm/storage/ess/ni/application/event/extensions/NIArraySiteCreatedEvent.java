package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIArraySite;

/**
 * Interface that defines the NIArraySiteCreatedEvent object available on the
 * API.
 *
 */
public interface NIArraySiteCreatedEvent extends NIArraySiteEvent {

    /**
     * Method to return the ArraySite object that represents the array object
     * that was created.
     *
     * @return an NIArraySite
     */
    public NIArraySite getResourceID();
}
