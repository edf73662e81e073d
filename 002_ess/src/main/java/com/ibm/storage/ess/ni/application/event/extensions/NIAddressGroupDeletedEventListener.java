package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AddressGroup Deleted Event Listener.
 *
 */
public interface NIAddressGroupDeletedEventListener extends
        NIAddressGroupEventListener {

}
