package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AddressGroup Created Event Listener.
 *
 */
public interface NIAddressGroupCreatedEventListener extends
        NIAddressGroupEventListener {

}
