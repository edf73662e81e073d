package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * Interface that defines the NICopyServicesEvent object available on the API.
 *
 *
 */
public interface NICopyServicesEvent extends NIEvent {

}
