package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISystemEventSeverityChangedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NISystemEventSeverityChangedEvent</code>. THis event is fired when severity of an already received event changes.
 *
 * @see NISystemEventSeverityChangedEvent
 */
public interface NISystemEventSeverityChangedEventListener extends NISystemEventEventListener
{
}
