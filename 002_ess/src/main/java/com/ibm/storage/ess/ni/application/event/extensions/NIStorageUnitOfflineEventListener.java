package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageUnitOfflineEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIStorageUnitOfflineEvent</code>
 *
 * @see NIStorageUnitOfflineEvent
 */
public interface NIStorageUnitOfflineEventListener extends NIConnectionEventListener
{
}
