package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;

/**
 * This interfcae is used as the result of a create PPRC command.
 * 
 * 
 */
public interface NIPPRCCandidateConnection
{
    /**
     * Returns the source port for which a connection exists but is not specified in the connection port list.
     * 
     * @return source port for which a connection exists but is not specified in the connection port list.
     */
    public NIHostPortID getSourcePort ();
}
