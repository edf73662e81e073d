package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISystemEventCreatedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISystemEventCreatedEvent</code>. THis event is fired when new events arrive.
 *
 * @see NISystemEventCreatedEvent
 */
public interface NISystemEventCreatedEventListener extends NISystemEventEventListener
{
}
