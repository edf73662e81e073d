package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The ESCONPortChanged Event Listener.
 *
 */
public interface NIESCONPortChangedEventListener extends
        NIESCONPortEventListener {
}
