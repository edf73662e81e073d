package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;

/**
 * Interface that defines the NIAddressGroupDeletedEvent object available on the
 * API.
 *
 */
public interface NIAddressGroupDeletedEvent extends NIAddressGroupEvent {

    /**
     * Method to return the AddressGroup object that represents the address
     * group object that was deleted.
     *
     * @return an NIAddressGroup
     */
    public NIAddressGroup getResourceID();
}
