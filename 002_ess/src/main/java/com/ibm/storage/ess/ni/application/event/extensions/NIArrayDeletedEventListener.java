package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArrayDeletedEventListener.
 *
 */
public interface NIArrayDeletedEventListener extends NIArrayEventListener {

}
