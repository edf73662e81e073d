package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * NIAuxVolumeEventListener
 * 
 * 
 */

public interface NIAuxVolumeEventListener extends NIResourceEventListener {

}
