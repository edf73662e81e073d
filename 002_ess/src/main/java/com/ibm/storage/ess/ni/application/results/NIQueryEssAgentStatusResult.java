package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * An interface for the result of a query ess agent status command.
 * <p>
 * This result includes device level, ESS and Domain information about the status of the ESSNI agent on both LPAR's of the
 * device
 * <p>
 * Some of the possible return values are 0x00000001 Ready - The Agent is alive and well. 0x00000002 Transition - The
 * Agent is transitioning. 0x00000003 Fence general - The Agent is fenced.
 * <p>
 * An invocation of a query essAgent status command returns an object that implements this interface.
 * <p>
 * This query is issued on BOTH LPAR's from the ESSNI only.
 * <p>
 *
 */
public interface NIQueryEssAgentStatusResult extends NIDomainResult
{
    /**
     * Gets Lpar0 ESS agent status.
     * <p>
     * Some of the supported values are 1Ready - The Agent is alive and well. 2Transition - The Agent is transitioning. 3Fence
     * general - The Agent is fenced. etc.
     *
     * @return The ESSNI agent (and server) status for lpar0.
     * @ibm-api
     */
    int getLpar0Status();

    /**
     * Gets Lpar1 ESS agent status.
     * <p>
     * Some of the supported values are 1Ready - The Agent is alive and well. 2Transition - The Agent is transitioning. 3Fence
     * general - The Agent is fenced. etc.
     *
     * @return The ESSNI agent (and server) status for lpar1.
     * @ibm-api
     */
    int getLpar1Status();

    /**
     * Gets the ESS.
     * <p>
     * Returns the ESS that we are currently connected to. It will not always be the same LPAR we requested.
     *
     * @return The ESS serial number for which this status is requested.
     * @ibm-api
     */
    NIESSID getEss();
}
