package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIESCONPortEvent object available on the API.
 *
 */
public interface NIESCONPortEvent extends NIIOPortEvent {
}
