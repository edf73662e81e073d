package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostPortDeletedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISCSIHostPortDeletedEvent</code>
 *
 * @see NISCSIHostPortDeletedEvent
 */
public interface NISCSIHostPortDeletedEventListener extends NISCSIHostPortEventListener
{
}
