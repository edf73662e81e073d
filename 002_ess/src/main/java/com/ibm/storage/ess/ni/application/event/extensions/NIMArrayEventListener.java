package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This is the base type for all array event listener.
 */
public abstract interface NIMArrayEventListener extends NIResourceEventListener {
        // empty
}
