/*
 * ESCON candidate connection that also reports its attached NIESCONPortID.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESCONPortID;

public interface NIESCONDirectCandidateConnection extends NIESCONCandidateConnection
{
    public NIESCONPortID getAttachedPort();
}
