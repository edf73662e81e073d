/*
 * Extends NIPPRCCandidateConnection with the NIFCPPortID of the attached port.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;

public interface NIFCPCandidateConnection extends NIPPRCCandidateConnection {
    
    public NIFCPPortID getAttachedPort();
    
}
