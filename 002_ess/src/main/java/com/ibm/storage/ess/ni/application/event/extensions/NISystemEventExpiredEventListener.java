package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISystemEventExpiredEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISystemEventExpiredEvent</code>. THis event is fired when events get deleted.
 *
 * @see NISystemEventExpiredEvent
 */
public interface NISystemEventExpiredEventListener extends NISystemEventEventListener
{
}
