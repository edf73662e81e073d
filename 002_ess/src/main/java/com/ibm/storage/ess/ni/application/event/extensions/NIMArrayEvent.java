package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to the <CODE>NIMArray</CODE>.
 */
public abstract interface NIMArrayEvent extends NIResourceEvent {
        // empty
}
