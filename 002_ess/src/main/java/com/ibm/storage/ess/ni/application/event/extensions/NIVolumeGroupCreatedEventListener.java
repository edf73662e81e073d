package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Listens for {@link NIVolumeGroupCreatedEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIVolumeGroupEvent
 */
public interface NIVolumeGroupCreatedEventListener extends NIVolumeGroupEventListener {
    // No operations defined.
}
