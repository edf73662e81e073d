package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * A volume group event type.
 */
public interface NIVolumeGroupEvent extends NIResourceEvent {
    // No operations defined.
}
