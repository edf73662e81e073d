package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Defines a data type for {@link com.ibm.storage.ess.ni.application.resource.NIVolume}. Any events of volume should
 * extend this interface.
 */
public interface NIVolumeEvent extends NIResourceEvent {
    // No operations defined.
}
