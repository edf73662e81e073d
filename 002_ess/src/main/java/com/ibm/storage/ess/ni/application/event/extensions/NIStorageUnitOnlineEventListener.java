package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageUnitOnlineEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageUnitOnlineEvent</code>
 *
 * @see NIStorageUnitOnlineEvent
 */
public interface NIStorageUnitOnlineEventListener extends NIConnectionEventListener
{
}
