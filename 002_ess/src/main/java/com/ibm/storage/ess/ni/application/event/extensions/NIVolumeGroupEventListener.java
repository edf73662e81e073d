package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * A volume group event listener type.
 */
public interface NIVolumeGroupEventListener extends NIResourceEventListener {
    // No operations defined.
}
