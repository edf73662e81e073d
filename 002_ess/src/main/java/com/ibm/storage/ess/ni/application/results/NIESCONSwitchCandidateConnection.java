/*
 * ESCON candidate connection through a switch, which reports both the NISwitchPortID and the
 * attached NIESSID.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISwitchPortID;

public interface NIESCONSwitchCandidateConnection extends NIESCONCandidateConnection
{
    public NISwitchPortID getSwitchPort();

    public NIESSID getAttachedESS();
}
