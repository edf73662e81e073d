package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;

/**
 * Interface that defines the NIAddressGroupCreatedEvent object available on the
 * API.
 *
 */
public interface NIAddressGroupCreatedEvent extends NIAddressGroupEvent {

    /**
     * Method to return the AddressGroup object that represents the address
     * group object that was created.
     *
     * @return an NIAddressGroup
     */
    public NIAddressGroup getResourceID();
}
