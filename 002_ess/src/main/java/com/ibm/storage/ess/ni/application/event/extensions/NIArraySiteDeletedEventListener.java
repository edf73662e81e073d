package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArraySiteDeletedEventListener.
 *
 */
public interface NIArraySiteDeletedEventListener extends
        NIArraySiteEventListener {

}
