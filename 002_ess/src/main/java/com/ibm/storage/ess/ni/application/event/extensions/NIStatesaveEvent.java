package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * <code>NIStatesaveEvent</code> is an common marker interface for all Statesave events
 */
public interface NIStatesaveEvent extends NIEvent {}
