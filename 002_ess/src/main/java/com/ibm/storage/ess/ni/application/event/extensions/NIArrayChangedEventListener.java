package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArrayChangedEventListener.
 *
 */
public interface NIArrayChangedEventListener extends NIArrayEventListener {

}
