/*
 * Result of an IPSec connection query: a raw connection List plus the daemon state.
 */
package com.ibm.storage.ess.ni.application.results;

import java.util.List;

public interface NIIPSecConnQueryResult extends NIDomainResult {
    public List getIPSecConnections();
    public boolean isIPSecDaemonStarted();
}
