package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESCONPort;

/**
 * Interface that defines the NIESCONPortDeleted Event object available on the
 * API.
 *
 *
 */
public interface NIESCONPortDeletedEvent extends NIESCONPortEvent {

    /**
     * Method to return the ESCONPort object that represents the ESCONport which
     * was deleted.
     *
     * @return an NIESCONPort
     */
    public NIESCONPort getResourceID();
}
