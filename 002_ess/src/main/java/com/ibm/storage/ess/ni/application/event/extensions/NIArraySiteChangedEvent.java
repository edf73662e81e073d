package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIArraySite;

/**
 * Interface that defines the NIArraySiteChangedEvent object available on the
 * API.
 *
 */
public interface NIArraySiteChangedEvent extends NIArraySiteEvent {

    /**
     * Method to return the ArraySite object that represents the array object
     * before the change.
     *
     * @return an NIArraySite
     */
    public NIArraySite getOldResource();

    /**
     * Method to return the ArraySite object that represents the array object
     * after the change.
     *
     * @return an NIArraySite
     */
    public NIArraySite getNewResource();
}
