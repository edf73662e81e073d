package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArraySiteCreatedEventListener.
 *
 */
public interface NIArraySiteCreatedEventListener extends
        NIArraySiteEventListener {

}
