package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * An event indicating that old events have expired. event id can be accessed via getSystemEventID()
 */
public interface NISystemEventExpiredEvent extends NISystemEventEvent
{
}
