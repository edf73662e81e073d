/*
 * Declares one operation that turns a raw event object and its grouped system event into a List.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIGroupedSystemEvent;

import java.util.List;

/**
 * Interface for event extractors.
 *
 */
public interface NISystemEventExtractor {
    public List extractEvents(Object event,
                              NIGroupedSystemEvent groupedEvent);
}
