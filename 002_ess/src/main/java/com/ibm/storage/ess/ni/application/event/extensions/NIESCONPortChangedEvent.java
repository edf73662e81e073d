package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIESCONPort;

/**
 * Interface that defines the NIESCONPortChanged Event object available on the
 * API.
 *
 *
 */
public interface NIESCONPortChangedEvent extends NIESCONPortEvent {

    /**
     * Method to return the ESCONPort object that represents the ESCONport which
     * was changed before the update.
     *
     * @return an NIESCONPort
     */
    public NIESCONPort getOldResource();

    /**
     * Method to return the ESCONPort object that represents the ESCONport which
     * was changed after the update.
     *
     * @return an NIESCONPort
     */
    public NIESCONPort getNewResource();
}
