package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;

/**
 * Interface that defines the NIAddressGroupChangedEvent object available on the
 * API.
 *
 */
public interface NIAddressGroupChangedEvent extends NIAddressGroupEvent {

    /**
     * Method to return the AddressGroup object that represents the address
     * group object before the change.
     *
     * @return an NIAddressGroup
     */
    public NIAddressGroup getOldResource();

    /**
     * Method to return the AddressGroup object that represents the address
     * group object after the change.
     *
     * @return an NIAddressGroup
     */
    public NIAddressGroup getNewResource();
}
