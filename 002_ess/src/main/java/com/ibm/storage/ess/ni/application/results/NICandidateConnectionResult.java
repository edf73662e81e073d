/*
 * Result giving candidate connections as three arrays, one each for PPRC, ESCON and FCP
 * candidates.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NICandidateConnectionResult extends NIResult
{

    public NIPPRCCandidateConnection[] getPPRCCandidates();
    
    public NIESCONCandidateConnection[] getESCONCandidates();
    
    public NIFCPCandidateConnection[] getFCPCandidates();
}
