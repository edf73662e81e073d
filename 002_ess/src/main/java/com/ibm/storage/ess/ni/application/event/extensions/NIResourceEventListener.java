package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * This is the base type for all resource related event listeners.
 */
public abstract interface NIResourceEventListener extends NIEventListener {
	// empty
}
