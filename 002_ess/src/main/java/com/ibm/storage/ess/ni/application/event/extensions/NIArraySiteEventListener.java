package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArraySiteEventListener.
 *
 */
public interface NIArraySiteEventListener extends NIResourceEventListener {

}
