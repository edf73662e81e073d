/*
 * Marker subtype of NIPPRCCandidateConnection that adds no members of its own.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIESCONCandidateConnection extends NIPPRCCandidateConnection
{
}
