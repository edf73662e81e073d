package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostPortChangedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISCSIHostPortChangedEvent</code>
 *
 * @see NISCSIHostPortChangedEvent
 */
public interface NISCSIHostPortChangedEventListener extends NISCSIHostPortEventListener
{
}
