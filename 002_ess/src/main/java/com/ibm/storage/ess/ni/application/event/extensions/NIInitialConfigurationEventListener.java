package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 *  This is a pass through interface for NIEventListener
 */
public interface NIInitialConfigurationEventListener extends NIEventListener
{

}
