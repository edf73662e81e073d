package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * Listener for {@link NIWarmstartEvent}.
 * 
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIWarmstartEvent
 */
public interface NIWarmstartEventListener extends NIEventListener {
    // No operations defined.
}
