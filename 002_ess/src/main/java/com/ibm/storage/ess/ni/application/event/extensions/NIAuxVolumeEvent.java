package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Parent interface for AuxVolume classes
 * 
 */

public interface NIAuxVolumeEvent extends NIResourceEvent {
}
