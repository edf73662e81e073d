package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Interface ArraySiteChangedEventListener.
 *
 */
public interface NIArraySiteChangedEventListener extends
        NIArraySiteEventListener {

}
