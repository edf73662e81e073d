package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Class ArrayEvent.
 *
 */
public interface NIArrayEvent extends NIResourceEvent {

}
