package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * The listener interface in order to receive information about changed
 * <CODE>NIMArray</CODE> objects. The event that occurs is
 * <CODE>NIMArrayChangedEvent</CODE>.
 */
public abstract interface NIMArrayChangedEventListener extends
        NIMArrayEventListener {
        // empty
}
