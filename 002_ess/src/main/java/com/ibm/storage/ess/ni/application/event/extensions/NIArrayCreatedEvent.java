package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIArray;

/**
 * The Class ArrayCreatedEvent.
 *
 */
public interface NIArrayCreatedEvent extends NIArrayEvent {

    /**
     * Method to return the Array object that represents the array object that
     * was created.
     *
     * @return an NIArray
     */
    public NIArray getResourceID();
}
