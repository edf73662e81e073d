package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * NIAuxVolumeDataStateChangeEvent Interface.
 *
 *
 */

public interface NIAuxVolumeDataStateChangeEvent extends NIAuxVolumeEvent {

}
