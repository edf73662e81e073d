package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArrayEventListener.
 *
 */
public interface NIArrayEventListener extends NIResourceEventListener {

}
