package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * <code>NIStatesaveEventListener</code> is the base interface for all Statesave event listeners
 */
public interface NIStatesaveEventListener extends NIEventListener {}
