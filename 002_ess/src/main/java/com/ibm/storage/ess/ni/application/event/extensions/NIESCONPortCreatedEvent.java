package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESCONPort;

/**
 * Interface that defines the NIESCONPortCreated Event object available on the
 * API.
 *
 *
 */
public interface NIESCONPortCreatedEvent extends NIESCONPortEvent {

    /**
     * Method to return the ESCONPort object that represents the ESCONport which
     * was created.
     *
     * @return an NIESCONPort
     */
    public NIESCONPort getResourceID();
}
