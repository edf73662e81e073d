package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArrayCreatedEventListener.
 *
 */
public interface NIArrayCreatedEventListener extends NIArrayEventListener {

}
