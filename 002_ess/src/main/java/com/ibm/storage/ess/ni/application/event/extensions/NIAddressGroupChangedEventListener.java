package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The AddressGroup Changed Event Listener.
 *
 */
public interface NIAddressGroupChangedEventListener extends
        NIAddressGroupEventListener {

}
