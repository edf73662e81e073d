/*
 * Generators turn one event into system events and say whether its resource is local.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.util.List;

public interface NISystemEventGenerator {
    public List generateFromEvent(NIEventImpl evt);

    public boolean ownResourceLocally(NIEventImpl evt);
}
