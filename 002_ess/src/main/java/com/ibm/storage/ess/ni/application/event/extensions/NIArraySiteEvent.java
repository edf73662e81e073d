package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Interface that defines the NIArraySiteEvent object available on the API.
 *
 */
public interface NIArraySiteEvent extends NIResourceEvent {

}
