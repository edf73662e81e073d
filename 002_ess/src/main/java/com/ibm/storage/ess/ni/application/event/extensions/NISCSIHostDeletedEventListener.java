package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostDeletedEventListener</code> specifies the interface that must be implemented by
 * the consumers of <code>NISCSIHostDeletedEvent</code>
 *
 * @see NISCSIHostDeletedEvent
 */
public interface NISCSIHostDeletedEventListener extends NIResourceEventListener
{
}
