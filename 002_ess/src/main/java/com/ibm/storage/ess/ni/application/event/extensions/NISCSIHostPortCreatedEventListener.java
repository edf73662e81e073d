package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostPortCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISCSIHostPortCreatedEvent</code>
 *
 * @see NISCSIHostPortCreatedEvent
 */
public interface NISCSIHostPortCreatedEventListener extends NISCSIHostPortEventListener
{
}
