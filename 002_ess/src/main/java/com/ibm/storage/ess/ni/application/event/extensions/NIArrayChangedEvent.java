package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIArray;

/**
 * The Class ArrayChangedEvent.
 *
 */
public interface NIArrayChangedEvent extends NIArrayEvent {

    /**
     * Method to return the Array object that represents the array object
     * before the change.
     *
     * @return an NIArray
     */
    public NIArray getOldResource();

    /**
     * Method to return the Array object that represents the array object after
     * the change.
     *
     * @return an NIArray
     */
    public NIArray getNewResource();
}
