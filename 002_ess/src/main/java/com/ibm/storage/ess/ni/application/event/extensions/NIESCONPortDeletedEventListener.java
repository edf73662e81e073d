package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The ESCONPortDeleted Event Listener.
 *
 */
public interface NIESCONPortDeletedEventListener extends
        NIESCONPortEventListener {
}
