package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIArraySite;

/**
 * Interface that defines the NIArraySiteDeletedEvent object available on the
 * API.
 *
 */
public interface NIArraySiteDeletedEvent extends NIArraySiteEvent {

    /**
     * Method to return the ArraySite object that represents the array object
     * that was deleted.
     *
     * @return an NIArraySite
     */
    public NIArraySite getResourceID();
}
