package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The Class AddressGroupEventListener.
 *
 */
public interface NIAddressGroupEventListener extends NIResourceEventListener {

}
