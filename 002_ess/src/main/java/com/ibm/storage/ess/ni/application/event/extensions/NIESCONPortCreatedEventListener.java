package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The ESCONPortCreated Event Listener.
 *
 */
public interface NIESCONPortCreatedEventListener extends
        NIESCONPortEventListener {
}
